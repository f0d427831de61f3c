/*
 * Click handler for the main screen: mode 0 closes the activity, and any other mode opens this
 * app's store listing using the activity's packageId.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.excel.spreadsheet.activities.MainActivity;

public final class MainClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;   // outer activity

    public MainClickListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    /**
     * Routes the click to either finish or open the store.
     */
    @Override
		public final void onClick(View v) {
				switch (this.mode) {
					case 0:
							this.activity.finish();
							break;
					default:
							Intent intent;
                        MainActivity mainActivity = this.activity;
                        try {
                            // A market: URI is tried first. If no installed app handles it,
                            // startActivity throws ActivityNotFoundException, and the same listing
                            // opens as a web URL through MainActivity.openUrl.
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mainActivity.packageId));
                            // NEW_TASK starts the store in its own task rather than on this
                            // activity's back stack.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mainActivity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            MainActivity.openUrl(mainActivity, "https://play.google.com/store/apps/details?id=" + mainActivity.packageId);
                        }
							break;
				}
        }
}
