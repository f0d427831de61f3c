/*
 * Handles clicks on the add-inputs screen, and mode picks the action. Mode 0 closes the activity.
 * Mode 1 asks through a dialog how a location is to be picked. Any other mode opens the barcode
 * scanner, or asks for camera permission first. Modes other than 0 first store the clicked view's
 * tag on the activity's pendingLocationTag, then pass control to DialogClickListener or to an
 * activity result.
 */
package app.listeners;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import holders.ContextHolder;

import com.excel.spreadsheet.activities.AddInputsActivity;
import com.excel.spreadsheet.activities.BarcodeScanActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final AddInputsActivity activity;
    public final int mode;

    public ActionClickListener(AddInputsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    private void handleClickA(View v) {
        this.activity.finish();
    }

    /**
     * The tag is cast to String, so a view tagged with another type throws ClassCastException; a
     * null tag is stored as null.
     */
    private void handleClickB(View v) {
        /*Get Id from view tag*/
        String id = (String) v.getTag();

        /*Set*/
        AddInputsActivity activity = this.activity;
        activity.pendingLocationTag = id;

        /*Confirm*/
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The positive button maps to DialogClickListener mode 0 and the negative button to mode
        // 1.
        builder.setPositiveButton(activity.getResources().getString(2131951748), new DialogClickListener(activity, 0));
        builder.setNegativeButton(activity.getResources().getString(2131951749), new DialogClickListener(activity, 1));
        builder.show();
    }

    private void handleClickC(View v) {
        /*Get Id from view tag*/
        String id = (String) v.getTag();

        /*Set pending barcode ID*/
        AddInputsActivity activity = this.activity;
        activity.pendingLocationTag = id;

        String[] permissions = new String[]{Manifest.permission.CAMERA};

        /*Check Camera Permission*/
        ContextHolder permissionHelper = activity.navigator;
        // The scanner opens only when camera access is already held; otherwise only the permission
        // request is made here.
        if (permissionHelper.hasPermissions(permissions)) {
            Intent openBarCodeScanner = new Intent(activity, BarcodeScanActivity.class);
            activity.startActivityForResult(openBarCodeScanner, activity.barcodeRequestCode);
        } else {
            permissionHelper.requestPermissions(4, new String[]{Manifest.permission.CAMERA});
        }
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                handleClickA(view);
                break;
            case 1:
                handleClickB(view);
                break;
            default:
                handleClickC(view);
                break;
        }
    }
}
