/*
 * Dispatches clicks from many dialogs and screens to one of nineteen flows, chosen by actionType 0
 * to 18, casting host, dialog and extra to the types each flow expects. Most flows read a name
 * from an EditText and refuse it with a toast when it is empty. Otherwise they dismiss the dialog,
 * write the name into the host's sheet model and pass it to the host's updateSheet call. Other
 * flows confirm a row deletion, apply an invoice tax, compose a formula, remove a column row,
 * start an import task or create a new sheet after a delay. The meaning of each field depends on
 * actionType, so a mismatched listener fails with ClassCastException when clicked.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.ActivityAttendance;
import com.excel.spreadsheet.activities.ActivityInventory;
import com.excel.spreadsheet.activities.ActivityInvoice;
import com.excel.spreadsheet.activities.ActivityMarksheet;
import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.activities.ActivityTimeSheet;
import com.excel.spreadsheet.activities.ActivityTimetable;
import com.excel.spreadsheet.activities.ActivityTodo;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeProActivity;
import com.excel.spreadsheet.activities.CreateCustomSheetActivity;
import com.excel.spreadsheet.activities.CreateSheetActivity;
import com.excel.spreadsheet.activities.CustomDetailsActivity;
import com.excel.spreadsheet.activities.ExpenseDetailsActivity;
import com.excel.spreadsheet.activities.SheetDetailsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.excel.AnalyticsTracker;
import app.excel.ConfigStore;
import app.model.SheetInfo;
import app.model.SheetRow;
import app.tasks.TaskDispatcher;
import app.ui2.SheetListFragment;

import java.util.List;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Handles the click actions of several dialogs and screens, chosen by the action type.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * The owning screen or fragment, cast per actionType: for example ActivityAttendance in cases
     * 0 and 1, ActivityInvoice in cases 3 and 4, and SheetListFragment in case 18.
     */
    public final Object host;
    /**
     * Holds different objects per case despite its name: a Dialog or BottomSheetDialog to dismiss
     * in most cases, the SheetRow to delete in case 1, the formula TextView in case 12, and the
     * column row View in cases 13 and 14.
     */
    public final Object dialog;
    /**
     * The flow's input: an EditText for names and the tax rate, a BottomSheetDialog to dismiss in
     * cases 1 and 12, the column name String in cases 13 and 14, and the file Uri in cases 15 and
     * 17.
     */
    public final Object extra;
    /**
     * Fixed at construction; picks the branch onClick runs.
     */
    public final int actionType;

    /**
     * Takes the dialog before the extra object.
     */
    public MultiActionClickListener(AppCompatActivity host, Dialog dialog, Object extra, int actionType) {
        this.actionType = actionType;
        this.host = host;
        this.dialog = dialog;
        this.extra = extra;
    }

    /**
     * Takes extra before dialog, the reverse of the other constructor, so callers must order
     * arguments to match the constructor they call. Both constructors assign the fields by name,
     * so the resulting object looks the same either way.
     */
    public MultiActionClickListener(Object host, Object extra, Object dialog, int actionType) {
        this.actionType = actionType;
        this.host = host;
        this.extra = extra;
        this.dialog = dialog;
    }

    /**
     * Every case ends in a return, so no branch falls through into the next one.
     */
    @Override
    public final void onClick(View view) {
        AlertDialog.Builder alertDialogBuilder;
        // An actionType outside 0 to 18 matches no case, and the click does nothing.
        switch (this.actionType) {
            case 0:
                // The text is trimmed before the empty test, so a name made only of spaces is
                // refused. Cases 2, 5, 6, 7, 8 and 9 use the same trim-then-check step.
                String trim = ((EditText) this.extra).getText().toString().trim();
                if (!trim.equalsIgnoreCase("")) {
                    ((Dialog) this.dialog).dismiss();
                    // The host's sheet object is renamed in place, then passed to updateSheet
                    // together with the new name and the action string "renameSheet".
                    SheetInfo sheetInfo = ((ActivityAttendance) this.host).spreadsheet;
                    sheetInfo.name = trim;
                    ((ActivityAttendance) this.host).database.updateSheet(trim, sheetInfo, "renameSheet");
                    return;
                }
                // Toast duration 0 is Toast.LENGTH_SHORT. The dialog stays open after the warning,
                // so the name can be corrected and the button pressed again.
                Toast.makeText(((ActivityAttendance) this.host), ((ActivityAttendance) this.host).getResources().getString(R.string.enter_valid_name), 0).show();
                return;
            // The bottom sheet is dismissed before the confirmation dialog for the SheetRow held
            // in the dialog field is shown, so the two never overlap.
            case 1:
                ((BottomSheetDialog) this.extra).dismiss();
                int i = ActivityAttendance.INITIAL_STATE;
                ((ActivityAttendance) this.host).showConfirmDialog((SheetRow) this.dialog, false);
                return;
            // Same rename flow as case 0, for ActivityInventory through its dataManager.
            case 2:
                String trim2 = ((EditText) this.extra).getText().toString().trim();
                if (!trim2.equalsIgnoreCase("")) {
                    ((Dialog) this.dialog).dismiss();
                    SheetInfo sheetInfo2 = ((ActivityInventory) this.host).spreadsheet;
                    sheetInfo2.name = trim2;
                    ((ActivityInventory) this.host).dataManager.updateSheet(trim2, sheetInfo2, "renameSheet");
                    return;
                }
                Toast.makeText(((ActivityInventory) this.host), ((ActivityInventory) this.host).getResources().getString(R.string.enter_valid_name), 0).show();
                return;
            // The rate text is stored and shown with a " %" suffix before any parsing, so it is
            // displayed even when it is not a number.
            case 3:
                ((BottomSheetDialog) this.dialog).dismiss();
                ((ActivityInvoice) this.host).analyticsLogger.logEvent("AddInvoiceTax", "AddInvoiceTax");
                ((ActivityInvoice) this.host).taxRate = ((EditText) this.extra).getText().toString();
                ((ActivityInvoice) this.host).binding.taxInput.setText(((ActivityInvoice) this.host).taxRate + " %");
                try {
                    // The total is paymentTerms plus that percentage of it. For example, rate "10"
                    // and paymentTerms "200" give 10 * 200 / 100 = 20, then 220.0, shown as
                    // "220.0".
                    double parseDouble = (Double.parseDouble(((ActivityInvoice) this.host).taxRate) * Double.parseDouble(((ActivityInvoice) this.host).paymentTerms)) / 100.0d;
                    double parseDouble2 = parseDouble + Double.parseDouble(((ActivityInvoice) this.host).paymentTerms);
                    ((ActivityInvoice) this.host).binding.totalValue.setText(String.valueOf(parseDouble2));
                } catch (NumberFormatException | NullPointerException e) {
                    // A non-numeric rate or terms throws NumberFormatException, and a null string
                    // makes parseDouble throw NullPointerException. Either is only logged, and the
                    // total field keeps its earlier text.
                    Log.e("TAX", "Tax or payment terms not a number", e);
                }
                return;
            // The raw, untrimmed text is tested and stored here, so surrounding spaces are kept
            // and a name of only spaces passes the empty check.
            case 4:
                EditText editText = (EditText) this.extra;
                // The repository is initialised with the host as both arguments before each
                // update. The action string here is "updateSheet" rather than "renameSheet".
                if (!editText.getText().toString().equalsIgnoreCase("")) {
                    ((Dialog) this.dialog).dismiss();
                    (((ActivityInvoice) this.host)).sheetRepository.init(((ActivityInvoice) this.host), ((ActivityInvoice) this.host));
                    ((ActivityInvoice) this.host).spreadsheet.name = editText.getText().toString();
                    (((ActivityInvoice) this.host)).sheetRepository.updateSheet(editText.getText().toString(), ((ActivityInvoice) this.host).spreadsheet, "updateSheet");
                    return;
                }
                Toast.makeText(((ActivityInvoice) this.host), ((ActivityInvoice) this.host).getResources().getString(R.string.enter_valid_name), 0).show();
                return;
            // Same trimmed rename flow as case 0, for ActivityMarksheet through its
            // sheetRepository.
            case 5:
                String trim3 = ((EditText) this.extra).getText().toString().trim();
                if (!trim3.equalsIgnoreCase("")) {
                    ((Dialog) this.dialog).dismiss();
                    SheetInfo sheetInfo3 = ((ActivityMarksheet) this.host).spreadsheet;
                    sheetInfo3.name = trim3;
                    ((ActivityMarksheet) this.host).sheetRepository.updateSheet(trim3, sheetInfo3, "renameSheet");
                    return;
                }
                Toast.makeText(((ActivityMarksheet) this.host), ((ActivityMarksheet) this.host).getResources().getString(R.string.enter_valid_name), 0).show();
                return;
            // This is the same rename flow, but the dialog is a BottomSheetDialog and the sheet is held
            // in the activity's sheet field.
            case 6:
                String trim4 = ((EditText) this.extra).getText().toString().trim();
                if (!trim4.equalsIgnoreCase("")) {
                    ((BottomSheetDialog) this.dialog).dismiss();
                    SheetInfo sheetInfo4 = ((ActivityQuickTable) this.host).sheet;
                    sheetInfo4.name = trim4;
                    ((ActivityQuickTable) this.host).databaseHelper.updateSheet(trim4, sheetInfo4, "renameSheet");
                    return;
                }
                Toast.makeText(((ActivityQuickTable) this.host), ((ActivityQuickTable) this.host).getResources().getString(R.string.enter_valid_name), 0).show();
                return;
            // Same trimmed rename flow, for ActivityTimeSheet.
            case 7:
                String trim5 = ((EditText) this.extra).getText().toString().trim();
                if (!trim5.equalsIgnoreCase("")) {
                    ((Dialog) this.dialog).dismiss();
                    SheetInfo sheetInfo5 = ((ActivityTimeSheet) this.host).spreadsheet;
                    sheetInfo5.name = trim5;
                    ((ActivityTimeSheet) this.host).sheetRepository.updateSheet(trim5, sheetInfo5, "renameSheet");
                    return;
                }
                Toast.makeText(((ActivityTimeSheet) this.host), ((ActivityTimeSheet) this.host).getResources().getString(R.string.enter_valid_name), 0).show();
                return;
            // Same trimmed rename flow, for ActivityTimetable through its database field.
            case 8:
                String trim6 = ((EditText) this.extra).getText().toString().trim();
                if (!trim6.equalsIgnoreCase("")) {
                    ((Dialog) this.dialog).dismiss();
                    SheetInfo sheetInfo6 = ((ActivityTimetable) this.host).spreadsheet;
                    sheetInfo6.name = trim6;
                    ((ActivityTimetable) this.host).database.updateSheet(trim6, sheetInfo6, "renameSheet");
                    return;
                }
                Toast.makeText(((ActivityTimetable) this.host), ((ActivityTimetable) this.host).getResources().getString(R.string.enter_valid_name), 0).show();
                return;
            // Same trimmed rename flow, for ActivityTodo through its dataManager.
            case 9:
                String trim7 = ((EditText) this.extra).getText().toString().trim();
                if (!trim7.equalsIgnoreCase("")) {
                    ((Dialog) this.dialog).dismiss();
                    SheetInfo sheetInfo7 = ((ActivityTodo) this.host).spreadsheet;
                    sheetInfo7.name = trim7;
                    ((ActivityTodo) this.host).dataManager.updateSheet(trim7, sheetInfo7, "renameSheet");
                    return;
                }
                Toast.makeText(((ActivityTodo) this.host), ((ActivityTodo) this.host).getResources().getString(R.string.enter_valid_name), 0).show();
                return;
            case 10:
                EditText editText2 = (EditText) this.extra;
                // The chained assignment gives the sheet model's name and the screen's sheetTitle
                // the same untrimmed text. The refusal toast uses the sheet-title message instead
                // of the generic name message.
                if (!editText2.getText().toString().equalsIgnoreCase("")) {
                    ((BarcodeDetailsActivity) this.host).spreadsheet.name = ((BarcodeDetailsActivity) this.host).sheetTitle = editText2.getText().toString();
                    ((Dialog) this.dialog).dismiss();
                    (((BarcodeDetailsActivity) this.host)).rowLimiter.init(((BarcodeDetailsActivity) this.host), ((BarcodeDetailsActivity) this.host));
                    (((BarcodeDetailsActivity) this.host)).rowLimiter.updateSheet(editText2.getText().toString(), ((BarcodeDetailsActivity) this.host).spreadsheet, "updateSheet");
                    return;
                }
                Toast.makeText(((BarcodeDetailsActivity) this.host), ((BarcodeDetailsActivity) this.host).getResources().getString(R.string.enter_sheet_title_invalid), 0).show();
                return;
            // Same as case 10 for BarcodeProActivity: its sheet and sheetTitle take the text, then
            // its billing field is initialised and asked to update the sheet.
            case 11:
                EditText editText3 = (EditText) this.extra;
                if (!editText3.getText().toString().equalsIgnoreCase("")) {
                    ((BarcodeProActivity) this.host).sheet.name = ((BarcodeProActivity) this.host).sheetTitle = editText3.getText().toString();
                    ((Dialog) this.dialog).dismiss();
                    (((BarcodeProActivity) this.host)).billing.init(((BarcodeProActivity) this.host), ((BarcodeProActivity) this.host));
                    (((BarcodeProActivity) this.host)).billing.updateSheet(editText3.getText().toString(), ((BarcodeProActivity) this.host).sheet, "updateSheet");
                    return;
                }
                Toast.makeText(((BarcodeProActivity) this.host), ((BarcodeProActivity) this.host).getResources().getString(R.string.enter_sheet_title_invalid), 0).show();
                return;
            // Wraps the preview built by CheckBoxSelectionListener in the function name. For
            // example, draftName "SUM" with headerText "A+B" gives "SUM(A+B)", which is shown in
            // the TextView and stored as both draftType and lastFormula.
            case 12:
                ((BottomSheetDialog) this.extra).dismiss();
                ((CreateCustomSheetActivity) this.host).draftType = ((CreateCustomSheetActivity) this.host).draftName + "(" + ((CreateCustomSheetActivity) this.host).headerText.getText().toString() + ")";
                ((TextView) this.dialog).setText(((CreateCustomSheetActivity) this.host).draftType);
                ((CreateCustomSheetActivity) this.host).lastFormula = ((CreateCustomSheetActivity) this.host).draftType;
                // The function name is matched case-insensitively here, while
                // CheckBoxSelectionListener matches it case-sensitively. A name other than the
                // four logs no analytics event.
                if (((CreateCustomSheetActivity) this.host).draftName.equalsIgnoreCase("SUM")) {
                    AnalyticsTracker analyticsTracker = ((CreateCustomSheetActivity) this.host).analytics;
                    analyticsTracker.logEvent("FormulaSum", "FormulaSum");
                } else if (((CreateCustomSheetActivity) this.host).draftName.equalsIgnoreCase("AVERAGE")) {
                    AnalyticsTracker analyticsTracker2 = ((CreateCustomSheetActivity) this.host).analytics;
                    analyticsTracker2.logEvent("FormulaAverage", "FormulaAverage");
                } else if (((CreateCustomSheetActivity) this.host).draftName.equalsIgnoreCase("MULTIPLY")) {
                    AnalyticsTracker analyticsTracker3 = ((CreateCustomSheetActivity) this.host).analytics;
                    analyticsTracker3.logEvent("FormulaMultiply", "FormulaMultiply");
                } else if (((CreateCustomSheetActivity) this.host).draftName.equalsIgnoreCase("MINUS")) {
                    AnalyticsTracker analyticsTracker4 = ((CreateCustomSheetActivity) this.host).analytics;
                    analyticsTracker4.logEvent("FormulaSMinus", "FormulaSMinus");
                }
                Log.e("FORMULA", ((CreateCustomSheetActivity) this.host).draftType);
                return;
            case 13:
                // A column with a name asks for confirmation; an unnamed one is removed at once.
                if (!((String) this.extra).equalsIgnoreCase("")) {
                    // Deletion is offered only while more than two column rows exist, so this path
                    // never leaves fewer than two. With two or fewer rows, a min_column toast is
                    // shown and nothing is removed.
                    if (((CreateCustomSheetActivity) this.host).columnViews.size() > 2) {
                        // The first subsheet table name and the row view are handed to
                        // DialogClickListener2 in mode 0 for the yes button. DismissDialogListener
                        // with type 14 handles the no button.
                        String str = (String) ((CreateCustomSheetActivity) this.host).sheetModel.subsheet_tablenames.get(0);
                        alertDialogBuilder = new AlertDialog.Builder((CreateCustomSheetActivity) this.host);
                        alertDialogBuilder.setMessage(((CreateCustomSheetActivity) this.host).getResources().getString(R.string.delete_column));
                        alertDialogBuilder.setPositiveButton(((CreateCustomSheetActivity) this.host).getResources().getString(R.string.remove_yes), new DialogClickListener2((CreateCustomSheetActivity) this.host, (View) this.dialog, str, 0));
                        alertDialogBuilder.setNegativeButton(((CreateCustomSheetActivity) this.host).getResources().getString(R.string.remove_no), new DismissDialogListener(14));
                        alertDialogBuilder.show();
                        return;
                    }
                    Toast.makeText((CreateCustomSheetActivity) this.host, ((CreateCustomSheetActivity) this.host).getResources().getString(R.string.min_column), 0).show();
                    return;
                }
                // A direct removal skips the two-column minimum that the confirmation path
                // enforces. The remaining rows are then renumbered and their close icons
                // refreshed, which must follow the removeView so they see the new child list.
                int i2 = CreateCustomSheetActivity.DEFAULT_FLAG;
                LinearLayout linearLayout2 = (LinearLayout) ((CreateCustomSheetActivity) this.host).binding.columnContainer;
                View view2 = (View) this.dialog;
                linearLayout2.removeView(view2);
                (((CreateCustomSheetActivity) this.host)).renumberColumns();
                (((CreateCustomSheetActivity) this.host)).updateCloseIcons();
                // Only on a new sheet, and only when extraContainer has children, are those views
                // cleared and focus rescheduled. An existing sheet keeps its extra views.
                if (((CreateCustomSheetActivity) this.host).newSheet && ((LinearLayout) ((CreateCustomSheetActivity) this.host).binding.extraContainer).getChildCount() > 0) {
                    ((LinearLayout) ((CreateCustomSheetActivity) this.host).binding.extraContainer).removeAllViews();
                    ((CreateCustomSheetActivity) this.host).scheduleFocus();
                    return;
                }
                return;
            // Mirrors case 13 for CreateSheetActivity, using DialogClickListener2 mode 2 and
            // DismissDialogListener 18. After a direct removal, the rows are refreshed and the
            // remove buttons updated, with no extraContainer step.
            case 14:
                if (!((String) this.extra).equalsIgnoreCase("")) {
                    if (((CreateSheetActivity) this.host).columnRows.size() > 2) {
                        String str2 = (String) ((CreateSheetActivity) this.host).sheet.subsheet_tablenames.get(0);
                        alertDialogBuilder = new AlertDialog.Builder((CreateSheetActivity) this.host);
                        alertDialogBuilder.setMessage(((CreateSheetActivity) this.host).getResources().getString(R.string.delete_column));
                        alertDialogBuilder.setPositiveButton(((CreateSheetActivity) this.host).getResources().getString(R.string.remove_yes), new DialogClickListener2((CreateSheetActivity) this.host, (View) this.dialog, str2, 2));
                        alertDialogBuilder.setNegativeButton(((CreateSheetActivity) this.host).getResources().getString(R.string.remove_no), new DismissDialogListener(18));
                        alertDialogBuilder.show();
                        return;
                    }
                    Toast.makeText((CreateSheetActivity) this.host, ((CreateSheetActivity) this.host).getResources().getString(R.string.min_column), 0).show();
                    return;
                }
                int i3 = CreateSheetActivity.DEFAULT_FLAG;
                LinearLayout linearLayout = (LinearLayout) ((CreateSheetActivity) this.host).binding.columnCon;
                View view3 = (View) this.dialog;
                linearLayout.removeView(view3);
                (((CreateSheetActivity) this.host)).refreshColumnRows();
                (((CreateSheetActivity) this.host)).updateRemoveButtons();
                return;
            // Import starts only when sheetState.rows has at least one entry. The dialog is then
            // dismissed and a SheetAsyncTask in mode 1 runs on the chosen Uri. Otherwise an
            // import_no_data toast is shown and the dialog stays open.
            case 15:
                Log.e("IMPORT", ((CustomDetailsActivity) this.host).sheetState.rows.toString());
                if (((CustomDetailsActivity) this.host).sheetState.rows.size() >= 1) {
                    ((Dialog) this.dialog).dismiss();
                    new SheetAsyncTask((CustomDetailsActivity) this.host, 1).execute(((Uri) this.extra));
                    return;
                }
                Toast.makeText(((CustomDetailsActivity) this.host), ((CustomDetailsActivity) this.host).getResources().getString(R.string.import_no_data), 0).show();
                return;
            // Only the activity's sheetName field takes the new text here. The spreadsheet object
            // goes to updateSheet as it stands, with the raw text as the first argument.
            case 16:
                EditText editText4 = (EditText) this.extra;
                if (!editText4.getText().toString().equalsIgnoreCase("")) {
                    ((ExpenseDetailsActivity) this.host).sheetName = editText4.getText().toString();
                    ((Dialog) this.dialog).dismiss();
                    (((ExpenseDetailsActivity) this.host)).repository.init(((ExpenseDetailsActivity) this.host), ((ExpenseDetailsActivity) this.host));
                    (((ExpenseDetailsActivity) this.host)).repository.updateSheet(editText4.getText().toString(), ((ExpenseDetailsActivity) this.host).spreadsheet, "updateSheet");
                    return;
                }
                Toast.makeText(((ExpenseDetailsActivity) this.host), ((ExpenseDetailsActivity) this.host).getResources().getString(R.string.enter_valid_name), 0).show();
                return;
            // Same guard as case 15 on SheetDetailsActivity, starting SheetLoadTask in mode 1 with
            // the Uri wrapped in a one-element array.
            case 17:
                Log.e("IMPORT", ((SheetDetailsActivity) this.host).sheetState.rows.toString());
                if (((SheetDetailsActivity) this.host).sheetState.rows.size() >= 1) {
                    ((Dialog) this.dialog).dismiss();
                    new SheetLoadTask((SheetDetailsActivity) this.host, 1).execute(new Uri[]{(Uri) this.extra});
                    return;
                }
                Toast.makeText(((SheetDetailsActivity) this.host), ((SheetDetailsActivity) this.host).getResources().getString(R.string.import_no_data), 0).show();
                return;
            case 18:
                SheetListFragment fragment = (SheetListFragment) this.host;
                // The raw text is used untrimmed, both for the duplicate check and as the stored
                // name.
                String enteredName = ((EditText) this.extra).getText().toString();
                fragment.newSheetName = enteredName;
                // The duplicate check is an exact contains on the raw text, so with String
                // equality "Budget" and "budget" count as different names.
                boolean contains = fragment.sheetStore.getSheetNames().contains(enteredName);
                // Emptiness is tested before the duplicate result is used, so an empty entry
                // always gets the enter_valid_name toast rather than sheet_exist.
                if (!fragment.newSheetName.equalsIgnoreCase("")) {
                    if (!contains) {
                        ((Dialog) this.dialog).dismiss();
                        // The name is copied before the delay, so the task still gets this value
                        // even if newSheetName changes in the meantime.
                        String str3 = fragment.newSheetName;
                        ConfigStore progressDialog2 = fragment.tracker;
                        // The tracker is given the fragment's context before its progress dialog
                        // is shown.
                        progressDialog2.setup(fragment.requireContext());
                        progressDialog2.showDialog();
                        // Creation is deferred by 1000 ms on a Handler bound to the current
                        // thread's Looper. TaskDispatcher type 28 receives the fragment, the
                        // captured name and false.
                        new Handler().postDelayed(new TaskDispatcher(28, fragment, str3, false), 1000L);
                        return;
                    }
                    Toast.makeText(fragment.requireContext(), fragment.getResources().getString(R.string.sheet_exist), 0).show();
                    return;
                }
                Toast.makeText(fragment.requireContext(), fragment.getResources().getString(R.string.enter_valid_name), 0).show();
                return;
            /* Left out: library code, see README (the default, Firebase In-App Messaging action click; only library code makes it)
            default:
                // Reports the click to the message callbacks, then opens the action URL,
                // preferring a Chrome custom tab for web links.
                if (((u5.d_2) this.host).c0 != null) {
                    w5.c_2.e("Calling callback for click action");
                    C5.r_2 clickCallbacks = (C5.r_2) ((u5.d_2) this.host).c0;
                    if (((C5.l_2) clickCallbacks.i).a()) {
                        // A message with no action URL is reported with the plain CLICK type. One
                        // with a URL is recorded through the metrics job.
                        if (((G5.a_2) this.extra).a == null) {
                            clickCallbacks.i(s5.q_2.CLICK);
                        } else {
                            n6.l_2.p("Attempting to record: message click to metrics logger");
                            C5.q_2 clickRecord = new C5.q_2(clickCallbacks, ((G5.a_2) this.extra));
                            r7.a_2 recordJob = new A7.b_2(clickRecord, 1);
                            if (!clickCallbacks.b) {
                                clickCallbacks.e();
                            }
                            C5.r_2.h(recordJob.f(), ((C5.d0_2) clickCallbacks.e).a);
                        }
                    } else {
                        clickCallbacks.f("message click to metrics logger");
                    }
                }
                // The URL is opened whether or not any callback was set above.
                String str4 = ((G5.a_2) this.extra).a;
                Uri uri = Uri.parse(str4);
                if (uri != null) {
                    String scheme = uri.getScheme();
                    // A custom tab is tried only for http or https links, and only when Chrome
                    // exposes a CustomTabsService. Every other case falls through to a plain VIEW
                    // intent.
                    if (scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
                        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
                        intent.setPackage("com.android.chrome");
                        List<ResolveInfo> queryIntentServices = ((Activity) this.dialog).getPackageManager().queryIntentServices(intent, 0);
                        if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                            Intent intent2 = new Intent("android.intent.action.VIEW");
                            // The session extra must be present, even with a null binder, for the
                            // browser to treat the intent as a custom tab.
                            if (!intent2.hasExtra("android.support.customtabs.extra.SESSION")) {
                                Bundle bundle2 = new Bundle();
                                bundle2.putBinder("android.support.customtabs.extra.SESSION", null);
                                intent2.putExtras(bundle2);
                            }
                            intent2.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                            intent2.putExtras(new Bundle());
                            // Share state 0 is the default share setting of the custom tabs
                            // library.
                            intent2.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                            // 1073741824 is FLAG_ACTIVITY_NO_HISTORY and 268435456 is
                            // FLAG_ACTIVITY_NEW_TASK.
                            intent2.addFlags(1073741824);
                            intent2.addFlags(268435456);
                            intent2.setData(uri);
                            ((Activity) this.dialog).startActivity(intent2, null);
                            ((u5.d_2) this.host).c((Activity) this.dialog);
                            ((u5.d_2) this.host).b0 = null;
                            ((u5.d_2) this.host).c0 = null;
                            return;
                        }
                    }
                }
                // If the link cannot be resolved, it is only logged, yet the host is still cleared
                // below just as after a successful launch.
                Intent intent3 = new Intent("android.intent.action.VIEW", uri);
                ResolveInfo resolveActivity = ((Activity) this.dialog).getPackageManager().resolveActivity(intent3, 0);
                intent3.addFlags(1073741824);
                intent3.addFlags(268435456);
                if (resolveActivity != null) {
                    ((Activity) this.dialog).startActivity(intent3);
                } else {
                    w5.c_2.d("Device cannot resolve intent for: android.intent.action.VIEW");
                }
                ((u5.d_2) this.host).c((Activity) this.dialog);
                ((u5.d_2) this.host).b0 = null;
                ((u5.d_2) this.host).c0 = null;
                return;
            */
        }
    }
}
