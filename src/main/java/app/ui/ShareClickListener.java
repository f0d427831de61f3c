package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.excel.spreadsheet.activities.BarcodeProActivity;

import java.io.File;

import androidx.core.content.FileProvider;
/* Left out: library code, see README (kind 0, Mobile Ads debug share)
import app.sheet.tasks.AdsGlobals;
*/

/**
 * kind 0 shares text and kind 1 shares a file. The file constructor stores the activity in data
 * and the file in target, and onClick casts to match.
 */
public final class ShareClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    /* Left out: library code, see README (kind 0, Mobile Ads debug share)
    public ShareClickListener(final ShareRequest dialog, final String text) {
        kind = 0;
        target = dialog;
        data = text;
    }
    */

    public ShareClickListener(final BarcodeProActivity activity, final File barcodeFile)
    {
        kind = 1;
        data = activity;
        target = barcodeFile;
    }

    @Override
    public final void onClick(final DialogInterface d, final int which)
    {
        switch (kind) {
        /* Left out: library code, see README (kind 0, Mobile Ads debug share)
        case 0:
            final ShareRequest dialog = (ShareRequest) target;
            final String data = (String) this.data;
            final AppUtils appUtils = AdsGlobals.instance.appUtils;
            // A plain-text SEND is wrapped in a chooser, so the user picks the receiving app each
            // time.
            AppUtils.launchChooser(dialog.context, Intent.createChooser(new Intent("android.intent.action.SEND").setType(
                                                                                    "text/plain").putExtra("android.intent.extra.TEXT", data), "Share via"));
            return;
        */
        default:
            final File barcodeFile = (File) target;
            final BarcodeProActivity activity = (BarcodeProActivity) this.data;
            try {
                activity.analytics.logEvent("ShareDataFile", "ShareDataFile");
                Intent share = new Intent("android.intent.action.SEND");
                // The authority is the package name plus ".provider". It has to match the declared
                // provider for the file to resolve.
                Uri file = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider",
                                                       barcodeFile);

                // The wildcard type lets any file be shared without detecting its MIME type.
                share.setType("*/*");
                // The read grant lets the receiving app open the content URI without storage
                // permission of its own.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, file);

                activity.startActivity(Intent.createChooser(share,
                                                            activity.getResources().getString(2131952418)));
            } catch (Exception e) {
                // Any failure is only logged, and the user sees no message.
                Log.e("SHAREFILE", e.getLocalizedMessage());
            }
            return;
        }
    }
}
