/*
 * Lets the user edit a spreadsheet template's settings: the search column, the list-header column,
 * whether a total is shown, which numeric columns are totalled and which columns are mandatory.
 * onCreate binds the views and loads native and interstitial ads unless the pro flag is set. It
 * then builds its working lists from the shared SheetData singleton, skipping that singleton's
 * first column, and seeds the spinners, switch and summary labels. updateFabVisibility and
 * compareSelections compare the on-screen choices with SheetData so the save button appears only
 * when something differs. The name lists, index lists and flag arrays are matched by position, so
 * they must be built and changed together.
 */
package com.excel.spreadsheet.activities;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import app.listeners.AdLoadListener;
import app.listeners.CheckedChangeHandler;
import app.listeners.MultiplexHandler;
import app.listeners.TemplateSettingsClickListener;
import app.listeners.TemplateSpinnerListener;

import app.model.ColumnInfo;
import app.model.SheetData;
import app.model.SheetInfo;

import app.excel.AnalyticsTracker;

import ui.TemplateSettingsBinding;

import com.google.android.gms.ads.nativead.NativeAd;

import app.adapters.StringListAdapter;

import holders.ItemHolder;


import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;


import app.notes.Prefs;
import app.util2.AppUtils;


import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class TemplateSettingsActivity extends AppCompatActivity {

    /**
     * Spinner position used when no stored column name matches, and also the code given to the
     * toolbar's navigation listener.
     */
    public static final int NO_SELECTION = 0;
    /**
     * Copy of the stored columns without index 0, so position i here is position i + 1 in
     * settings.columns.
     */
    public final ArrayList columns = new ArrayList<>();
    public final ArrayList columnNames = new ArrayList<>();
    /**
     * Numeric column names currently chosen for totals, checked against settings.totalColumns.
     */
    public final ArrayList selectedNames = new ArrayList<>();
    /**
     * One holder per Number or Formula column, in the same order as numericNames.
     */
    public final ArrayList numberFieldModels = new ArrayList<>();
    /**
     * Parallel to allFieldNames; true where that column is mandatory.
     */
    public boolean[] mandatoryFlags
            ;
    public String[] allFieldNames
            ;
    /**
     * Column names currently chosen as mandatory, checked against settings.mandatoryColumns.
     */
    public final ArrayList mandatoryNames = new ArrayList<>();
    public final Prefs preferences = Prefs.instance;
    public final ArrayList numericNames = new ArrayList<>();
    /**
     * Positions within numericNames, not within columns, of the columns that are totalled.
     */
    public final ArrayList selectedIndices = new ArrayList<>();
    /**
     * Positions within columns, and therefore within columnNames, of the mandatory columns.
     */
    public final ArrayList mandatoryIndices = new ArrayList<>();
    public String[] numericFieldNames
            ;
    /**
     * Parallel to numericFieldNames; true where that column is totalled.
     */
    public boolean[] checkedFields;
    public final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
    public SheetInfo spreadsheet;
    public AdManagerInterstitialAd interstitialAd;
    /**
     * Shared singleton holding the stored settings that every change check reads.
     */
    public final SheetData settings = SheetData.instance;
    public TemplateSettingsBinding binding;

    /**
     * Returns true if a selected total name is missing from the stored totals, if the stored
     * mandatory list is null, if the mandatory lists differ in size, or if a chosen mandatory name
     * is missing from the stored list. Only membership is tested, so with stored [Name, Date],
     * choosing [Date, Name] gives false while choosing [Date, City] gives true.
     */
    private boolean compareSelections() {
        boolean isDifferent = false;
        ArrayList activeFields = new ArrayList(selectedNames);
        for (int i = 0; i < activeFields.size(); i++) {
            if (!settings.totalColumns.contains(activeFields.get(i))) {
                isDifferent = true;
                break;
            }
        }
        if (settings.mandatoryColumns != null && mandatoryNames.size() == settings.mandatoryColumns.size()) {
            for (int i = 0; i < mandatoryNames.size(); i++) {
                if (!settings.mandatoryColumns.contains(mandatoryNames.get(i))) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return isDifferent;
    }

    // Shows the save button only while the chosen values differ from the stored settings.
    public static void updateFabVisibility(TemplateSettingsActivity activity) {
        SheetData settings = activity.settings;
        ArrayList columnNames = activity.columnNames;
        // The size test is needed because compareSelections only checks that chosen names exist in
        // the stored list: stored totals [A, B] with chosen [A] pass that check but differ in
        // size.
        boolean hasChanges = !settings.searchBy.equals(columnNames.get(((AppCompatSpinner) activity.binding.firstColumnSpinner).getSelectedItemPosition()))
                || !settings.listHeader.equals(columnNames.get(((AppCompatSpinner) activity.binding.secondColumnSpinner).getSelectedItemPosition()))
                || Boolean.compare(settings.showTotal, ((SwitchCompat) activity.binding.switchView).isChecked()) != 0
                || activity.selectedNames.size() != settings.totalColumns.size()
                || activity.compareSelections();

        FloatingActionButton fab = (FloatingActionButton) activity.binding.fab;
        // INVISIBLE rather than GONE, so the button keeps its place in the layout.
        if (hasChanges) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Order matters: views must be bound before anything reads binding, and the column lists must
     * be filled before the arrays and labels built from them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131558458, null, false);

        // Bind the layout's views, remembering the first required view that is missing.
        int missingId = 0;
        // Each failed lookup leaves the labelled block at once with missingId set, so binding is
        // assigned only when every lookup succeeds.
        findViews:
        {
            FloatingActionButton fab = (FloatingActionButton) AppUtils.findViewByIdRecursive(view, 2131361985);
            if (fab == null) {
                missingId = 2131361985;
                break findViews;
            }
            // The inflated view itself is the root layout.
            ConstraintLayout root = (ConstraintLayout) view;
            TemplateView nativeAdView = (TemplateView) AppUtils.findViewByIdRecursive(view, 2131362646);
            if (nativeAdView == null) {
                missingId = 2131362646;
                break findViews;
            }
            TextView labelText = (TextView) AppUtils.findViewByIdRecursive(view, 2131362671);
            if (labelText == null) {
                missingId = 2131362671;
                break findViews;
            }
            AppCompatSpinner secondColumnSpinner = (AppCompatSpinner) AppUtils.findViewByIdRecursive(view, 2131362872);
            if (secondColumnSpinner == null) {
                missingId = 2131362872;
                break findViews;
            }
            AppCompatSpinner firstColumnSpinner = (AppCompatSpinner) AppUtils.findViewByIdRecursive(view, 2131362874);
            if (firstColumnSpinner == null) {
                missingId = 2131362874;
                break findViews;
            }
            SwitchCompat switchView = (SwitchCompat) AppUtils.findViewByIdRecursive(view, 2131362904);
            if (switchView == null) {
                missingId = 2131362904;
                break findViews;
            }
            // These four views are required but are only checked for presence, not stored in the
            // binding.
            if (AppUtils.findViewByIdRecursive(view, 2131362924) == null) {
                missingId = 2131362924;
                break findViews;
            }
            if (AppUtils.findViewByIdRecursive(view, 2131362925) == null) {
                missingId = 2131362925;
                break findViews;
            }
            if (AppUtils.findViewByIdRecursive(view, 2131362926) == null) {
                missingId = 2131362926;
                break findViews;
            }
            if (AppUtils.findViewByIdRecursive(view, 2131362927) == null) {
                missingId = 2131362927;
                break findViews;
            }
            AppCompatTextView mandatoryText = (AppCompatTextView) AppUtils.findViewByIdRecursive(view, 2131363030);
            if (mandatoryText == null) {
                missingId = 2131363030;
                break findViews;
            }
            AppCompatTextView selectedText = (AppCompatTextView) AppUtils.findViewByIdRecursive(view, 2131363041);
            if (selectedText == null) {
                missingId = 2131363041;
                break findViews;
            }
            TextView titleText = (TextView) AppUtils.findViewByIdRecursive(view, 2131363113);
            if (titleText == null) {
                missingId = 2131363113;
                break findViews;
            }
            Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(view, 2131363139);
            if (toolbar == null) {
                missingId = 2131363139;
                break findViews;
            }
            TemplateSettingsBinding viewBinding = new TemplateSettingsBinding();
            viewBinding.fab = fab;
            viewBinding.root = root;
            viewBinding.nativeAdView = nativeAdView;
            viewBinding.labelText = labelText;
            viewBinding.secondColumnSpinner = secondColumnSpinner;
            viewBinding.firstColumnSpinner = firstColumnSpinner;
            viewBinding.switchView = switchView;
            viewBinding.mandatoryText = mandatoryText;
            viewBinding.selectedText = selectedText;
            viewBinding.titleText = titleText;
            viewBinding.toolbar = toolbar;
            binding = viewBinding;
        }
        // A nonzero id means the block exited early; the id's resource name goes into the
        // exception message.
        if (missingId != 0) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        setContentView((ConstraintLayout) binding.root);
        Window window = getWindow();
        // API 30+ wraps the platform insets controller. API 26–29 and older versions use their own
        // implementations.
        // Requested the same way whichever controller was chosen.
        new WindowInsetsControllerCompat(window, getWindow().getDecorView()).setAppearanceLightStatusBars(true);

        ConstraintLayout rootLayout = (ConstraintLayout) binding.root;
        // The root layout's window insets are passed to a MultiplexHandler.
        MultiplexHandler insetsHandler = new MultiplexHandler(9);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, insetsHandler);

        // Both singletons get this context before the pro flag is read below.
        preferences.init(this);
        analytics.init(this);

        // The launching intent must put the SheetInfo under "spreadsheet", because its name is
        // read straight away for the title.
        spreadsheet = (SheetInfo) getIntent().getSerializableExtra("spreadsheet");

        ((TextView) binding.titleText).setText(spreadsheet.name);
        ((Toolbar) binding.toolbar).setNavigationIcon(2131230949);
        ((Toolbar) binding.toolbar).setNavigationOnClickListener(new TemplateSettingsClickListener(this, NO_SELECTION));

        // Ads are set up only when the pro flag is false.
        if (!preferences.getBoolean("isExcelledProActive")) {
            ColorDrawable btnColor = new ColorDrawable(getResources().getColor(2131100721));
            ColorDrawable txtColor = new ColorDrawable(getResources().getColor(2131099706));

            MobileAds.initialize(this);
            String adUnitId;

            adUnitId = getResources().getString(2131952241);
            // Each loaded native ad is handed straight to the template view.
            NativeAd.OnNativeAdLoadedListener listener = nativeAd -> ((TemplateView) binding.nativeAdView).setNativeAd(nativeAd);
            AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forNativeAd(listener).build();

            if (!preferences.getBoolean("isExcelledProActive")) {
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                ((TemplateView) binding.nativeAdView).setVisibility(View.GONE);
            }

            AdManagerAdRequest.Builder interstitialLocalBuilder = new AdManagerAdRequest.Builder();
            AdManagerAdRequest ad = interstitialLocalBuilder.build();
            String interstitialAdUnitId = getResources().getString(2131951991);
            // The interstitial loads asynchronously, and interstitialAd stays null until something
            // assigns it.
            AdManagerInterstitialAd.load(this, interstitialAdUnitId, ad, new AdLoadListener(this, 2));

        }

        // Skipping index 0 shifts every later index by one relative to settings.columns.
        for (int i = 0; i < settings.columns.size(); i++) {
            if (i != 0) {
                columns.add((ColumnInfo) settings.columns.get(i));
            }
        }
        // If no column matches the stored name, the spinner falls back to position 0.
        int selectedItemIndexFirst = NO_SELECTION;
        int selectedItemIndexSecond = NO_SELECTION;

        for (int i = 0; i < columns.size(); i++) {
            columnNames.add(((ColumnInfo) columns.get(i)).name);
            if (((ColumnInfo) columns.get(i)).name.equals(settings.searchBy)) {
                selectedItemIndexFirst = i;
            }
            if (((ColumnInfo) columns.get(i)).name.equals(settings.listHeader)) {
                selectedItemIndexSecond = i;
            }
            // Only Number and Formula columns can be totalled, and each adds one entry to
            // numericNames and one to numberFieldModels.
            if (((ColumnInfo) columns.get(i)).type.equals("Number") || ((ColumnInfo) columns.get(i)).type.equals("Formula")) {
                ItemHolder moduleModel = new ItemHolder(2);
                Long.parseLong("" + i);
                String guid = ((ColumnInfo) columns.get(i)).name;
                numericNames.add(((ColumnInfo) columns.get(i)).name);

                if (settings.totalColumns.contains(((ColumnInfo) columns.get(i)).name)) {
                    selectedNames.add(((ColumnInfo) columns.get(i)).name);
                    // indexOf gives the position within numericNames so it lines up with
                    // checkedFields: with columns [Name, Qty, Price] and a stored total on Price,
                    // this records 1, not 2.
                    selectedIndices.add(numericNames.indexOf(((ColumnInfo) columns.get(i)).name));
                }
                numberFieldModels.add(moduleModel);
            }

            // With a stored mandatory list, each matching column is recorded by name and position,
            // and an event is logged on every pass through this branch.
            if (settings.mandatoryColumns != null) {
                if (settings.mandatoryColumns.contains(((ColumnInfo) columns.get(i)).name)) {
                    mandatoryNames.add(((ColumnInfo) columns.get(i)).name);
                    mandatoryIndices.add(i);
                }
                analytics.logEvent("MandatoryFieldsSelection", "MandatoryFieldsSelection");
            } else if (i == 0) {
                mandatoryNames.add(((ColumnInfo) columns.get(i)).name);
            }
        }

        numericFieldNames = new String[numericNames.size()];
        // toArray fills the presized array, giving a String[] that lines up with checkedFields.
        numericFieldNames = (String[]) numericNames.toArray(numericFieldNames);
        checkedFields = new boolean[numericFieldNames.length];
        String selectedLabel = "";
        // For numericNames [Qty, Price, Total] and selectedIndices [0, 2], this sets checkedFields
        // to [true, false, true] and the label to "Qty, Total".
        for (int i = 0; i < numericNames.size(); i++) {
            if (selectedIndices.contains(i)) {
                checkedFields[i] = true;
                if (selectedLabel.equals("")) {
                    selectedLabel = (String) numericNames.get(i);
                } else {
                    selectedLabel = new StringBuilder(selectedLabel).append(", ")
                            .append((String) numericNames.get(i)).toString();
                }
            }
        }

        ((AppCompatTextView) binding.selectedText).setText(selectedLabel);
        ((AppCompatTextView) binding.selectedText).setOnClickListener(new TemplateSettingsClickListener(this, 1));
        ((AppCompatSpinner) binding.firstColumnSpinner).setAdapter(new StringListAdapter(columnNames));
        ((AppCompatSpinner) binding.secondColumnSpinner).setAdapter(new StringListAdapter(columnNames));

        ((AppCompatSpinner) binding.firstColumnSpinner).setSelection(selectedItemIndexFirst);
        ((AppCompatSpinner) binding.secondColumnSpinner).setSelection(selectedItemIndexSecond);

        ((SwitchCompat) binding.switchView).setChecked(settings.showTotal);

        ((AppCompatSpinner) binding.firstColumnSpinner).setOnItemSelectedListener(new TemplateSpinnerListener(this, 0));

        ((AppCompatSpinner) binding.secondColumnSpinner).setOnItemSelectedListener(new TemplateSpinnerListener(this, 1));

        ((SwitchCompat) binding.switchView).setOnCheckedChangeListener(new CheckedChangeHandler(this, 1));

        // allFieldNames and mandatoryFlags line up with columnNames, which shares its positions
        // with mandatoryIndices.
        allFieldNames = new String[columnNames.size()];
        allFieldNames = (String[]) columnNames.toArray(allFieldNames);
        mandatoryFlags = new boolean[allFieldNames.length];
        String mandatoryLabel = "";
        // For columnNames [Name, Date, City] and mandatoryIndices [0, 2], this sets mandatoryFlags
        // to [true, false, true] and the label to "Name, City".
        for (int i = 0; i < columnNames.size(); i++) {
            if (mandatoryIndices.contains(i)) {
                mandatoryFlags[i] = true;
                if (mandatoryLabel.equals("")) {
                    mandatoryLabel = (String) columnNames.get(i);
                } else {
                    mandatoryLabel = new StringBuilder(mandatoryLabel).append(", ")
                            .append((String) columnNames.get(i)).toString();
                }
            }
        }

        ((AppCompatTextView) binding.mandatoryText).setText(mandatoryLabel);
        ((AppCompatTextView) binding.mandatoryText).setOnClickListener(new TemplateSettingsClickListener(this, 2));
        ((FloatingActionButton) binding.fab).setOnClickListener(new TemplateSettingsClickListener(this, 3));
    }
}
