/*
 * Routes every click to one action picked by typeIndex, with the host object and the argument
 * stored when the listener is built. Most branches cast owner to a particular activity and
 * argument to the view, dialog or model object that action needs. The branches open popup menus,
 * build bottom-sheet editors for column types and formulas, dismiss dialogs and close or relaunch
 * screens, or fire intents for phone, web, email and map links. Several branches wire up new
 * listeners, including new ClickDispatcher2 instances with another index, so one tap can lead into
 * another branch of this same switch. Indices 0 to 26 are handled, and any other value leaves the
 * switch without doing anything.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.excel.spreadsheet.activities.ActivityInventory;
import com.excel.spreadsheet.activities.ActivityInvoice;
import com.excel.spreadsheet.activities.ActivityMarksheet;
import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.activities.ActivityTimeSheet;
import com.excel.spreadsheet.activities.ActivityTimetable;
import com.excel.spreadsheet.activities.AddCustomInputActivity;
import com.excel.spreadsheet.activities.AddInputsActivity;
import com.excel.spreadsheet.activities.BackupRestoreActivity;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeProActivity;
import com.excel.spreadsheet.activities.CreateCustomSheetActivity;
import com.excel.spreadsheet.activities.CreateSheetActivity;
import com.excel.spreadsheet.activities.CustomDetailsActivity;
import com.excel.spreadsheet.activities.ExpenseDetailsActivity;
import com.excel.spreadsheet.activities.ImportSheetActivity;
import com.excel.spreadsheet.activities.MainActivity;
import com.excel.spreadsheet.activities.SheetDetailsActivity;
import com.google.android.flexbox.FlexboxLayout;
import app.util.D_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.adapters.ImageDataAdapter;
import app.adapters.SpinnerItemAdapter;
/* Left out: library code, see README (imports only the left-out code uses)
import app.inappmessaging.AdCallback;
import app.inappmessaging.DismissType;
import app.inappmessaging.display.AdClickHandler;
import app.inappmessaging.internal.JsonHelper;
import app.inappmessaging.logging.AdLogger;
*/
import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetRow;
import app.task.TaskRunner;
import app.ui2.SheetListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Calendar;

/** Shared click listener; typeIndex selects which action runs. */
public final class ClickDispatcher2 implements View.OnClickListener {

    /**
     * Chooses the switch branch in onClick and never changes, so each instance always performs the
     * same action; values outside 0 to 26 do nothing.
     */
    public final int typeIndex;
    /**
     * Cast by the chosen branch to what it needs: a TextView for the popup branches, a Dialog for
     * the dismiss branches, a SheetRow, a SheetCell, a View, or a Context for index 26. A wrong
     * type surfaces as a ClassCastException only when the click happens.
     */
    public final Object argument;
    /**
     * The object each branch casts first, usually the activity that built the listener; index 24
     * expects a ClickDispatcher whose target is an ImageDataAdapter, 25 a SheetListFragment, and
     * 26 the Intent to launch.
     */
    public final Object owner;
    /** The host again, under the name the tasks it posts (TaskRunner 14 and 25) read it by. */
    public final Object payload;

    /**
     * Builds a launcher for index 26: on click, context starts intent. The intent goes into owner,
     * which is where case 26 reads it from.
     */
    public ClickDispatcher2(Context context, Intent intent) {
        typeIndex = 26;
        argument = context;
        owner = intent;
        payload = intent;
    }



    /**
     * General constructor; host is stored in both owner and payload, so onClick and the tasks
     * posted with this listener see the same object.
     */
    public ClickDispatcher2(Object host, Object arg, int typeIndex) {
        this.typeIndex = typeIndex;
        this.owner = host;
        this.payload = host;
        this.argument = arg;
    }

