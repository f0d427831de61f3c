/*
 * Handles clicks for many screens by casting target to the type its action number expects. Many
 * cases close the screen with finish or onBackPressed, or hand Back to an ad helper's
 * showAdOrFinish with key FullScreen_Ad_Back. Four cases copy a sheet cell's text to the
 * clipboard, log CopyCellData and post a TaskRunner; one copies and shows a toast instead. Others
 * step through slider pages, switch the scanner torch, save or return sheet and notebook data, or
 * gate an interstitial ad on elapsed time. Each case returns right after its work, so none falls
 * through.
 */
package app.ui.callbacks;

import app.listeners.AdCallbackHandler;
import app.listeners.ClickDispatcher;
import app.listeners.CellLongClickListener;
import app.models.Notebook;
import app.model.SheetCell;
import app.notes.Prefs;
import app.task.TaskRunner;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.ActivityAttendance;
import com.excel.spreadsheet.activities.ActivityCreateAttendance;
import com.excel.spreadsheet.activities.ActivityInventory;
import com.excel.spreadsheet.activities.ActivityInvoice;
import com.excel.spreadsheet.activities.ActivityMarksheet;
import com.excel.spreadsheet.activities.ActivitySlider;
import com.excel.spreadsheet.activities.ActivityTimeSheet;
import com.excel.spreadsheet.activities.ActivityTimetable;
import com.excel.spreadsheet.activities.ActivityTodo;
import com.excel.spreadsheet.activities.AdvertiseActivity;
import com.excel.spreadsheet.activities.BackupRestoreActivity;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeProActivity;
import com.excel.spreadsheet.activities.ContactDetailsActivity;
import com.excel.spreadsheet.activities.ContinuousCaptureActivity;
import com.excel.spreadsheet.activities.CreateCustomSheetActivity;
import com.excel.spreadsheet.activities.CreateNoteActivity;
import com.excel.spreadsheet.activities.CreateNotebookActivity;
import com.excel.spreadsheet.activities.CreateSheetActivity;
import com.excel.spreadsheet.activities.CustomDetailsActivity;
import com.excel.spreadsheet.activities.ExpenseDetailsActivity;
import com.excel.spreadsheet.activities.ImportSheetActivity;
import com.excel.spreadsheet.activities.SheetDetailsActivity;
import com.excel.spreadsheet.activities.SubscriptionActivity;
import com.excel.spreadsheet.activities.TermsAndConditionsActivity;
import com.excel.spreadsheet.activities.VideosListActivity;
import app.util.D_2;

import java.util.Calendar;
import java.util.List;

