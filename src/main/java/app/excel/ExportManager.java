/*
 * Coordinates the export flow for a host activity. It loads rewarded and interstitial ads and
 * shows the upgrade, export-limit, no-shares and premium dialogs, all built on one shared layout.
 * It runs ExcelExportTask for spreadsheet export and shares the resulting file through a chooser.
 * init must run before the ad loads, dialogs and sharing, because they all read context.
 * interstitialAd and rewardedAd decide whether an export shows an interstitial and whether the
 * rewarded buttons appear. Static helpers check sheet rows for text and draw borders on Apache POI
 * regions.
 */
package app.excel;

import com.excel.spreadsheet.R;
import callbacks.ActionCallback2;
import callbacks.ExportActionCallback;
import holders.ContextHolder;
import app.listeners.AdCallbackHandler;
import app.listeners.AdLoadListener;
import app.listeners.RewardedAdCallback;
import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;
import app.notes.Prefs;
import observers.ActivityObserver;

import app.util.D_2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.RegionUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class ExportManager {
    /**
     * callback and listener are the same context object, cast in init to two callback interfaces.
     */
    public ExportActionCallback callback;
    public ActionCallback2 listener;
    public ArrayList items = new ArrayList<>();
    public ArrayList selectedItems = new ArrayList<>();
    public static final ExportManager INSTANCE = new ExportManager();
    public Prefs prefs;
    public ConfigStore tracker;
    public AnalyticsTracker analytics;
    public ContextHolder configStore;
    public SheetData settings;
    public int counter, adFrequency, exportLimit;
    public AdManagerInterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    public Context context;
    
    /**
     * Binds the shared singletons of the other helpers. exportLimit and adFrequency start at 1,
     * and counter starts at 0.
     */
    public ExportManager() {
        settings = SheetData.instance;
        configStore = ContextHolder.instance;
        prefs = Prefs.instance;
        tracker = ConfigStore.instance;
        analytics = AnalyticsTracker.INSTANCE;
        exportLimit = 1;
        adFrequency = 1;
    }


    /**
     * Returns true once any row has a non-empty value in cell position index, and rows with fewer
     * cells are skipped. For rows [["a",""],["","b"]] and index 1, row 0 gives "" and row 1 gives
     * "b", so the result is true. Empty rows, or an index past every row's length, give false.
     */
    public static boolean hasTextAtIndex(int index, List<SheetRow> rows) {
        boolean exists = false;
        for (int i = 0; i < rows.size(); i++) {
            List<SheetCell> marks = rows.get(i).cells;
            for (int count = 0; count < marks.size() ;count++) {
                if (count==index) {
                    // The empty check ignores case and does not trim, so a cell holding only
                    // spaces counts as text. A null value throws here.
                    if (!marks.get(count).value.equalsIgnoreCase("")) {
                        exists = true;
                        break;
                    }
                }
            }

            // Stops scanning further rows once a match is found.
            if (exists) { break; }
        }

        return exists;
    }




    /**
     * Applies a thin border to the top, left, right and bottom edges of the range. RegionUtil
     * changes the edge cells' styles in the given sheet.
     */
    public static void setThinBorders(Sheet sheet, CellRangeAddress range) {
        BorderStyle style = BorderStyle.THIN;
        RegionUtil.setBorderTop(   style, range, sheet);
        RegionUtil.setBorderLeft(  style, range, sheet);
        RegionUtil.setBorderRight( style, range, sheet);
        RegionUtil.setBorderBottom(style, range, sheet);
    }


    /**
     * context must be stored before the two ad loads, since both read resources from it. The casts
     * need the context to implement ActionCallback2 and ExportActionCallback, or init throws
     * ClassCastException before any ad loads.
     */
    public final void init(Context context) {
        this.context = context;
        configStore.context = context;
        prefs.init(context);
        analytics.init(context);
        tracker.setup(context);
        listener = (ActionCallback2) context;
        callback = (ExportActionCallback) context;
        loadRewardedAd();
        loadInterstitialAd();
    }

    /**
     * Requests an Ad Manager interstitial with the unit id from resources. The result arrives
     * asynchronously through AdLoadListener with kind 4.
     */
    public final void loadInterstitialAd() {
        AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder();
        AdManagerAdRequest adRequest = requestBuilder.build();
        AdManagerInterstitialAd.load(
                context,
                context.getResources().getString(R.string.google_test_native_banner),
                adRequest,
                new AdLoadListener(this, 4));
    }


    /**
     * Requests a rewarded ad. Its result goes to RewardedAdCallback with kind 2, so rewardedAd
     * stays as it was until that callback acts.
     */
    public final void loadRewardedAd() {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();
        RewardedAd.load(
                context,
                context.getResources().getString(R.string.ca_app_pub_rewarded_ad),
                adRequest,
                new RewardedAdCallback(this, 2));
    }


    /**
     * Each of the four dialog builders inflates the same premium-access layout and fills it with
     * different strings. They wire the yes and pro buttons to DialogClickListener with their own
     * kinds, and the close icon to a DialogActionListener that dismisses.
     */
    public final void showUpgradeDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_get_premium_access);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The dialog is not shown while the activity is finishing, but its views are still filled,
        // because setContentView has already inflated them.
        if (!((Activity) context).isFinishing()) { dialog.show(); }
        TextView textCount       = dialog.findViewById(R.id.textTitle);
        TextView textMsg         = dialog.findViewById(R.id.textMessage);
        Button buttonView        = dialog.findViewById(R.id.buttonYes);
        LinearLayout buttonGo    = dialog.findViewById(R.id.buttonGoPro);
        ImageView buttonClose    = dialog.findViewById(R.id.imageClose);
        textCount.setText(context.getResources().getString(R.string.export_excel_streak_text_mail_string));
        textMsg.setText(context.getResources().getString(R.string.export_excel_streak_text_message_string));
        // The rewarded option is visible only while a rewarded ad is held.
        buttonView.setVisibility(rewardedAd != null ? View.VISIBLE:View.GONE);
        buttonView.setOnClickListener(new DialogClickListener(this, dialog, 1));
        buttonGo.setOnClickListener(new DialogClickListener(this, dialog, 2));
        buttonClose.setOnClickListener(new DialogActionListener(dialog, 1));
    }

    /**
     * Unlike the other dialogs, the yes button always stays visible and reads "ok" here.
     */
    public final void showExportLimitDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_get_premium_access);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (!((Activity) context).isFinishing()) { dialog.show(); }
        TextView textCount       = dialog.findViewById(R.id.textTitle);
        TextView textMsg         = dialog.findViewById(R.id.textMessage);
        Button buttonView        = dialog.findViewById(R.id.buttonYes);
        LinearLayout buttonGo    = dialog.findViewById(R.id.buttonGoPro);
        ImageView buttonClose    = dialog.findViewById(R.id.imageClose);
        buttonView.setText(context.getResources().getString(R.string.ok));
        textMsg.setText(context.getResources().getString(R.string.allows_import_excel_file));
        // The subtraction runs before string concatenation, so export_count 1 gives "1 " followed
        // by the message. Html.fromHtml then renders any markup in that text.
        textCount.setText(Html.fromHtml(2 - prefs.getInt("export_count") + " " + context.getResources().getString(R.string.export_msg)));
        buttonView.setOnClickListener(new DialogClickListener(this, dialog, 7));
        buttonGo.setOnClickListener(new DialogClickListener(this, dialog, 0));
        buttonClose.setOnClickListener(new DialogActionListener(dialog, 0));
    }

    /**
     * Logs the event before building the dialog, so it is counted even when the activity is
     * finishing.
     */
    public final void showNoSharesDialog() {
        analytics.logEvent("0SharesLeft", "0SharesLeft");
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_get_premium_access);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (!((Activity) context).isFinishing()) { dialog.show(); }
        TextView textCount       = dialog.findViewById(R.id.textTitle);
        TextView textMsg         = dialog.findViewById(R.id.textMessage);
        Button buttonView        = dialog.findViewById(R.id.buttonYes);
        LinearLayout buttonGo    = dialog.findViewById(R.id.buttonGoPro);
        ImageView buttonClose    = dialog.findViewById(R.id.imageClose);
        textCount.setText(context.getResources().getString(R.string.export_excel_streak_text_title_string));
        textMsg.setText(context.getResources().getString(R.string.export_excel_streak_text_msg_string));
        buttonView.setVisibility(rewardedAd != null ? View.VISIBLE:View.GONE);
        buttonView.setOnClickListener(new DialogClickListener(this, dialog, 5));
        buttonGo.setOnClickListener(new DialogClickListener(this, dialog, 6));
        buttonClose.setOnClickListener(new DialogActionListener(dialog, 3));
    }

    /**
     * Only the message text is replaced, so the title keeps the layout's default.
     */
    public final void showPremiumPrompt() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_get_premium_access);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (!((Activity) context).isFinishing()) { dialog.show(); }
        TextView textCount     = dialog.findViewById(R.id.textTitle);
        TextView textMsg       = dialog.findViewById(R.id.textMessage);
        Button buttonView      = dialog.findViewById(R.id.buttonYes);
        LinearLayout buttonGo  = dialog.findViewById(R.id.buttonGoPro);
        ImageView buttonClose  = dialog.findViewById(R.id.imageClose);
        textMsg.setText(context.getResources().getString(R.string.export_excel_streak_text_message_string2));
        buttonView.setVisibility(rewardedAd != null ? View.VISIBLE:View.GONE);
        buttonView.setOnClickListener(new DialogClickListener(this, dialog, 3));
        buttonGo.setOnClickListener(new DialogClickListener(this, dialog, 4));
        buttonClose.setOnClickListener(new DialogActionListener(dialog, 2));
    }

    /**
     * Does nothing without a loaded rewarded ad. The reward callback ignores the item, and later
     * handling is attached as the full-screen callback AdCallbackHandler with kind 4.
     */
    public final void showRewardedAd() {
        if (rewardedAd != null) {
            Activity activityContext = (Activity) context;
            rewardedAd.show(activityContext, rewardItem -> { });
            rewardedAd.setFullScreenContentCallback(new AdCallbackHandler(this, 4));
        }
    }



    /**
     * The shared counter D_2.exportCount is incremented on every call, whether or not an ad was shown. The
     * interstitial is reloaded after use. Storing "ads_time" makes InterstitialManager wait its
     * required gap after this ad.
     */
    public static void showAdAndCountExport(ExportManager instance) {
        if (instance.interstitialAd != null) {
            instance.interstitialAd.show((Activity) instance.context);
            instance.analytics.logEvent("FullScreen_Ad_Export", "FullScreen_Ad_Export");
        }
        int exportCount = D_2.exportCount;
        if (exportCount / 5 != 0) {
            int remainder = exportCount % 5;
        }
        exportCount++;
        D_2.exportCount = exportCount;
        instance.loadInterstitialAd();
        long adsTime = Calendar.getInstance().getTimeInMillis();
        instance.prefs.putLong(adsTime, "ads_time");
    }

    /**
     * The export runs in ExcelExportTask, which receives this manager, the data, the output Uri,
     * the title and the content.
     */
    public final void exportAndShare(List data, Uri outputFile, String updateTitle, String content) {
        new ExcelExportTask(this, data, outputFile, updateTitle, content).execute();
    }

    /**
     * Read access is granted through the intent to the chooser target only. Any exception is
     * logged and the share is dropped.
     */
    public final void shareFile(final Uri outputFile) {
        Intent intentShareFile;
        try {
            analytics.logEvent("ShareDataFile", "ShareDataFile");
            intentShareFile = new Intent(Intent.ACTION_SEND);
            // The wildcard MIME type lets the chooser offer any app that accepts a stream.
            intentShareFile.setType("*/*");
            intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentShareFile.putExtra(Intent.EXTRA_STREAM, outputFile);
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intentShareFile, PackageManager.MATCH_DEFAULT_ONLY);
            context.startActivity(Intent.createChooser(intentShareFile, context.getResources().getString(R.string.export_excelled_marksheet_string)));
        } catch (Exception e) {
            Log.e("SHAREFILE", e.getLocalizedMessage());
        }
    }

    /**
     * This overload hands a view, a SheetInfo and an observer to ExcelExportTask.
     */
    public final void exportView(View view, SheetInfo info, ActivityObserver observer) { new ExcelExportTask(this, view, info, observer).execute(); }


}
