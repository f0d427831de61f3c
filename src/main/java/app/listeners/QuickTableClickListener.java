/*
 * Each mode performs one action on the quick table screen and then returns.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.excel.spreadsheet.activities.ActivityQuickTable;

/*
 * Click handler for ActivityQuickTable:
 * mode 0 shows the back interstitial, mode 1 clears the search field, other modes log the search event.
 */
public final class QuickTableClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivityQuickTable table;

    public QuickTableClickListener(ActivityQuickTable activityQuickTable, int mode) {
        this.mode = mode;
        this.table = activityQuickTable;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Leaving the screen goes through interstitialAdManager with the
                // "FullScreen_Ad_Back" key rather than finishing here directly.
                this.table.interstitialAdManager.showAdOrFinish("FullScreen_Ad_Back");
                return;
            case 1:
                ((AppCompatEditText) this.table.viewBinding.searchField).setText("");
                return;
            default:
                ActivityQuickTable activityQuickTable = this.table;
                // Only the analytics event is logged here; this listener does not start the search
                // itself.
                activityQuickTable.analyticsLogger.logEvent("SearchCell", "SearchCell");
                return;
        }
    }
}