// One click listener shared by many screens; action selects what a click does on target.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 28 each have their own case; any other value, negative ones included, reaches
     * default and treats target as a VideosListActivity.
     */
    public final int action;
    /**
     * Must match action: an activity for most cases, a CellLongClickListener whose host is the
     * activity for 13, 15, 23 and 24, and a ClickDispatcher for 27.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                /* Left out: library code, see README (BottomSheetDialog touch-outside handler internals)
                SheetDialog sheetDialog = (SheetDialog) target;
                // The dialog cancels only if it is cancelable, currently showing, and the theme
                // allows closing on an outside touch.
                if (sheetDialog.cancelable) {
                    if (sheetDialog.isShowing()) {
                        if (!sheetDialog.canceledOnTouchOutsideSet) {
                            // The theme attribute is read once, on the first qualifying click, and
                            // cached behind canceledOnTouchOutsideSet. It defaults to true when
                            // the theme does not set it.
                            TypedArray obtainStyledAttributes = sheetDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                            sheetDialog.canceledOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                            // The TypedArray must be recycled after reading.
                            obtainStyledAttributes.recycle();
                            sheetDialog.canceledOnTouchOutsideSet = true;
                        }
                        if (sheetDialog.canceledOnTouchOutside) {
                            sheetDialog.cancel();
                            return;
                        }
                        return;
                    }
                    return;
                }
                */
                return;
            }
            // Cases 1, 3, 4, 5, 7, 8 and 9 go through onBackPressed, so any Back handling those
            // activities define also runs; the finish cases skip it.
            case 1: {
                ((ActivityAttendance) target).onBackPressed();
                return;
            }
            case 2: {
                ((ActivityCreateAttendance) target).finish();
                return;
            }
            case 3: {
                ((ActivityInventory) target).onBackPressed();
                return;
            }
            case 4: {
                ((ActivityInvoice) target).onBackPressed();
                return;
            }
            case 5: {
                ((ActivityMarksheet) target).onBackPressed();
                return;
            }
            case 6: {
                ActivitySlider activitySlider = (ActivitySlider) target;
                // On the last slide, index slides.size() - 1, the click ends the tour; on any
                // other slide it advances one page. Example: with 4 slides, page 3 opens the
                // subscription screen and page 1 moves to page 2.
                if (((ViewPager) activitySlider.binding.third).getCurrentItem() == activitySlider.slides.size() - 1) {
                    // slider_shown is stored before leaving, and the extras tell
                    // SubscriptionActivity it was opened from the slider with isPromoOffer and
                    // isOfferValid false.
                    activitySlider.preferences.putBoolean("slider_shown", true);
                    Intent intent = new Intent(activitySlider, SubscriptionActivity.class);
                    intent.putExtra("isPromoOffer", false);
                    intent.putExtra("isOfferValid", false);
                    intent.putExtra("isFromSlider", true);
                    activitySlider.startActivity(intent);
                    // Finishing after startActivity removes the slider, so Back from the
                    // subscription screen does not return here.
                    activitySlider.finish();
                    return;
                }
                ViewPager viewPager = (ViewPager) activitySlider.binding.third;
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                return;
            }
            case 7: {
                ((ActivityTimeSheet) target).onBackPressed();
                return;
            }
            case 8: {
                ((ActivityTimetable) target).onBackPressed();
                return;
            }
            case 9: {
                ((ActivityTodo) target).onBackPressed();
                return;
            }
            case 10: {
                ((AdvertiseActivity) target).finish();
                return;
            }
            case 11: {
                ((BackupRestoreActivity) target).finish();
                return;
            }
            case 12: {
                ((BarcodeDetailsActivity) target).fullScreenAds.showAdOrFinish("FullScreen_Ad_Back");
                return;
            }
            case 13: {
                // Copies one cell. The clip's label is the name of the SheetCell at index in
                // entries, and its text is what the label view shows at click time. CopyCellData
                // is logged before the copy.
                CellLongClickListener textCopyLongClickListener = (CellLongClickListener) target;
                ((BarcodeDetailsActivity) textCopyLongClickListener.host).analytics.logEvent("CopyCellData", "CopyCellData");
                ClipData newPlainText = ClipData.newPlainText(((SheetCell) textCopyLongClickListener.entries.get(textCopyLongClickListener.index)).name, textCopyLongClickListener.label.getText().toString());
                ((ClipboardManager) ((BarcodeDetailsActivity) textCopyLongClickListener.host).getSystemService("clipboard")).setPrimaryClip(newPlainText);
                ((BarcodeDetailsActivity) textCopyLongClickListener.host).runOnUiThread(new TaskRunner(this, 20));
                return;
            }
            case 14: {
                ((BarcodeProActivity) target).finish();
                return;
            }
            case 15: {
                // Same copy steps as action 13, for BarcodeProActivity, posting TaskRunner code
                // 21.
                CellLongClickListener textCopyLongClickListener2 = (CellLongClickListener) target;
                ((BarcodeProActivity) textCopyLongClickListener2.host).analytics.logEvent("CopyCellData", "CopyCellData");
                ClipData newPlainText2 = ClipData.newPlainText(((SheetCell) textCopyLongClickListener2.entries.get(textCopyLongClickListener2.index)).name, textCopyLongClickListener2.label.getText().toString());
                ((ClipboardManager) ((BarcodeProActivity) textCopyLongClickListener2.host).getSystemService("clipboard")).setPrimaryClip(newPlainText2);
                ((BarcodeProActivity) textCopyLongClickListener2.host).runOnUiThread(new TaskRunner(this, 21));
                return;
            }
            case 16: {
                ContactDetailsActivity contactDetailsActivity = (ContactDetailsActivity) target;
                // While exportButton is not clickable, the click is ignored. Otherwise a non-empty
                // contact list routes Back through the ad helper, and an empty one finishes at
                // once.
                if (((Button) contactDetailsActivity.binding.exportButton).isClickable()) {
                    if (contactDetailsActivity.contactList.size() > 0) {
                        contactDetailsActivity.mInterstitialAdManager.showAdOrFinish("FullScreen_Ad_Back");
                        return;
                    } else {
                        contactDetailsActivity.finish();
                        return;
                    }
                }
                return;
            }
            case 17: {
                ContinuousCaptureActivity continuousCaptureActivity = (ContinuousCaptureActivity) target;
                // The view's tag holds the torch state and must be set before the first click,
                // since getTag() is dereferenced. A tag of OFF in any letter case turns the torch
                // on; any other tag turns it off. Tag, icon and the flash_status preference change
                // together.
                if (((ImageView) continuousCaptureActivity.binding.flashToggle).getTag().toString().equalsIgnoreCase("OFF")) {
                    continuousCaptureActivity.barcodeScannerView.setTorchOn();
                    ((ImageView) continuousCaptureActivity.binding.flashToggle).setTag("ON");
                    ((ImageView) continuousCaptureActivity.binding.flashToggle).setImageResource(R.drawable.ic_flash_on_white_24dp);
                    continuousCaptureActivity.preferences.putBoolean("flash_status", true);
                    return;
                }
                continuousCaptureActivity.barcodeScannerView.getBarcodeView().setTorch(false);
                ((ImageView) continuousCaptureActivity.binding.flashToggle).setTag("OFF");
                ((ImageView) continuousCaptureActivity.binding.flashToggle).setImageResource(R.drawable.ic_flash_off_white_24dp);
                continuousCaptureActivity.preferences.putBoolean("flash_status", false);
                return;
            }
            case 18: {
                CreateCustomSheetActivity createCustomSheetActivity = (CreateCustomSheetActivity) target;
                // With columnsChanged set, the click saves the changes instead of finishing.
                if (createCustomSheetActivity.columnsChanged) {
                    createCustomSheetActivity.saveSheetChanges();
                    return;
                } else {
                    createCustomSheetActivity.finish();
                    return;
                }
            }
            case 19: {
                ((CreateNoteActivity) target).saveOrExit();
                return;
            }
            case 20: {
                CreateNotebookActivity createNotebookActivity = (CreateNotebookActivity) target;
                // Reloads the notebook by notebookId and returns it as the Notebook extra with
                // result code -1 before finishing.
                Notebook notebook = createNotebookActivity.notebookRepository.getNotebookById(createNotebookActivity.notebookId);
                Intent intent2 = new Intent();
                intent2.putExtra("Notebook", notebook);
                createNotebookActivity.setResult(-1, intent2);
                createNotebookActivity.finish();
                return;
            }
            case 21: {
                CreateSheetActivity createSheetActivity = (CreateSheetActivity) target;
                // sheet.values must be non-empty, because element 0 is passed to updateSheet.
                if (createSheetActivity.sheetDeleted) {
                    createSheetActivity.sheetRepository.updateSheet((String) createSheetActivity.sheet.subsheet_tablenames.get(0), createSheetActivity.columnRows, ((EditText) createSheetActivity.binding.sheetName).getText().toString(), createSheetActivity.columnsJson, createSheetActivity.sheet.id);
                    return;
                } else {
                    createSheetActivity.finish();
                    return;
                }
            }
            case 22: {
                CustomDetailsActivity customDetailsActivity = (CustomDetailsActivity) target;
                Prefs prefs = customDetailsActivity.preferences;
                // Finishes at once when the pro flag is set or D_2.backAdArmed is false.
                if (prefs.getBoolean("isExcelledProActive") || !D_2.backAdArmed) {
                    customDetailsActivity.finish();
                    return;
                }
                // D_2.backAdArmed is static and is cleared before the timing checks. A later click in this
                // process therefore finishes directly unless something sets it again.
                D_2.backAdArmed = false;
                // Example: startTime 0, endTime 45000 and ads_time 10000 give sinceStart 45000 and
                // sinceLastAd 35000; both exceed 30000, so the ad path continues. With ads_time
                // 20000, sinceLastAd is 25000 and the screen just finishes.
                customDetailsActivity.endTime = Calendar.getInstance().getTimeInMillis();
                long sinceStart = customDetailsActivity.endTime - customDetailsActivity.startTime;
                long lastAdTime = prefs.getLong("ads_time");
                long sinceLastAd = customDetailsActivity.endTime - lastAdTime;
                // The ad is only shown after 30 s on the screen and 30 s since the last ad.
                if (sinceStart <= 30000 || sinceLastAd <= 30000) {
                    customDetailsActivity.finish();
                    return;
                }
                AdManagerInterstitialAd interstitialAd = customDetailsActivity.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show(customDetailsActivity);
                    // ads_count and ads_time are written right after show; ads_time is the value
                    // the 30 s gap check reads on a later click.
                    int adsCount = prefs.getInt("ads_count") + 1;
                    long timeInMillis = Calendar.getInstance().getTimeInMillis();
                    prefs.putInt(adsCount, "ads_count");
                    prefs.putLong(timeInMillis, "ads_time");
                    // This branch does not call finish; AdCallbackHandler with code 0 on this
                    // activity is attached after show.
                    customDetailsActivity.interstitialAd.setFullScreenContentCallback(new AdCallbackHandler(customDetailsActivity, 0));
                    return;
                }
                // Reached when both gaps exceed 30 s but interstitialAd is null.
                customDetailsActivity.finish();
                return;
            }
            case 23: {
                CellLongClickListener textCopyLongClickListener3 = (CellLongClickListener) target;
                ((CustomDetailsActivity) textCopyLongClickListener3.host).analyticsLogger.logEvent("CopyCellData", "CopyCellData");
                ClipData newPlainText3 = ClipData.newPlainText(((SheetCell) textCopyLongClickListener3.entries.get(textCopyLongClickListener3.index)).name, textCopyLongClickListener3.label.getText().toString());
                ((ClipboardManager) ((CustomDetailsActivity) textCopyLongClickListener3.host).getSystemService("clipboard")).setPrimaryClip(newPlainText3);
                ((CustomDetailsActivity) textCopyLongClickListener3.host).runOnUiThread(new TaskRunner(this, 23));
                return;
            }
            case 24: {
                CellLongClickListener textCopyLongClickListener4 = (CellLongClickListener) target;
                ((ExpenseDetailsActivity) textCopyLongClickListener4.host).analytics.logEvent("CopyCellData", "CopyCellData");
                ClipData newPlainText4 = ClipData.newPlainText(((SheetCell) textCopyLongClickListener4.entries.get(textCopyLongClickListener4.index)).name, textCopyLongClickListener4.label.getText().toString());
                ((ClipboardManager) ((ExpenseDetailsActivity) textCopyLongClickListener4.host).getSystemService("clipboard")).setPrimaryClip(newPlainText4);
                ((ExpenseDetailsActivity) textCopyLongClickListener4.host).runOnUiThread(new TaskRunner(this, 24));
                return;
            }
            case 25: {
                ((ImportSheetActivity) target).finish();
                return;
            }
            case 26: {
                ((SheetDetailsActivity) target).analytics.showAdOrFinish("FullScreen_Ad_Back");
                return;
            }
            case 27: {
                ClickDispatcher clickDispatcher = (ClickDispatcher) target;
                ((SheetDetailsActivity) clickDispatcher.target).eventTracker.logEvent("CopyCellData", "CopyCellData");
                // items must be a List and payload a TextView. The clip label is the name of the
                // SheetCell at position, and the text is the view's current text.
                ClipData newPlainText5 = ClipData.newPlainText(((SheetCell) ((List) clickDispatcher.items).get(clickDispatcher.position)).name, ((TextView) clickDispatcher.payload).getText().toString());
                ((ClipboardManager) ((SheetDetailsActivity) clickDispatcher.target).getSystemService("clipboard")).setPrimaryClip(newPlainText5);
                SheetDetailsActivity sheetDetailsActivity = (SheetDetailsActivity) clickDispatcher.target;
                // Unlike the other copy cases, confirmation is a toast shown here directly rather
                // than a posted TaskRunner.
                Toast.makeText(sheetDetailsActivity, sheetDetailsActivity.getResources().getString(R.string.copied_clipboard), 0).show();
                return;
            }
            case 28: {
                ((TermsAndConditionsActivity) target).finish();
                return;
            }
            default: {
                ((VideosListActivity) target).finish();
                return;
            }
        }
    }

    /**
     * No checks run here; whether obj suits i is only tested when onClick casts target.
     */
    public ActionClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }
}