    @Override
    public final void onClick(View view) {
        // The fields are copied to locals once; each branch then casts them to the types that
        // branch expects.
        Object arg = argument;
        Object host = owner;
int selectedType = typeIndex;
        switch (selectedType) {
// Opens the row popup for the inventory screen; cases 2, 7 and 9 do the same for the marksheet,
// time sheet and timetable screens and differ only in the mode passed on.
case 0: {
                int defaultIndex = ActivityInventory.DEFAULT_INDEX;
                ActivityInventory inventory = (ActivityInventory) host;
                TextView textView = (TextView) arg;
                // The TextView's tag must hold an integer string such as "3", or parseInt throws
                // NumberFormatException; that number is the position handed to the menu listener.
                int itemPosition = Integer.parseInt(textView.getTag().toString());
                PopupMenu popupMenu = new PopupMenu(inventory, textView);
                popupMenu.getMenuInflater().inflate(2131689475, popupMenu.getMenu());
                // The last argument tells MenuItemClickListener which screen it serves: 0 here,
                // then 1, 2 and 3 in cases 2, 7 and 9.
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(inventory, itemPosition, 0));
                popupMenu.show();
                return;
            }
case 1: {
                ActivityInvoice invoice = (ActivityInvoice) host;
                // The currency symbol is stored under the sheet id written as a string, so a sheet
                // with id 7 uses the key "7".
                invoice.preferenceStore.putString(String.valueOf(invoice.spreadsheet.id), invoice.currencySymbol);
                ((Dialog) arg).dismiss();
                invoice.binding.loadingOverlay.setVisibility(View.VISIBLE);
                // Posting the task, rather than running it here, lets this click return first so
                // the loading overlay just made visible can be drawn; TaskRunner 14 reads the host
                // back through this listener.
                new Handler().postDelayed(new TaskRunner(this, 14), 100L);
                return;
            }
case 2: {
                int defaultFlag = ActivityMarksheet.DEFAULT_FLAG;
                ActivityMarksheet marksheet = (ActivityMarksheet) host;
                TextView textView2 = (TextView) arg;
                int itemPosition2 = Integer.parseInt(textView2.getTag().toString());
                PopupMenu popupMenu2 = new PopupMenu(marksheet, textView2);
                popupMenu2.getMenuInflater().inflate(2131689475, popupMenu2.getMenu());
                popupMenu2.setOnMenuItemClickListener(new MenuItemClickListener(marksheet, itemPosition2, 1));
                popupMenu2.show();
                return;
            }
case 3: {
                // Here the clicked view is itself the column header, and its tag is the column's
                // index in sheet.columns; a tag beyond the list size throws when the column is
                // looked up below.
                int columnIndex = Integer.parseInt(view.getTag().toString());
                TextView textView3 = (TextView) view;
                // The table is marked changed as soon as the editor opens, and selectedCell keeps
                // the header the editor works on.
                ActivityQuickTable quickTable = (ActivityQuickTable) host; quickTable.hasUnsavedChanges = true;
                quickTable.selectedCell = textView3;
                BottomSheetDialog sheetDialog = new BottomSheetDialog(quickTable);
                sheetDialog.requestWindowFeature(1);
                sheetDialog.setContentView(2131558556);
                sheetDialog.show();
                EditText nameInput = (EditText) sheetDialog.findViewById(2131362197);
                Spinner typeSpinner = (Spinner) sheetDialog.findViewById(2131362866);
                Button saveBtn = (Button) sheetDialog.findViewById(2131361985);
                TextView formulaSelectText = (TextView) sheetDialog.findViewById(2131363096);
                View viewWidthSmall = sheetDialog.findViewById(2131363198);
                View viewWidthMedium = sheetDialog.findViewById(2131363192);
                View viewWidthLarge = sheetDialog.findViewById(2131363191);
                EditText dropdownInput = (EditText) sheetDialog.findViewById(2131362208);
                FlexboxLayout flexChipLayout = (FlexboxLayout) sheetDialog.findViewById(2131362251);
                typeSpinner.setAdapter(new SpinnerItemAdapter(quickTable, quickTable.typeMenuItems));
                // The column at the tapped index supplies the type, width and data used to fill
                // the dialog.
                ColumnInfo columnInfo = (ColumnInfo) quickTable.sheet.columns.get(columnIndex);
                String type = columnInfo.type;
quickTable.previousWidth = columnInfo.width;
                // Highlight the option matching the column's current width; unknown widths fall back to medium
                if (quickTable.previousWidth.equalsIgnoreCase("width_small")) {
                    viewWidthSmall.setBackground(quickTable.getResources().getDrawable(2131231158));
                    viewWidthMedium.setBackground(quickTable.getResources().getDrawable(2131231159));
                    viewWidthLarge.setBackground(quickTable.getResources().getDrawable(2131231159));
                } else if (quickTable.previousWidth.equalsIgnoreCase("width_medium")) {
                    viewWidthSmall.setBackground(quickTable.getResources().getDrawable(2131231159));
                    viewWidthMedium.setBackground(quickTable.getResources().getDrawable(2131231158));
                    viewWidthLarge.setBackground(quickTable.getResources().getDrawable(2131231159));
                } else if (quickTable.previousWidth.equalsIgnoreCase("width_large")) {
                    viewWidthSmall.setBackground(quickTable.getResources().getDrawable(2131231159));
                    viewWidthMedium.setBackground(quickTable.getResources().getDrawable(2131231159));
                    viewWidthLarge.setBackground(quickTable.getResources().getDrawable(2131231158));
                } else {
                    viewWidthSmall.setBackground(quickTable.getResources().getDrawable(2131231159));
                    viewWidthMedium.setBackground(quickTable.getResources().getDrawable(2131231158));
                    viewWidthLarge.setBackground(quickTable.getResources().getDrawable(2131231159));
                }
                // The loop keeps the last entry whose "Type" equals the column type, ignoring
                // case; with no match it stays at 0. For entries Text, Number, Formula and type
                // "formula" it selects 2, and an empty type selects position 1.
                if (!type.equalsIgnoreCase("")) {
                    int selection = 0;
                    for (int i = 0; i < quickTable.typeMenuItems.size(); i++) {
                        HashMap<String, Object> colType = quickTable.typeMenuItems.get(i);
                        if (String.valueOf(colType.get("Type")).equalsIgnoreCase(type)) {
                            selection = i;
                        }
                    }
                    typeSpinner.setSelection(selection);
                } else {
                    typeSpinner.setSelection(1);
                }
                // Formula columns show their stored formula; dropdown columns get one chip per
                // value and leave the formula text's visibility as it was; any other type hides
                // it.
                if (type.equalsIgnoreCase("Formula")) {
                    formulaSelectText.setText(columnInfo.data);
                    formulaSelectText.setVisibility(View.VISIBLE);
                } else if (type.equalsIgnoreCase("Dropdown")) {
                    // Dropdown values are comma-separated: "A,B" adds chips A and B, and a single
                    // value adds one chip.
                    if (!columnInfo.data.isEmpty()) {
                        String[] dataArray = columnInfo.data.split(",");
                        for (int i = 0; i < dataArray.length; i++) {
                            quickTable.addChip(dataArray[i], flexChipLayout, dropdownInput);
                        }
                    }
                } else {
                    formulaSelectText.setVisibility(View.GONE);
                }
                // The name field starts from the header's current text, so saving without edits
                // keeps the same name.
                nameInput.setText(textView3.getText().toString());
                nameInput.setHint(quickTable.getResources().getString(2131951766));
                // Changing the type spinner goes to FormulaColumnSelectListener, which is given
                // the chip layout and formula text to update.
                typeSpinner.setOnItemSelectedListener(new FormulaColumnSelectListener(quickTable, typeSpinner, flexChipLayout, formulaSelectText));
                // Typing and the enter key both feed dropdown values from dropdownInput into the
                // chip layout, through the watcher and the key listener in mode 0.
                dropdownInput.addTextChangedListener(new CommaSeparatorWatcher(0, dropdownInput, flexChipLayout, quickTable));
                dropdownInput.setOnEditorActionListener(new EnterKeyListener(0, dropdownInput, flexChipLayout, quickTable));
                // Tapping the formula text re-enters this class at index 4, with the formula
                // TextView as the argument.
                formulaSelectText.setOnClickListener(new ClickDispatcher2(quickTable, formulaSelectText, 4));
                // Each width option gets its own listener; the last argument 0, 1 or 2 marks
                // small, medium or large.
                viewWidthSmall.setOnClickListener(new WidthOptionClickListener(quickTable, viewWidthSmall, viewWidthMedium, viewWidthLarge, 0));
                viewWidthMedium.setOnClickListener(new WidthOptionClickListener(quickTable, viewWidthSmall, viewWidthMedium, viewWidthLarge, 1));
                viewWidthLarge.setOnClickListener(new WidthOptionClickListener(quickTable, viewWidthSmall, viewWidthMedium, viewWidthLarge, 2));
                // Save is handed the ImageView argument, the chips, the dialog, the name input,
                // the column index and the header, so it has all it needs to write the column
                // back.
                saveBtn.setOnClickListener(new QuickTableClickListener2(quickTable, (ImageView) arg, flexChipLayout, sheetDialog, nameInput, columnIndex, textView3));
                sheetDialog.setOnDismissListener(new DismissHandler(quickTable, 0));
                return;
            }
case 4: {
                // undoList is rebuilt as a snapshot of every column from index 1 on, so entry i
                // describes column i + 1 and column 0 is never offered as an operand.
                ActivityQuickTable quickTable = (ActivityQuickTable) host; quickTable.undoList.clear();
                // Counts the Number and Formula columns that can act as operands; for example,
                // columns Name, Price(Number), Qty(Number) give 2 and the dialog opens.
                int formulaCount = 0;
                for (int i = 1; i < quickTable.sheet.columns.size(); i++) {
                    // Only Formula columns carry data into the snapshot; all other types store an
                    // empty string.
                    String extraData = "";
                    HashMap<String, String> map = new HashMap<>();
                    ColumnInfo currentCol = (ColumnInfo) quickTable.sheet.columns.get(i);
                    if (currentCol.type.equals("Formula")) {
                        extraData = currentCol.data;
                        formulaCount++;
                    }
                    if (currentCol.type.equals("Number")) {
                        formulaCount++;
                    }
                    map.put("col_data", extraData);
                    map.put("col_name", currentCol.name);
                    map.put("col_type", currentCol.type);
                    quickTable.undoList.add(map);
                }
                if (formulaCount >= 2) {
                    // pendingLabel keeps the formula currently shown, and subtitleText is where
                    // case 5 writes the new expression back.
                    TextView clickedText = (TextView) arg; quickTable.pendingLabel = clickedText.getText().toString();
                    quickTable.subtitleText = clickedText;
                    BottomSheetDialog dialog = new BottomSheetDialog(quickTable);
                    dialog.setContentView(2131558530);
                    dialog.show();
                    RadioGroup rGroup = (RadioGroup) dialog.findViewById(2131362746);
                    quickTable.radioOption1 = (RadioButton) dialog.findViewById(2131362750);
                    quickTable.radioOption2 = (RadioButton) dialog.findViewById(2131362745);
                    quickTable.radioOption3 = (RadioButton) dialog.findViewById(2131362748);
                    quickTable.radioOption4 = (RadioButton) dialog.findViewById(2131362749);
                    TextView formulaPreview = (TextView) dialog.findViewById(2131362989);
                    TextView hintText = (TextView) dialog.findViewById(2131362924);
                    quickTable.titleText = (TextView) dialog.findViewById(2131362961);
                    TextView subNote = (TextView) dialog.findViewById(2131362925);
                    quickTable.chipLayout = (FlexboxLayout) dialog.findViewById(2131362411);
                    quickTable.saveButton = (Button) dialog.findViewById(2131361985);
                    // With no existing formula the first radio option is checked and its text
                    // becomes the pending function name.
                    if (quickTable.pendingLabel.equals("")) {
                        quickTable.radioOption1.setChecked(true);
                        quickTable.pendingName = quickTable.radioOption1.getText().toString();
                    } else {
                        // An existing label such as "AVERAGE(C1,C2)" gives "AVERAGE". A non-empty
                        // label without "(" makes indexOf return -1, and substring then throws. A
                        // name matching none of the four options leaves every radio button
                        // unchecked.
                        quickTable.pendingName = quickTable.pendingLabel.substring(0, quickTable.pendingLabel.indexOf("("));
                        if (quickTable.pendingName.equals("AVERAGE")) {
                            quickTable.radioOption2.setChecked(true);
                        } else if (quickTable.pendingName.equals("SUM")) {
                            quickTable.radioOption1.setChecked(true);
                        } else if (quickTable.pendingName.equals("MULTIPLY")) {
                            quickTable.radioOption3.setChecked(true);
                        } else if (quickTable.pendingName.equals("MINUS")) {
                            quickTable.radioOption4.setChecked(true);
                        }
                        formulaPreview.setText(quickTable.pendingName);
                    }
                    // Radio changes go to RadioCheckListener in mode 0, which is given the preview
                    // text to update.
                    rGroup.setOnCheckedChangeListener(new RadioCheckListener(quickTable, rGroup, formulaPreview, 0));
                    // Both lists are cleared before the checkboxes are built, so reopening the
                    // dialog starts from empty lists; redoList then holds exactly the checkboxes
                    // shown.
                    quickTable.redoList.clear();
                    quickTable.savedRows.clear();
                    // Each Number or Formula entry becomes a checkbox named after its column:
                    // entry 0 with name Price gives text "C1(Price)" and tag "C1".
                    for (int i = 0; i < quickTable.undoList.size(); i++) {
                        HashMap<String, String> column = quickTable.undoList.get(i);
                        if (column.get("col_type").equals("Number") || column.get("col_type").equals("Formula")) {
                            CheckBox checkBox = new CheckBox(quickTable);
                            checkBox.setText("C" + (i + 1) + "(" + column.get("col_name") + ")");
                            checkBox.setTag("C" + (i + 1));
                            checkBox.setTextSize(15.0f);
                            checkBox.setLayoutParams(new FlexboxLayout.LayoutParams(-2, -2));
                            checkBox.setOnCheckedChangeListener(new CheckBoxSelectionListener(quickTable, checkBox, 0));
                            // Word boundaries make tag "C1" match in "SUM(C1,C2)" but not in
                            // "SUM(C12)", so only columns already in the formula start checked.
                            if (quickTable.pendingLabel.matches(".*\\b" + checkBox.getTag().toString() + "\\b.*"))
                                checkBox.setChecked(true);
                            quickTable.redoList.add(checkBox);
                            quickTable.chipLayout.addView(checkBox);
                        }
                    }
                    // Save re-enters this class at index 5, with the dialog as the argument so
                    // that branch can dismiss it.
                    quickTable.saveButton.setOnClickListener(new ClickDispatcher2(quickTable, dialog, 5));
                } else {
                    // With fewer than two Number or Formula columns no dialog opens, and only the
                    // message is shown.
                    Toast.makeText(quickTable, quickTable.getResources().getString(2131952162), 0).show();
                }
                return;
            }
case 5: {
                ((BottomSheetDialog) arg).dismiss();
                ActivityQuickTable quickTable = (ActivityQuickTable) host;
                // The expression is the function name followed by the title text in parentheses; a
                // title of "C1,C2" with SUM gives "SUM(C1,C2)", the form case 4 later splits at
                // "(".
                quickTable.formulaExpression = quickTable.pendingName + "(" + quickTable.titleText.getText().toString() + ")";
                quickTable.subtitleText.setText(quickTable.formulaExpression);
                Log.e("FORMULA", quickTable.formulaExpression);
                // One analytics event is logged per known function, compared without regard to
                // case; any other name logs nothing.
                if (quickTable.pendingName.equalsIgnoreCase("SUM")) {
                    quickTable.analyticsLogger.logEvent("FormulaSum", "FormulaSum");
                } else if (quickTable.pendingName.equalsIgnoreCase("AVERAGE")) {
                    quickTable.analyticsLogger.logEvent("FormulaAverage", "FormulaAverage");
                } else if (quickTable.pendingName.equalsIgnoreCase("MULTIPLY")) {
                    quickTable.analyticsLogger.logEvent("FormulaMultiply", "FormulaMultiply");
                } else if (quickTable.pendingName.equalsIgnoreCase("MINUS")) {
                    quickTable.analyticsLogger.logEvent("FormulaSMinus", "FormulaSMinus");
                }
                return;
            }
// Dismisses the dialog first, then sets D_2.a and finishes the screen; cases 12, 14, 18 and 23
// repeat this for other screens.
case 6: {
                ((Dialog) arg).dismiss();
                D_2.a = true;
                ((ActivityQuickTable) host).finish();
                return;
            }
case 7: {
                int defaultFlag = ActivityTimeSheet.DEFAULT_FLAG;
                ActivityTimeSheet timeSheet = (ActivityTimeSheet) host;
                TextView textView4 = (TextView) arg;
                int itemPosition3 = Integer.parseInt(textView4.getTag().toString());
                PopupMenu popupMenu3 = new PopupMenu(timeSheet, textView4);
                popupMenu3.getMenuInflater().inflate(2131689475, popupMenu3.getMenu());
                popupMenu3.setOnMenuItemClickListener(new MenuItemClickListener(timeSheet, itemPosition3, 2));
                popupMenu3.show();
                return;
            }
case 8: {
                // The edit flag is set before showRowDialog is called, and the clicked SheetRow is
                // passed in.
                ActivityTimeSheet timeSheet = (ActivityTimeSheet) host; timeSheet.isEditingRow = true;
                timeSheet.showRowDialog((SheetRow) arg);
                return;
            }
case 9: {
                int defaultFlag = ActivityTimetable.INITIAL_STATE;
                ActivityTimetable timetable = (ActivityTimetable) host;
                TextView textView5 = (TextView) arg;
                int itemPosition4 = Integer.parseInt(textView5.getTag().toString());
                PopupMenu popupMenu4 = new PopupMenu(timetable, textView5);
                popupMenu4.getMenuInflater().inflate(2131689475, popupMenu4.getMenu());
                popupMenu4.setOnMenuItemClickListener(new MenuItemClickListener(timetable, itemPosition4, 3));
                popupMenu4.show();
                return;
            }
// The same dismissal as case 6, but MainActivity is started with fixed flags before this screen
// finishes; cases 11, 15, 17 and 21 repeat it.
case 10: {
                ((Dialog) arg).dismiss();
                D_2.a = true;
                AddCustomInputActivity customInputActivity = (AddCustomInputActivity) host;
                Intent intent = new Intent(customInputActivity, MainActivity.class);
                intent.setFlags(67108864);
                customInputActivity.startActivity(intent);
                customInputActivity.finish();
                return;
            }
case 11: {
                ((Dialog) arg).dismiss();
                D_2.a = true;
                AddInputsActivity inputsActivity = (AddInputsActivity) host;
                Intent intent2 = new Intent(inputsActivity, MainActivity.class);
                intent2.setFlags(67108864);
                inputsActivity.startActivity(intent2);
                inputsActivity.finish();
                return;
            }
case 12: {
                ((Dialog) arg).dismiss();
                D_2.a = true;
                ((BackupRestoreActivity) host).finish();
                return;
            }
case 13: {
                TextView barcodeText = (TextView) arg;
                // Joining with an empty string leaves the text unchanged; the toast shows whatever
                // the TextView holds, empty text included.
                String displayMessage = "" + barcodeText.getText().toString();
                Toast.makeText((BarcodeDetailsActivity) host, displayMessage, Toast.LENGTH_SHORT).show();
                return;
            }
case 14: {
                ((Dialog) arg).dismiss();
                D_2.a = true;
                ((BarcodeProActivity) host).finish();
                return;
            }
case 15: {
                ((Dialog) arg).dismiss();
                D_2.a = true;
                CreateCustomSheetActivity customSheetActivity = (CreateCustomSheetActivity) host;
                Intent intent3 = new Intent(customSheetActivity, MainActivity.class);
                intent3.setFlags(67108864);
                customSheetActivity.startActivity(intent3);
                customSheetActivity.finish();
                return;
            }
case 16: {
                CreateCustomSheetActivity customSheetActivity = (CreateCustomSheetActivity) host;
// pendingNames is rebuilt from the on-screen column editors, not from a saved sheet, and here
// column 0 is included.
customSheetActivity.pendingNames.clear();
                int np = 0;
                for (int i = 0; i < customSheetActivity.columnViews.size(); i++) {
                    String formulaDetail = "";
                    HashMap<String, String> map2 = new HashMap<>();
                    View colView = customSheetActivity.columnViews.get(i);
                    Spinner tS = (Spinner) colView.findViewById(2131362865);
                    EditText titleEditText = (EditText) colView.findViewById(2131362182);
                    TextView formulaText = (TextView) colView.findViewById(2131363096);
                    // Each editor's type is found by using its spinner position as an index into
                    // columnTypes, so the spinner must be built from that same list.
                    if (customSheetActivity.columnTypes.get(tS.getSelectedItemPosition()).get("Type").equals("Formula")) {
                        formulaDetail = formulaText.getText().toString();
                        np = np + 1;
                    }
                    if (customSheetActivity.columnTypes.get(tS.getSelectedItemPosition()).get("Type").equals("Number")) {
                        np = np + 1;
                    }
                    map2.put("col_data", formulaDetail);
                    map2.put("col_name", titleEditText.getText().toString());
                    map2.put("col_type", String.valueOf(customSheetActivity.columnTypes.get(tS.getSelectedItemPosition()).get("Type")));
                    customSheetActivity.pendingNames.add(map2);
                }
                // The dialog needs more than two Number or Formula columns: three such columns
                // give np 3 and open it, while exactly two show the message.
                if (np > 2) {
                    TextView formulaDisplay = (TextView) arg;
                    customSheetActivity.lastFormula = formulaDisplay.getText().toString();
                    BottomSheetDialog fDialog = new BottomSheetDialog(customSheetActivity);
                    fDialog.setContentView(2131558530);
                    fDialog.show();
                    RadioGroup radioGroup = (RadioGroup) fDialog.findViewById(2131362746);
                    customSheetActivity.radioOption1 = (RadioButton) fDialog.findViewById(2131362750);
                    customSheetActivity.radioOption2 = (RadioButton) fDialog.findViewById(2131362745);
                    customSheetActivity.radioOption3 = (RadioButton) fDialog.findViewById(2131362748);
                    customSheetActivity.radioOption4 = (RadioButton) fDialog.findViewById(2131362749);
                    TextView mainResultText = (TextView) fDialog.findViewById(2131362989);
                    TextView subNoteText = (TextView) fDialog.findViewById(2131362924);
                    customSheetActivity.headerText = (TextView) fDialog.findViewById(2131362961);
                    TextView dropdownHint = (TextView) fDialog.findViewById(2131362925);
                    customSheetActivity.chipLayout = (FlexboxLayout) fDialog.findViewById(2131362411);
                    customSheetActivity.actionButton = (Button) fDialog.findViewById(2131361985);
                    // As in case 4, an empty formula checks the first option, and a label such as
                    // "SUM(C1)" is split at "(" to pick the radio button.
                    if (customSheetActivity.lastFormula.equals("")) {
                        customSheetActivity.radioOption1.setChecked(true);
                        customSheetActivity.draftName = customSheetActivity.radioOption1.getText().toString();
                    } else {
                        customSheetActivity.draftName = customSheetActivity.lastFormula.substring(0, customSheetActivity.lastFormula.indexOf("("));
                        if (customSheetActivity.draftName.equals("AVERAGE")) {
                            customSheetActivity.radioOption2.setChecked(true);
                        } else if (customSheetActivity.draftName.equals("SUM")) {
                            customSheetActivity.radioOption1.setChecked(true);
                        } else if (customSheetActivity.draftName.equals("MULTIPLY")) {
                            customSheetActivity.radioOption3.setChecked(true);
                        } else if (customSheetActivity.draftName.equals("MINUS")) {
                            customSheetActivity.radioOption4.setChecked(true);
                        }
                        mainResultText.setText(customSheetActivity.draftName);
                    }
                    radioGroup.setOnCheckedChangeListener(new RadioCheckListener(customSheetActivity, radioGroup, mainResultText, 1));
                    customSheetActivity.pendingTypes.clear();
                    customSheetActivity.pendingData.clear();
                    // Only columns before selectedIndex are considered; with selectedIndex 3,
                    // entries 0 to 2 are labelled C1 to C3, and C3 is built and possibly checked
                    // but never shown or added to pendingTypes.
                    for (int i = 0; i < customSheetActivity.selectedIndex; i++) {
                        HashMap<String, String> pData = customSheetActivity.pendingNames.get(i);
                        if (pData.get("col_type").equals("Number") || pData.get("col_type").equals("Formula")) {
                            CheckBox nb = new CheckBox(customSheetActivity);
                            nb.setText("C" + (i + 1) + "(" + pData.get("col_name") + ")");
                            nb.setTag("C" + (i + 1));
                            nb.setTextSize(15.0f);
                            nb.setLayoutParams(new FlexboxLayout.LayoutParams(-2, -2));
                            nb.setOnCheckedChangeListener(new CheckBoxSelectionListener(customSheetActivity, nb, 1));
                            if (customSheetActivity.lastFormula.matches(".*\\b" + nb.getTag().toString() + "\\b.*"))
                                nb.setChecked(true);
                            // The column being edited is not offered as its own operand
                            if (customSheetActivity.selectedIndex != i + 1) {
                                customSheetActivity.pendingTypes.add(nb);
                                customSheetActivity.chipLayout.addView(nb);
                            }
                        }
                    }
                    // Save goes to MultiActionClickListener in mode 12, with the dialog and the
                    // formula TextView that should receive the result.
                    customSheetActivity.actionButton.setOnClickListener(new MultiActionClickListener(
                        (Object) customSheetActivity, (Object) fDialog, (Object) formulaDisplay, 12
                    ));
                } else {
                    Toast.makeText(customSheetActivity, customSheetActivity.getResources().getString(2131952162), Toast.LENGTH_SHORT).show();
                }
                return;
            }
case 17: {
                ((Dialog) arg).dismiss();
                D_2.a = true;
                CreateSheetActivity createSheetActivity = (CreateSheetActivity) host;
                Intent intent4 = new Intent(createSheetActivity, MainActivity.class);
                intent4.setFlags(67108864);
                createSheetActivity.startActivity(intent4);
                createSheetActivity.finish();
                return;
            }
case 18: {
                ((Dialog) arg).dismiss();
                D_2.a = true;
                ((CustomDetailsActivity) host).finish();
                return;
            }
case 19: {
                ExpenseDetailsActivity expenseActivity = (ExpenseDetailsActivity) host;
                // The currency symbol is saved under the sheet id before anything else, whether or
                // not rows exist.
                expenseActivity.prefs.putString(String.valueOf(expenseActivity.spreadsheet.id), expenseActivity.currencySymbol);
                // With rows present, a progress dialog is shown, the repository is set up with the
                // activity in both roles, and TaskRunner 25 runs 100 ms later; with no rows, the
                // entry dialog opens with a null row. The dialog is dismissed in both cases.
                if (expenseActivity.sheetData.rows.size() > 0) {
                    expenseActivity.progressDialog.showDialog();
                    expenseActivity.repository.init(expenseActivity, expenseActivity);
                    Handler dHandler = new Handler();
                    dHandler.postDelayed(new TaskRunner(this, 25), 100);
                } else {
                    expenseActivity.showEntryDialog(null, false);
                }
                ((Dialog) arg).dismiss();
                return;
            }
case 20: {
                SheetRow clickedRow = (SheetRow) arg;
                // Opens a date picker set to today, with the activity receiving the chosen date;
                // the clicked row is not passed to the picker.
                DatePickerDialog.newInstance((ExpenseDetailsActivity) host, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show(((ExpenseDetailsActivity) host).getSupportFragmentManager(), "date");
                return;
            }
case 21: {
                ((Dialog) arg).dismiss();
                D_2.a = true;
                ImportSheetActivity importActivity = (ImportSheetActivity) host;
                Intent intent5 = new Intent(importActivity, MainActivity.class);
                intent5.setFlags(67108864);
                importActivity.startActivity(intent5);
                importActivity.finish();
                return;
            }
case 22: {
                View targetView = (View) arg;
                // The tag is the row's current position, kept equal to its index in columnDefs by
                // the re-tagging below.
                int rowIndex = Integer.parseInt(targetView.getTag().toString());
                ImportSheetActivity importActivity = (ImportSheetActivity) host;
                ((LinearLayout) importActivity.binding.columnsContainer).removeView(targetView);
                // rowIndex is a primitive int, so remove drops the entry at that position, keeping
                // columnDefs aligned with the rows on screen.
                importActivity.columnDefs.remove(rowIndex);
                importActivity.collectColumnViews();
                // Re-index the remaining rows; delete buttons only show while more than two rows remain
                for (int i = 0; i < ((LinearLayout) importActivity.binding.columnsContainer).getChildCount(); i++) {
                    View itemView = ((LinearLayout) importActivity.binding.columnsContainer).getChildAt(i);
                    itemView.setTag(Integer.valueOf(i));
                    ImageView deleteBtn = itemView.findViewById(2131362317);
                    if (((LinearLayout) importActivity.binding.columnsContainer).getChildCount() > 2) {
                        deleteBtn.setVisibility(View.VISIBLE);
                    } else {
                        deleteBtn.setVisibility(View.INVISIBLE);
                    }
                }
                return;
            }
case 23: {
                ((Dialog) arg).dismiss();
                D_2.a = true;
                ((SheetDetailsActivity) host).finish();
                return;
            }
case 24: {
                // The clicked view's tag names the kind of cell; an unknown tag matches no case
                // and nothing happens.
                String typeTag = view.getTag().toString();
                switch (typeTag) {
                    case "Mobile":
                        ImageDataAdapter ma = (ImageDataAdapter) ((ClickDispatcher) host).target;
                        // The number is stored in query before the permission check, so it is
                        // already set on the adapter whether the call proceeds now or a permission
                        // request is made.
                        ma.query = ((SheetCell) arg).value;
                        // With CALL_PHONE granted the adapter calls at once; otherwise the
                        // permission is requested with request code 1.
                        if (ma.contextHolder.hasPermissions(new String[]{"android.permission.CALL_PHONE"})) {
                            ((ImageDataAdapter) ((ClickDispatcher) host).target)
                                    .callNumber(((SheetCell) arg).value);
                        } else {
                            ((ImageDataAdapter) ((ClickDispatcher) host).target)
                                    .contextHolder.requestPermissions(1, new String[]{"android.permission.CALL_PHONE"});
                        }
                        break;
                    case "Website":
                        ImageDataAdapter wa = (ImageDataAdapter) ((ClickDispatcher) host).target;
                        String websiteUrl = ((SheetCell) arg).value;
                        try {
                            if (!websiteUrl.startsWith("http://") && !websiteUrl.startsWith("https://")) {
                                websiteUrl = "http://" + websiteUrl;
                            }
                            Uri uri = Uri.parse(websiteUrl);
                            Intent intent6 = new Intent(Intent.ACTION_VIEW, uri);
                            wa.context.startActivity(intent6);
                        } catch (Exception e) {
                            // do nothing
                        }
                        break;
                    case "Email":
                        ImageDataAdapter ea = (ImageDataAdapter) ((ClickDispatcher) host).target;
                        // EXTRA_EMAIL takes an array, here holding only the cell value as the
                        // single recipient.
                        String[] recipient = {((SheetCell) arg).value};
                        Intent intentUri = new Intent(Intent.ACTION_SENDTO);
                        intentUri.setData(Uri.parse("mailto:"));
                        Intent intent7 = new Intent(Intent.ACTION_SEND);
                        intent7.putExtra(Intent.EXTRA_SUBJECT, "");
                        intent7.putExtra(Intent.EXTRA_EMAIL, recipient);
                        // The mailto selector limits the choice to apps that handle mailto, while
                        // the ACTION_SEND intent still carries the recipient and subject; if none
                        // resolves, nothing starts.
                        intent7.setSelector(intentUri);
                        if (intent7.resolveActivity(ea.context.getPackageManager()) != null) {
                            ea.context.startActivity(intent7);
                        }
                        break;
                    case "Location":
                        ImageDataAdapter loc = (ImageDataAdapter) ((ClickDispatcher) host).target;
                        String locationData = ((SheetCell) arg).value;
                        // The value must be "lat,lon", such as "12.5,77.6", which gives the query
                        // "loc:12.5,77.6 ()". Without a comma substring throws, and non-numeric
                        // parts throw NumberFormatException; neither is caught here.
                        double lat = Double.parseDouble(locationData.substring(0, locationData.indexOf(",")));
                        double lon = Double.parseDouble(locationData.substring(locationData.indexOf(",") + 1));
                        String geoUri = "http://maps.google.com/maps?q=loc:" + lat + "," + lon + " ()";
                        Intent intent8 = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
                        // The intent is pinned to the named maps activity, so startActivity throws
                        // if that app is missing; this branch catches nothing.
                        intent8.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        loc.context.startActivity(intent8);
                        break;
                }
                return;
            }
case 25: {
                ((Dialog) arg).dismiss();
                ((MainActivity) ((SheetListFragment) host).mainActivity).refreshSheetList();
                return;
            }
case 26: {
                Context ctx = (Context) arg;
                Intent eIntent = (Intent) host;
                try {
                    // Only ActivityNotFoundException is caught and logged; any other exception
                    // from startActivity reaches the caller.
                    ctx.startActivity(eIntent);
                } catch (ActivityNotFoundException e) {
                    Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", e);
                }
                return;
            }
/* Left out: library code, see README (the default, Firebase In-App Messaging click dismissal; only library code makes it)
default: {
                // Reached by every typeIndex not listed above. host must be an AdClickHandler and
                // arg the Activity showing the message.
                AdClickHandler adClickHandler = (AdClickHandler) host;
                AdCallback clickCallback = adClickHandler.displayCallbacks;
                // The callback hears about the click dismissal before the handler drops its
                // references. A non-null callback must be a JsonHelper.
                if (clickCallback != null) {
                    ((JsonHelper) clickCallback).messageDismissed(DismissType.CLICK);
                }
                AdLogger.log("Dismissing fiam");
                adClickHandler.removeDisplayedView((Activity) arg);
                // Both fields are cleared after the view is removed, so the handler keeps no
                // message or callback afterwards.
                adClickHandler.inAppMessage = null;
                adClickHandler.displayCallbacks = null;
                return;
            }
*/
        }
    }
}
