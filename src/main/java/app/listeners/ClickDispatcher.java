/*
 * Routes clicks from sheet screens to one of several behaviours, chosen by the kind each
 * constructor sets. Clicks on row cells open edit dialogs on the attendance, inventory, marksheet
 * and timetable screens. Rename buttons read a column title from an EditText, close their bottom
 * sheet, rebuild the sheet's columns through D_2 and save them. Kind 8 shows a snackbar with a
 * TextView's text, and any other kind expands or collapses a card that lists a row's non-empty
 * cells. target, items and payload are untyped and every branch casts them, so the constructor
 * used must match the types its kind expects.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.ActivityAttendance;
import com.excel.spreadsheet.activities.ActivityInventory;
import com.excel.spreadsheet.activities.ActivityMarksheet;
import com.excel.spreadsheet.activities.ActivityTimeSheet;
import com.excel.spreadsheet.activities.ActivityTimetable;
import com.excel.spreadsheet.activities.ActivityTodo;
import com.excel.spreadsheet.activities.SheetDetailsActivity;
import app.util.D_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import app.adapters.ActionClickListener;
import app.adapters.CardItemViewHolder;
import app.adapters.ImageDataAdapter;
import app.excel.SheetDatabase;

import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetInfo;
import app.model.SheetRow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Click listener whose behaviour is selected by {@code kind}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 attendance cell, 1 inventory cell, 2 marksheet cell, 3, 4, 6
     * and 7 column rename on the marksheet, time sheet, timetable and to-do screens, 5 timetable
     * cell, 8 snackbar, and any other value the card toggle. target is the screen or adapter that
     * the branch casts to.
     */
    public final int kind;     public final Object target;
    /**
     * Clicked cell index for cell kinds and column index for rename kinds; kind 8 and the card
     * branch never read it.
     */
    public final int position;
    /**
     * The row for cell kinds and the card branch, the BottomSheetDialog for rename kinds, and the
     * TextView for kind 8.
     */
    public final Object payload;
    /**
     * The row's cell list for cell kinds, the title EditText for rename kinds, and the card view
     * holder for the card branch; kind 8 stores a list here but never reads it.
     */
    public final Object items;

        /**
         * Inventory cell click, always kind 1.
         */
        public ClickDispatcher(ActivityInventory hostActivity, int position, SheetRow data, List<SheetCell> items) {
            kind = 1;
            target = hostActivity;
            this.position = position;
            this.payload = data;
            this.items = items;
        }

        /**
         * Timetable cell click, always kind 5; items must hold at least two cells because that
         * branch reads index 1.
         */
        public ClickDispatcher(ActivityTimetable hostActivity, List<SheetCell> items, int position, SheetRow data) {
            kind = 5;
            target = hostActivity;
            this.items = items;
            this.position = position;
            this.payload = data;
        }

        /**
         * Cell-click form for any AppCompatActivity with a caller-chosen kind, such as 0 for
         * attendance or 2 for marksheet.
         */
        public ClickDispatcher(AppCompatActivity target, int position, List<SheetCell> sortedList, SheetRow sheet, int _kind) {
            kind = _kind;
            this.target = target;
            this.position = position;
            this.items = sortedList;
            payload = sheet;
        }

        /**
         * Snackbar form, always kind 8; the TextView becomes payload.
         */
        public ClickDispatcher(SheetDetailsActivity sheetDetailsActivity, TextView dumpRowIds, List dumpList, int position) {
            kind = 8;
            target = sheetDetailsActivity;
            payload = dumpRowIds;
            items = dumpList;
            this.position = position;
        }

        /**
         * Fully generic form, needed for rename buttons and the card branch, where items and
         * payload are not a cell list and a row.
         */
        public ClickDispatcher(Object target, Object items, Object payload, int position, int _kind) {
            kind = _kind;
            this.target = target;
            this.items = items;
            this.payload = payload;
            this.position = position;
        }

        /**
         * Switch arms with arrows do not fall through, so exactly one branch runs per click; a
         * field of the wrong type for the kind throws ClassCastException.
         */
        @Override
        public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                // Only the cell at index 1 is editable; isEditing is set first, so it is already
                // true while showInputDialog runs.
                if (position == 1) {
                    ActivityAttendance activityAttendance = (ActivityAttendance) target;
                    activityAttendance.isEditing = true;
                    activityAttendance.showInputDialog(((SheetCell) ((List) items).get(position)).value, (SheetRow) payload);
                }
            }
            case 1 -> {
                ActivityInventory activityInventory = (ActivityInventory) target;
                int i0 = position;
                // Positions 0 to 4 edit the whole row, the last position renames its column, and
                // positions in between do nothing. With 8 cells, 0 to 4 open the row dialog, 7
                // opens the rename sheet, and 5 and 6 are ignored; with 5 or fewer cells the first
                // test always wins.
                if (i0 < 5) {
                    activityInventory.editingRow = true;
                    activityInventory.showRowDialog((SheetRow) payload);
                } else if (i0 == ((List) items).size() - 1) {
                    // The cell index is reused as a column index, so columns needs at least as
                    // many entries as the row has cells.
                    List<ColumnInfo> mutableList = activityInventory.spreadsheet.columns;
                    String columnName = mutableList.get(i0).name;
                    final BottomSheetDialog dialog = new BottomSheetDialog(activityInventory);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.action_sheet);
                    EditText editText = dialog.findViewById(R.id.edit_text);
                    Button button = dialog.findViewById(R.id.edit_button);
                    editText.setText(columnName);
                    // The rename button gets a ColumnEditClickListener of kind 0, which is given
                    // the field, the dialog and the column index.
                    button.setOnClickListener(new ColumnEditClickListener(activityInventory, editText, dialog, i0, 0));
                    dialog.show();
                }
            }
            case 2 -> {
                // Leaves out the last two cells: with 6 cells i0 is 4, so positions 0 to 3 open
                // the form and 4 and 5 are ignored.
                int i0 = ((List) items).size() - 2;
                if (position < i0) {
                    ActivityMarksheet activityMarksheet = (ActivityMarksheet) target;
                    activityMarksheet.isUpdatingRow = true;
                    activityMarksheet.populateDialog((SheetRow) payload);
                }
            }
            case 3 -> {
                // Marksheet rename. An empty title leaves the dialog open and saves nothing; the
                // text is not trimmed, so a lone space passes the test.
                String newName = ((EditText) items).getText().toString();
                if (!newName.equals("")) {
                    ((BottomSheetDialog) payload).dismiss();
                    ActivityMarksheet marksheet = (ActivityMarksheet) target;
                    List<ColumnInfo> mutableList = marksheet.spreadsheet.columns;

                    // One JSONArray from k0 feeds both the in-memory columns, through l0, and the
                    // stored columns, so the screen and the database get the same list.
                    JSONArray newList = D_2.k0((ArrayList<ColumnInfo>) mutableList, position, newName, "");
                    marksheet.spreadsheet.columns = D_2.l0(newList);
                    SheetDatabase sheetRepo = marksheet.sheetRepository;
                    SheetInfo spreadsheet = marksheet.spreadsheet;
                    String updated = "update_sheet_columns";
                    sheetRepo.updateSheetInfo(spreadsheet.name, spreadsheet.id, newList, updated);
                }
            }
            case 4 -> {
                // Same steps as kind 3, for the time sheet screen and its sheetRepository.
                String newTitle = ((EditText) items).getText().toString();
                if (!newTitle.equals("")) {
                    ((BottomSheetDialog) payload).dismiss();
                    ActivityTimeSheet timeSheet = (ActivityTimeSheet) target;
                    List<ColumnInfo> columns = timeSheet.spreadsheet.columns;

                    JSONArray updatedColumns = D_2.k0((ArrayList<ColumnInfo>) columns, position, newTitle, "");
                    timeSheet.spreadsheet.columns = D_2.l0(updatedColumns);
                    SheetDatabase sheetRepo = timeSheet.sheetRepository;
                    SheetInfo spreadsheet = timeSheet.spreadsheet;
                    String updated = "update_sheet_columns";
                    sheetRepo.updateSheetInfo(spreadsheet.name, spreadsheet.id, updatedColumns, updated);
                }
            }
            case 5 -> {
                // Cell 1 is read whatever the position; if it matches the R.string.auto text,
                // ignoring case, no cell of this row opens anything.
                String checkedValue = ((SheetCell) ((List) items).get(1)).value;
                ActivityTimetable activityTimeTable = (ActivityTimetable) target;
                String placeholder = activityTimeTable.getResources().getString(R.string.auto);
                if (!checkedValue.equalsIgnoreCase(placeholder)) {
                    // Position 1 opens the entry form for the whole row, a later position opens
                    // the dialog for that cell index, and position 0 does nothing.
                    if (position == 1) {
                        activityTimeTable.isEditingEntry = true;
                        activityTimeTable.populateEntryForm((SheetRow) payload);
                    } else if (position > 1) {
                        activityTimeTable.isEditingEntry = true;
                        ActivityTimetable.showEditRowDialog(activityTimeTable, position, (SheetRow) payload);
                    }
                }
            }
            case 6 -> {
                // Same rename steps for the timetable, saved through its database field.
                String title = ((EditText) items).getText().toString();
                if (!title.equals("")) {
                    ((BottomSheetDialog) payload).dismiss();
                    ActivityTimetable activityTimeTable = (ActivityTimetable) target;
                    List<ColumnInfo> columns = activityTimeTable.spreadsheet.columns;

                    JSONArray newColumns = D_2.k0((ArrayList<ColumnInfo>) columns, position, title, "");
                    activityTimeTable.spreadsheet.columns = D_2.l0(newColumns);
                    SheetDatabase repository = activityTimeTable.database;
                    SheetInfo spreadsheet = activityTimeTable.spreadsheet;
                    String updatedColumns = "update_sheet_columns";
                    repository.updateSheetInfo(spreadsheet.name, spreadsheet.id, newColumns, updatedColumns);
                }
            }
            case 7 -> {
                // Same rename steps for the to-do screen, saved through dataManager.
                String title = ((EditText) items).getText().toString();
                if (!title.equals("")) {
                    ((BottomSheetDialog) payload).dismiss();
                    ActivityTodo activityTodo = (ActivityTodo) target;
                    List<ColumnInfo> columns = activityTodo.spreadsheet.columns;

                    JSONArray newColumns = D_2.k0((ArrayList<ColumnInfo>) columns, position, title, "");
                    activityTodo.spreadsheet.columns = D_2.l0(newColumns);
                    SheetDatabase dataManager = activityTodo.dataManager;
                    SheetInfo spreadsheet = activityTodo.spreadsheet;
                    String updatedColumns = "update_sheet_columns";
                    dataManager.updateSheetInfo(spreadsheet.name, spreadsheet.id, newColumns, updatedColumns);
                }
            }
            case 8 -> {
                TextView dumpRowIds = (TextView) payload;
                String query = dumpRowIds.getText().toString();
                // An empty text shows no snackbar.
                if (!query.equalsIgnoreCase("")) {
                    SheetDetailsActivity activity = (SheetDetailsActivity) target;
                    View layout = activity.binding.contentLayout;
                    String result = dumpRowIds.getText().toString();
                    // 0 is Snackbar.LENGTH_LONG.
                    int duration = 0;

                    Snackbar snack = Snackbar.make(layout, result, duration);
                    String attachmentId = activity.getResources().getString(R.string.open);
                    // The action, labelled with R.string.open, is an ActionClickListener of kind
                    // 27 holding this dispatcher, which gives it access to the TextView and the
                    // activity through these fields.
                    app.ui.callbacks.ActionClickListener dialog = new app.ui.callbacks.ActionClickListener(this, 27);
                    snack.setAction(attachmentId, dialog);
                    snack.show();
                }
            }
            default -> {
                // Card branch: items is the view holder, payload the row and target the
                // ImageDataAdapter. The action icon's tag holds the state and must be set before
                // the first click, because getTag().toString() fails on null; any tag other than
                // "Collapsed" counts as expanded.
                CardItemViewHolder imageExpand = (CardItemViewHolder) items;
                ImageView view = imageExpand.actionIcon;
                String message = view.getTag().toString();

                if (message.equals("Collapsed")) {
                    ImageView expand = imageExpand.actionIcon;
                    int newImage = R.drawable._arrow_drop_up;
                    expand.setImageResource(newImage);
                    expand.setTag("Expanded");
                    List<SheetCell> sheetCellList = ((SheetRow) payload).cells;
                    // Skips cell 0 and cells with a null or empty value; each remaining cell gets
                    // one inflated panel added to the container.
                    for (int i3 = 0; i3 < sheetCellList.size(); i3++) {
                        if (i3 != 0) {
                            SheetCell sheetCell = sheetCellList.get(i3);
                            String sheetCellValue = sheetCell.value;
                            if (sheetCellValue != null && !sheetCellValue.equalsIgnoreCase("")) {
                                ImageDataAdapter hIt = (ImageDataAdapter) target;
                                LayoutInflater inflater = LayoutInflater.from(hIt.context);
                                // Inflated with no parent, so the layout parameters on the panel's
                                // XML root are dropped and addView gives it the container's
                                // defaults.
                                View BChild = inflater.inflate(R.layout._panel, null);
                                TextView tva = BChild.findViewById(R.id.tva);
                                TextView tvb = BChild.findViewById(R.id.tvb);
                                ImageView iv = BChild.findViewById(R.id.iv);
                                CardView cv = BChild.findViewById(R.id.cv);
                                ImageView imgChild = BChild.findViewById(R.id.img);
                                // These type tests ignore case; an image cell shows its name above
                                // the decoded picture and hides the value text.
                                if (sheetCell.type.equalsIgnoreCase("Image")) {
                                    tva.setText(sheetCell.name);
                                    byte[] imgBytes = sheetCell.data;
                                    // decodeByteArray returns null for bytes it cannot decode,
                                    // which leaves the image blank; data must not be null, since
                                    // its length is read.
                                    Bitmap bmp = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
                                    imgChild.setImageBitmap(bmp);

                                    cv.setVisibility(View.VISIBLE);
                                    tva.setVisibility(View.VISIBLE);
                                    tvb.setVisibility(View.GONE);
                                    // Tapping the image passes this dispatcher, the cell index and
                                    // the cell list to MultiActionClickListener2 of kind 3.
                                    imgChild.setOnClickListener(new MultiActionClickListener2(this, i3, sheetCellList, 3));
                                } else if (sheetCell.type.equalsIgnoreCase("Date")) {
                                    // Date values are formatted by D_2.L with the adapter's
                                    // context; any exception falls back to the raw value, so the
                                    // panel still shows text.
                                    try {
                                        Context hSet = hIt.context;
                                        String date = D_2.L(hSet, sheetCell.value);
                                        tva.setText(sheetCell.name);
                                        tvb.setText(date);

                                        cv.setVisibility(View.GONE);
                                        tva.setVisibility(View.VISIBLE);
                                        tvb.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        Log.e("DATE", e.getLocalizedMessage());
                                        tva.setText(sheetCell.name);
                                        tvb.setText(sheetCell.value);

                                        cv.setVisibility(View.GONE);
                                        tva.setVisibility(View.VISIBLE);
                                        tvb.setVisibility(View.VISIBLE);
                                    }
                                } else if (sheetCell.type.equalsIgnoreCase("Time")) {
                                    // Time values follow the same pattern through D_2.M.
                                    try {
                                        Context hSet = hIt.context;
                                        String time = D_2.M(hSet, sheetCell.value);
                                        tva.setText(sheetCell.name);
                                        tvb.setText(time);

                                        cv.setVisibility(View.GONE);
                                        tva.setVisibility(View.VISIBLE);
                                        tvb.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        Log.e("DATE", e.getLocalizedMessage());
                                        tva.setText(sheetCell.name);
                                        tvb.setText(sheetCell.value);

                                        cv.setVisibility(View.GONE);
                                        tva.setVisibility(View.VISIBLE);
                                        tvb.setVisibility(View.VISIBLE);
                                    }
                                } else if (sheetCell.type.equalsIgnoreCase("AutoTimeStamp")) {
                                    // AutoTimeStamp values follow the same pattern through D_2.N.
                                    try {
                                        Context hSet = hIt.context;
                                        String date = D_2.N(hSet, sheetCell.value);
                                        tva.setText(sheetCell.name);
                                        tvb.setText(date);

                                        cv.setVisibility(View.GONE);
                                        tva.setVisibility(View.VISIBLE);
                                        tvb.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        Log.e("DATE", e.getLocalizedMessage());
                                        tva.setText(sheetCell.name);
                                        tvb.setText(sheetCell.value);

                                        cv.setVisibility(View.GONE);
                                        tva.setVisibility(View.VISIBLE);
                                        tvb.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Any other type shows its name and raw value.
                                    tva.setText(sheetCell.name);
                                    tvb.setText(sheetCell.value);

                                    cv.setVisibility(View.GONE);
                                    tva.setVisibility(View.VISIBLE);
                                    tvb.setVisibility(View.VISIBLE);
                                }
                                String message2 = sheetCell.type;
                                // The icon tests compare types with case, unlike the tests above,
                                // so a cell typed "email" shows its text with no icon; other types
                                // hide the icon and clear its tag.
                                if (message2.equals("Email")) {
                                    newImage = R.drawable._outline_email_24;
                                    iv.setImageResource(newImage);
                                    iv.setTag("Email");

                                    iv.setVisibility(View.VISIBLE);
                                } else if (sheetCell.type.equals("Mobile")) {
                                    newImage = R.drawable._outline_call_24;
                                    iv.setImageResource(newImage);
                                    iv.setTag("Mobile");

                                    iv.setVisibility(View.VISIBLE);
                                } else if (sheetCell.type.equals("Website")) {
                                    newImage = R.drawable._outline_globe_24;
                                    iv.setImageResource(newImage);
                                    iv.setTag("Website");

                                    iv.setVisibility(View.VISIBLE);
                                } else if (sheetCell.type.equals("Location")) {
                                    newImage = R.drawable._outline_map_24;
                                    iv.setImageResource(newImage);
                                    iv.setTag("Location");

                                    iv.setVisibility(View.VISIBLE);
                                } else {
                                    iv.setVisibility(View.GONE);
                                    iv.setTag("");
                                }
                                // The icon listener, kind 24, gets this dispatcher and the cell;
                                // the tag set above records which icon was chosen.
                                iv.setOnClickListener(new ClickDispatcher2(this, sheetCell, 24));
                                imageExpand.container.addView(BChild);
                                // The container is shown only when a panel is added, so a row with
                                // no non-empty cell after index 0 still flips the icon to Expanded
                                // but shows nothing.
                                imageExpand.container.setVisibility(View.VISIBLE);
                                // Reassigned for each panel added; each assignment is the same
                                // kind-0 listener on this dispatcher.
                                imageExpand.badgeIcon.setOnClickListener(new ActionClickListener(this, 0));
                            }
                        }
                    }
                } else {
                    // Collapsing removes every panel, so the next expand rebuilds them from the
                    // current row instead of stacking duplicates.
                    if (imageExpand.container.getChildCount() > 0) {
                        imageExpand.container.removeAllViews();
                    }
                    imageExpand.container.setVisibility(View.GONE);
                    int newImage = R.drawable._arrow_drop_down;
                    imageExpand.actionIcon.setImageResource(newImage);
                    imageExpand.actionIcon.setTag("Collapsed");
                }
            }
        }
    }
}
