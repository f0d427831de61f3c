/*
 * Lists the user's sheets, filters them by search text and runs the flow that duplicates a sheet.
 * onCreateView binds nine views into a FilesListBinding and initializes the shared singletons with
 * the host. onResume checks the SQLite database for a sheetinfo table and, unless a D_2 flag
 * blocks it, starts a ReloadTask. onAction then handles action strings: "get_all_sheets" renders
 * the list and loads a rewarded ad, and "duplicateSheet" starts copying the source sheet's rows.
 * "get_all_sheet_rows" copies the source's stored preference to the new sheet and starts a
 * SheetLoadTask, and "get_sheets" rebinds the list and announces the new sheet.
 */
package app.ui2;

import app.adapters.SheetListAdapter;

import app.listeners.DismissDialogListener2;
import app.listeners.MultiActionClickListener;
import app.listeners.MultiTargetAdapter;
import app.listeners.RewardedAdCallback;

import app.excel.AnalyticsTracker;
import app.excel.NoteRepository;
import app.excel.ConfigStore;
import app.excel.ReloadTask;
import app.excel.SheetDatabase;
import app.excel.SheetsLoader;

import app.notes.NotesDatabaseHelper;
import app.notes.Prefs;

import app.sheet.tasks.SheetLoadTask;

import callbacks.ActionListener;
import app.callbacks.ActivityCallbacks;
import app.callbacks.DismissCallback;
import app.callbacks.MainScreenHost;

import app.model.SheetData;
import app.model.SheetInfo;

import app.binding.FilesListBinding;

import holders.ContextHolder;

import app.util2.AppUtils;


