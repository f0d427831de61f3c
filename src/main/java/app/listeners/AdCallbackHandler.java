package app.listeners;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.ads.FullScreenContentCallback;
/* Left out: library code, see README (kind 3's ad controller; nothing makes a kind 3)
import app.ads.display.FullScreenAdController;
*/
import app.excel.ExportManager;

import com.excel.spreadsheet.activities.CustomDetailsActivity;
import com.excel.spreadsheet.activities.ImportSheetActivity;
import com.excel.spreadsheet.activities.TemplateSettingsActivity;
import com.google.android.gms.ads.AdError;

/**
 * Full-screen ad callbacks for one owner. Kind 0 is CustomDetailsActivity, 1 ImportSheetActivity,
 * 2 TemplateSettingsActivity and 3 FullScreenAdController. Any other kind means ExportManager.
 */
public final class AdCallbackHandler extends FullScreenContentCallback {
    public final int kind;
    public final Object target;

    public AdCallbackHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    private final void emptyHandler() {
    }

    private final void emptyCallback() {
    }

    private final void emptyHook() {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Object obj = this.target;
        switch (this.kind) {
            // Navigation is deferred until dismissal, so these screens finish or move on only
            // after the ad closes or fails to show.
            case 0:
                ((CustomDetailsActivity) obj).finish();
                break;
            case 1:
                ImportSheetActivity importSheetActivity = (ImportSheetActivity) obj;
                // The sheet is found by the name currently typed in nameInput, so that text must
                // still match a saved sheet.
                Intent intent = new Intent(importSheetActivity, CustomDetailsActivity.class);
                intent.putExtra("Spreadsheet", importSheetActivity.sheetRepository.findSheet(((EditText) importSheetActivity.binding.nameInput).getText().toString()));
                importSheetActivity.startActivity(intent);
                importSheetActivity.finish();
                break;
            case 2:
                ((TemplateSettingsActivity) obj).finish();
                break;
            /* Left out: library code, see README (kind 3's ad controller; nothing makes a kind 3)
            case 3:
                FullScreenAdController controller = (FullScreenAdController) obj;
                // Clears the shown ad and the showing flag before requesting a fresh ad.
                controller.ad = null;
                controller.isShowing = false;
                controller.loadAd();
                break;
            */
            default:
                ExportManager exportManager = (ExportManager) obj;
                // Drops the used rewarded ad and starts loading another one before the listener is
                // told the ad closed.
                exportManager.rewardedAd = null;
                exportManager.loadRewardedAd();
                exportManager.listener.onAdClosed();
                break;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        int i = this.kind;
        Object obj = this.target;
        // Kinds 0 to 2 move on as on dismissal; kinds 3 and 4 clear their ad state.
        switch (i) {
            case 0:
            case 1:
            case 2:
                onAdDismissedFullScreenContent();
                break;
            /* Left out: library code, see README (kind 3's ad controller; nothing makes a kind 3)
            case 3:
                FullScreenAdController controller = (FullScreenAdController) obj;
                controller.ad = null;
                controller.isShowing = false;
                break;
            */
            case 4:
                ((ExportManager) obj).rewardedAd = null;
                break;
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        switch (this.kind) {
            case 1:
            case 2:
                break;
            // isShowing is set here and cleared again on dismissal or failure.
            /* Left out: library code, see README (kind 3's ad controller; nothing makes a kind 3)
            case 3:
                ((FullScreenAdController) this.target).isShowing = true;
                break;
            */
        }
    }
}
