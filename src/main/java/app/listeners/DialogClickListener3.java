/*
 * Click handler shared by several dialogs and chip inputs. The variant fixed at construction picks
 * the action, and the three Object fields are reinterpreted per variant through casts. Variants 0
 * to 8 act on spreadsheet screens: saving or updating an attendance row, removing a chip and
 * refreshing an input hint, starting barcode capture, or importing a file. Any other variant,
 * including the 9 set by the two-argument constructor, finds a named public method taking a View
 * on the clicked view's context chain, caches it and invokes it. Objects of the wrong type for a
 * variant fail with ClassCastException on click.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.ActivityAttendance;
import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeProActivity;
import com.excel.spreadsheet.activities.ContinuousCaptureActivity;
import com.excel.spreadsheet.activities.CreateCustomSheetActivity;
import com.excel.spreadsheet.activities.CreateSheetActivity;
import com.excel.spreadsheet.activities.ImportSheetActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import app.util.D_2;

import app.model.SheetRow;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class DialogClickListener3 implements View.OnClickListener {

    public final int variant;

    /**
     * Despite its name, holds a per-variant object: the input field, the chip layout, the import
     * list, or the view whose context is searched.
     */
    public final Object activity;
    /**
     * Second per-variant slot: the dialog to dismiss, the chip to remove, or the onClick method
     * name.
     */
    public final Object view;
    /**
     * Third per-variant slot: the row being edited, the edit text whose hint is refreshed, the
     * duplicate-scan checkbox or the import Uri. On the reflective path it holds the Method once
     * found.
     */
    public Object extra;
    /**
     * The activity, cast per variant. On the reflective path it is replaced by whichever context
     * in the wrapper chain declared the method.
     */
    public Context context;


    /**
     * Resolves the named onClick method of the view's context on first click.
     */
    public DialogClickListener3(View view, String ref) {
        // Fixed at 9 so onClick always takes the default, reflective branch. extra starts null,
        // which triggers the method lookup on the first click.
        this.variant = 9;
        this.activity = view;
        this.view = ref;

    }

    /**
     * The activity becomes context, and chip, view and dialog fill the activity, view and extra
     * slots in that order, whatever roles they play in the chosen variant.
     */
    public DialogClickListener3(AppCompatActivity activity, Object chip, KeyEvent.Callback view,
                                Object dialog, int variant) {
        this.variant = variant;

        this.context = activity;
        this.activity = chip;
        this.view = view;
        this.extra = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.variant) {
            // Attendance entry: blank text does nothing and leaves the dialog open.
            case 0:

                String str = ((AppCompatEditText) this.activity).
                        getText().toString();

                //if str not equals empty string
                if (!str.equals("")) {

                    ((Dialog) this.view).dismiss();

                    ActivityAttendance activity = (ActivityAttendance) this.context;
                    // When an existing row is being edited, needsReload is set, and the text, the
                    // columns and the row's cells list go to D_2.G0. That same cells list is then
                    // passed to updateRow for the first subsheet table.
                    if (activity.isEditing) {
                        activity.needsReload = true;
                        SheetRow sheetRow = (SheetRow) this.extra;
                        final List inputVals = sheetRow.cells;

                        D_2.G0(str,
                                (ArrayList) activity.spreadsheet.columns,
                                inputVals);
                        activity.database.updateRow(
                                (String) activity.spreadsheet.subsheet_tablenames.get(0),
                                inputVals, activity.spreadsheet, sheetRow);
                    } else {
                        // A new entry is saved against the first subsheet table, so both branches
                        // need subsheet_tablenames to be non-empty.
                        activity.saveSheetRows(str,
                                (String) activity.spreadsheet.subsheet_tablenames.get(0));
                    }

                }
                break;

            // Quick-table chip removal. The chip leaves the layout before the hint update, so the
            // helper sees only the remaining chips.
            case 1:
                Chip aninChip = (Chip) this.view;
                FlexboxLayout mainInputs = (FlexboxLayout) this.activity;
                mainInputs.removeView(aninChip);

                ActivityQuickTable activity1 = (ActivityQuickTable) this.context;
                EditText editText = (EditText) this.extra;
                ActivityQuickTable.updateChipHint(activity1, editText, mainInputs);

                break;

            case 2:

                String str1 = ((EditText) this.activity).
                        getText().toString();
                BarcodeDetailsActivity activity2 = (BarcodeDetailsActivity) this.context;
                // The quantity text is stored in preferences before it is checked, so even an
                // empty value is saved.
                activity2.prefs.putString("barcode_quant_value", str1);
                //if str not equals empty string
                if (!str1.equalsIgnoreCase("")) {
                    ((Dialog) this.view).dismiss();

                    // D_2.allowDuplicateScans is always set to the opposite of the checkbox state.
                    if (((AppCompatCheckBox) this.extra).isChecked()) {
                        D_2.allowDuplicateScans = false;

                    } else {
                        D_2.allowDuplicateScans = true;

                    }
                    // Capture starts only when camera permission is already held. Otherwise
                    // permission is requested with code 4, and this click does not start capture.
                    if (activity2.permissionHelper.hasPermissions(new String[]{android.Manifest.permission.CAMERA})) {


                        Intent intent = new Intent(activity2, ContinuousCaptureActivity.class);
                        intent.putExtra("RewardedAds", true);
                        intent.putExtra("Spreadsheet", activity2.spreadsheet);
                        activity2.startActivity(intent);

                    } else {

                        activity2.permissionHelper.requestPermissions(4, new String[]{android.Manifest.permission.CAMERA});
                    }

                } else {
                    Toast.makeText(activity2, activity2.getResources().getString(R.string.invalid), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                // Import confirmation: the list is only logged, and the import itself uses the Uri
                // held in extra.
                Log.e("IMPORT", ((List) this.activity).toString());

                BarcodeDetailsActivity detailsActivity = (BarcodeDetailsActivity) this.context;
                // Import runs only when the current sheet already holds at least one row.
                // Otherwise a toast reports that it cannot import, and the dialog stays open.
                if (detailsActivity.sheetRows.rows.size() >= 1) {
                    // Dismissal is skipped for a finishing activity, whose window may already be
                    // going away, but the import task still starts.
                    if (!detailsActivity.isFinishing()) {
                        ((Dialog) this.view).dismiss();
                    }
                    new BarcodeDetailsTask2(detailsActivity, 1).execute(new Uri[]{(Uri) this.extra});
                } else {
                    Toast.makeText(detailsActivity, detailsActivity.getResources().getString(R.string.unable_to_import), Toast.LENGTH_SHORT).show();

                }

                break;
            case 4:
                String str2 = ((EditText) this.activity).
                        getText().toString();
                // Same flow as variant 2 for the pro barcode screen, but without the RewardedAds
                // extra and using its sheet field.
                BarcodeProActivity activity3 = (BarcodeProActivity) this.context;
                activity3.prefs.putString("barcode_quant_value", str2);
                //if str not equals empty string
                if (!str2.equalsIgnoreCase("")) {
                    ((Dialog) this.view).dismiss();

                    if (((AppCompatCheckBox) this.extra).isChecked()) {
                        D_2.allowDuplicateScans = false;

                    } else {
                        D_2.allowDuplicateScans = true;

                    }
                    if (activity3.permissionHelper.hasPermissions(new String[]{android.Manifest.permission.CAMERA})) {

                        Intent intent = new Intent(activity3, ContinuousCaptureActivity.class);
                        intent.putExtra("Spreadsheet", activity3.sheet);
                        activity3.startActivity(intent);

                    } else {

                        activity3.permissionHelper.requestPermissions(4, new String[]{android.Manifest.permission.CAMERA});
                    }

                } else {
                    Toast.makeText(activity3, activity3.getResources().getString(R.string.invalid), Toast.LENGTH_SHORT).show();
                }
                break;

            case 5:
                Log.e("IMPORT", ((List) this.activity).toString());

                BarcodeProActivity detailsActivity2 = (BarcodeProActivity) this.context;
                // Same import gate as variant 3, checked against sheetData and run through
                // ImportSheetTask.
                if (detailsActivity2.sheetData.rows.size() >= 1) {
                    if (!detailsActivity2.isFinishing()) {
                        ((Dialog) this.view).dismiss();
                    }
                    new ImportSheetTask(detailsActivity2, 1).execute(new Uri[]{(Uri) this.extra});
                } else {
                    Toast.makeText(detailsActivity2, detailsActivity2.getResources().getString(R.string.unable_to_import), Toast.LENGTH_SHORT).show();

                }

                break;

            // Variants 6, 7 and 8 repeat the chip removal for three other screens, each calling
            // its own static updateHint after the chip is gone.
            case 6:


                Chip aninChip2 = (Chip) this.view;
                FlexboxLayout mainInputs2 = (FlexboxLayout) this.activity;
                mainInputs2.removeView(aninChip2);

                Context activity1_2 = this.context;
                EditText editText2 = (EditText) this.extra;
                CreateCustomSheetActivity.updateHint(
                        (CreateCustomSheetActivity) activity1_2,
                        editText2, mainInputs2

                );

                break;
            case 7:
                Chip aninChip3 = (Chip) this.view;
                FlexboxLayout mainInputs3 = (FlexboxLayout) this.activity;
                mainInputs3.removeView(aninChip3);

                Context activity1_3 = this.context;
                EditText editText3 = (EditText) this.extra;
                CreateSheetActivity.updateHint(
                        (CreateSheetActivity) activity1_3,
                        editText3, mainInputs3

                );

                break;
            case 8:
                Chip aninChip4 = (Chip) this.view;
                FlexboxLayout mainInputs4 = (FlexboxLayout) this.activity;
                mainInputs4.removeView(aninChip4);

                Context activity1_4 = this.context;
                EditText editText4 = (EditText) this.extra;
                ImportSheetActivity.updateHint(
                        (ImportSheetActivity) activity1_4,
                        editText4, mainInputs4

                );

                break;

            // Reflective onClick. The lookup runs only while extra is null, so after the first
            // successful click the cached Method and context are reused.
            default:

                //null check
                if ((Method) this.extra == null) {
                    final View view = (View) this.activity;
                    Context context = view.getContext();
                    // Walks from the view's context through each ContextWrapper's base context
                    // until one exposes a public method of the given name taking a single View.
                    // getMethod also finds inherited public methods.
                    while (true) {
                        String methodName = (String) this.view;
                        // The chain ended without a match. The message names the method and, when
                        // the view has an id other than -1, its resource entry name.
                        if (context == null) {
                            int id = view.getId();
                            String idText = id != -1
                                    ? " with id '" + view.getContext().getResources().getResourceEntryName(id) + "'"
                                    : "";
                            throw new IllegalStateException(new StringBuilder("Could not find method ")
                                    .append(methodName)
                                    .append("(View) in a parent or ancestor Context for android:onClick attribute defined on view ")
                                    .append(view.getClass()).append(idText).toString());
                        }
                        try {
                            if (!context.isRestricted()) {
                                Method method = context.getClass().getMethod(
                                        methodName, View.class);
                                if (method != null) {

                                    this.extra = method;
                                    this.context = context;
                                    break;
                                }
                            }
                        } catch (NoSuchMethodException unused) {
                        }
                        // A missing method, or a restricted context, just moves the search to the
                        // base context. A context that is not a wrapper ends the chain.
                        if (context instanceof ContextWrapper) {
                            context = ((ContextWrapper) context).getBaseContext();
                        } else {
                            context = null;
                        }
                    }


                }

                // Invokes the cached method on the context that declared it, passing the clicked
                // view. Anything the handler throws arrives wrapped in InvocationTargetException
                // and is rethrown as IllegalStateException.
                try {

                    ((Method) this.extra).invoke(this.context, v);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(
                            "Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e2) {
                    throw new IllegalStateException(
                            "Could not execute method for android:onClick", e2);
                }

                break;
        }

    }
}
