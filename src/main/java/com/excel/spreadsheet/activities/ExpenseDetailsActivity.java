/*
 * Shows one budget sheet's entries (income, expense or both) as a sorted list with totals, and
 * lets the user add, edit and delete entries, rename or delete the sheet, and export it as a
 * spreadsheet document or PDF. onResume shows the progress dialog and posts a refresh runnable;
 * the action names handled in onAction ("get_all_sheet_rows", "saveSheetRow", "deleteSheet" and
 * others) then drive the UI, with "get_all_sheet_rows" rebuilding the list, header decoration,
 * pagination and totals from the shared SheetData rows. Entries are edited in a bottom-sheet
 * dialog whose fields fill entryType and entryDate, which the listener objects given this activity
 * read on save. The D_2.exportPickerOpen flag is shared by the export paths, onActivityResult and
 * onResume to stop a reload while the user is away exporting.
 */
package com.excel.spreadsheet.activities;

import app.listeners.AdBannerListener;
import app.listeners.ClickDispatcher2;
import app.listeners.DeleteRowClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.ExpenseClickListener;
import app.listeners.ExpenseDetailsRefreshRunnable;
import app.listeners.ExpenseDialogClickListener;
import app.listeners.ExpenseSheetTypeListener;
import app.listeners.MultiActionClickListener;
import app.listeners.MultiTargetAdapter;
import app.listeners.MultiplexHandler;
import app.listeners.SaveEntryListener;
import app.listeners.SearchTextWatcher;
import app.listeners.SpinnerSelectionListener2;
import app.listeners.TabSelectionListener;

import app.adapters.FileCurrencyAdapter;
import app.adapters.ExpenseHeaderDecoration;
import app.adapters.ItemFilter;
import app.adapters.MenuAdapter;
import app.adapters.SheetListAdapter;
import app.adapters.TitledArrayAdapter;

import callbacks.ActionCallback2;
import callbacks.ActionListener;
import app.callbacks.CurrencyListener;
import callbacks.DialogCallback;
import callbacks.ExportActionCallback;
import callbacks.ListHost;

import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;

import com.google.android.gms.ads.AdRequest;

import app.excel.AnalyticsTracker;
import app.excel.ExportManager;
import app.excel.InterstitialManager;
import app.excel.ConfigStore;
import app.excel.SheetDatabase;


import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.spreadsheet.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import app.util.D_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import binding.ExpenseDetailsBinding;

import includes.HeaderBinding;

import app.sheet.tasks.SheetLoadTask;

import app.ui.CancelDialogListener;

import observers.ActivityObserver;

import app.dispatch2.TaggedHolder;

import sort.RowComparator;

import app.notes.Prefs;
import app.util2.AppUtils;

import holders.ContextHolder;
import context.DecimalInputFilter;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The activity is its own click, date-set, list, currency and export callback, so each listener
 * object and manager built here is handed this activity and calls back through the overriding
 * methods below.
 */
