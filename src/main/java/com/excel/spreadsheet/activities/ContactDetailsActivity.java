/*
 * Shows a screen that loads the device's contacts and exports them to a spreadsheet file the user
 * picks. onCreate binds the layout, fixes eight column headers, hands this activity to shared
 * singletons and shows a banner ad unless the "isExcelledProActive" preference is set. The export
 * button works in two stages: while contactList is empty it checks READ_CONTACTS and starts
 * SheetLoadTask, or asks for the permission, whose granted result starts the same task. Once
 * contactList has entries, the button opens a create-document picker with a timestamped name, and
 * onActivityResult passes the chosen URI to SheetTask. contactList is public and only read in this
 * class.
 */
package com.excel.spreadsheet.activities;

import app.sheet.tasks.SheetLoadTask;

import app.ui.callbacks.ActionClickListener;

import insets.InsetsListener;

import app.listeners.SheetTask;
import app.listeners.AdBannerListener;

import callbacks.ActionCallback2;

import app.excel.InterstitialManager;
import app.excel.AnalyticsTracker;
import app.excel.ConfigStore;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.excel.spreadsheet.R;
import com.google.android.gms.ads.AdView;
import app.util.D_2;


import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdRequest;
import holders.ContextHolder;
import app.notes.Prefs;
import app.util2.AppUtils;
import bindings.Module;

/**
 * Acts as the export button's click listener and as an ActionCallback2 whose only callback here,
 * onAdClosed, does nothing.
 */
public class ContactDetailsActivity extends AppCompatActivity implements View.OnClickListener, ActionCallback2 {

