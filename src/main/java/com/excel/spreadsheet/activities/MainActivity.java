/*
 * Runs the home screen. onCreate initialises the shared singletons with this activity as listener,
 * binds the views, builds the tabs and templates, counts the launch, and starts consent, billing,
 * remote config and a delayed startup task. A template sheet takes two database answers: onAction
 * "createSheet" calls createTemplateSheet, which asks for "saveSheet", and openNewSheet then
 * starts the editor that editorFor picks. Imports run the same way through "createImportSheet" and
 * "saveImportSheet", with columnData and importedRows carried between the steps. sheetTable and
 * sheetName hold the sheet in progress across these calls, and the "isExcelledProActive"
 * preference drives the header, banners and ads.
 */
package com.excel.spreadsheet.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.excel.spreadsheet.R;
import com.excel.spreadsheet.receivers.AlarmReceiver;
import com.excel.spreadsheet.utils.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import app.adapters.MenuAdapter;
import app.binding.ComponentContainer;
import app.callbacks.ActivityCallbacks;
import app.callbacks.MainScreenHost;
import app.callbacks.MainView;
import app.excel.AnalyticsTracker;
import app.excel.DialogClickListener;
import app.excel.ExcelExporter;
import app.excel.ExcelImporter;
import app.excel.InterstitialManager;
import app.excel.MarksheetDialog;
import app.excel.SheetDatabase;
import app.excel.SheetsLoader;
import app.listeners.BillingConfigCallback;
import app.listeners.GridSpanSizeLookup;
import app.listeners.ImportSheetClickListener;
import app.listeners.MainActivityCallback;
import app.listeners.MainActivityRunnable;
import app.listeners.MainClickListener;
import app.listeners.MainDialogClickListener;
import app.listeners.MultiActionClickListener2;
import app.listeners.MultiTargetAdapter;
import app.listeners.ResultCallback;
import app.listeners.SheetTask;
import app.model.SheetData;
import app.model.SheetInfo;
import app.notes.Prefs;
import app.sheet.tasks.SheetLoadTask;
import app.state.AppState;
import app.task.TaskRunner;
import app.tasks.TaskDispatcher;
import app.ui2.NotebookListFragment;
import app.ui2.SheetListFragment;
import app.util.D_2;
import callbacks.ActionCallback2;
import callbacks.ActionListener;

/**
 * The home screen. Tabs show the sheet list, the template list and the notes; the drawer holds
 * backup, sharing, help and the cross-promotion links. It creates the sheets picked from the
 * template list (the repository answers "createSheet" and then "saveSheet"), imports Excel files,
 * keeps the free/pro views in step with billing, and owns consent, review, update, remote-config
 * offers, the daily upsell alarm and the auto-backup.
 */