public class ExpenseDetailsActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
        ActionListener, DialogCallback,
        ListHost, CurrencyListener,
        ActionCallback2,
        ExportActionCallback {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Assigned in onCreate only after every required view has been found, so any method that uses
     * it assumes onCreate has already run.
     */
    public ExpenseDetailsBinding binding;
    public final ContextHolder contextHolder = ContextHolder.instance;
    public final Prefs prefs = Prefs.instance;
    public final SheetDatabase repository = SheetDatabase.INSTANCE;

    /**
     * Holds the ConfigStore singleton; in this class only setup, showDialog and dismissDialog are
     * called on it, and those calls wrap each reload.
     */
    public final ConfigStore progressDialog = ConfigStore.instance;
    public final InterstitialManager interstitialManager = InterstitialManager.INSTANCE;
    public final SheetData sheetData = SheetData.instance;

    /**
     * Copied from spreadsheet.columns in onCreate when the launching intent carries a sheet.
     */
    public List columns = new ArrayList();
    /**
     * rangeStart and rangeEnd are 1-based, inclusive row bounds of the page to load;
     * setupPagination sets them to the first page and onRangeSelected to a picked page, and each
     * is followed by a new SheetLoadTask run.
     */
    public int rangeStart = 0;
    public int rangeEnd = 0;
    /**
     * entryType holds "sheet_income" or "sheet_expense" for the entry in the dialog, and entryDate
     * its date as "day month year", with the month taken from R.array.month_options;
     * showEntryDialog and onDateSet fill them, and the save listener, which is given this
     * activity, can read them.
     */
    public String entryType = "";
    public String entryDate = "";
    public String nameValue = "";
    public String textValue = "";
    /**
     * Reset to empty each time the entry dialog opens.
     */
    public String selectedText = "";
    /**
     * Filled in onCreate with seven fixed category strings; the spinner's positions and the
     * edit-mode lookup by indexOf both depend on this order.
     */
    public final ArrayList categories = new ArrayList();
    /**
     * Only set when onCreate builds the currency dialog; onCurrencySelected enables it, so it must
     * not be called without that dialog.
     */
    public Button saveButton;
    public FileCurrencyAdapter currencyAdapter;
    public String sheetType = "";
    /**
     * Empty until a currency is stored for the sheet or picked in the dialog; while it is empty,
     * an empty sheet does not open the new-entry dialog on its own.
     */
    public String currencySymbol = "";
    public RelativeLayout loadingLayout;
    /**
     * Sum of the amount cell of every row, recomputed on each "get_all_sheet_rows".
     */
    public double grandTotal;
    public TextView dateText;
    /**
     * incomeTotal and expenseTotal are only recomputed for "sheet_incomeexpense" sheets; for other
     * types they keep their last values.
     */
    public double incomeTotal;
    public double expenseTotal;
    public String sheetName = "";
    /**
     * Either "ExportExcel" or "ExportPdf"; onConfirm reads it to choose which export to run after
     * a prompt.
     */
    public String exportType = "";
    /**
     * A sorted copy of sheetData.rows; the list adapter and the header decoration's TaggedHolder
     * both get this same list.
     */
    public ArrayList sortedRows = new ArrayList();
    /**
     * Null until onCreateOptionsMenu runs, which is why onAction checks it before toggling
     * visibility.
     */
    public MenuItem searchItem;
    public LinearLayout headerContainer;
    /**
     * Kept so the next reload can remove the old decoration before adding a new one; without that,
     * each reload would stack another sticky header on the list.
     */
    public ExpenseHeaderDecoration headerDecoration = null;
    public RecyclerView recyclerView;
    public SheetInfo spreadsheet;
    public MenuAdapter menuAdapter;
    public SheetLoadTask loadTask;
    public BottomSheetDialog sheetDialog;
    public SheetListAdapter sheetAdapter;
    public View headerRoot;
    public final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
    public ActivityObserver activityObserver;
    public final ExportManager exportManager = ExportManager.INSTANCE;

    /**
     * showSavedToast and interstitialAdFlag are one-shot flags: onAction clears each one before
     * acting on it, so a flag yields one toast or one ad.
     */
    public boolean showSavedToast = false;
    public boolean interstitialAdFlag = false;

    /**
     * Static and given the activity explicitly; "Yes" hands the row to DeleteRowClickListener and
     * "No" only dismisses.
     */
    public static void showDeleteRowDialog(ExpenseDetailsActivity activity, SheetRow row) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(R.string.ca_msg_delete_entry));
        builder.setPositiveButton(activity.getResources().getString(R.string.yes), new DeleteRowClickListener(activity, row, 10));
        builder.setNegativeButton(activity.getResources().getString(R.string.no), new DismissDialogListener(21));
        builder.show();
    }

    /**
     * Builds a fresh bottom sheet on each call; entry is null and edit false for a new entry, or
     * the tapped row with edit true. Cell indexes used for a row are 1 date, 2 note, 3 amount, 4
     * category and 5 type.
     */
    public final void showEntryDialog(SheetRow entry, boolean edit) {
        selectedText = "";
        sheetDialog = new BottomSheetDialog(ExpenseDetailsActivity.this);
        sheetDialog.setContentView(R.layout.layout_sheet_entry_row);
        sheetDialog.show();

        dateText = (TextView) sheetDialog.findViewById(R.id.tvDatePicker);
        EditText input_noteText = (EditText) sheetDialog.findViewById(R.id.etNoteText);
        EditText input_amount = (EditText) sheetDialog.findViewById(R.id.etAmount);
        Spinner categorySpinner = (Spinner) sheetDialog.findViewById(R.id.spinnerCategory);
        Button btnSave = (Button) sheetDialog.findViewById(R.id.btnAdd);
        RadioGroup rgEntryType = (RadioGroup) sheetDialog.findViewById(R.id.rgEntryType);
        RadioButton entryType_income = (RadioButton) sheetDialog.findViewById(R.id.rbIncome);
        RadioButton entryType_expense = (RadioButton) sheetDialog.findViewById(R.id.rbExpense);
        LinearLayout rbLayout = (LinearLayout) sheetDialog.findViewById(R.id.rbLayout);
        Button btnDatePicker = (Button) sheetDialog.findViewById(R.id.btnDatePicker);

        DecimalInputFilter filter = new DecimalInputFilter();
        // The pattern accepts up to eleven digits optionally followed by a point and at most one
        // decimal digit, or a lone point; how keystrokes are checked against it is decided inside
        // DecimalInputFilter.
        filter.pattern = Pattern.compile("[0-9]{0,11}+((\\.[0-9]{0,1})?)||(\\.)?");
        input_amount.setFilters(new InputFilter[]{filter});

        // Single-type sheets hide the income/expense radio group because the type is fixed by the
        // sheet; only "sheet_incomeexpense" lets the user pick per entry.
        if (sheetType.equalsIgnoreCase("sheet_income")) {
            input_noteText.setHint(getResources().getString(R.string.entry_source));
            btnSave.setText(R.string.savebuttontext_income);
            rgEntryType.setVisibility(View.GONE);
        } else if (sheetType.equalsIgnoreCase("sheet_expense")) {
            input_noteText.setHint(getResources().getString(R.string.entry_expense));
            btnSave.setText(R.string.savebuttontext_expense);
            rgEntryType.setVisibility(View.GONE);
        } else if (sheetType.equalsIgnoreCase("sheet_incomeexpense")) {
            btnSave.setText(getResources().getString(R.string.savebuttontext));
            rgEntryType.setVisibility(View.VISIBLE);
        }

        categorySpinner.setAdapter(new TitledArrayAdapter(this, categories, 0));

        // In edit mode the form is filled from the row, the save button reads as update, and the
        // date picker button is shown.
        if (edit) {
            btnDatePicker.setVisibility(View.VISIBLE);
            rbLayout.setVisibility(View.VISIBLE);
            btnSave.setText(getResources().getString(R.string.entry_update));

            // The stored type decides which radio is checked, but only a mixed sheet uses it; any
            // type other than "sheet_income" checks expense.
            entryType = ((SheetCell) entry.cells.get(5)).value;
            if (sheetType.equalsIgnoreCase("sheet_incomeexpense")) {
                if (entryType.equalsIgnoreCase("sheet_income")) {
                    entryType_income.setChecked(true);
                } else {
                    entryType_expense.setChecked(true);
                }
            }

            input_noteText.setText(((SheetCell) entry.cells.get(2)).value);
            input_amount.setText(((SheetCell) entry.cells.get(3)).value);
            // If the stored category is not one of the seven in categories, indexOf returns -1 and
            // that is what setSelection receives.
            categorySpinner.setSelection(categories.indexOf(((SheetCell) entry.cells.get(4)).value));

            // The stored date is split at its first and last space, so the day and year must not
            // contain spaces; the month must be an entry of month_options. For day "7", the month
            // at index 2 of month_options and a year, the label shows "7", the index-2 entry of
            // month_options_date, and the year.
            entryDate = ((SheetCell) entry.cells.get(1)).value;
            String day = entryDate.substring(0, entryDate.indexOf(" "));
            String month = entryDate.substring(entryDate.indexOf(" ") + 1, entryDate.lastIndexOf(" "));
            String year = entryDate.substring(entryDate.lastIndexOf(" ") + 1);
            int index = Arrays.asList(getResources().getStringArray(R.array.month_options)).indexOf(month);
            String converted_date = day + " " + getResources().getStringArray(R.array.month_options_date)[index] + " " + year;
            dateText.setText(converted_date);

            input_noteText.setSelection(input_noteText.length());
            // Only the edit path wires this button; for new entries the date label's own click
            // listener below is the way to change the date.
            btnDatePicker.setOnClickListener(new ClickDispatcher2(this, entry, 20));
        } else {
            // A new entry defaults to today. The day is not zero-padded here (the 5th gives "5"),
            // unlike dates chosen in onDateSet.
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Calendar cal = Calendar.getInstance();
            String day = String.valueOf(cal.get(Calendar.DATE));
            String month = getResources().getStringArray(R.array.month_options)[cal.get(Calendar.MONTH)];
            String year = String.valueOf(cal.get(Calendar.YEAR));
            entryDate = day + " " + month + " " + year;

            String converted_date = day + " " + getResources().getStringArray(R.array.month_options_date)[cal.get(Calendar.MONTH)] + " " + year;
            dateText.setText(converted_date);

            btnDatePicker.setVisibility(View.GONE);
            rbLayout.setVisibility(View.VISIBLE);
            btnSave.setText(getResources().getString(R.string.savebuttontext));
            // Expense is pre-checked for every new entry, but entryType is only set to match on
            // mixed sheets; on single-type sheets it keeps whatever value it had before.
            entryType_expense.setChecked(true);
            if (sheetType.equalsIgnoreCase("sheet_incomeexpense")) {
                input_noteText.setHint(getResources().getString(R.string.entry_expense));
                entryType = "sheet_expense";
            }
        }

        // These listeners get the dialog's own views, the edit flag and the row (null for a new
        // entry), so the save listener knows whether to insert or update.
        rgEntryType.setOnCheckedChangeListener(new ExpenseSheetTypeListener(this, input_noteText));
        categorySpinner.setOnItemSelectedListener(new SpinnerSelectionListener2(this, 0));
        dateText.setOnClickListener(new ExpenseClickListener(this, 0));
        btnSave.setOnClickListener(new SaveEntryListener(this, input_noteText, input_amount, edit, entry));
    }

    /**
     * Opens the system "create document" picker for an .xlsx file with the given suggested name,
     * starting at location; request code 12 is matched in onActivityResult.
     */
    public final void createDocument(Uri location, String filename) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        intent.putExtra(Intent.EXTRA_TITLE, filename);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, location);
        startActivityForResult(intent, 12);
    }

    /**
     * Splits the rows into pages of 250. For 600 rows, requiredPages is 2 and the loop adds
     * {1,250} and {251,500}; the remainder of 100 adds {501,600}. Inside the loop, upperRange
     * takes each page's first row and lowerRange its last.
     */
    public final void setupPagination() {
        final int totalRecords = 250;

        ArrayList<HashMap> pages = new ArrayList<>();
        HashMap<String, Integer> rangeMap;
        int totalOfRows = sheetData.rows.size();

        if (totalOfRows > 0) {
            // With 250 rows or fewer there is one range, 1 to n, the page list stays empty and the
            // page bar is hidden.
            if (totalOfRows <= totalRecords) {
                rangeStart = 1;
                rangeEnd = totalOfRows;
                binding.layoutPages.setVisibility(View.GONE);
            } else {
                int requiredPages = totalOfRows / totalRecords;
                int lowerRange = 0;
                int upperRange = 0;
                for (int page = 0; page < requiredPages; page++) {
                    upperRange = lowerRange + 1;
                    lowerRange = lowerRange + totalRecords;
                    rangeMap = new HashMap<>();
                    rangeMap.put("LOWERRANGE", upperRange);
                    rangeMap.put("UPPERRANGE", lowerRange);
                    pages.add(rangeMap);
                }
                // With an exact multiple, such as 500 rows, no extra page is added and the two
                // full pages cover every row.
                if (totalOfRows % totalRecords != 0) {
                    rangeMap = new HashMap<>();
                    rangeMap.put("LOWERRANGE", lowerRange + 1);
                    rangeMap.put("UPPERRANGE", totalOfRows);
                    pages.add(rangeMap);
                }
                rangeStart = 1;
                rangeEnd = totalRecords;
                binding.layoutPages.setVisibility(View.VISIBLE);
            }
        } else {
            // With no rows the range becomes 1 to 0, and the page bar's visibility is left
            // unchanged.
            rangeStart = 1;
            rangeEnd = totalOfRows;
        }

        // The load task runs in every case, including an empty sheet, using the rangeStart and
        // rangeEnd just set.
        loadTask = new SheetLoadTask(this, 11);
        loadTask.execute();

        binding.rvPages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The page adapter is rebuilt on each call and reset to its first page, matching
        // rangeStart = 1.
        menuAdapter = new MenuAdapter(this, pages, 0);
        binding.rvPages.setAdapter(menuAdapter);
        menuAdapter.selectedIndex = 0;
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onAction(String action) {
        // Each case is named after an operation on the sheet; the row-changing ones show the
        // progress dialog and post an ExpenseDetailsRefreshRunnable after 100 ms instead of
        // refreshing inline.
        switch (action) {
            case "get_all_sheet_rows":
                if (sheetData.rows.size() > 0) {
                    // The rows are copied before sorting, so the order set by RowComparator does
                    // not reorder the shared sheetData.rows.
                    sortedRows = new ArrayList(sheetData.rows);
                    Collections.sort(sortedRows, new RowComparator(this));

                    // The currency for the sheet is read from prefs by its id on each rebuild and
                    // given to the adapter as a prefix with a trailing space.
                    String currencyPrefix = prefs.getString(String.valueOf(spreadsheet.id)) + " ";
                    SheetListAdapter adapter = new SheetListAdapter(1);
                    adapter.allItems = new ArrayList();
                    adapter.visibleItems = new ArrayList();
                    adapter.helper = "";
                    adapter.filter = new ItemFilter(adapter, 4);
                    adapter.context = this;
                    adapter.helper = currencyPrefix;
                    adapter.allItems = sortedRows;
                    adapter.visibleItems = sortedRows;
                    adapter.listener = this;
                    sheetAdapter = adapter;
                    recyclerView.setAdapter(adapter);

                    // The old decoration is removed first, then a new one is built over the
                    // freshly sorted list with a pinned header of _34sdp height.
                    if (sortedRows.size() > 0) {
                        if (headerDecoration != null)
                            recyclerView.removeItemDecoration(headerDecoration);
                        int headerHeight = getResources().getDimensionPixelSize(R.dimen._34sdp);
                        TaggedHolder sectionCallback = new TaggedHolder(this, sortedRows, 15);
                        ExpenseHeaderDecoration decoration = new ExpenseHeaderDecoration();
                        decoration.context = this;
                        decoration.headerMargin = headerHeight;
                        decoration.pinned = true;
                        decoration.host = sectionCallback;
                        headerDecoration = decoration;
                        recyclerView.addItemDecoration(decoration);
                    }

                    if (searchItem != null)
                        searchItem.setVisible(true);

                    binding.tvNoRecords.setVisibility(View.GONE);
                    // setupPagination also starts a new SheetLoadTask and resets the page bar to
                    // page one.
                    setupPagination();

                    // Tab position 1 shows the header and the page bar; any other tab shows the
                    // plain list and hides both.
                    if (binding.tabLayout.getSelectedTabPosition() == 1) {
                        headerRoot.setVisibility(View.VISIBLE);
                        binding.rvPages.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        binding.rvPages.setVisibility(View.GONE);
                        headerRoot.setVisibility(View.GONE);
                    }

                    // Adds the amount cell of every row as turned into a double by D_2.V.
                    double total = 0;
                    for (int r = 0; r < sortedRows.size(); r++) {
                        SheetRow row = (SheetRow) sortedRows.get(r);
                        total = D_2.V(((SheetCell) row.cells.get(3)).value) + total;
                    }
                    grandTotal = total;

                    if (sheetType.equalsIgnoreCase("sheet_income")) {
                        // Single-type sheets show one total using Java's default double text, so
                        // 150.5 shows as "150.5" and 150 as "150.0"; the income, expense and
                        // balance panes stay hidden.
                        binding.tvTotal.setText(currencySymbol + " " + grandTotal + "");
                        binding.tvTotal.setTextColor(getResources().getColor(R.color.colorAmountBlue));
                        binding.tvTotalLabel.setText(getResources().getString(R.string.total));
                        binding.tvTotalLabel.setVisibility(View.VISIBLE);
                        binding.tvTotal.setVisibility(View.VISIBLE);

                        binding.layoutIncome.setVisibility(View.GONE);
                        binding.layoutExpense.setVisibility(View.GONE);
                    } else if (sheetType.equalsIgnoreCase("sheet_expense")) {
                        binding.tvTotal.setText(currencySymbol + " " + grandTotal + "");
                        binding.tvTotal.setTextColor(getResources().getColor(R.color.colorAmountBlue));
                        binding.tvTotalLabel.setText(getResources().getString(R.string.total));
                        binding.tvTotalLabel.setVisibility(View.VISIBLE);
                        binding.tvTotal.setVisibility(View.VISIBLE);

                        binding.layoutIncome.setVisibility(View.GONE);
                        binding.layoutExpense.setVisibility(View.GONE);
                    } else if (sheetType.equalsIgnoreCase("sheet_incomeexpense")) {

                        // The local incomeTotal shadows the field, so the field is written through
                        // ExpenseDetailsActivity.this. Rows whose type is neither income nor
                        // expense count toward neither total.
                        double incomeTotal = 0;
                        for (int r = 0; r < sortedRows.size(); r++) {
                            SheetRow row = (SheetRow) sortedRows.get(r);
                            String type = ((SheetCell) row.cells.get(5)).value;

                            if (type.equalsIgnoreCase("sheet_income")) {
                                incomeTotal = incomeTotal + D_2.V(((SheetCell) row.cells.get(3)).value);
                            }
                        }
                        ExpenseDetailsActivity.this.incomeTotal = incomeTotal;

                        double expenseTotal = 0;
                        for (int x = 0; x < sortedRows.size(); x++) {
                            SheetRow row = (SheetRow) sortedRows.get(x);
                            String type = ((SheetCell) row.cells.get(5)).value;

                            if (type.equalsIgnoreCase("sheet_expense")) {
                                expenseTotal = D_2.V(((SheetCell) row.cells.get(3)).value) + expenseTotal;
                            }
                        }
                        ExpenseDetailsActivity.this.expenseTotal = expenseTotal;

                        // "##.##" rounds to at most two decimals and drops trailing zeros: incomes
                        // of 100 and 50.5 show "150.5", an expense of 30 shows "30", and the
                        // balance of 120.5 shows "120.5".
                        binding.tvIncome.setText(currencySymbol + " " + new DecimalFormat("##.##").format(this.incomeTotal));
                        binding.tvIncomeLabel.setText(getResources().getString(R.string.total_income));
                        binding.tvIncome.setTextColor(getResources().getColor(R.color.beigil));
                        binding.layoutIncome.setVisibility(View.VISIBLE);

                        binding.tvExpense.setText(currencySymbol + " " + new DecimalFormat("##.##").format(this.expenseTotal));
                        binding.tvExpense.setTextColor(getResources().getColor(R.color.deep_red));
                        binding.tvExpenseLabel.setText(getResources().getString(R.string.total_expense));
                        binding.layoutExpense.setVisibility(View.VISIBLE);

                        double balance = this.incomeTotal - this.expenseTotal;

                        binding.tvBalance.setText(currencySymbol + " " + new DecimalFormat("##.##").format(balance));
                        binding.tvBalance.setTextColor(getResources().getColor(R.color.colorAmountBlue));
                        binding.tvBalanceLabel.setText(getResources().getString(R.string.total_balance));
                        binding.layoutBalance.setVisibility(View.VISIBLE);

                        // On mixed sheets the single-total pair is hidden because the three panes
                        // take its place.
                        binding.tvTotalLabel.setVisibility(View.GONE);
                        binding.tvTotal.setVisibility(View.GONE);
                    }

                    binding.layoutSummary.setVisibility(View.VISIBLE);
                } else {
                    // With no rows, the list, search and summary are hidden, and the new-entry
                    // dialog opens only once a currency is known, so a new sheet first goes
                    // through the currency dialog.
                    progressDialog.dismissDialog();

                    if (searchItem != null) {
                        searchItem.setVisible(false);
                    }
                    recyclerView.setVisibility(View.GONE);
                    binding.layoutSummary.setVisibility(View.GONE);

                    if (!currencySymbol.equalsIgnoreCase(""))
                        showEntryDialog(null, false);

                    // The paged tab still runs setupPagination, which with zero rows sets an empty
                    // range and starts the load task.
                    if (binding.tabLayout.getSelectedTabPosition() == 1) {
                        setupPagination();
                    } else {
                        binding.tvNoRecords.setVisibility(View.VISIBLE);
                    }

                    // The sheet-creation ad is tied to the empty-sheet path and the launch extra;
                    // the flag is cleared first so later reloads skip it.
                    if (interstitialAdFlag) {
                        interstitialAdFlag = false;
                        interstitialManager.showAdIfAllowed("FullScreen_Ad_CreateSheet", false);
                    }
                }

                if (showSavedToast) {
                    showSavedToast = false;
                    if (!isFinishing())
                        Toast.makeText(this, getResources().getString(R.string.new_transaction_added), Toast.LENGTH_SHORT).show();
                }

                // The progress dialog is dismissed at the end of each "get_all_sheet_rows",
                // whether or not there were rows, unless the activity is finishing.
                if (!isFinishing())
                    progressDialog.dismissDialog();
                break;

            case "saveSheetRow":
                if (!isFinishing())
                    Toast.makeText(this, getResources().getString(R.string.record_saved), Toast.LENGTH_SHORT).show();

                // After a save, the rows are reloaded through the refresh runnable; the analytics
                // event is logged for each saved entry.
                progressDialog.showDialog();
                (new Handler()).postDelayed(new ExpenseDetailsRefreshRunnable(this, 0), 100L);
                analytics.logEvent("BudgetEntry", "BudgetEntry");
                break;

            // Uses sheetName, which this class only reads here, to update both the toolbar title
            // and the in-memory SheetInfo.
            case "updateSheet":
                Toast.makeText(this, getResources().getString(R.string.updated_sheet_name), Toast.LENGTH_SHORT).show();
                binding.toolbar.setTitle(sheetName);
                spreadsheet.name = sheetName;
                break;

            // Same reload path as a save, with no toast.
            case "updateSheetRow":
                progressDialog.showDialog();
                (new Handler()).postDelayed(new ExpenseDetailsRefreshRunnable(this, 1), 100L);
                break;

            // Shows its toast before the reload starts, then refreshes the list in the same way as
            // a save.
            case "deleteSheetRow":
                if (!isFinishing())
                    Toast.makeText(this, getResources().getString(R.string.delete_row), Toast.LENGTH_SHORT).show();

                progressDialog.showDialog();
                (new Handler()).postDelayed(new ExpenseDetailsRefreshRunnable(this, 2), 100L);
                break;

            case "deleteSheet":
                String message = getResources().getString(R.string.ca_msg_delete_sheet);
                // When D_2.saveToDevice is set, it is cleared and the other message is shown, so it affects
                // this one toast only.
                if (D_2.saveToDevice) {
                    D_2.saveToDevice = false;
                    message = getResources().getString(R.string.ca_msg_delete_started);
                }

                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                // The activity ends through the interstitial manager rather than finish() here.
                interstitialManager.showAdThenFinish("FullScreen_Ad_Delete");
                break;
        }
    }

    /**
     * Handles the result of the picker opened by createDocument.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12) {
            // A picked document's Uri is passed with the sheet's columns and type to
            // exportAndShare.
            if (data != null) {
                String directory = D_2.k(spreadsheet.name);
                exportManager.exportAndShare(spreadsheet.columns, data.getData(), spreadsheet.type, "BS");
            } else {
                // A null result means no document was chosen. Clearing D_2.exportPickerOpen lets the next
                // onResume reload the rows.
                D_2.exportPickerOpen = false;
            }
        }
    }

    /**
     * Only the fab id opens the new-entry dialog; the other views registered with this listener
     * reach here without any action.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.fab) {
            showEntryDialog(null, false);
        }
    }

    /**
     * Builds the binding by hand, sets up window insets and shared singletons, reads the sheet
     * from the intent, loads the banner ad, and opens the currency dialog when the sheet has no
     * currency yet.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent so the root is attached only through setContentView below.
        View rootView = getLayoutInflater().inflate(R.layout.activity_expense_details, null, false);

        // Looks up every required view of the layout; missingId holds the id of the first one that is absent.
        int missingId = R.id.adContainer;
        ExpenseDetailsBinding detailsBinding = null;
        // A labelled block: each missing view jumps out with break, leaving detailsBinding null.
        // missingId is updated before each lookup so it names the view that failed.
        bind:
        {
            FrameLayout adContainer = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (adContainer == null) break bind;
            missingId = R.id.fab;
            TextView fab = (TextView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (fab == null) break bind;
            missingId = R.id.fabAdd;
            FloatingActionButton fabAdd = (FloatingActionButton) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (fabAdd == null) break bind;
            missingId = R.id.ivEmptySheet;
            // Some views are only checked for presence and are not kept in the binding; the
            // RecyclerView, for one, is fetched again with findViewById later.
            if ((ImageView) AppUtils.findViewByIdRecursive(rootView, missingId) == null) break bind;
            missingId = R.id.header;
            View header = AppUtils.findViewByIdRecursive(rootView, missingId);
            if (header == null) break bind;
            HeaderBinding.bind(header);
            missingId = R.id.layoutAmounts;
            ConstraintLayout layoutAmounts = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (layoutAmounts == null) break bind;
            missingId = R.id.layoutBalance;
            ConstraintLayout layoutBalance = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (layoutBalance == null) break bind;
            missingId = R.id.layoutHeaderRow;
            if ((LinearLayout) AppUtils.findViewByIdRecursive(rootView, missingId) == null) break bind;
            missingId = R.id.layoutActions;
            LinearLayout layoutActions = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (layoutActions == null) break bind;
            missingId = R.id.layoutActionsInner;
            if ((LinearLayout) AppUtils.findViewByIdRecursive(rootView, missingId) == null) break bind;
            missingId = R.id.layoutExpense;
            ConstraintLayout layoutExpense = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (layoutExpense == null) break bind;
            missingId = R.id.layoutPages;
            LinearLayout layoutPages = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (layoutPages == null) break bind;
            missingId = R.id.layoutIncome;
            ConstraintLayout layoutIncome = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (layoutIncome == null) break bind;
            // The inflated root itself is the main ConstraintLayout and is passed to the binding
            // twice.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;
            missingId = R.id.layoutContent;
            RelativeLayout layoutContent = (RelativeLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (layoutContent == null) break bind;
            missingId = R.id.layoutSummary;
            ConstraintLayout layoutSummary = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (layoutSummary == null) break bind;
            missingId = R.id.pdf_preview_recyclerview;
            if ((RecyclerView) AppUtils.findViewByIdRecursive(rootView, missingId) == null) break bind;
            missingId = R.id.rvPages;
            RecyclerView rvPages = (RecyclerView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (rvPages == null) break bind;
            missingId = R.id.tabLayout;
            TabLayout tabLayout = (TabLayout) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (tabLayout == null) break bind;
            missingId = R.id.tvBalance;
            TextView tvBalance = (TextView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (tvBalance == null) break bind;
            missingId = R.id.tvBalanceLabel;
            TextView tvBalanceLabel = (TextView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (tvBalanceLabel == null) break bind;
            missingId = R.id.tvExpense;
            TextView tvExpense = (TextView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (tvExpense == null) break bind;
            missingId = R.id.tvExpenseLabel;
            TextView tvExpenseLabel = (TextView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (tvExpenseLabel == null) break bind;
            missingId = R.id.tvIncome;
            TextView tvIncome = (TextView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (tvIncome == null) break bind;
            missingId = R.id.tvIncomeLabel;
            TextView tvIncomeLabel = (TextView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (tvIncomeLabel == null) break bind;
            missingId = R.id.tvNoRecords;
            TextView tvNoRecords = (TextView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (tvNoRecords == null) break bind;
            missingId = R.id.tvTotal;
            TextView tvTotal = (TextView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (tvTotal == null) break bind;
            missingId = R.id.tvTotalLabel;
            TextView tvTotalLabel = (TextView) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (tvTotalLabel == null) break bind;
            missingId = R.id.tvTitle;
            if ((TextView) AppUtils.findViewByIdRecursive(rootView, missingId) == null) break bind;
            missingId = R.id.toolbar;
            Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(rootView, missingId);
            if (toolbar == null) break bind;
            missingId = R.id.viewDivider;
            View viewDivider = AppUtils.findViewByIdRecursive(rootView, missingId);
            if (viewDivider == null) break bind;
            missingId = R.id.viewShadow;
            View viewShadow = AppUtils.findViewByIdRecursive(rootView, missingId);
            if (viewShadow == null) break bind;

            detailsBinding = new ExpenseDetailsBinding(mainLayout, adContainer, fab, fabAdd,
                    layoutAmounts, layoutBalance, layoutActions, layoutExpense,
                    layoutPages, layoutIncome, mainLayout, layoutContent,
                    layoutSummary, rvPages, tabLayout, tvBalance, tvBalanceLabel,
                    tvExpense, tvExpenseLabel, tvIncome, tvIncomeLabel, tvNoRecords,
                    tvTotal, tvTotalLabel, toolbar, viewDivider, viewShadow);
        }
        // Fails fast with the resource name of the first missing view instead of crashing later on
        // a null field.
        if (detailsBinding == null) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = detailsBinding;
        setContentView(binding.mainLayout);

        Window window = getWindow();
        // The status bar is set to light appearance, so its icons are drawn dark over the light
        // toolbar.
        View decorView = getWindow().getDecorView();
        /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
        MultiTargetAdapter keyboardController = new MultiTargetAdapter(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        b_2 insetsController;
        // The controller class is chosen by API level: 30 and up, 26 to 29, and below 26.
        if (sdkInt >= 30) {
            A0_2 controller30 = new A0_2(window.getInsetsController(), keyboardController);
            insetsController = controller30;
            controller30.d = window;
        } else {
            insetsController = sdkInt >= 26 ? new y0_2(window, keyboardController) : new x0_2(window, keyboardController);
        }
        insetsController.G(true);
        */
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);

        // MultiplexHandler receives the window insets applied to the root layout.
        View tabHost = binding.mainLayout;
        MultiplexHandler listener = new MultiplexHandler(2);
        ViewCompat.setOnApplyWindowInsetsListener(tabHost, listener);

        // The header is looked up again after setContentView; its inner container is kept for
        // later use.
        headerRoot = findViewById(R.id.header);
        headerContainer = (LinearLayout) headerRoot.findViewById(R.id.container);

        // The shared singletons all receive this activity; contextHolder is pointed at it first,
        // and then analytics, prefs, the repository, export, progress and ad managers are set up
        // against it.
        contextHolder.context = this;
        analytics.init(this);
        prefs.init(this);
        repository.init(this, this);
        exportManager.init(this);
        progressDialog.setup(this);
        interstitialManager.init(this);

        // The observer follows this activity's lifecycle and is later handed to exportView for PDF
        // export.
        activityObserver = new ActivityObserver(this);
        getLifecycle().addObserver(activityObserver);

        D_2.backAdArmed = true;

        recyclerView = (RecyclerView) findViewById(R.id.pdf_preview_recyclerview);

        // Everything below that reads spreadsheet, such as the currency lookup by spreadsheet.id,
        // expects the launching intent to carry the "Spreadsheet" extra.
        if (getIntent().hasExtra("Spreadsheet")) {
            spreadsheet = (SheetInfo) getIntent().getSerializableExtra("Spreadsheet");
            columns = spreadsheet.columns;
            sheetType = spreadsheet.type;
            binding.toolbar.setTitle(spreadsheet.name);
            currencySymbol = prefs.getString(String.valueOf(spreadsheet.id));
        }

        // When set, the sheet-creation interstitial is shown the first time the sheet is found
        // empty.
        if (getIntent().hasExtra("InterstitialAdFlag")) {
            interstitialAdFlag = getIntent().getBooleanExtra("InterstitialAdFlag", false);
        }

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationIcon(R.drawable.ic_left_arrow);
        // The navigation arrow goes through ExpenseClickListener rather than plain finish().
        binding.toolbar.setNavigationOnClickListener(new ExpenseClickListener(this, 1));
        Calendar c = Calendar.getInstance();

        long timeInMilliseconds = c.getTimeInMillis();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The floating button's label follows the sheet type, matching the save button wording in
        // the entry dialog.
        if (sheetType.equalsIgnoreCase("sheet_income")) {
            binding.fab.setText(getResources().getString(R.string.savebuttontext_income));
        } else if (sheetType.equalsIgnoreCase("sheet_expense")) {
            binding.fab.setText(getResources().getString(R.string.savebuttontext_expense));
        } else if (sheetType.equalsIgnoreCase("sheet_incomeexpense")) {
            binding.fab.setText(getResources().getString(R.string.savebuttontext));
        }

        // The order here fixes the spinner positions and the indexes stored for categories.
        categories.add(getString(R.string.ca_cat_clothing));
        categories.add(getString(R.string.ca_cat_electronics));
        categories.add(getString(R.string.ca_cat_shopping));
        categories.add(getString(R.string.ca_cat_services));
        categories.add(getString(R.string.ca_cat_education));
        categories.add(getString(R.string.ca_cat_catfood));
        categories.add(getString(R.string.ca_cat_other));

        // An adaptive banner is sized to the screen width in dp: 1080 pixels at density 2.75 gives
        // 392.7, cast down to 392.
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
        binding.adContainer.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);

        adView.setAdListener(new AdBannerListener(this, 17));

        // Pro users get no banner: the view is destroyed and its container hidden; everyone else
        // loads it.
        if (!prefs.getBoolean("isExcelledProActive")) {
            adView.loadAd(adRequest);
        } else {
            adView.destroy();
            binding.adContainer.setVisibility(View.GONE);
        }

        // The currency dialog appears only when prefs has no currency stored under the sheet's id.
        if (prefs.getString(String.valueOf(spreadsheet.id)).equalsIgnoreCase("")) {
            final Dialog currencyDialog = new Dialog(this);
            currencyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            currencyDialog.setContentView(R.layout.layout_currency_selection_dialog);
            currencyDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            currencyDialog.show();

            EditText search_currency = (EditText) currencyDialog.findViewById(R.id.search_currency);
            RecyclerView currenyListView = (RecyclerView) currencyDialog.findViewById(R.id.currencyListView);
            loadingLayout = (RelativeLayout) currencyDialog.findViewById(R.id.loading_layout);
            saveButton = (Button) currencyDialog.findViewById(R.id.save_currency);
            // The save button starts grey and disabled; onCurrencySelected enables it once a row
            // is picked.
            saveButton.setBackground(getResources().getDrawable(R.drawable.button_rect_grey));
            saveButton.setTextColor(getResources().getColor(R.color.buttonTextColorDisabled));
            saveButton.setEnabled(false);

            currenyListView.setLayoutManager(new LinearLayoutManager(this));
            // The currency list is built once and cached in the shared SheetData, so later
            // openings skip the locale scan.
            if (sheetData.currencies.size() > 0) {
                currencyAdapter = new FileCurrencyAdapter(this, sheetData.currencies);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);

                Locale[] locales = Locale.getAvailableLocales();
                ArrayList<HashMap<String, String>> listOfCurrencies = new ArrayList<HashMap<String, String>>();
                List<String> currencyCodes = new ArrayList();
                // Scans every available locale that has both a language and a country code;
                // getCountry supplies the two-letter code used to build the currency locale.
                for (Locale locale : locales) {
                    String country = locale.getDisplayCountry();
                    country = locale.getCountry();
                    String language = locale.getLanguage();
                    if (!country.equalsIgnoreCase("") && !language.equalsIgnoreCase("")) {
                        try {
                            Locale currencyLocale = new Locale(language, country);
                            // Currency.getInstance throws for locales whose country has no
                            // currency; the catch below skips those.
                            String currencyCode = Currency.getInstance(currencyLocale).getCurrencyCode();
                            String symbol = Currency.getInstance(currencyLocale).getSymbol();

                            HashMap<String, String> map;
                            // Duplicates are dropped by currency code, so the first locale seen
                            // for a code supplies its symbol; en-US and es-US both give USD, and
                            // only the first is kept.
                            if (!currencyCodes.contains(currencyCode)) {
                                map = new HashMap();
                                map.put("CURRENCYCODE", currencyCode);
                                map.put("CURRENCYSYMBOL", symbol);
                                listOfCurrencies.add(map);
                                currencyCodes.add(currencyCode);
                            }

                        } catch (Exception ignored) {
                            // Locales without a usable currency are skipped.
                        }
                    }
                }

                sheetData.currencies = listOfCurrencies;
                loadingLayout.setVisibility(View.GONE);
                currencyAdapter = new FileCurrencyAdapter(this, listOfCurrencies);
            }

            currenyListView.setAdapter(currencyAdapter);
            // Cancelling, searching and saving are all handed to listener objects given this
            // activity; the chosen currency is stored through the save listener.
            currencyDialog.setOnCancelListener(new CancelDialogListener(this, 2));
            search_currency.addTextChangedListener(new SearchTextWatcher(this, 2));
            saveButton.setOnClickListener(new ClickDispatcher2(this, currencyDialog, 19));
        }

        int color = ContextCompat.getColor(this, R.color.colorOnSurface);
        // The first tab's icon is tinted with colorOnSurface; tab changes go to
        // TabSelectionListener.
        binding.tabLayout.getTabAt(0).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        binding.tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 3));
        binding.fab.setOnClickListener(this);
        binding.layoutActions.setOnClickListener(this);
        binding.fabAdd.setOnClickListener(this);
    }

    /**
     * Reuses the shared PDF menu: the PDF settings and PDF action items are hidden, the show/hide
     * columns item is relabelled as rename, and the search item is kept for onAction.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pdf_share, menu);

        MenuItem pdf_settings = menu.findItem(R.id.pdf_settings);
        pdf_settings.setVisible(false);

        MenuItem show_hide_columns = menu.findItem(R.id.di_show_hide_columns);
        show_hide_columns.setTitle(R.string.di_rename_sheet);

        searchItem = menu.findItem(R.id.action_search);

        MenuItem action_pdf = menu.findItem(R.id.action_pdf);
        action_pdf.setVisible(false);

        MenuItem export_excel = menu.findItem(R.id.export_excel);
        export_excel.setVisible(true);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;

        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }

        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        // The search hint uses the name of column 1, and search is offered only while the sheet
        // has rows; onAction later toggles it as rows come and go.
        if (sheetData.rows.size() > 0) {
            ColumnInfo column = (ColumnInfo) spreadsheet.columns.get(1);
            String hint = getResources().getString(R.string.hint_search_field) + column.name;
            searchView.setQueryHint(hint);
            searchItem.setVisible(true);
        } else {
            searchItem.setVisible(false);
        }

        searchView.setOnQueryTextListener(new MultiTargetAdapter(this, 1));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The back key is routed to the interstitial manager, which ends the activity itself. The
     * method returns false for every key without calling super.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            interstitialManager.showAdOrFinish("FullScreen_Ad_Back");
        }
        return false;
    }

    /**
     * The show/hide columns item opens the rename dialog, reusing the create-sheet layout with the
     * type choice hidden and the old name prefilled, cursor at its end.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.di_show_hide_columns) {
            String oldName = spreadsheet.name;

            final Dialog sheetDialog = new Dialog(this);
            sheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sheetDialog.setContentView(R.layout.custom_create_sheet_layout);
            sheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            sheetDialog.show();

            EditText input_filename = (EditText) sheetDialog.findViewById(R.id.etLabel);
            RadioGroup rgSheetType = (RadioGroup) sheetDialog.findViewById(R.id.rgSheetType);
            Button btnCreate = (Button) sheetDialog.findViewById(R.id.btnCreate);

            btnCreate.setText("Update");
            rgSheetType.setVisibility(View.GONE);

            input_filename.setText(oldName);
            input_filename.setSelection(oldName.length());
            btnCreate.setOnClickListener(new MultiActionClickListener(this, input_filename, sheetDialog, 16));
        } else if (item.getItemId() == R.id.action_delete) {
            // Confirming goes to ExpenseDialogClickListener; cancel has no listener and only
            // closes.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.ca_msg_dsd));
            builder.setPositiveButton(getResources().getString(R.string.ca_delete), new ExpenseDialogClickListener(this, 1));
            builder.setNegativeButton(getResources().getString(R.string.ca_cancel), null);
            builder.show();
        } else if (item.getItemId() == R.id.export_excel) {
            analytics.logEvent("ExportClick", "ExportClick");

            if (sheetData.rows.size() > 0) {
                // Free users get a prompt instead of an export: the limit dialog while
                // export_count is below 2, otherwise the no-shares dialog. exportType is saved so
                // onConfirm knows what to run.
                if (!prefs.getBoolean("isExcelledProActive")) {
                    exportType = "ExportExcel";
                    if (prefs.getInt("export_count") < 2) {
                        exportManager.showExportLimitDialog();
                    } else {
                        exportManager.showNoSharesDialog();
                    }
                } else {
                    // D_2.exportPickerOpen is set before leaving for the picker so that onResume does not reload
                    // when the user comes back.
                    D_2.exportPickerOpen = true;
                    // Pro users go straight to the document picker, named through D_2.k and
                    // starting in the folder given by D_2.H.
                    String directory = D_2.k(spreadsheet.name);
                    createDocument(Uri.parse((new File(D_2.H(this))).getAbsolutePath()), directory);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.empty_sheet_export_message), Toast.LENGTH_SHORT).show();
            }
        } else if (item.getItemId() == R.id.export_pdf) {
            // PDF export needs rows and Pro; free users see the premium prompt, and exportType
            // lets onConfirm resume the PDF path.
            if (sheetData.rows.size() > 0) {
                exportType = "ExportPdf";
                if (!prefs.getBoolean("isExcelledProActive")) {
                    exportManager.showPremiumPrompt();
                } else {
                    D_2.exportPickerOpen = true;
                    String fileName = spreadsheet.name;

                    // The whole main layout is passed with the sheet and the lifecycle observer to
                    // build the PDF.
                    exportManager.exportView(binding.mainLayout, spreadsheet, activityObserver);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.empty_sheet_export_message), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The repository is set up again with this activity on each resume before the delayed refresh,
     * which ends in a "get_all_sheet_rows" reload.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // The reload is skipped while D_2.exportPickerOpen is set. The export paths set it before leaving for the
        // picker or PDF export, and a cancelled pick clears it.
        if (!D_2.exportPickerOpen) {
            progressDialog.showDialog();
            repository.init(this, this);
            (new Handler()).postDelayed(new ExpenseDetailsRefreshRunnable(this, 3), 100L);
        }
    }

    /**
     * Errors reported through this callback cause no reaction here.
     */
    @Override
    public final void onError() {

    }

    @Override
    public final void onProRequired() {

    }

    /**
     * Stores only the symbol in memory and enables the save button; it is written to prefs through
     * the save button's listener.
     */
    @Override
    public final void onCurrencySelected(HashMap item) {
        currencySymbol = (String) item.get("CURRENCYSYMBOL");
        saveButton.setEnabled(true);
        saveButton.setBackground(getResources().getDrawable(R.drawable.button_rect_gradient_primary));
        saveButton.setTextColor(getResources().getColor(R.color.buttonTextColor));
    }

    /**
     * Sets the picker flag so onResume won't reload; any exportType other than "ExportExcel" takes
     * the PDF path.
     */
    @Override
    public final void onConfirm() {
        D_2.exportPickerOpen = true;
        if (exportType.equalsIgnoreCase("ExportExcel")) {
            String directory = D_2.k(spreadsheet.name);
            createDocument(Uri.parse((new File(D_2.H(this))).getAbsolutePath()), directory);
        } else {
            String fileName = spreadsheet.name;
            exportManager.exportView(binding.mainLayout, spreadsheet, activityObserver);
        }
    }

    /**
     * A tapped row opens the entry dialog in edit mode.
     */
    @Override
    public final void onItemSelected(SheetRow entry, int position) {
        showEntryDialog(entry, true);
    }

    /**
     * Called with a page's bounds from the page bar; only those rows are loaded, through a new
     * SheetLoadTask for each selection.
     */
    @Override
    public final void onRangeSelected(int lowerRange, int upperRange) {
        rangeStart = lowerRange;
        rangeEnd = upperRange;
        loadTask = new SheetLoadTask(this, 11);
        loadTask.execute();
    }

    @Override
    public final void onDownloadClick(SheetRow entry) {

    }

    /**
     * Once the delete-sheet ad is closed, the current sheet is deleted through the repository.
     */
    @Override
    public final void onAdClosed() {
        SheetInfo spreadsheet = this.spreadsheet;
        repository.deleteSheet(spreadsheet);
    }

    /**
     * monthOfYear is zero-based and indexes both month arrays; single-digit days are padded, so 5
     * becomes "05". entryDate keeps the month_options name while the label shows the
     * month_options_date one.
     */
    @Override
    public final void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String month = getResources().getStringArray(R.array.month_options)[monthOfYear];
        String day = String.valueOf(dayOfMonth);
        if (day.length() == 1) {
            day = "0" + day;
        }

        entryDate = day + " " + month + " " + year;
        String converted_date = day + " " + getResources().getStringArray(R.array.month_options_date)[monthOfYear] + " " + year;
        dateText.setText(converted_date);
    }

    /**
     * Runs the spreadsheet export after an export prompt finishes, setting the picker flag first
     * so the return from the picker does not trigger a reload.
     */
    @Override
    public final void onComplete() {
        D_2.exportPickerOpen = true;
        String directory = D_2.k(spreadsheet.name);
        createDocument(Uri.parse((new File(D_2.H(this))).getAbsolutePath()), directory);
    }
}