    /**
     * Holds the views bound in onCreate and stays null if onCreate throws for a missing view;
     * every later handler dereferences it.
     */
    public Module binding;
    /**
     * Shared zero used for list-size checks and the first grant-result index.
     */
    public static final int ZERO = 0;
    public final InterstitialManager mInterstitialAdManager = InterstitialManager.INSTANCE;
    public final ContextHolder permissionManager = ContextHolder.instance;
    /**
     * Raw list whose size alone drives the export button (load or export) and the back key
     * (interstitial or plain back).
     */
    public final ArrayList contactList = new ArrayList<>();
    public final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
    /**
     * Filled once in onCreate with eight headers in a fixed order, Name first and Address last.
     */
    public final ArrayList<String> columnHeadersList = new ArrayList<>();
    /**
     * Rebuilt on every export click as "Contacts_" plus a timestamp and stays empty until the
     * first export.
     */
    public String exportFileName = "";
    /**
     * The only permission this screen checks or requests, both in onClick.
     */
    public final String[] reqPermission = new String[]{"android.permission.READ_CONTACTS"};
    public final Prefs prefs = Prefs.instance;
    public final ConfigStore bannerManager = ConfigStore.instance;
    /**
     * Kept so onPause, onResume and onDestroy can forward lifecycle calls to the ad; null until
     * onCreate reaches the ad setup.
     */
    private AdView bannerAdView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root must be a ConstraintLayout, because it is cast at the binding step and used as
        // the content view.
        View root = getLayoutInflater().inflate(2131558436, null, false);
        // Bind the layout's views; a missing required view ends in the exception below
        int missingId = 2131361870;
        // missingId is updated before each lookup, so when a lookup returns null the chain falls
        // through with the id of the first absent view for the exception at the end.
        FrameLayout adContainer = (FrameLayout) AppUtils.findViewByIdRecursive(root, 2131361870);
        if (adContainer != null) {
            missingId = 2131362319;
            ImageView placeholderImage = (ImageView) AppUtils.findViewByIdRecursive(root, 2131362319);
            if (placeholderImage != null) {
                missingId = 2131362412;
                // This view and the one checked next are only tested for presence and are not
                // passed to Module.
                if (AppUtils.findViewByIdRecursive(root, 2131362412) != null) {
                    // The same root layout is passed to Module twice and later read back as
                    // binding.mainLayout.
                    ConstraintLayout rootLayout = (ConstraintLayout) root;
                    missingId = 2131362465;
                    if (AppUtils.findViewByIdRecursive(root, 2131362465) != null) {
                        missingId = 2131362733;
                        CircularProgressBar progressBar = (CircularProgressBar) AppUtils.findViewByIdRecursive(root, 2131362733);
                        if (progressBar != null) {
                            missingId = 2131362966;
                            TextView firstText = (TextView) AppUtils.findViewByIdRecursive(root, 2131362966);
                            if (firstText != null) {
                                missingId = 2131362967;
                                TextView secondText = (TextView) AppUtils.findViewByIdRecursive(root, 2131362967);
                                if (secondText != null) {
                                    missingId = R.id.btnExport;
                                    Button exportButton = (Button) AppUtils.findViewByIdRecursive(root, R.id.btnExport);
                                    if (exportButton != null) {
                                        missingId = 2131363144;
                                        Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(root, 2131363144);
                                        if (toolbar != null) {
                                            binding = new Module(rootLayout, adContainer, placeholderImage, rootLayout,
                                                    progressBar, firstText, secondText, exportButton, toolbar);
                                            setContentView(rootLayout);

                                            Window window = getWindow();
                                            // Asks for a light status-bar appearance, meaning the
                                            // system draws dark status-bar icons.
                                            View decorView = getWindow().getDecorView();
                                            /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
                                            MultiTargetAdapter keyboardController = new MultiTargetAdapter(decorView);
                                            int sdkInt = Build.VERSION.SDK_INT;
                                            b_2 insetsController;
                                            // Build.VERSION.SDK_INT selects the insets controller:
                                            // API 30 and above use the window's own insets
                                            // controller, 26 to 29 use one implementation and
                                            // anything older another.
                                            if (sdkInt >= 30) {
                                                WindowInsetsControllerApi30 controllerApi30 = new WindowInsetsControllerApi30(
                                                        window.getInsetsController(), keyboardController);
                                                insetsController = controllerApi30;
                                                controllerApi30.window = window;
                                            } else {
                                                insetsController = sdkInt >= 26
                                                        ? new InsetsControllerApi26(window, keyboardController)
                                                        : new LegacyInsetsController(window, keyboardController);
                                            }
                                            insetsController.G(true);
                                            */
                                            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);

                                            // The int codes given to InsetsListener here (25),
                                            // ActionClickListener (16) and AdBannerListener (11)
                                            // are passed unchanged to those classes.
                                            ViewCompat.setOnApplyWindowInsetsListener((ConstraintLayout) binding.mainLayout, new InsetsListener(25));

                                            ((Toolbar) binding.toolbar).setTitle(getResources().getString(R.string.gen_contact_details));
                                            setSupportActionBar((Toolbar) binding.toolbar);
                                            ((Toolbar) binding.toolbar).setNavigationIcon(R.drawable.ic_arrow_back);

                                            ((Toolbar) binding.toolbar).setNavigationOnClickListener(new ActionClickListener(this, 16));

                                            // The singletons get this activity before any handler
                                            // runs; onClick's hasPermissions and
                                            // requestPermissions depend on
                                            // permissionManager.context being set.
                                            permissionManager.context = this;
                                            analytics.init(this);
                                            bannerManager.setup(this);
                                            mInterstitialAdManager.init(this);
                                            prefs.init(this);

                                            // The add order fixes the column order of the export.
                                            columnHeadersList.add("Name");
                                            columnHeadersList.add("Contact1");
                                            columnHeadersList.add("Contact2");
                                            columnHeadersList.add("Contact3");
                                            columnHeadersList.add("Contact4");
                                            columnHeadersList.add("Email1");
                                            columnHeadersList.add("Email2");
                                            columnHeadersList.add("Address");

                                            // The AdView is built in code and added to the
                                            // container; its size must be set before loadAd.
                                            AdView adView = new AdView(this);
                                            adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
                                            ((FrameLayout) binding.adContainer).addView(adView);

                                            AdRequest adRequest = new AdRequest.Builder().build();

                                            Display display = getWindowManager().getDefaultDisplay();
                                            DisplayMetrics outMetrics = new DisplayMetrics();
                                            display.getMetrics(outMetrics);

                                            float widthPixels = outMetrics.widthPixels;
                                            float density = outMetrics.density;

                                            // Converts the screen width from pixels to
                                            // density-independent units for the adaptive banner,
                                            // so 1080 px at density 2.75 gives 392.7, truncated to
                                            // 392.
                                            int adWidth = (int) (widthPixels / density);

                                            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));

                                            adView.setAdListener(new AdBannerListener(this, 11));
                                            bannerAdView = adView;

                                            // With the pro flag set, no request is sent and the
                                            // container is hidden. bannerAdView still points at
                                            // the destroyed view, so the lifecycle methods keep
                                            // forwarding to it.
                                            if (!prefs.getBoolean("isExcelledProActive"))
                                                adView.loadAd(adRequest);
                                            else {
                                                adView.destroy();
                                                ((FrameLayout) binding.adContainer).setVisibility(View.GONE);
                                            }
                                            ((Button) binding.exportButton).setOnClickListener(this);
                                            // The successful path returns here, skipping the
                                            // missing-view exception below.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the "package:type/name" form of the id, so the message names the
        // missing view.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Opens the Storage Access Framework picker for a new .xlsx document. EXTRA_TITLE pre-fills
     * the file name and INITIAL_URI suggests where the picker starts. Request code 12 is the value
     * onActivityResult matches.
     */
    public final void launchCreateDocument(Uri filePath, String fileName) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        intent.putExtra("android.provider.extra.INITIAL_URI", filePath);
        startActivityForResult(intent, 12);
    }

    /**
     * No action is taken when an ad closes.
     */
    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 12 is the create-document request. A URI from the picker starts the export through
        // SheetTask. A null result, for example on cancel, only clears D_2.exportPickerOpen.
        if (requestCode == 12) {
            if (data != null) {
                Uri uri = data.getData();
                // Only whether data is null decides here; SheetTask gets this activity, the picked
                // URI and code 1.
                new SheetTask(this, uri, 1).execute();
            } else {
                D_2.exportPickerOpen = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click logs "ExportClick" first, whichever branch follows.
        if (v.getId() == R.id.btnExport) {
            analytics.logEvent("ExportClick", "ExportClick");

            // A non-empty list means contacts are already loaded, so the click exports; otherwise
            // it loads.
            if (contactList.size() > ZERO) {
                // The pattern gives two-digit day and month, a four-digit year, then hour and
                // minute separated by underscores. At 09:05 the name ends in "_09_05".
                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HH_mm", Locale.getDefault());
                String currentDateAndTime = sdf.format(Calendar.getInstance().getTime());
                // The resulting path is only used as the picker's suggested starting location.
                File exportDir = new File(D_2.H(this));
                exportFileName = "Contacts_" + currentDateAndTime;

                Uri uri = Uri.parse(exportDir.getAbsolutePath());

                launchCreateDocument(uri, exportFileName);
            } else {
                // The placeholder image is hidden before loading starts.
                if (permissionManager.hasPermissions(reqPermission)) {
                    ((ImageView) binding.placeholderImage).setVisibility(View.GONE);
                    new SheetLoadTask(this, 10).execute();
                } else {
                    // Request code 5 is the value onRequestPermissionsResult matches.
                    permissionManager.requestPermissions(5, reqPermission);
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is read, since exactly one permission is requested. A denial
        // or an empty result array, as when the dialog is dismissed, does nothing.
        if (requestCode == 5 && grantResults.length > ZERO && grantResults[ZERO] == PackageManager.PERMISSION_GRANTED) {
            ((ImageView) binding.placeholderImage).setVisibility(View.GONE);
            new SheetLoadTask(this, 10).execute();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the export button is not clickable, the back key is ignored here. With contacts
        // loaded, leaving goes through the interstitial manager under "FullScreen_Ad_Back".
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (((Button) binding.exportButton).isClickable()) {
                if (contactList.size() > ZERO) {
                    mInterstitialAdManager.showAdOrFinish("FullScreen_Ad_Back");
                } else {
                    super.onBackPressed();
                }

            }
        }
        // Returns false for every key, and super.onKeyDown is never called.
        return false;
    }

    @Override
    protected void onPause() {
        // Pausing and resuming the banner follow the activity's own lifecycle.
        if (bannerAdView != null) bannerAdView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAdView != null) bannerAdView.resume();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources as the activity goes away.
        if (bannerAdView != null) bannerAdView.destroy();
        super.onDestroy();
    }
}