import app.util.D_2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.fragment.app.Fragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class SheetListFragment extends Fragment
        implements View.OnClickListener, ActionListener, DismissCallback {

    /**
     * Filled in onCreateView; every other method reads views through it, so they rely on the view
     * having been created.
     */
    public FilesListBinding binding;
    /**
     * Created in onCreateView and used by onResume for the table check.
     */
    public NotesDatabaseHelper database;
    /**
     * The sheet found by newSheetName during "get_all_sheet_rows"; this is the sheet passed to
     * SheetLoadTask.
     */
    public SheetInfo currentSheet;
    /**
     * Source of a copy. showCopyDialog and "duplicateSheet" dereference it, so it must be set
     * before either of them runs.
     */
    public SheetInfo sheetToCopy = null;
    /**
     * showCopyDialog sets it to the proposed copy name. "get_all_sheet_rows" looks up the new
     * sheet by it, and "get_sheets" shows it in a toast.
     */
    public String newSheetName = "";
    /**
     * RewardDialogClickListener shows it only when it is non-null.
     */
    public RewardedAd rewardedAd;

    public final SheetData sheetRepo = SheetData.instance;
    public final Prefs sheetPrefs = Prefs.instance;
    public final SheetsLoader sheetStore = SheetsLoader.instance;
    public final ConfigStore tracker = ConfigStore.instance;

    /**
     * Its context is replaced with the host in onCreateView, and again by
     * RewardDialogClickListener before the connectivity check.
     */
    public final ContextHolder loginState = ContextHolder.instance;
    /**
     * The host activity, cast to MainScreenHost in onCreateView.
     */
    public MainScreenHost mainActivity;
    /**
     * Null until "get_all_sheets" or "get_sheets" builds one; NotebookSearchListener skips
     * filtering while it is null.
     */
    public SheetListAdapter sheetAdapter = null;
    public final NoteRepository notebookStore = NoteRepository.instance;
    public final AnalyticsTracker eventLogger = AnalyticsTracker.INSTANCE;
    public final SheetDatabase sheetSource = SheetDatabase.INSTANCE;

    public SheetListFragment() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // 1. Root layout ID
        int layoutId = 2131558538;

        // 2. Inflate the layout
        View root = layoutInflater.inflate(layoutId, viewGroup, false);

        // 3. Bind the backup button
        Button buyIconImage;
        {
            int buyIconImageId = 2131361948;
            // Each lookup that returns null throws a NullPointerException naming the missing
            // resource, so a layout lacking any of the nine views fails here.
            buyIconImage = (Button) AppUtils.findViewByIdRecursive(root, buyIconImageId);
            if (buyIconImage == null) {
                String missingId = root.getResources().getResourceName(buyIconImageId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }

        // 4. Bind the search icon
        ImageView loadingIndicator;
        {
            int loadingIndicatorId = 2131362362;
            loadingIndicator = (ImageView) AppUtils.findViewByIdRecursive(root, loadingIndicatorId);
            if (loadingIndicator == null) {
                String missingId = root.getResources().getResourceName(loadingIndicatorId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }

        // 5. Bind the remaining views and build the binding
        {
            int backBtnId = 2131362403;

            LinearLayout backBtn = (LinearLayout) AppUtils.findViewByIdRecursive(root, backBtnId);
            if (backBtn == null) {
                String missingId = root.getResources().getResourceName(backBtnId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            int fileSortBtnId = 2131362465;
            RelativeLayout fileSortBtn = (RelativeLayout) AppUtils.findViewByIdRecursive(root, fileSortBtnId);
            if (fileSortBtn == null) {
                String missingId = root.getResources().getResourceName(fileSortBtnId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            int sheetFileAttachmentsRecyclerViewId = 2131362767;
            RecyclerView sheetFileAttachmentsRecyclerView = (RecyclerView) AppUtils.findViewByIdRecursive(root, sheetFileAttachmentsRecyclerViewId);
            if (sheetFileAttachmentsRecyclerView == null) {
                String missingId = root.getResources().getResourceName(sheetFileAttachmentsRecyclerViewId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            int scrollViewId = 2131362821;
            NestedScrollView scrollView = (NestedScrollView) AppUtils.findViewByIdRecursive(root, scrollViewId);
            if (scrollView == null) {
                String missingId = root.getResources().getResourceName(scrollViewId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            int searchIconId = 2131362838;
            SearchView searchIcon = (SearchView) AppUtils.findViewByIdRecursive(root, searchIconId);
            if (searchIcon == null) {
                String missingId = root.getResources().getResourceName(searchIconId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            int sheetSortBtnId = 2131362943;
            TextView sheetSortBtn = (TextView) AppUtils.findViewByIdRecursive(root, sheetSortBtnId);
            if (sheetSortBtn == null) {
                String missingId = root.getResources().getResourceName(sheetSortBtnId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            int noDataTextId = 2131363002;
            TextView noDataText = (TextView) AppUtils.findViewByIdRecursive(root, noDataTextId);
            if (noDataText == null) {
                String missingId = root.getResources().getResourceName(noDataTextId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            int sheetTitleTextId = 2131363113;
            TextView sheetTitleText = (TextView) AppUtils.findViewByIdRecursive(root, sheetTitleTextId);
            if (sheetTitleText == null) {
                String missingId = root.getResources().getResourceName(sheetTitleTextId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }

            // Filled field by field. The local names differ from the binding fields they fill; for
            // example, the view found as buyIconImage becomes backupButton and fileSortBtn becomes
            // progressLayout.
            binding = new FilesListBinding();
            binding.backupButton = buyIconImage;
            binding.searchIcon = loadingIndicator;
            binding.backupBanner = backBtn;
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            binding.root = (ConstraintLayout) root;
            binding.progressLayout = fileSortBtn;
            binding.sheetsRecyclerView = sheetFileAttachmentsRecyclerView;
            binding.searchView = searchIcon;
            binding.noDataText = noDataText;
            binding.titleText = sheetTitleText;

        }

        // 6. Additional setup

        eventLogger.init(requireActivity());
        tracker.setup(requireActivity());

        AppCompatActivity host = (AppCompatActivity) requireActivity();
        // Points the shared ContextHolder at the current host.
        loginState.context = host;


        sheetPrefs.init(this.requireActivity());
        // notebookStore and sheetSource both receive this fragment along with the host.
        notebookStore.init(this.requireActivity(), this);
        sheetSource.init(this.requireActivity(), this);
        AppCompatActivity activity = (AppCompatActivity) this.requireActivity();
        // The database helper is tied to the host activity and is read in onResume.
        database = new NotesDatabaseHelper(activity);

        // The host must implement both MainScreenHost and ActivityCallbacks, since either cast
        // throws ClassCastException otherwise.
        MainScreenHost mainActivity = (MainScreenHost) this.requireActivity();
        this.mainActivity = mainActivity;

        ActivityCallbacks activityCallbacks = (ActivityCallbacks) this.requireActivity();
        D_2.G(this.requireActivity());


        RecyclerView recyclerView = (RecyclerView) binding.sheetsRecyclerView;
        Context context = this.requireContext();
        // Vertical orientation (1), not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), 1, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        ((SearchView) binding.searchView).setOnCloseListener(new MultiTargetAdapter(this, 9));
        ((SearchView) binding.searchView).setOnQueryTextListener(new NotebookSearchListener(this));
        ((ImageView) binding.searchIcon).setOnClickListener(this);
        ((Button) binding.backupButton).setOnClickListener(this);

        return (ConstraintLayout) root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        int SHEET_TABLE_VERSION = NotesDatabaseHelper.version;

        SQLiteDatabase sheetCheckDb = database.getReadableDatabase();
        // Looks for a table named sheetinfo in sqlite_master; zero rows means no sheet table
        // exists yet.
        String checkTableQuery = "SELECT name FROM sqlite_master WHERE type='table' AND name='sheetinfo'";
        Cursor tableCursor = sheetCheckDb.rawQuery(checkTableQuery, null);

        // With no table, the empty state is shown and no reload starts, so the progress layout is
        // not shown at all. Each branch closes the cursor before going on.
        if (tableCursor.getCount() <= 0) {
            tableCursor.close();
            ((TextView) binding.noDataText).setVisibility(View.VISIBLE);
            ((RecyclerView) binding.sheetsRecyclerView).setVisibility(View.GONE);
            ((TextView) binding.titleText).setVisibility(View.GONE);
            ((ImageView) binding.searchIcon).setVisibility(View.GONE);
        } else {
            tableCursor.close();
            // Reload is skipped while any of D_2.skipSheetReload, restoreRunning or exportRunning is set; NotebookListFragment clears skipSheetReload.
            if (!D_2.skipSheetReload && !D_2.restoreRunning && !D_2.exportRunning) {
                ((RelativeLayout) binding.progressLayout).setVisibility(View.VISIBLE);
                AppCompatActivity activityHost = (AppCompatActivity) requireActivity();
                // This local named notebookStore holds sheetSource, not the notebookStore field.
                SheetDatabase notebookStore = this.sheetSource;
                notebookStore.init(activityHost, this);
                // The progress layout shown just before stays up until "get_all_sheets" hides it
                // at the end of its branch.
                new ReloadTask(notebookStore, 0).execute(new Void[0]);
            }
        }
    }

    /**
     * Opens the name dialog for a copy of sheetToCopy and wires its buttons; sheetToCopy must be
     * non-null. NotebookSearchListener calls this once a rewarded ad is earned.
     */
    public final void showCopyDialog() {
        Dialog duplicateDialog = new Dialog(this.requireContext());
        // Feature 1 removes the title bar, and it must be requested before setContentView.
        duplicateDialog.requestWindowFeature(1);
        duplicateDialog.setContentView(2131558506);
        // Not cancelable, so back presses and taps outside leave it open and only its buttons act
        // on it.
        duplicateDialog.setCancelable(false);
        // The width matches the parent and the height wraps the content (-1 and -2).
        duplicateDialog.getWindow().setLayout(-1, -2);
        // Showing is skipped when the activity is finishing, but the views below are still found
        // and wired, because they exist once the content view is set.
        if (!this.requireActivity().isFinishing()) duplicateDialog.show();

        EditText duplicateNameInput = duplicateDialog.findViewById(2131362184);
        Button duplicateConfirmBtn = duplicateDialog.findViewById(2131361961);
        View duplicateCancelBtn = (ImageView) duplicateDialog.findViewById(2131362313);
        // Sheet "Budget" proposes "copy_of_Budget". A taken name gets one more
        // "copy_of_" prefix and is not checked again.
        String duplicateTitle = "copy_of_" + this.sheetToCopy.name;
        SheetsLoader sheetUtil = this.sheetStore;
        if (sheetUtil.getSheetNames().contains(duplicateTitle))
            duplicateTitle = "copy_of_" + duplicateTitle;
        this.newSheetName = duplicateTitle;
        duplicateNameInput.setText(duplicateTitle);
        // Places the cursor after the proposed name.
        duplicateNameInput.setSelection(duplicateNameInput.length());
        duplicateConfirmBtn.setOnClickListener(new MultiActionClickListener(this, duplicateNameInput, duplicateDialog, 18));
        duplicateCancelBtn.setOnClickListener(new DismissDialogListener2(duplicateDialog, 17));
    }

    @Override
    public final void onAction(String flag) {
        SheetData sheetHandler = sheetRepo;
        Prefs preferenceManager = sheetPrefs;
        SheetDatabase sheetDataIO = sheetSource;
        // A null flag throws NullPointerException in this string switch, while unknown strings
        // fall to default and do nothing.
        switch (flag) {
            case "get_all_sheet_rows": {
                // findSheet must return a sheet for newSheetName, otherwise the id access below
                // throws.
                this.currentSheet = sheetDataIO.findSheet(this.newSheetName);
                // Copies the preference string stored under the source sheet's id to the new
                // sheet's id; for example, the value kept for id 3 is also stored for id 7.
                preferenceManager.putString(String.valueOf(this.currentSheet.id),
                        preferenceManager.getString(String.valueOf(this.sheetToCopy.id)));
                new SheetLoadTask(this, 13).execute(new SheetInfo[]{this.currentSheet});
                return;
            }
            case "duplicateSheet": {
                // Resets the shared imported-row counter before this copy's rows are loaded.
                D_2.importedRowCount = 0;
                List sheetList = sheetHandler.sheets;
                // Counts the sheets including the new copy. With 9 existing sheets the count is 10
                // and SheetLimitReached is logged; logging the event does not stop the copy.
                int threshold = sheetList.size() + 1;
                int sheetCount = threshold;
                if (sheetCount >= 10) this.eventLogger.logEvent("SheetLimitReached", "SheetLimitReached");
                SheetDatabase sheetStore = sheetDataIO;
                AppCompatActivity activity = (AppCompatActivity) requireActivity();
                // init rebinds sheetSource to the host and this fragment before the row load.
                sheetStore.init(activity, this);
                // The source table is the first entry of subsheet_tablenames, so an empty list
                // throws IndexOutOfBoundsException; columns must be an ArrayList for the cast.
                String sheetTitle = (String) this.sheetToCopy.subsheet_tablenames.get(0);
                ArrayList newSheetData = (ArrayList) this.sheetToCopy.columns;
                sheetStore.loadRows(sheetTitle, newSheetData);
                return;
            }
            case "get_all_sheets": {
                // Renders the shared sheets list, with the title set to the title string followed
                // by the count in parentheses (4 sheets give "... (4)"), or shows the empty state
                // when there are none. Both paths then request a rewarded ad and hide the progress
                // layout.
                List sheetList3 = sheetHandler.sheets;
                int sheetCount3 = sheetList3.size();
                if (sheetCount3 > 0) {
                    SheetListAdapter sheetListAdapter = null;
                    AppCompatActivity activity = (AppCompatActivity) requireActivity();
                    // The adapter gets the shared list itself, and the cast requires
                    // SheetData.sheets to be an ArrayList.
                    ArrayList sheetsL = (ArrayList) sheetHandler.sheets;
                    SheetListFragment sheetDataIO1 = this;

                    sheetListAdapter = new SheetListAdapter(activity, sheetsL, sheetDataIO1);
                    this.sheetAdapter = sheetListAdapter;
                    ((RecyclerView) this.binding.sheetsRecyclerView).
                            setAdapter(sheetListAdapter);
                    RecyclerView sheetsRecyclerView = (RecyclerView) this.binding.sheetsRecyclerView;
                    sheetsRecyclerView.setVisibility(View.VISIBLE);

                    ((TextView) this.binding.noDataText).setVisibility(View.GONE);
                    ((ImageView) binding.searchIcon).setVisibility(View.VISIBLE);
                    ((TextView) binding.titleText).setVisibility(View.VISIBLE);

                    // The backup banner appears only if backup_click was never set, the second
                    // preference flag is false, and more than 2 whole days have passed since
                    // app_install_time.
                    boolean backupClicked = sheetPrefs.getBoolean("backup_click");
                    if (!backupClicked) {
                        boolean isExcelledProActiveBool = sheetPrefs.getBoolean("isExcelledProActive");
                        boolean isNotExcelledProActive = !isExcelledProActiveBool;
                        boolean isNotExcelledProActiveBool = isNotExcelledProActive;
                        if (isNotExcelledProActiveBool) {
                            long longMaxLimit = 2;
                            long installMillis = sheetPrefs.getLong("app_install_time");
                            long currentMillis = java.util.Calendar.getInstance().
                                    getTimeInMillis();
                            long differenceMillis = currentMillis - installMillis;
                            TimeUnit excelConversion = TimeUnit.DAYS;
                            TimeUnit days24hour = TimeUnit.MILLISECONDS;
                            // DAYS.convert truncates. 71 hours gives 2 and leaves the banner
                            // hidden, while 72 hours gives 3, which is greater than 2 and shows
                            // it.
                            long daysDifference = excelConversion.convert(differenceMillis, days24hour);

                            boolean isDaysDifferenceLongMaxLimit = daysDifference > longMaxLimit;
                            if (isDaysDifferenceLongMaxLimit)
                                ((LinearLayout) binding.backupBanner).
                                        setVisibility(View.VISIBLE);
                        }
                    }

                    ((TextView) binding.titleText).setText(

                            this.requireActivity().getResources().getString(2131952237) + " (" + sheetHandler.sheets.size() + ")");
                } else {
                    // With an empty list, the list, title and search icon are hidden and the
                    // no-data text is shown; the banner is left as it was.
                    RecyclerView sheetsRecyclerView = (RecyclerView) binding.sheetsRecyclerView;
                    sheetsRecyclerView.setVisibility(View.GONE);


                    ((TextView) binding.noDataText).setVisibility(View.VISIBLE);
                    ((TextView) binding.titleText).setVisibility(View.GONE);
                    ((ImageView) binding.searchIcon).setVisibility(View.GONE);
                }

                // The ad is requested on every "get_all_sheets", whether or not there are sheets,
                // and RewardedAdCallback receives the load result.
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                AdRequest adRequest = adRequestBuilder.build();
                RewardedAdCallback callback = new RewardedAdCallback(this, 1);


                // The ad unit id comes from a string resource.
                RewardedAd.load(this.requireContext(),
                        this.requireActivity().getResources().getString(2131952354),
                        adRequest, callback);

                RelativeLayout loadingIndicator = (RelativeLayout) binding.progressLayout;
                // Hidden last, after the list and the ad request are set up, ending the progress
                // shown by onResume.
                loadingIndicator.setVisibility(View.GONE);
                return;
            }
            case "get_sheets": {
                // Rebuilds the adapter over the shared list; tracker then dismisses its dialog,
                // and a toast names the sheet.
                ArrayList sheets = (ArrayList) sheetHandler.sheets;
                AppCompatActivity activity = (AppCompatActivity) requireActivity();
                this.sheetAdapter = new SheetListAdapter(activity, sheets, this);
                ((RecyclerView) this.binding.sheetsRecyclerView).
                        setAdapter(this.sheetAdapter);
                this.tracker.dismissDialog();
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.requireContext(), this.newSheetName + " created.", 0).show();
                return;
            }
            default:
                break;
        }
    }

    @Override
    public final void onError() {

    }

    @Override
    public final void onClick(View view) {
        int searchIconId = 2131362362;

        // On the search icon, the title goes INVISIBLE to keep its space, the icon goes GONE, and
        // the search view appears expanded through setIconified(false).
        if (view.getId() == searchIconId) {
            (eventLogger).logEvent("SearchSheetClick", "SearchSheetClick");
            ((TextView) binding.titleText).setVisibility(View.INVISIBLE);
            ((ImageView) binding.searchIcon).setVisibility(View.GONE);
            SearchView searchView = (SearchView)(binding.searchView);
            searchView.setVisibility(View.VISIBLE);
            searchView = (SearchView)(binding.searchView);
            searchView.setIconified(false);
            return;
        }

        // The backup button, with the same id as the view bound as backupButton.
        if (view.getId() == 2131361948) {
            // Persisting backup_click keeps "get_all_sheets" from showing the banner again on
            // later loads.
            sheetPrefs.putBoolean("backup_click", true);
            ((LinearLayout) binding.backupBanner).setVisibility(View.GONE);

            Intent intent = new Intent(requireContext(), com.excel.spreadsheet.activities.BackupRestoreActivity.class);

            // With no host the fragment is detached, and this throws instead of starting the
            // activity.
            startActivity(intent);
        }
    }
}