public class MainActivity extends AppCompatActivity implements ActionListener, MainView, MainScreenHost,
        ActivityCallbacks, AppState, NavigationView.OnNavigationItemSelectedListener, PurchasesUpdatedListener,
        ActionCallback2 {

    /**
     * Request code of the document picker started from the create dialog; onActivityResult acts
     * only on this code.
     */
    public static final int REQUEST_IMPORT_FILE = 31;
    /**
     * Request code passed with the notification permission request on API 33 and later.
     */
    public static final int REQUEST_NOTIFICATIONS = 32;
    public static final int REQUEST_APP_UPDATE = 33;

    /** Views of activity_main that this screen and its helpers touch. */
    public static final class Binding {
        /**
         * bindViews fills each field once in onCreate. Every field is null before that, so nothing
         * may read one earlier.
         */
        public DrawerLayout drawerLayout;
        public NavigationView navigationView;
        public View topBar;
        public Toolbar toolbar;
        public TabLayout tabs;
        public View mainContainer;
        /**
         * loadMainContent shows this banner with the discount text or hides it, and
         * refreshSubscriptionViews hides it for pro users.
         */
        public TextView offerBanner;
        /**
         * Visible only while the pro preference is true; the upgrade button and banner below take
         * the opposite state.
         */
        public View proBadge;
        public View upgradeButton;
        public View upgradeBanner;
        /**
         * Holds the template grid. showTab makes it visible only for the templates tab, where no
         * fragment is shown.
         */
        public View templatesLayout;
        public RecyclerView templateList;
        public View videosRow;
        /**
         * Shown on the templates tab until the "video_template_shown" preference becomes true.
         */
        public View videosNewBadge;
        /**
         * Hidden on the templates tab. On the notes tab it starts a new note; on the sheets tab it
         * opens the create sheet choices.
         */
        public FloatingActionButton fab;
    }

    /** The pro, ad and promotion views (drawer header and ad banner). */
    public static final class HeaderViews {
        public View proView;
        /**
         * This container lives in the main layout, not in the drawer header. refreshAds either
         * puts the banner AdView into it, or empties and hides it.
         */
        public FrameLayout adView;
        /**
         * The upgrade card in the drawer header. It is hidden for pro users, and a tap opens the
         * plans.
         */
        public View promoView;
        /**
         * refreshHeader sets this plan label from the pro preference.
         */
        public TextView statusText;
        /**
         * A tap opens AdvertiseActivity.
         */
        public View advertiseView;
    }

    /**
     * The rewarded video that unlocks the Barcode Pro trial sheet. With no ad loaded nothing is
     * unlocked.
     */
    public static final class AdController {
        /**
         * Holds the loaded video, or null when none is ready. showAd clears it before showing, so
         * each loaded ad is shown at most once.
         */
        public RewardedAd rewardedAd;
        /**
         * Must be set before loadAd, which reads resources and loads through it; onCreate sets it
         * to the activity.
         */
        public Context context;

        public final void loadAd() {
            // Pro users get no video, so the field keeps its current value and nothing is loaded.
            if (Prefs.instance.getBoolean("isExcelledProActive")) {
                return;
            }
            // Loading is asynchronous. The field changes only when one of the two callbacks runs,
            // so a tap right after this call still finds null.
            RewardedAd.load(context, context.getResources().getString(R.string.rewarded_ad_unit), new AdRequest.Builder().build(),
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            rewardedAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            // A failed load leaves null, so showAd shows the not-ready message and
                            // unlocks nothing.
                            rewardedAd = null;
                        }
                    });
        }

        /** Shows the video; once the reward is earned and the video closed, host starts its pending action. */
        public final void showAd(Activity activity, final MainActivity host) {
            // Read into a local so the field can be cleared before the video plays; a second tap
            // during playback then finds null.
            RewardedAd ad = rewardedAd;
            if (ad == null) {
                Toast.makeText(activity, activity.getResources().getString(R.string.main_ad_not_ready), Toast.LENGTH_SHORT).show();
                return;
            }
            rewardedAd = null;
            // A mutable holder is needed because the lambdas below can only capture effectively
            // final locals. The reward listener sets it and the dismissal callback reads it.
            final AtomicBoolean earned = new AtomicBoolean(false);
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Closing the video before the reward leaves earned false, so the pending
                    // sheet is not created.
                    if (earned.get()) {
                        // runOnUiThread makes the pending action run on the main thread, whatever
                        // thread delivered the dismissal.
                        host.runOnUiThread(new MainActivityRunnable(host, 3));
                    }
                }
            });
            // The reward listener only marks the reward. The unlock waits for the dismissal above,
            // so it does not run while the video is on screen.
            ad.show(activity, reward -> earned.set(true));
        }
    }

    /**
     * Views of activity_main; null until bindViews runs in onCreate.
     */
    public Binding binding;
    /**
     * Drawer header and ad container views, filled together with binding by bindViews.
     */
    public HeaderViews viewHolder;

    /**
     * These are app-wide singletons. onCreate initialises them with this activity, and the
     * repository and database report back through onAction and onError.
     */
    public final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
    public final Prefs prefs = Prefs.instance;
    public final SheetData sheetData = SheetData.instance;
    public final SheetsLoader repository = SheetsLoader.instance;
    public final SheetDatabase databaseHelper = SheetDatabase.INSTANCE;
    public final ExcelImporter excelImporter = ExcelImporter.INSTANCE;
    public final InterstitialManager adManager = InterstitialManager.INSTANCE;
    /**
     * buildMarksheetDialog wires this once to the activity and its dialog. The marksheet template
     * later takes its columns from sheetData.columnsJson.
     */
    public final MarksheetDialog marksheetDialog = new MarksheetDialog();
    public final AdController adController = new AdController();
    /**
     * A loading dialog the user cannot cancel. onError and the import path without rows dismiss
     * it.
     */
    public Dialog progressDialog;

    /** Sheet type key of the template being created ("sheet_todo", "sheet_crm", ...) and its name. */
    public String sheetTable = "";
    /**
     * Name of the sheet being created or imported. onAction looks the stored sheet up by this
     * name, so it must not change between the create call and the save answer.
     */
    public String sheetName = "";

    /** The Barcode Pro trial sheet waiting for its rewarded video. */
    public String pendingSheetType = "";
    /**
     * Held while the rewarded video plays. startPendingAction moves both pending values into
     * sheetTable and sheetName, then clears them.
     */
    public String pendingSheetName = "";
    /** "offer" while the sale offer screen is still to be shown on this launch. */
    public String pendingAction = "";

    /** Import state: proposed name, sheet type, column info and the rows read from the file. */
    public String templateName = "";
    /**
     * importSheet sets this to "sheet_quicktable", and it is passed to createSheet as the new
     * sheet's type.
     */
    public String sheetType = "";
    /**
     * Column info read from the file's header row; createSheet receives it when the database
     * answers "createImportSheet".
     */
    public JSONArray columnData = new JSONArray();
    /**
     * importSheet resets this to empty. At "saveImportSheet", a non-empty list makes SheetTask
     * write the rows, while an empty one opens the sheet at once.
     */
    public ArrayList importedRows = new ArrayList();
    /**
     * The picked file, kept by showImportDialog.
     */
    public Uri importUri;

    public BillingClient billingClient;
    public boolean billingConnecting;
    public String lifetimePrice = "";
    public String lifetimeDiscountedPrice = "";
    public String yearlyPrice = "";
    public String yearlyDiscountedPrice = "";

    public FirebaseRemoteConfig remoteConfig;
    /**
     * Passed to the subscription screen as "isPromoOffer".
     */
    public boolean isSaleOffer;
    /**
     * Decides the sale banner in loadMainContent, and goes to the subscription screen as
     * "isOfferValid".
     */
    public boolean isOfferActive;
    /**
     * The format argument of the banner text in loadMainContent.
     */
    public int discountPercentage;
    public String offerStartDate = "";
    public String offerEndDate = "";
    /**
     * This launch's number: the stored "app_visit" count plus one, written back in onCreate.
     */
    public int launchCount;

    public NotificationManager notificationManager;
    public ConsentInformation consentInfo;
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    public ReviewManager reviewManager;
    public AppUpdateManager appUpdateManager;
    /**
     * Set to launchCount each time showReviewDialog runs.
     */
    public int reviewPosition;
    public String packageId = "";

    /**
     * Both fragments live in one container under the tags "sheets" and "notes", and showTab hides
     * and shows them.
     */
    public SheetListFragment sheetListFragment;
    public NotebookListFragment notebookListFragment;
    /**
     * The banner created by refreshAds. It is null while no banner exists, and it is destroyed
     * with the activity.
     */
    public AdView bannerView;

    /** Opens a web address in the browser. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets this start from any Context, not only an activity. With no
        // app to open the address, a toast is shown instead of a crash.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getResources().getString(R.string.main_no_browser), Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the plan in the drawer header: the pro label for pro users, the upgrade card otherwise. */
    public static void refreshHeader(MainActivity main) {
        // The preference is read on every call, so a change made elsewhere shows as soon as this
        // runs again; onResume calls it.
        boolean pro = main.prefs.getBoolean("isExcelledProActive");
        main.viewHolder.statusText.setText(main.getResources().getString(pro ? R.string.main_header_pro : R.string.main_header_free));
        main.viewHolder.promoView.setVisibility(pro ? View.GONE : View.VISIBLE);
        // The main screen's badge, button and banners follow the same preference.
        main.refreshSubscriptionViews();
    }

    /**
     * True when today lies between the two "dd/MM/yyyy" dates, both days included. A date that
     * does not parse gives false.
     */
    public static boolean isWithinDateRange(String startDate, String endDate) {
        // Locale.US keeps parsing independent of the device language. SimpleDateFormat is lenient
        // by default, so an out-of-range day rolls over instead of failing.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            Date start = format.parse(startDate);
            Date end = format.parse(endDate);
            // The end date parses to the midnight that starts that day. Adding one day moves the
            // limit to the end of it, so any hour of the end day still counts.
            Calendar endOfDay = Calendar.getInstance();
            endOfDay.setTime(end);
            endOfDay.add(Calendar.DAY_OF_MONTH, 1);
            Date now = new Date();
            // The start is inclusive, because "not before" accepts the exact moment; the end is
            // exclusive at the following midnight.
            return !now.before(start) && now.before(endOfDay.getTime());
        } catch (ParseException | NullPointerException e) {
            // parse throws NullPointerException for a null string, so a null date gives false,
            // just like unparsable text.
            return false;
        }
    }

    /** Startup work run a moment after the screen shows: the update check and the auto-backup. */
    public static void runDeferred(MainActivity main) {
        // The task runs after a delay, so the activity may already be closing; in that case
        // nothing starts.
        if (main.isFinishing()) {
            return;
        }
        // Asks Play for update information; MainActivityCallback type 0 receives it on success.
        main.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new MainActivityCallback(main, 0));
        // Auto-backup is a pro feature: once a day unless switched off (the switch shows on for pro users).
        if (main.prefs.getBoolean("isExcelledProActive") && !main.prefs.getString("auto_backup_enabled").equalsIgnoreCase("false")) {
            // Only the text "false", in any letter case, turns auto-backup off; any other stored
            // value leaves it on for pro users.
            long sinceLast = System.currentTimeMillis() - main.prefs.getLong("last_backup_time");
            // INTERVAL_DAY is 86,400,000 ms. A backup 25 hours ago gives 90,000,000, so it runs
            // again; one 23 hours ago gives 82,800,000, so it waits.
            if (sinceLast >= AlarmManager.INTERVAL_DAY) {
                new SheetLoadTask(main, 12).execute();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, which finds every view in it.
        setContentView(R.layout.activity_main);
        ((MyApplication) getApplication()).appState = this;

        // The preferences are initialised first because everything below reads them, from the
        // launch count to the ad and pro checks.
        prefs.init(this);
        analytics.init(this);
        adManager.init(this);
        // The repository and the database take this activity as both context and listener, so
        // their answers arrive in onAction and onError.
        repository.init(this, this);
        databaseHelper.init(this, this);
        packageId = getPackageName();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Must run before binding or viewHolder are used below.
        bindViews();
        setSupportActionBar(binding.toolbar);
        // The toggle links the toolbar's menu button to the drawer, and syncState matches its icon
        // to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar,
                R.string.main_open_drawer, R.string.main_close_drawer);
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Drawer item taps go to onNavigationItemSelected.
        binding.navigationView.setNavigationItemSelectedListener(this);
        // MainActivityCallback type 0 handles the drawer's window insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.navigationView, new MainActivityCallback(this, 0));

        progressDialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        progressDialog.requestWindowFeature(1);
        progressDialog.setContentView(R.layout.dlg_progress_loading);
        // Not cancelable, so back cannot close it; only code dismisses it.
        progressDialog.setCancelable(false);

        // Built once here and reused each time the marksheet template is chosen.
        buildMarksheetDialog();
        // Receives the saved state so restored fragments are reused instead of added a second
        // time.
        setupTabs(savedInstanceState);
        setupTemplates();

        // What the create button does depends on the selected tab; see onCreateClicked.
        binding.fab.setOnClickListener(v -> onCreateClicked());
        binding.upgradeButton.setOnClickListener(v -> openPurchaseScreen());
        binding.upgradeBanner.setOnClickListener(v -> openPurchaseScreen());
        binding.offerBanner.setOnClickListener(v -> showPremiumScreen());
        viewHolder.promoView.setOnClickListener(v -> openPurchaseScreen());
        viewHolder.advertiseView.setOnClickListener(v -> startActivity(new Intent(this, AdvertiseActivity.class)));
        binding.videosRow.setOnClickListener(v -> startActivity(new Intent(this, VideosListActivity.class)));

        // First start and launch count: the backup banner waits for the install age, the
        // interstitial manager and the offer path read the count.
        if (prefs.getLong("app_install_time") == 0) {
            // Prefs takes the value first and the key second. The install time is written only
            // while the stored value is 0, which is the first launch.
            prefs.putLong(System.currentTimeMillis(), "app_install_time");
        }
        // Example: a stored count of 4 gives launchCount 5, which is written back.
        launchCount = prefs.getInt("app_visit") + 1;
        prefs.putInt(launchCount, "app_visit");
        if (!prefs.getBoolean("isExcelledProActive")) {
            // Marks the offer screen as due on this launch; handlePendingAction shows it once and
            // clears the mark.
            pendingAction = "offer";
        }

        // These use the pro state stored on an earlier launch. The billing answer can change it
        // later through refreshProState.
        refreshHeader(this);
        refreshAds();
        // The controller needs its context before loadAd runs.
        adController.context = this;
        adController.loadAd();

        // Scheduled again on every launch; the same request code and FLAG_UPDATE_CURRENT keep a
        // single alarm.
        scheduleDailyAlarm();
        requestNotificationPermission();

        // Consent first; ads start once it allows them (MainActivityCallback.handleConsent).
        consentInfo = UserMessagingPlatform.getConsentInformation(this);
        // On a successful update, the consent form is shown only if required, and its result goes
        // to ResultCallback type 1. An update error goes straight to ResultCallback type 0 as a
        // dismissal carrying that error.
        consentInfo.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, new ResultCallback(new MainActivityCallback(this, 0), 1)),
                error -> new ResultCallback(this, 0).onConsentFormDismissed(error));

        // Billing answers the pro state and the prices; remote config the sale offer.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        // Set before startConnection so the flag is already true when the setup callback,
        // BillingConfigCallback type 1, runs.
        billingConnecting = true;
        billingClient.startConnection(new BillingConfigCallback(this, 1));
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Remote config and the messaging token both answer asynchronously, to
        // BillingConfigCallback types 0 and 2.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new BillingConfigCallback(this, 0));
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new BillingConfigCallback(this, 2));

        // Both managers must exist before onResume and runDeferred read appUpdateManager.
        reviewManager = ReviewManagerFactory.create(this);
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // Posted to run 1,500 ms later on the main thread, after onCreate has returned.
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(this, 29), 1500L);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the newest intent, so later getIntent calls see it rather than the one that
        // started the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume because the pro state can change on other screens, such as the
        // subscription screen.
        refreshHeader(this);
        // The interstitial manager asks for the review prompt instead of an ad.
        if (sheetData.promptPending && !prefs.getBoolean("app")) {
            // Shown only while the "app" preference is false. The flag is cleared before showing,
            // so each request gives one prompt.
            sheetData.promptPending = false;
            showReviewDialog();
        }
        // Go Pro on a sheet screen set D_2.a and closed that screen: the plans open here.
        if (D_2.a && !prefs.getBoolean("isExcelledProActive")) {
            // D_2.a is a static flag, so it is cleared before opening the plans; this opens them
            // only once.
            D_2.a = false;
            showPremiumScreen();
        }
        // Checked again on every resume; MainActivityCallback type 2 handles the answer.
        if (appUpdateManager != null) {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new MainActivityCallback(this, 2));
        }
    }

    @Override
    protected void onDestroy() {
        MyApplication application = (MyApplication) getApplication();
        // Cleared only if it still points to this instance, so a newer MainActivity that
        // registered itself keeps its place.
        if (application.appState == this) {
            application.appState = null;
        }
        // The banner is destroyed together with the screen.
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it ask whether to
        // exit.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        showExitDialog();
    }

    public final void bindViews() {
        binding = new Binding();
        binding.drawerLayout = findViewById(R.id.drawer_layout);
        binding.navigationView = findViewById(R.id.navigation_view);
        binding.topBar = findViewById(R.id.top_bar);
        binding.toolbar = findViewById(R.id.main_toolbar);
        binding.tabs = findViewById(R.id.main_tabs);
        binding.mainContainer = findViewById(R.id.main_container);
        binding.offerBanner = findViewById(R.id.offer_banner);
        binding.proBadge = findViewById(R.id.pro_badge);
        binding.upgradeButton = findViewById(R.id.upgrade_button);
        binding.upgradeBanner = findViewById(R.id.upgrade_banner);
        binding.templatesLayout = findViewById(R.id.templates_layout);
        binding.templateList = findViewById(R.id.template_list);
        binding.videosRow = findViewById(R.id.videos_row);
        binding.videosNewBadge = findViewById(R.id.videos_new_badge);
        binding.fab = findViewById(R.id.fab_create);

        // The header views live in the drawer's first header view, not in the activity layout, so
        // they are found through it.
        View header = binding.navigationView.getHeaderView(0);
        viewHolder = new HeaderViews();
        viewHolder.proView = header.findViewById(R.id.nav_pro_view);
        viewHolder.promoView = header.findViewById(R.id.nav_promo_view);
        viewHolder.statusText = header.findViewById(R.id.nav_status_text);
        viewHolder.advertiseView = header.findViewById(R.id.nav_advertise);
        // Unlike the header views above, the ad container is in the activity layout.
        viewHolder.adView = findViewById(R.id.main_ad_container);
    }

    // ---------------------------------------------------------------------------------------
    // Tabs: sheets, templates, notes

    public final void setupTabs(Bundle savedInstanceState) {
        FragmentManager manager = getSupportFragmentManager();
        // After recreation, the fragment manager restores the fragments itself. Looking them up by
        // tag avoids adding second copies.
        if (savedInstanceState != null) {
            sheetListFragment = (SheetListFragment) manager.findFragmentByTag("sheets");
            notebookListFragment = (NotebookListFragment) manager.findFragmentByTag("notes");
        }
        // New fragments are added when either one is missing. Notes is hidden so the sheet list
        // shows first.
        if (sheetListFragment == null || notebookListFragment == null) {
            sheetListFragment = new SheetListFragment();
            notebookListFragment = new NotebookListFragment();
            manager.beginTransaction()
                    .add(R.id.fragment_container, sheetListFragment, "sheets")
                    .add(R.id.fragment_container, notebookListFragment, "notes")
                    .hide(notebookListFragment)
                    .commit();
        }
        // The order of these three calls fixes the positions that showTab receives.
        binding.tabs.addTab(binding.tabs.newTab().setText(R.string.main_tab_sheets));
        binding.tabs.addTab(binding.tabs.newTab().setText(R.string.main_tab_templates));
        binding.tabs.addTab(binding.tabs.newTab().setText(R.string.main_tab_notes));
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reselecting the current tab does nothing, since only a selection change calls
                // showTab.
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /** 0 sheets, 1 templates, 2 notes. */
    public final void showTab(int position) {
        // The templates tab has no fragment, so both fragments end up hidden.
        Fragment shown = position == 0 ? sheetListFragment : position == 2 ? notebookListFragment : null;
        // Both are hidden first, then the chosen one is shown. commitAllowingStateLoss lets a tab
        // change made after the state is saved go through without an exception.
        getSupportFragmentManager().beginTransaction()
                .hide(sheetListFragment)
                .hide(notebookListFragment)
                .commitAllowingStateLoss();
        if (shown != null) {
            getSupportFragmentManager().beginTransaction().show(shown).commitAllowingStateLoss();
        }
        // The grid and the create button swap visibility: the button is hidden exactly when the
        // templates show.
        binding.templatesLayout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        binding.fab.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
        if (position == 1) {
            // The tutorial row carries a "new" badge until the template tab was seen once.
            binding.videosNewBadge.setVisibility(prefs.getBoolean("video_template_shown") ? View.GONE : View.VISIBLE);
            // Posted to the main looper, so it runs after this tab change has finished.
            new Handler(Looper.getMainLooper()).post(new MainActivityRunnable(this, 0));
        }
    }

    /** The template grid: header rows and one card per template; a card click is ActionClickListener2 type 7. */
    public final void setupTemplates() {
        // Each item is a HashMap read by MenuAdapter with the keys "Type", "Text", "Icon" and
        // "IsPro"; header items carry only Type and Text.
        ArrayList items = new ArrayList();
        // A Type of "HEADER" marks a section title row.
        items.add(header(R.string.main_header_business));
        items.add(template(R.string.main_template_crm, "CRM", R.drawable.ic_sheet_custom, false));
        items.add(template(R.string.main_template_inventory, "Inventory/Stock", R.drawable.ic_sheet_inventory, false));
        items.add(template(R.string.main_template_invoice, "Invoice", R.drawable.ic_sheet_invoice, false));
        items.add(template(R.string.main_template_sales, "SalesTracker", R.drawable.ic_sheet_custom, false));
        items.add(template(R.string.main_template_shipment, "ShipmentLog", R.drawable.ic_sheet_custom, false));
        items.add(template(R.string.main_template_project, "ProjectTasks", R.drawable.ic_sheet_custom, false));
        items.add(template(R.string.main_template_barcode, "Barcode", R.drawable.ic_sheet_barcode, false));
        // Barcode Pro is the only item flagged as pro.
        items.add(template(R.string.main_template_barcode_pro, "Barcode Pro", R.drawable.ic_sheet_barcode, true));
        items.add(header(R.string.main_header_personal));
        items.add(template(R.string.main_template_todo, "To Do", R.drawable.ic_sheet_todo, false));
        items.add(template(R.string.main_template_income_expense, "Income/Expense", R.drawable.ic_sheet_expense, false));
        items.add(template(R.string.main_template_journal, "DailyJournal", R.drawable.ic_sheet_custom, false));
        items.add(template(R.string.main_template_travel, "Travel", R.drawable.ic_sheet_custom, false));
        items.add(template(R.string.main_template_event, "EventPlanner", R.drawable.ic_sheet_custom, false));
        items.add(template(R.string.main_template_contacts, "Contacts To Excel", R.drawable.ic_sheet_contacts, false));
        items.add(header(R.string.main_header_work));
        items.add(template(R.string.main_template_timesheet, "Timesheet", R.drawable.ic_sheet_timesheet, false));
        items.add(template(R.string.main_template_timetable, "Timetable", R.drawable.ic_sheet_timetable, false));
        items.add(template(R.string.main_template_attendance, "Attendance", R.drawable.ic_sheet_attendance, false));
        items.add(template(R.string.main_template_marksheet, "MarkSheet", R.drawable.ic_sheet_marksheet, false));
        items.add(template(R.string.main_template_schedule, "ClassSchedule", R.drawable.ic_sheet_timetable, false));
        // Three cards a row; a header row takes the whole row.
        MenuAdapter adapter = new MenuAdapter(this, items, 1);
        GridLayoutManager grid = new GridLayoutManager(this, 3);
        grid.setSpanSizeLookup(new GridSpanSizeLookup(adapter, 0));
        binding.templateList.setLayoutManager(grid);
        binding.templateList.setAdapter(adapter);
    }

    private HashMap header(int textId) {
        HashMap item = new HashMap();
        item.put("Type", "HEADER");
        item.put("Text", getResources().getString(textId));
        return item;
    }

    /**
     * Type is the template label that travels with the item. The title is resolved from resources
     * when the list is built, so it follows the device language at that moment.
     */
    private HashMap template(int textId, String type, int iconId, boolean isPro) {
        HashMap item = new HashMap();
        item.put("Type", type);
        item.put("Text", getResources().getString(textId));
        item.put("Icon", iconId);
        item.put("IsPro", isPro);
        return item;
    }

    /** MainView: reloads the sheet and note lists and the pro views. */
    @Override
    public final void refreshViews() {
        // Detaching and attaching each fragment recreates its view, which reloads its list. This
        // is skipped once the state is saved, but the pro views still refresh.
        FragmentManager manager = getSupportFragmentManager();
        if (!manager.isStateSaved()) {
            manager.beginTransaction().detach(sheetListFragment).attach(sheetListFragment)
                    .detach(notebookListFragment).attach(notebookListFragment).commitAllowingStateLoss();
        }
        refreshSubscriptionViews();
    }

    /** Shows the sheet list, reloaded, so sheets can be deleted there. */
    public final void refreshSheetList() {
        // getTabAt returns null for a missing index, hence the check. Selecting tab 0 lets showTab
        // bring the sheet list forward.
        TabLayout.Tab tab = binding.tabs.getTabAt(0);
        if (tab != null) {
            tab.select();
        }
        FragmentManager manager = getSupportFragmentManager();
        if (!manager.isStateSaved()) {
            manager.beginTransaction().detach(sheetListFragment).attach(sheetListFragment).commitAllowingStateLoss();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Pro, ads and purchases

    /** Pro badge, upgrade button and banners by the pro preference. */
    public final void refreshSubscriptionViews() {
        boolean pro = prefs.getBoolean("isExcelledProActive");
        binding.proBadge.setVisibility(pro ? View.VISIBLE : View.GONE);
        binding.upgradeButton.setVisibility(pro ? View.GONE : View.VISIBLE);
        binding.upgradeBanner.setVisibility(pro ? View.GONE : View.VISIBLE);
        // This method only hides the sale banner, for pro users; for free users the banner keeps
        // what loadMainContent set.
        if (pro) {
            binding.offerBanner.setVisibility(View.GONE);
        }
    }

    /** The banner ad: loaded for free users, removed for pro users. */
    public final void refreshAds() {
        // For pro users the banner is destroyed and dropped, so a later return to free builds a
        // new one.
        if (prefs.getBoolean("isExcelledProActive")) {
            if (bannerView != null) {
                bannerView.destroy();
                viewHolder.adView.removeAllViews();
                bannerView = null;
            }
            viewHolder.adView.setVisibility(View.GONE);
            return;
        }
        viewHolder.adView.setVisibility(View.VISIBLE);
        // The banner is built and loaded once. Later calls, with a banner already present, only
        // make the container visible.
        if (bannerView == null) {
            bannerView = new AdView(this);
            bannerView.setAdUnitId(getResources().getString(R.string.banner_ad_id));
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Adaptive width in dp: 1080 px at density 2.625 gives 411.
            bannerView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density)));
            viewHolder.adView.addView(bannerView);
            bannerView.loadAd(new AdRequest.Builder().build());
        }
    }

    /** After the purchases were queried: header, pro views and ads by the stored pro state. */
    public final void refreshProState() {
        // runOnUiThread keeps the view updates on the main thread whatever thread the billing
        // answer used. MainActivityRunnable type 2 is queued first, then the header and ads.
        runOnUiThread(new MainActivityRunnable(this, 2));
        runOnUiThread(() -> {
            refreshHeader(this);
            refreshAds();
        });
    }

    /**
     * A purchase found or made here: pro is on, and TaskDispatcher 21 stores the order and shows
     * the pro views.
     */
    public final void handlePurchase(Purchase purchase) {
        // The preference is written before the dispatch, so the views refreshed afterwards already
        // read pro.
        prefs.putBoolean("isExcelledProActive", true);
        // TaskDispatcher type 21 runs on the main thread with the purchase.
        runOnUiThread(new TaskDispatcher(purchase, this, 21));
    }

    /** Purchases made from this screen (the yearly or lifetime offer of a notification). */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed flow, or a null list, changes nothing.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (final Purchase purchase : purchases) {
            // Pending purchases are skipped; pro is granted only for a completed one.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // An acknowledged purchase is handled at once. An unacknowledged one is acknowledged
            // first and handled only when that succeeds.
            if (purchase.isAcknowledged()) {
                handlePurchase(purchase);
                refreshProState();
            } else {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(params, ackResult -> {
                    // If the acknowledgement fails, this purchase does not change the pro state.
                    if (ackResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        handlePurchase(purchase);
                        refreshProState();
                    }
                });
            }
        }
    }

    /** The subscription screen, with the sale offer when one is running. */
    public final void showPremiumScreen() {
        Intent intent = new Intent(this, SubscriptionActivity.class);
        // The two offer flags go to the subscription screen; isFromSlider is always false from
        // here.
        intent.putExtra("isPromoOffer", isSaleOffer);
        intent.putExtra("isOfferValid", isOfferActive);
        intent.putExtra("isFromSlider", false);
        startActivity(intent);
    }

    public final void openPurchaseScreen() {
        showPremiumScreen();
    }

    /** The free user turned down the video that unlocks a copy: the pro plans are the other way. */
    public final void onDialogConfirmed() {
        openPurchaseScreen();
    }

    /** Remote config done: the sale banner while the offer runs, and the offer list for the alarm. */
    public final void loadMainContent() {
        // The banner shows only while the offer is active and the user is not pro.
        boolean showOffer = isOfferActive && !prefs.getBoolean("isExcelledProActive");
        if (showOffer) {
            // The discount is the format argument of main_offer_banner, so a value of 30 is
            // written into that text as 30.
            binding.offerBanner.setText(getResources().getString(R.string.main_offer_banner, discountPercentage));
            binding.offerBanner.setVisibility(View.VISIBLE);
        } else {
            binding.offerBanner.setVisibility(View.GONE);
        }
        // The list holds the offer image only while the banner shows and is empty otherwise. Gson
        // stores it under "sliderList" as a JSON array, either "[]" or one string.
        ArrayList sliderList = new ArrayList();
        if (showOffer) {
            sliderList.add(remoteConfig.getString("offer_image"));
        }
        prefs.putString("sliderList", new Gson().toJson(sliderList));
        refreshSubscriptionViews();
    }

    /** On a later launch with the sale running: the banner, then the offer screen once. */
    public final void handlePendingAction() {
        loadMainContent();
        // pendingAction is cleared before the screen opens, so later calls on the same launch only
        // refresh the banner.
        if (pendingAction.equalsIgnoreCase("offer")) {
            pendingAction = "";
            showPremiumScreen();
        }
    }

    /** The Barcode Pro trial sheet, after its rewarded video. */
    public final void startPendingAction() {
        // Marks the Barcode Pro trial as used.
        prefs.putBoolean("is_barcode_pro_try", true);
        // The pending template becomes the active one, and the pending fields are cleared so the
        // same reward cannot start it twice.
        sheetTable = pendingSheetType;
        sheetName = pendingSheetName;
        pendingSheetType = "";
        pendingSheetName = "";
        // The repository is pointed at this screen again so its "createSheet" answer arrives in
        // onAction.
        repository.init(this, this);
        repository.createInfoTable();
        resetSheetState();
    }

    /** Limit of 10 sheets for free users: go pro, or delete sheets. */
    public final void showProLimit() {
        // Logged each time the limit dialog opens.
        analytics.logEvent("SheetLimitReached", "SheetLimitReached");
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.custom_alert_dialog_views);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Showing a dialog on a finishing activity fails, so it is shown only while the activity
        // is alive. The buttons are wired either way.
        if (!isFinishing()) {
            dialog.show();
        }
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(getResources().getString(R.string.main_sheet_limit_message));
        // MainDialogClickListener type 1 handles the go-premium choice.
        dialog.findViewById(R.id.btn_go_premium).setOnClickListener(new MainDialogClickListener(this, dialog, 1));
        // The delete choice switches to a reloaded sheet list, where the user can remove sheets.
        dialog.findViewById(R.id.delete_cache).setOnClickListener(v -> {
            dialog.dismiss();
            refreshSheetList();
        });
        dialog.findViewById(R.id.cancel_dialog_img).setOnClickListener(v -> dialog.dismiss());
    }

    public final void openAppInStore(String appPackage) {
        try {
            // The market scheme opens the store app. Without an app to handle it, the store web
            // page opens in the browser instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openUrl(this, "https://play.google.com/store/apps/details?id=" + appPackage);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Templates: the repository answers "createSheet", then "saveSheet"

    /** Clears the template being created; the template clicks call it before and after their work. */
    public final void resetSheetState() {
        sheetTable = "";
        sheetName = "";
    }

    /** The name itself when no sheet has it yet, otherwise the name with the first free number. */
    public final String sheetNameFor(String baseName) {
        // Example: with "Budget" and "budget 1" stored, the base name is taken, "Budget 1" matches
        // ignoring case, and "Budget 2" is returned.
        ArrayList names = databaseHelper.getSheetNames();
        if (!containsIgnoreCase(names, baseName)) {
            return baseName;
        }
        // Counting starts at 1 and stops at the first free number, so gaps are reused: with
        // "Budget" and "Budget 2" stored, the result is "Budget 1".
        int number = 1;
        while (containsIgnoreCase(names, baseName + " " + number)) {
            number++;
        }
        return baseName + " " + number;
    }

    private static boolean containsIgnoreCase(List names, String name) {
        for (Object existing : names) {
            // String.valueOf turns a null entry into the text "null" instead of failing.
            if (name.equalsIgnoreCase(String.valueOf(existing))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAction(String action) {
        // Each answer names the next step. A database call issued here carries the action name
        // that comes back.
        switch (action) {
            case "createSheet":
                // The database is ready: create the sheet of the picked template.
                createTemplateSheet();
                return;
            case "saveSheet":
                // The sheet is stored: open it.
                openNewSheet();
                return;
            case "createImportSheet":
                // The import's info table is ready: create the sheet with the file's columns. The
                // database then answers "saveImportSheet".
                databaseHelper.createSheet(sheetName, columnData, "saveImportSheet", sheetType);
                return;
            case "saveImportSheet": {
                SheetInfo sheet = databaseHelper.findSheet(sheetName);
                D_2.sheetCreated = true;
                // If rows were read from the file, SheetTask writes them into the new sheet.
                // Otherwise the loading dialog closes and the empty sheet opens.
                if (importedRows.size() > 0) {
                    new SheetTask(this).execute(sheet);
                } else {
                    progressDialog.dismiss();
                    openSheet(sheet, false);
                }
                return;
            }
            // Any other action name is ignored.
            default:
        }
    }

    @Override
    public void onError() {
        // The check makes an error that arrives with no dialog showing have no effect.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Creates the sheet of the picked template with its columns and sheet type. */
    public final void createTemplateSheet() {
        String key = sheetTable;
        // An unknown key gives null and the method stops, so nothing is created.
        String type = templateType(key);
        if (type == null) {
            return;
        }
        // The marksheet template takes the columns its dialog stored in sheetData.columnsJson;
        // every other key builds them with templateColumns.
        JSONArray columns = key.equals("sheet_marksheet") ? sheetData.columnsJson : templateColumns(key);
        if (sheetName == null || sheetName.equals("")) {
            // The income/expense template proposes no name of its own.
            sheetName = sheetNameFor(getResources().getString(R.string.main_name_income_expense));
        }
        // Re-initialised with this activity so the "saveSheet" answer comes here.
        databaseHelper.init(this, this);
        databaseHelper.createSheet(sheetName, columns, "saveSheet", type);
    }

    /** The new template sheet is stored: open it in its editor. */
    public final void openNewSheet() {
        // The sheet is looked up by sheetName; if it is not found, the method returns without a
        // toast.
        SheetInfo sheet = databaseHelper.findSheet(sheetName);
        if (sheet == null) {
            return;
        }
        D_2.sheetCreated = true;
        Toast.makeText(this, getResources().getString(R.string.main_created), Toast.LENGTH_SHORT).show();
        // The new sheet is counted along with the listed ones: 9 listed plus 1 makes 10 and logs
        // the event, while 8 plus 1 does not.
        if (sheetData.sheets.size() + 1 >= 10) {
            analytics.logEvent("SheetLimitReached", "SheetLimitReached");
        }
        openSheet(sheet, true);
    }

    /** Starts the editor of the sheet's type, as a tap on a sheet card does. */
    public final void openSheet(SheetInfo sheet, boolean isNew) {
        // A sheet type with no editor opens nothing.
        Class editor = editorFor(sheet.type);
        if (editor == null) {
            return;
        }
        Intent intent = new Intent(this, editor);
        // The editor receives the whole SheetInfo under "Spreadsheet", together with the
        // interstitial flag set to true.
        intent.putExtra("Spreadsheet", sheet);
        intent.putExtra("InterstitialAdFlag", true);
        // Only a newly created attendance sheet gets the "isNew" extra.
        if (isNew && sheet.type.equals("sheet_attendance")) {
            intent.putExtra("isNew", true);
        }
        startActivity(intent);
    }

    public static Class editorFor(String type) {
        // Several stored types share an editor: the three expense types open
        // ExpenseDetailsActivity, and both custom types open SheetDetailsActivity.
        switch (type) {
            case "sheet_todo":
                return ActivityTodo.class;
            case "sheet_custom":
            case "sheet_custom_old":
                return SheetDetailsActivity.class;
            case "sheet_expense":
            case "sheet_income":
            case "sheet_incomeexpense":
                return ExpenseDetailsActivity.class;
            case "sheet_timesheet":
                return ActivityTimeSheet.class;
            case "sheet_attendance":
                return ActivityAttendance.class;
            case "sheet_barcode":
                return BarcodeDetailsActivity.class;
            case "sheet_marksheet":
                return ActivityMarksheet.class;
            case "sheet_invoice":
                return ActivityInvoice.class;
            case "sheet_timetable":
                return ActivityTimetable.class;
            case "sheet_contacts":
                return ContactDetailsActivity.class;
            case "sheet_inventory":
                return ActivityInventory.class;
            case "sheet_quicktable":
                return ActivityQuickTable.class;
            case "custom_sheet_new":
                return CustomDetailsActivity.class;
            case "sheet_barcode_pro":
                return BarcodeProActivity.class;
            default:
                return null;
        }
    }

    /**
     * The sheet_type stored for a template key. The typed templates keep their key, which their
     * editor reads; the column-only templates become new-style custom sheets.
     */
    public static String templateType(String key) {
        // Example: "sheet_crm" becomes "custom_sheet_new", which editorFor sends to
        // CustomDetailsActivity, while "sheet_todo" stays as it is and opens ActivityTodo. Keys
        // not listed give null.
        switch (key) {
            case "sheet_todo":
            case "sheet_timesheet":
            case "sheet_inventory":
            case "sheet_incomeexpense":
            case "sheet_barcode":
            case "sheet_barcode_pro":
            case "sheet_timetable":
            case "sheet_attendance":
            case "sheet_invoice":
            case "sheet_marksheet":
                return key;
            case "sheet_travelitinerary":
            case "sheet_crm":
            case "sheet_projecttasks":
            case "sheet_shipment":
            case "sheet_dailyjournal":
            case "sheet_classschedule":
            case "sheet_salestracker":
            case "sheet_eventplanner":
                return "custom_sheet_new";
            default:
                return null;
        }
    }

    /**
     * The column info of a template: the RowId entry, then the columns in the cell order the
     * editor reads (for example the to-do editor reads date, task and done state at cells 1 to 3).
     */
    public final JSONArray templateColumns(String key) {
        JSONArray columns = new JSONArray();
        // The RowId entry, typed "Id", comes first, so the template columns start at index 1.
        addColumn(columns, "RowId", "Id", "");
        // A key not listed below leaves just the RowId entry.
        switch (key) {
            case "sheet_todo":
                // Four entries in all: RowId, date, task and status.
                addColumn(columns, R.string.main_col_date, "Date");
                addColumn(columns, R.string.main_col_task, "Text");
                addColumn(columns, R.string.main_col_status, "CheckBox");
                break;
            case "sheet_timesheet":
                addColumn(columns, R.string.main_col_date, "Date");
                addColumn(columns, R.string.main_col_start, "Time");
                addColumn(columns, R.string.main_col_end, "Time");
                addColumn(columns, R.string.main_col_hours, "Number");
                break;
            case "sheet_inventory":
                // The editor compares the stock (cell 4) with the last column's data, the reorder
                // level, and shows yes or no in that column.
                addColumn(columns, R.string.main_col_item, "Text");
                addColumn(columns, R.string.main_col_price, "Number");
                addColumn(columns, R.string.main_col_category, "Text");
                addColumn(columns, R.string.main_col_quantity, "Number");
                addColumn(columns, R.string.inventory_reorder_column, "Text");
                break;
            case "sheet_incomeexpense":
                addColumn(columns, R.string.main_col_date, "Date");
                addColumn(columns, R.string.main_col_note, "Text");
                addColumn(columns, R.string.main_col_amount, "Number");
                addColumn(columns, R.string.main_col_category, "Text");
                addColumn(columns, R.string.main_col_type, "Text");
                break;
            case "sheet_barcode":
            case "sheet_barcode_pro":
                // Barcode and Barcode Pro get the same three columns; only their stored type
                // differs.
                addColumn(columns, R.string.main_col_barcode, "Text");
                addColumn(columns, R.string.main_col_quantity, "Number");
                addColumn(columns, R.string.main_col_scanned, "AutoTimeStamp");
                break;
            case "sheet_timetable":
                addColumn(columns, R.string.main_col_time, "Text");
                // Monday to Saturday, the days the timetable entry form offers.
                for (int day = 2; day <= 7; day++) {
                    // D_2.z supplies the column name for each day number. Days 2 to 7 give six day
                    // columns, so eight entries in all with RowId and time.
                    addColumn(columns, D_2.z(day), "Text", "");
                }
                break;
            case "sheet_attendance":
                addColumn(columns, R.string.main_col_name, "Text");
                // The day count is fixed when the sheet is created. A 30-day month gives RowId,
                // name, 30 checkbox columns and total: 33 entries.
                int days = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int day = 1; day <= days; day++) {
                    addColumn(columns, String.valueOf(day), "CheckBox", "");
                }
                addColumn(columns, R.string.main_col_total, "Number");
                break;
            case "sheet_invoice":
                // Twelve entries in all with RowId, from the logo image to the total.
                addColumn(columns, R.string.main_col_logo, "Image");
                addColumn(columns, R.string.main_col_client, "Text");
                addColumn(columns, R.string.main_col_email, "Email");
                addColumn(columns, R.string.main_col_phone, "Mobile");
                addColumn(columns, R.string.main_col_address, "Text");
                addColumn(columns, R.string.main_col_invoice_date, "Date");
                addColumn(columns, R.string.main_col_due_date, "Date");
                addColumn(columns, R.string.main_col_items, "Text");
                addColumn(columns, R.string.main_col_subtotal, "Number");
                addColumn(columns, R.string.main_col_tax, "Number");
                addColumn(columns, R.string.main_col_total, "Number");
                break;
            case "sheet_travelitinerary":
                addColumn(columns, R.string.main_col_date, "Date");
                addColumn(columns, R.string.main_col_time, "Time");
                addColumn(columns, R.string.main_col_place, "Text");
                addColumn(columns, R.string.main_col_activity, "Text");
                addColumn(columns, R.string.main_col_notes, "LargeText");
                break;
            case "sheet_crm":
                addColumn(columns, R.string.main_col_name, "Text");
                addColumn(columns, R.string.main_col_company, "Text");
                addColumn(columns, R.string.main_col_phone, "Mobile");
                addColumn(columns, R.string.main_col_email, "Email");
                // Dropdown columns keep their choices in col_data, taken from a string resource;
                // every other column leaves col_data empty.
                addColumn(columns, getResources().getString(R.string.main_col_stage), "Dropdown", getResources().getString(R.string.main_col_stage_options));
                addColumn(columns, R.string.main_col_notes, "LargeText");
                break;
            case "sheet_projecttasks":
                addColumn(columns, R.string.main_col_task, "Text");
                addColumn(columns, R.string.main_col_assignee, "Text");
                addColumn(columns, R.string.main_col_due_date, "Date");
                addColumn(columns, getResources().getString(R.string.main_col_priority), "Dropdown", getResources().getString(R.string.main_col_priority_options));
                addColumn(columns, getResources().getString(R.string.main_col_status), "Dropdown", getResources().getString(R.string.main_col_task_status_options));
                break;
            case "sheet_shipment":
                addColumn(columns, R.string.main_col_shipment_id, "Text");
                addColumn(columns, R.string.main_col_date, "Date");
                addColumn(columns, R.string.main_col_destination, "Text");
                addColumn(columns, R.string.main_col_carrier, "Text");
                addColumn(columns, getResources().getString(R.string.main_col_status), "Dropdown", getResources().getString(R.string.main_col_shipment_status_options));
                break;
            case "sheet_dailyjournal":
                addColumn(columns, R.string.main_col_date, "Date");
                addColumn(columns, R.string.main_col_entry, "LargeText");
                addColumn(columns, R.string.main_col_mood, "Text");
                break;
            case "sheet_classschedule":
                addColumn(columns, getResources().getString(R.string.main_col_day), "Dropdown", getResources().getString(R.string.main_col_day_options));
                addColumn(columns, R.string.main_col_time, "Time");
                addColumn(columns, R.string.main_col_subject, "Text");
                addColumn(columns, R.string.main_col_room, "Text");
                addColumn(columns, R.string.main_col_teacher, "Text");
                break;
            case "sheet_salestracker":
                addColumn(columns, R.string.main_col_date, "Date");
                addColumn(columns, R.string.main_col_product, "Text");
                addColumn(columns, R.string.main_col_quantity, "Number");
                addColumn(columns, R.string.main_col_price, "Number");
                addColumn(columns, R.string.main_col_customer, "Text");
                break;
            case "sheet_eventplanner":
                addColumn(columns, R.string.main_col_event, "Text");
                addColumn(columns, R.string.main_col_date, "Date");
                addColumn(columns, R.string.main_col_time, "Time");
                // "Location" is used as a column type only by this template.
                addColumn(columns, R.string.main_col_location, "Location");
                addColumn(columns, R.string.main_col_notes, "LargeText");
                break;
            default:
        }
        return columns;
    }

    private void addColumn(JSONArray columns, int nameId, String type) {
        // Resolves the name from resources and leaves the column data empty.
        addColumn(columns, getResources().getString(nameId), type, "");
    }

    /** One column info entry; col_idtext is a fresh id, which also names the column in the table. */
    private static void addColumn(JSONArray columns, String name, String type, String data) {
        // A JSONException is logged and the column is left out, so the array can come back shorter
        // than listed.
        try {
            JSONObject column = new JSONObject();
            column.put("col_idtext", D_2.l());
            column.put("col_name", name);
            column.put("col_data", data);
            column.put("col_type", type);
            columns.put(column);
        } catch (Exception e) {
            Log.e("TEMPLATE", String.valueOf(e.getLocalizedMessage()));
        }
    }

    /** The marksheet template's dialog; its create button builds the columns (excel.DialogClickListener). */
    public final void buildMarksheetDialog() {
        // The dialog gets this activity as its context, host and listener.
        MarksheetDialog md = marksheetDialog;
        md.context = this;
        md.activityHost = this;
        md.listener = this;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_main_marksheet);
        md.dialog = dialog;
        md.binding = new ComponentContainer();
        md.binding.layout = (LinearLayoutCompat) dialog.findViewById(R.id.marksheet_rows);
        EditText nameInput = dialog.findViewById(R.id.marksheet_name_input);
        // Rows are numbered from one: with three rows listed, the next call is addRowView(4).
        dialog.findViewById(R.id.marksheet_add_row).setOnClickListener(v -> md.addRowView(md.rowViews.size() + 1));
        // The name is read when create is tapped, not when the dialog is built.
        // DialogClickListener type 8 takes it from there.
        dialog.findViewById(R.id.marksheet_create).setOnClickListener(
                v -> new DialogClickListener(md, nameInput.getText().toString(), 8).onClick(v));
    }

    // ---------------------------------------------------------------------------------------
    // Create button, import, review and exit

    /** The notes tab starts a new note; the other tabs offer the screens that make a new sheet. */
    public final void onCreateClicked() {
        // Position 2 is the notes tab, where the button starts a note instead of offering sheet
        // types.
        if (binding.tabs.getSelectedTabPosition() == 2) {
            startActivity(new Intent(this, CreateNoteActivity.class));
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_main_create);
        dialog.findViewById(R.id.create_custom_sheet).setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(this, CreateCustomSheetActivity.class);
            // The custom sheet screen is started with "New" as its SheetName extra.
            intent.putExtra("SheetName", "New");
            startActivity(intent);
        });
        dialog.findViewById(R.id.create_classic_sheet).setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(this, CreateSheetActivity.class));
        });
        dialog.findViewById(R.id.create_attendance).setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(this, ActivityCreateAttendance.class));
        });
        dialog.findViewById(R.id.create_import).setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The type must be a wildcard for EXTRA_MIME_TYPES to narrow the picker, here to the
            // two Excel formats, .xls and .xlsx.
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"});
            try {
                startActivityForResult(intent, REQUEST_IMPORT_FILE);
            } catch (ActivityNotFoundException e) {
                // With no document picker on the device, the tap only logs a warning.
                Log.w("IMPORT", "No document picker");
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed import pick that carries a file opens the import dialog; a cancelled
        // picker does nothing.
        if (requestCode == REQUEST_IMPORT_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            showImportDialog(data.getData());
        }
    }

    /** After a file was picked: name it and import it with or without its rows, or choose its columns. */
    public final void showImportDialog(Uri uri) {
        importUri = uri;
        String fileName = displayName(uri);
        // The proposed name drops the last extension: "report.final.xlsx" gives "report.final", a
        // name without a dot stays whole, and ".xlsx" gives an empty name.
        templateName = fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_main_import);
        EditText nameInput = dialog.findViewById(R.id.import_name_input);
        nameInput.setText(templateName);
        // ImportSheetClickListener type 1 imports the rows too; type 0 imports only the columns.
        dialog.findViewById(R.id.import_rows_button).setOnClickListener(new ImportSheetClickListener(this, nameInput, dialog, uri, 1));
        dialog.findViewById(R.id.import_columns_button).setOnClickListener(new ImportSheetClickListener(this, nameInput, dialog, uri, 0));
        dialog.findViewById(R.id.import_choose_columns).setOnClickListener(v -> {
            dialog.dismiss();
            // Choosing columns moves to ImportSheetActivity with the file and its full name,
            // extension included.
            Intent intent = new Intent(this, ImportSheetActivity.class);
            intent.putExtra("URIPATH", uri);
            intent.putExtra("FILENAME", fileName);
            startActivity(intent);
        });
        dialog.show();
    }

    private String displayName(Uri uri) {
        // Falls back to the last path segment, or to an empty string, when the provider gives no
        // display name.
        String name = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
        // try-with-resources closes the cursor, and a null cursor is allowed there.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            // A failing query is only logged, so the fallback name is kept.
            Log.w("IMPORT", String.valueOf(e.getLocalizedMessage()));
        }
        return name;
    }

    /**
     * Imports the file as a quick table named name: its header row gives the columns; with
     * withRows its rows are read (SheetTask 2) and saved (SheetTask 3), otherwise the sheet starts
     * empty.
     */
    public final void importSheet(Uri uri, String name, boolean withRows) {
        // The name and the quick table type are set first, because the database answers read
        // sheetName and sheetType.
        sheetName = name;
        sheetType = "sheet_quicktable";
        excelImporter.attach(this);
        // The file's header row becomes the column info that createSheet receives later.
        columnData = ExcelExporter.buildColumnsJson(excelImporter.readColumnHeaders(uri, sheetType));
        // Cleared so rows from an earlier import do not end up in this sheet.
        importedRows = new ArrayList();
        if (withRows) {
            // SheetTask type 2 reads the file's rows.
            new SheetTask(this, uri, 2).execute();
        } else {
            databaseHelper.init(this, this);
            // Once the info table exists, the database answers "createImportSheet", and onAction
            // continues from there.
            databaseHelper.ensureSheetInfoTable("createImportSheet");
        }
    }

    /** InterstitialManager and ExportManager tell their host when an ad closed; home has nothing waiting on it. */
    @Override
    public void onAdClosed() {
    }

    /** The export of all sheets and notes (ExcelIoTask) is written. */
    public final void onExportComplete() {
        Toast.makeText(this, getResources().getString(R.string.main_exported), Toast.LENGTH_SHORT).show();
    }

    /** Asks for a rating; the answers are kept by MultiActionClickListener2 (review_dialog_count...). */
    public final void showReviewDialog() {
        // Records the launch number at which the prompt appeared.
        reviewPosition = launchCount;
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_main_review);
        // Rate goes to MainDialogClickListener type 0; later and never go to
        // MultiActionClickListener2 types 1 and 3.
        dialog.findViewById(R.id.review_rate).setOnClickListener(new MainDialogClickListener(this, dialog, 0));
        dialog.findViewById(R.id.review_later).setOnClickListener(new MultiActionClickListener2(this, dialog, 1));
        dialog.findViewById(R.id.review_never).setOnClickListener(new MultiActionClickListener2(this, dialog, 3));
        // Not shown while the activity is finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public final void showExitDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_main_exit);
        // Full width, with the height fitting the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // MainClickListener type 1 handles the rate button and type 0 the exit confirmation;
        // cancel only closes the dialog.
        dialog.findViewById(R.id.exit_rate).setOnClickListener(new MainClickListener(this, 1));
        dialog.findViewById(R.id.exit_confirm).setOnClickListener(new MainClickListener(this, 0));
        dialog.findViewById(R.id.exit_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** Drawer items are handled by MultiTargetAdapter's navigation branch (its target: this listener). */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each tap builds a new adapter and passes no view, which routes the item to the adapter's
        // navigation branch.
        return new MultiTargetAdapter(this, 0).onMenuItemSelected(null, item);
    }

    // ---------------------------------------------------------------------------------------
    // Daily upsell alarm and notification permission

    /** AlarmReceiver once a day from 10:00 on; it posts only for free users, once per day. */
    public final void scheduleDailyAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every call, so
        // the repeating alarm is replaced rather than duplicated. FLAG_IMMUTABLE is required on
        // API 31 and later.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.HOUR_OF_DAY, 10);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        // Example: at 09:30 the first alarm is today at 10:00; at 11:00 it moves to tomorrow at
        // 10:00.
        if (first.getTimeInMillis() <= System.currentTimeMillis()) {
            first.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Inexact repeating lets the system shift delivery to batch alarms, and RTC_WAKEUP wakes
        // the device at the wall-clock time.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, first.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public final void requestNotificationPermission() {
        // The POST_NOTIFICATIONS runtime permission exists from API 33; older versions need no
        // request.
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_NOTIFICATIONS);
        }
    }
}
