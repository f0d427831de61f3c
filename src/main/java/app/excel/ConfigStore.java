/*
 * Keeps one shared, non-cancelable progress dialog. setup must run first to bind the context and
 * build the dialog; showDialog and dismissDialog then act only while that context, cast to
 * Activity, is not finishing.
 */
package app.excel;

import com.excel.spreadsheet.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class ConfigStore {

    public static final ConfigStore instance = new ConfigStore();

    public Dialog dialog;
    public Context context;

    public final void dismissDialog() {
        if (!((Activity) this.context).isFinishing()) {
            this.dialog.dismiss();
        }
    }

    public final void setup(Context context) {
        this.context = context;
        Dialog dialog = new Dialog(this.context);
        this.dialog = dialog;
        dialog.requestWindowFeature(1);
        this.dialog.setContentView(R.layout.dlg_progress_loading);
        // Neither the back key nor a tap outside closes it, so it stays open until dismissDialog
        // is called.
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
    }

    public final void showDialog() {
        if (!((Activity) this.context).isFinishing()) {
            this.dialog.show();
        }
    }
}
