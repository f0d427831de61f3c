/*
 * Handles a click on a row of one of several RecyclerView adapters, choosing what to do by an
 * action code fixed when the listener is built, together with the adapter and the row position.
 * onClick casts the stored adapter to the class that matches the code, then does one of these:
 * shows a popup menu, shows a toast, records a selection and reports it to the adapter's host, or
 * starts an activity. Action 7 dispatches a template pick from a menu on MainActivity. The
 * template branches set MainActivity's sheetTable and sheetName, check the sheet allowance, and
 * then call the repository. The code and the adapter class must be paired correctly, or the cast
 * throws ClassCastException.
 */
package app.adapters;

import app.excel.AnalyticsTracker;
import app.excel.MarksheetDialog;
import app.excel.SheetsLoader;
import app.callbacks.CurrencyListener;
import callbacks.DialogCallback;
import callbacks.ListHost;
import app.callbacks.MainView;
import app.listeners.DismissDialogListener2;
import app.listeners.MainDialogClickListener;
import app.listeners.MenuItemClickHandler;
import app.models.ChoiceItem;
import app.models.ColumnTotal;
import data.DataKeys;
import app.model.SheetData;
import app.model.SheetRow;
import app.notes.Prefs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.spreadsheet.activities.ContactDetailsActivity;
import com.excel.spreadsheet.activities.CreateNoteActivity;
import com.excel.spreadsheet.activities.MainActivity;
import com.excel.spreadsheet.activities.VideoPlayerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Picks the branch in onClick. Codes 0 to 7 each have their own case, and any other value is
     * treated as a click on a video row of a MixedContentAdapter.
     */
    public final int actionType;
    /**
     * Kept as the base adapter type. Every branch casts it to a concrete class, so the class must
     * match actionType or onClick throws ClassCastException before anything else happens.
     */
    public final RecyclerView.Adapter holder;
    /**
     * The row index captured when the listener was made. Each branch reads the adapter's current
     * list with this index at click time, so a list that has since shrunk can make get(position)
     * throw IndexOutOfBoundsException.
     */
    public final int position;

    /**
     * The parameter order is adapter, position, code. The code comes last even though it is stored
     * first.
     */
    public ActionClickListener2(RecyclerView.Adapter holder, int position, int actionTypeParam) {
        this.actionType = actionTypeParam;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Copies the fields into locals, which the branches use for their lookups.
        final int position = this.position;
        final RecyclerView.Adapter holder = this.holder;
        switch (actionType) {
            // Code 0 anchors a popup on the clicked view, using the same menu resource as code 1.
            // The menu handler is given this listener, so it can reach the adapter and position
            // through the public fields. Its first argument is 1 here and 2 in the sheet-list
            // case.
            case 0:
                EntryListAdapter adapter = (EntryListAdapter) holder;
                PopupMenu popupMenu = new PopupMenu(adapter.context, v);
                MenuInflater inflater = popupMenu.getMenuInflater();
                Menu menu = popupMenu.getMenu();
                // The menu has to be inflated into the popup's own Menu before show(), or the
                // popup would open with no items.
                inflater.inflate(2131689483, menu);
                popupMenu.setOnMenuItemClickListener(new MenuItemClickHandler(1, this));
                popupMenu.show();
                return;
            case 1:
                SheetListAdapter sheetListAdapter = (SheetListAdapter) holder;
                popupMenu = new PopupMenu(sheetListAdapter.context, v);
                inflater = popupMenu.getMenuInflater();
                menu = popupMenu.getMenu();
                inflater.inflate(2131689483, menu);
                // Same menu as code 0, but the handler gets 2, so one handler class can tell the
                // sheet list apart from the entry list.
                popupMenu.setOnMenuItemClickListener(new MenuItemClickHandler(2, this));
                popupMenu.show();
                return;
            case 2:
                // Code 2 treats the clicked item as a ColumnTotal.
                ReportAdapter totalsAdapter = (ReportAdapter) holder;
                // The toast text is a resource label, the column name and the total, joined as
                // "<label> Amount : 120" for a column named Amount with total 120. A duration of 0
                // is the short toast length.
                Toast.makeText(totalsAdapter.context, totalsAdapter.context.getResources().getString(2131952510) + " " + ((ColumnTotal) totalsAdapter.items.get(position)).columnName + " : " + ((ColumnTotal) totalsAdapter.items.get(position)).total, 0).show();
                return;
            case 3:
                FileCurrencyAdapter currencyAdapter = (FileCurrencyAdapter) holder;
                // The new selection is stored and notifyDataSetChanged() is called before the host is notified.
                // The host must implement CurrencyListener, and each item must be a HashMap.
                currencyAdapter.selectedPosition = position;
                currencyAdapter.notifyDataSetChanged();
                ((CurrencyListener) currencyAdapter.host).onCurrencySelected((HashMap) currencyAdapter.items.get(position));
                return;
            case 4:
                // Code 4 forwards the row from visibleItems, which is the list ItemFilter writes
                // after a search, not the full list. So position indexes the filtered view that
                // the user sees.
                SheetListAdapter sheetAdapter = (SheetListAdapter) holder;
                ((DialogCallback) sheetAdapter.listener).onItemSelected((SheetRow) sheetAdapter.visibleItems.get(position), position);
                return;
            case 5:
                MenuAdapter menuAdapter = (MenuAdapter) holder;
                // Same order as code 3: store the selected index, redraw so the highlight moves,
                // then report to the host.
                menuAdapter.selectedIndex = position;
                menuAdapter.notifyDataSetChanged();
                ((ListHost) menuAdapter.host).onRangeSelected((Integer) ((HashMap) menuAdapter.items.get(position)).get("LOWERRANGE"), (Integer) ((HashMap) menuAdapter.items.get(position)).get("UPPERRANGE"));
                return;
            case 6:
                HtmlListAdapter htmlAdapter = (HtmlListAdapter) holder;
                // Opens the note editor for the clicked item. The item must be Serializable,
                // because it travels in the intent under the key "Note".
                Intent intent = new Intent(htmlAdapter.context, CreateNoteActivity.class);
                intent.putExtra("Note", (Serializable) htmlAdapter.items.get(position));
                htmlAdapter.context.startActivity(intent);
                return;
            case 7:
                MenuAdapter menuAdapter2 = (MenuAdapter) holder;
                MainView mainView = (MainView) menuAdapter2.host;
                // String.valueOf turns a missing "Type" entry into the text "null". That text
                // matches no case, so it falls to the default branch, which only resets.
                String str = String.valueOf(((HashMap) menuAdapter2.items.get(position)).get("Type"));
                // The host is cast to MainView and then to MainActivity, so this action works only
                // when MainActivity hosts the menu.
                MainActivity mainActivity2 = (MainActivity) mainView;
                // The tracker, sheet list, preferences and repository are read once from the
                // activity and shared by all template branches below.
                AnalyticsTracker tracker = mainActivity2.analytics;
                SheetData sheetData2 = mainActivity2.sheetData;
                Prefs prefs = mainActivity2.prefs;
                SheetsLoader sheetRepository = mainActivity2.repository;
                // Without an active pro subscription, showProLimit() is shown once the sheet list holds 10 sheets.
                switch (str) {
                    // Most template branches follow one order: reset state, log an optional event,
                    // set sheetTable and sheetName, apply the sheet limit, and only then hand the
                    // activity to sheetRepository.init() and createInfoTable(). A blocked pick
                    // therefore creates no table.
                    case "Travel":
                        // Resets before anything else, so nothing left over from an earlier pick
                        // reaches this one.
                        mainActivity2.resetSheetState();
                        tracker.logEvent("TempTravel", "TempTravel");
                        mainActivity2.sheetTable = "sheet_travelitinerary";
                        mainActivity2.sheetName = mainActivity2.sheetNameFor("Travel");
                        // For example, with no pro subscription, 10 existing sheets block the pick
                        // and 9 let it through. With pro active, any count passes, because the
                        // size test is never reached.
                        if (!prefs.getBoolean("isExcelledProActive") && sheetData2.sheets.size() >= 10) {
                            mainActivity2.showProLimit();
                            mainActivity2.resetSheetState();
                            return;
                        }
                        // init must run before createInfoTable. createInfoTable is called on the
                        // same repository right after init, following the sheetTable and sheetName
                        // assignments above.
                        sheetRepository.init(mainActivity2, mainActivity2);
                        sheetRepository.createInfoTable();
                        // Resets again after the table is requested, so the next pick starts from
                        // a reset state.
                        mainActivity2.resetSheetState();
                        return;
                    // Timesheet logs no analytics event. Otherwise it follows the same steps as
                    // Travel.
                    case "Timesheet":
                        mainActivity2.resetSheetState();
                        mainActivity2.sheetTable = "sheet_timesheet";
                        mainActivity2.sheetName = mainActivity2.sheetNameFor("Timesheet");
                        if (!prefs.getBoolean("isExcelledProActive") && sheetData2.sheets.size() >= 10) {
                            mainActivity2.showProLimit();
                            mainActivity2.resetSheetState();
                            return;
                        }
                        sheetRepository.init(mainActivity2, mainActivity2);
                        sheetRepository.createInfoTable();
                        mainActivity2.resetSheetState();
                        return;
                    // The menu label "Inventory/Stock" differs from the name passed to
                    // sheetNameFor, which is "Inventory".
                    case "Inventory/Stock":
                        mainActivity2.resetSheetState();
                        mainActivity2.sheetTable = "sheet_inventory";
                        mainActivity2.sheetName = mainActivity2.sheetNameFor("Inventory");
                        if (!prefs.getBoolean("isExcelledProActive") && sheetData2.sheets.size() >= 10) {
                            mainActivity2.showProLimit();
                            mainActivity2.resetSheetState();
                            return;
                        }
                        sheetRepository.init(mainActivity2, mainActivity2);
                        sheetRepository.createInfoTable();
                        mainActivity2.resetSheetState();
                        return;
                    case "CRM":
                        mainActivity2.resetSheetState();
                        tracker.logEvent("TempCRM", "TempCRM");
                        mainActivity2.sheetTable = "sheet_crm";
                        mainActivity2.sheetName = mainActivity2.sheetNameFor("CRM");
                        if (!prefs.getBoolean("isExcelledProActive") && sheetData2.sheets.size() >= 10) {
                            mainActivity2.showProLimit();
                            mainActivity2.resetSheetState();
                            return;
                        }
                        sheetRepository.init(mainActivity2, mainActivity2);
                        sheetRepository.createInfoTable();
                        mainActivity2.resetSheetState();
                        return;
                    case "Income/Expense":
                        // Here the limit is checked before sheetTable and sheetName are set.
                        if (!prefs.getBoolean("isExcelledProActive") && sheetData2.sheets.size() >= 10) {
                            // When blocked, this branch returns without having assigned sheetTable
                            // or sheetName at all.
                            mainActivity2.showProLimit();
                            mainActivity2.resetSheetState();
                            mainActivity2.resetSheetState();
                            return;
                        }
                        // The table and name are assigned only after the allowance check has
                        // passed.
                        mainActivity2.sheetTable = "sheet_incomeexpense";
                        mainActivity2.sheetName = mainActivity2.sheetNameFor("Income Expense");
                        sheetRepository.init(mainActivity2, mainActivity2);
                        sheetRepository.createInfoTable();
                        mainActivity2.resetSheetState();
                        mainActivity2.resetSheetState();
                        return;
                    case "MarkSheet":
                        mainActivity2.resetSheetState();
                        // MarkSheet opens the marksheet dialog instead of creating a table through
                        // the repository. It uses the same 10-sheet allowance as the other
                        // templates.
                        boolean proActive = prefs.getBoolean("isExcelledProActive");
                        MarksheetDialog marksheetDialog = mainActivity2.marksheetDialog;
                        // This test is the exact negation of the blocking test used by the other
                        // branches. It lets the dialog open with pro active or with fewer than 10
                        // sheets.
                        if (proActive || sheetData2.sheets.size() < 10) {
                            // Only the dialog is shown here. No repository call is made in this
                            // branch.
                            marksheetDialog.showMarksheet();
                            mainActivity2.resetSheetState();
                            return;
                        }
                        mainActivity2.showProLimit();
                        mainActivity2.resetSheetState();
                        return;
                    case "ProjectTasks":
                        mainActivity2.resetSheetState();
                        tracker.logEvent("TempProjectTasks", "TempProjectTasks");
                        mainActivity2.sheetTable = "sheet_projecttasks";
                        mainActivity2.sheetName = mainActivity2.sheetNameFor("Project Tasks");
                        if (!prefs.getBoolean("isExcelledProActive") && sheetData2.sheets.size() >= 10) {
                            mainActivity2.showProLimit();
                            mainActivity2.resetSheetState();
                            return;
                        }
                        sheetRepository.init(mainActivity2, mainActivity2);
                        sheetRepository.createInfoTable();
                        mainActivity2.resetSheetState();
                        return;
                    // Barcode skips the leading reset. It sets sheetTable before the check, but
                    // assigns sheetName only when the pick is allowed.
                    case "Barcode":
                        mainActivity2.sheetTable = "sheet_barcode";
                        // Allowed with pro active or with fewer than 10 sheets. With 10 or more
                        // sheets and no pro, it falls through to showProLimit.
                        if (prefs.getBoolean("isExcelledProActive") || sheetData2.sheets.size() < 10) {
                            mainActivity2.sheetName = mainActivity2.sheetNameFor("Barcode");
                            sheetRepository.init(mainActivity2, mainActivity2);
                            sheetRepository.createInfoTable();
                            mainActivity2.resetSheetState();
                            mainActivity2.resetSheetState();
                            return;
                        }
                        mainActivity2.showProLimit();
                        mainActivity2.resetSheetState();
                        mainActivity2.resetSheetState();
                        return;
                    case "ShipmentLog":
                        mainActivity2.resetSheetState();
                        tracker.logEvent("TempShipmentLog", "TempShipmentLog");
                        mainActivity2.sheetTable = "sheet_shipment";
                        mainActivity2.sheetName = mainActivity2.sheetNameFor("Shipment Log");
                        if (!prefs.getBoolean("isExcelledProActive") && sheetData2.sheets.size() >= 10) {
                            mainActivity2.showProLimit();
                            mainActivity2.resetSheetState();
                            return;
                        }
                        sheetRepository.init(mainActivity2, mainActivity2);
                        sheetRepository.createInfoTable();
                        mainActivity2.resetSheetState();
                        return;
                    case "To Do":
                        mainActivity2.resetSheetState();
                        mainActivity2.sheetTable = "sheet_todo";
                        mainActivity2.sheetName = mainActivity2.sheetNameFor("TodoList");
                        if (!prefs.getBoolean("isExcelledProActive") && sheetData2.sheets.size() >= 10) {
                            mainActivity2.showProLimit();
                            mainActivity2.resetSheetState();
                            return;
                        }
                        sheetRepository.init(mainActivity2, mainActivity2);
                        sheetRepository.createInfoTable();
                        mainActivity2.resetSheetState();
                        return;
                    case "Barcode Pro":
                        // Barcode Pro has no sheet-count allowance: only an active pro subscription
                        // opens it. Every other case gets the subscription dialog below.
                        mainActivity2.sheetTable = "sheet_barcode_pro";
                        if (prefs.getBoolean("isExcelledProActive")) {
                            mainActivity2.sheetName = mainActivity2.sheetNameFor("BarcodePro");
                            sheetRepository.init(mainActivity2, mainActivity2);
                            sheetRepository.createInfoTable();
                            mainActivity2.resetSheetState();
                            mainActivity2.resetSheetState();
                            return;
                        }
                        // Reached only without pro. It builds the subscription dialog in code and
                        // shows it before looking up its views.
                        final Dialog barcodeDialog = new Dialog(mainActivity2);
                        barcodeDialog.requestWindowFeature(1);
                        barcodeDialog.setContentView(2131558501);
                        barcodeDialog.getWindow().setLayout(-1, -2);
                        barcodeDialog.show();
                        ImageView closeView = (ImageView) barcodeDialog.findViewById(2131362314);
                        final Button subscribeButton = (Button) barcodeDialog.findViewById(2131361996);
                        final LinearLayout restoreView = (LinearLayout) barcodeDialog.findViewById(2131361952);
                        final RecyclerView recyclerView = (RecyclerView) barcodeDialog.findViewById(2131362770);
                        // The choices scroll horizontally, because orientation 0 is the horizontal
                        // layout.
                        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
                        ArrayList<ChoiceItem> items2 = new ArrayList<>();
                        // Builds exactly three ChoiceItems, each with a title and subtitle from
                        // string resources. Both start as "" so that neither is ever null.
                        for (int i3 = 0; i3 <= 2; i3++) {
                            ChoiceItem choiceItem = new ChoiceItem();
                            choiceItem.title = "";
                            choiceItem.subtitle = "";
                            if (i3 == 0) {
                                choiceItem.title = mainActivity2.getResources().getString(2131951820);
                                choiceItem.subtitle = mainActivity2.getResources().getString(2131951821);
                            } else if (i3 == 1) {
                                choiceItem.title = mainActivity2.getResources().getString(2131952477);
                                choiceItem.subtitle = mainActivity2.getResources().getString(2131952476);
                            } else if (i3 == 2) {
                                choiceItem.title = mainActivity2.getResources().getString(2131951797);
                                choiceItem.subtitle = mainActivity2.getResources().getString(2131952377);
                            }
                            items2.add(choiceItem);
                        }
                        // The three choices are shown through a ReportAdapter. Its context and
                        // items are set directly before it is attached to the list.
                        final ReportAdapter reportAdapter = new ReportAdapter();
                        new ArrayList<>();
                        reportAdapter.context = mainActivity2;
                        reportAdapter.items = items2;
                        recyclerView.setAdapter(reportAdapter);
                        // The subscribe button is hidden once the preference "is_barcode_pro_try"
                        // is true, and shown otherwise.
                        if (!prefs.getBoolean("isExcelledProActive")) {
                            subscribeButton.setVisibility(prefs.getBoolean("is_barcode_pro_try") ? View.GONE : View.VISIBLE);
                        }
                        // Close only dismisses the dialog. Subscribe and restore go to
                        // MainDialogClickListener with codes 2 and 3, and each gets the dialog so
                        // it can act on it later.
                        closeView.setOnClickListener(new DismissDialogListener2(barcodeDialog, 13));
                        subscribeButton.setOnClickListener(new MainDialogClickListener(mainActivity2, barcodeDialog, 2));
                        restoreView.setOnClickListener(new MainDialogClickListener(mainActivity2, barcodeDialog, 3));
                        // The dialog stays open after this branch returns. Its buttons act later,
                        // after the resets here have run.
                        mainActivity2.resetSheetState();
                        mainActivity2.resetSheetState();
                        return;
                    case "DailyJournal":
                        mainActivity2.resetSheetState();
                        tracker.logEvent("TempDailyJournal", "TempDailyJournal");
                        mainActivity2.sheetTable = "sheet_dailyjournal";
                        mainActivity2.sheetName = mainActivity2.sheetNameFor("Daily Journal");
                        if (!prefs.getBoolean("isExcelledProActive") && sheetData2.sheets.size() >= 10) {
                            mainActivity2.showProLimit();
                            mainActivity2.resetSheetState();
                            return;
                        }
                        sheetRepository.init(mainActivity2, mainActivity2);
                        sheetRepository.createInfoTable();
                        mainActivity2.resetSheetState();
                        return;
                    case "ClassSchedule":
                        mainActivity2.resetSheetState();
                        tracker.logEvent("TempMySchedule", "TempMySchedule");
                        mainActivity2.sheetTable = "sheet_classschedule";
                        mainActivity2.sheetName = mainActivity2.sheetNameFor("My Schedule");
                        if (!prefs.getBoolean("isExcelledProActive") && sheetData2.sheets.size() >= 10) {
                            mainActivity2.showProLimit();
                            mainActivity2.resetSheetState();
                            return;
                        }
                        sheetRepository.init(mainActivity2, mainActivity2);
                        sheetRepository.createInfoTable();
                        mainActivity2.resetSheetState();
                        return;
                    // Contacts To Excel makes no sheet-allowance check. It logs an event and opens
                    // the contact screen instead of creating a table.
                    case "Contacts To Excel":
                        tracker.logEvent("ContactsSheet", "ContactsSheet");
                        mainActivity2.resetSheetState();
                        mainActivity2.startActivity(new Intent(mainActivity2, ContactDetailsActivity.class));
                        mainActivity2.resetSheetState();
                        return;
                    // The event here is logged before the reset, the reverse of the Travel order.
                    // The rest of the steps match.
                    case "SalesTracker":
                        tracker.logEvent("TempSalesTracker", "TempSalesTracker");
                        mainActivity2.resetSheetState();
                        mainActivity2.sheetTable = "sheet_salestracker";
                        mainActivity2.sheetName = mainActivity2.sheetNameFor("Sales Tracker");
                        if (!prefs.getBoolean("isExcelledProActive") && sheetData2.sheets.size() >= 10) {
                            mainActivity2.showProLimit();
                            mainActivity2.resetSheetState();
                            return;
                        }
                        sheetRepository.init(mainActivity2, mainActivity2);
                        sheetRepository.createInfoTable();
                        mainActivity2.resetSheetState();
                        return;
                    case "Timetable":
                        mainActivity2.resetSheetState();
                        mainActivity2.sheetTable = "sheet_timetable";
                        mainActivity2.sheetName = mainActivity2.sheetNameFor("Timetable");
                        if (!prefs.getBoolean("isExcelledProActive") && sheetData2.sheets.size() >= 10) {
                            mainActivity2.showProLimit();
                            mainActivity2.resetSheetState();
                            return;
                        }
                        sheetRepository.init(mainActivity2, mainActivity2);
                        sheetRepository.createInfoTable();
                        mainActivity2.resetSheetState();
                        return;
                    // Same order as SalesTracker: log first, then reset, then set the table and
                    // name.
                    case "EventPlanner":
                        tracker.logEvent("TempEventPlanner", "TempEventPlanner");
                        mainActivity2.resetSheetState();
                        mainActivity2.sheetTable = "sheet_eventplanner";
                        mainActivity2.sheetName = mainActivity2.sheetNameFor("Event Planner");
                        if (!prefs.getBoolean("isExcelledProActive") && sheetData2.sheets.size() >= 10) {
                            mainActivity2.showProLimit();
                            mainActivity2.resetSheetState();
                            return;
                        }
                        sheetRepository.init(mainActivity2, mainActivity2);
                        sheetRepository.createInfoTable();
                        mainActivity2.resetSheetState();
                        return;
                    case "Attendance":
                        mainActivity2.resetSheetState();
                        mainActivity2.sheetTable = "sheet_attendance";
                        mainActivity2.sheetName = mainActivity2.sheetNameFor("Attendance");
                        if (!prefs.getBoolean("isExcelledProActive") && sheetData2.sheets.size() >= 10) {
                            mainActivity2.showProLimit();
                            mainActivity2.resetSheetState();
                            return;
                        }
                        sheetRepository.init(mainActivity2, mainActivity2);
                        sheetRepository.createInfoTable();
                        mainActivity2.resetSheetState();
                        return;
                    case "Invoice":
                        mainActivity2.resetSheetState();
                        mainActivity2.sheetTable = "sheet_invoice";
                        mainActivity2.sheetName = mainActivity2.sheetNameFor("Invoice");
                        if (!prefs.getBoolean("isExcelledProActive") && sheetData2.sheets.size() >= 10) {
                            mainActivity2.showProLimit();
                            mainActivity2.resetSheetState();
                            return;
                        }
                        sheetRepository.init(mainActivity2, mainActivity2);
                        sheetRepository.createInfoTable();
                        mainActivity2.resetSheetState();
                        return;
                    // Any type label not listed here only resets the activity's sheet state.
                    default:
                        mainActivity2.resetSheetState();
                        return;
                }
            default:
                // Any actionType other than 0 to 7 lands here. The holder must be a
                // MixedContentAdapter whose source is a Context and whose items are HashMaps
                // holding a String under DataKeys.videoId.
                MixedContentAdapter videoAdapter = (MixedContentAdapter) holder;
                // The adapter's source serves both as the intent's context and as the caller of
                // startActivity.
                Intent intent2 = new Intent((Context) videoAdapter.source, VideoPlayerActivity.class);
                // The same key names the map entry that is read and the extra that is written, so
                // the player finds the id under that key.
                String str2 = DataKeys.videoId;
                // The items must be an ArrayList of HashMaps whose value is a String. Any other
                // value type throws ClassCastException.
                intent2.putExtra(str2, (String) ((HashMap) ((ArrayList<Object>) videoAdapter.items).get(position)).get(str2));
                ((Context) videoAdapter.source).startActivity(intent2);
                return;
        }
    }
}
