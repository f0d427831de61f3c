/*
 * Handles clicks on the custom-input screen, picking one of four behaviours by the action code
 * fixed at construction: close the screen, show a two-button dialog, launch the barcode scanner
 * when the camera permission is held, or start a cropped image pick. Every branch except closing
 * first stores the clicked view's tag in the activity's barcodeTag, so the result that arrives
 * later can be matched to the field whose view was clicked.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.excel.spreadsheet.activities.AddCustomInputActivity;
import com.excel.spreadsheet.activities.BarcodeScanActivity;
import com.github.dhaval2404.imagepicker.ImagePicker;

import holders.ContextHolder;

public final class AddInputClickListener implements View.OnClickListener {
    public final int action;
    public final AddCustomInputActivity activity;

    public AddInputClickListener(AddCustomInputActivity activity1, int action) {
        this.action = action;
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1: {
                // The view's tag must be a String or null; any other tag type throws
                // ClassCastException on this cast, and the same holds in the other branches.
                String tag = (String) view.getTag();
                activity.barcodeTag = tag;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Both buttons get the same listener class, told apart only by action codes 0 and
                // 1; the two labels come from string resources.
                builder.setPositiveButton(activity.getResources().getString(2131951748), new AddInputDialogClickListener(activity, 0));
                builder.setNegativeButton(activity.getResources().getString(2131951749), new AddInputDialogClickListener(activity, 1));
                builder.show();
                return;
            }
            case 2: {
                String tag = (String) view.getTag();
                activity.barcodeTag = tag;
                String[] permissions = {"android.permission.CAMERA"};
                ContextHolder holder = activity.eventBus;
                // With the permission, the scanner activity starts for a result under the
                // activity's barcodeRequestCode; without it, only a permission request with
                // request code 4 is made and no scan starts on this click.
                if (holder.hasPermissions(permissions))
                {
                    activity.startActivityForResult(new Intent(activity, BarcodeScanActivity.class), activity.barcodeRequestCode);
                    return;
                } else
                {
                    holder.requestPermissions(4, new String[]{"android.permission.CAMERA"});
                    return;
                }
            }
            default: {
                String tag = (String) view.getTag();
                activity.barcodeTag = tag;
                // The picked image is cropped, limited to 1080 by 1080 pixels and compressed with
                // a limit of 1024, then started against the activity so the result is delivered
                // back to it.
                ImagePicker.Builder request = ImagePicker.with(activity);
                request.crop();
                request.maxResultSize(1080, 1080);
                request.compress(1024);
                request.start();
                break;
            }
        }
    }
}
