/*
 * Shows a sheet's rows in a RecyclerView, one card per row, with a header taken from one column or
 * an image from the second cell. allRows holds the full data and visibleRows what is shown;
 * RowFilter reads allRows and replaces visibleRows, and item count and binding follow visibleRows.
 * A full-screen dialog built once in the constructor shows enlarged images and steps through
 * visibleRows with wrap-around buttons. A granted phone permission result places a call to the
 * phoneNumber field through makePhoneCall.
 */
package com.excel.spreadsheet.adapters;

import app.model.SheetRow;
import app.model.SheetCell;
import app.model.SheetData;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.excel.spreadsheet.R;

import java.util.ArrayList;
import java.util.List;

import app.notes.Prefs;
import androidx.core.app.ActivityCompat;
import images.ImageSettings;
import listeners.BarcodeListener;

public final class SheetsRowsAdapter extends RecyclerView.Adapter implements Filterable, ActivityCompat.OnRequestPermissionsResultCallback {

    public Context context;
    public RowFilter filter;
    /**
     * Full row list searched by RowFilter; the constructor points it at the caller's list.
     */
    public List<SheetRow> allRows = new ArrayList<>();
    /**
     * Rows on screen, indexed by binding and by the image dialog; starts as the same list as
     * allRows and becomes a separate list after filtering.
     */
    public List<SheetRow> visibleRows = new ArrayList<>();
    public Prefs preferences = Prefs.instance;
    /**
     * Column whose cell data the previous and next buttons of the image dialog show; set to 0 in
     * the constructor.
     */
    public int selectedColumnIndex;
    public SheetData sheetSettings = SheetData.instance;
    /**
     * Column whose value is the row's header text; starts at 1 and moves to the column named by
     * listHeader when one matches.
     */
    public int sortColumnIndex;
    public BarcodeListener actionListener;

    public ImageView enlargedImageView, nextImageButton, previousImageButton;
    public Dialog enlargedImageDialog;

    public ImageSettings imageSettings = ImageSettings.instance;
    /**
     * Position in visibleRows of the image in the dialog, moved by the previous and next buttons.
     */
    public int currentImageIndex = 0;

    public SheetsRowsAdapter(Context context, List<SheetRow> rows,
                             BarcodeListener actionListener) {
        this.selectedColumnIndex = 0;
        this.sortColumnIndex = 1;
        this.filter = new RowFilter(this);
        this.context = context;
        this.allRows = rows;
        this.visibleRows = allRows;
        this.actionListener = actionListener;
        // Prefs is a shared instance, so it is initialised with this context before
        // onBindViewHolder reads the pro flag from it.
        preferences.init(context);
        imageSettings.context = this.context;

        // The dialog and its buttons are created once here and reused by every showEnlargedImage
        // call.
        enlargedImageDialog = new Dialog(this.context, R.style.AlertDialogCustom);
        enlargedImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        enlargedImageDialog.setContentView(R.layout.dialog_enlarge_image);
        enlargedImageDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ImageView closeButton = enlargedImageDialog.findViewById(R.id.image_close_dialog);
        enlargedImageView = enlargedImageDialog.findViewById(R.id.image_enlarged);
        previousImageButton = enlargedImageDialog.findViewById(R.id.image_pre);
        nextImageButton = enlargedImageDialog.findViewById(R.id.image_next);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enlargedImageDialog.dismiss();
            }
        });
        previousImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back with wrap-around: with 3 visible rows, index 0 becomes -1 and then 2,
                // the last row.
                currentImageIndex --;
                if (currentImageIndex < 0) {currentImageIndex = visibleRows.size() - 1;}
                showEnlargedImage(visibleRows.get(currentImageIndex).cells.get(selectedColumnIndex).data);
            }
        });
        nextImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward with wrap-around: with 3 visible rows, index 2 becomes 3 and then
                // 0.
                currentImageIndex ++;
                if (currentImageIndex == visibleRows.size()) {currentImageIndex = 0;}
                showEnlargedImage(visibleRows.get(currentImageIndex).cells.get(selectedColumnIndex).data);
            }
        });

        // Find the column whose value is shown as the row header
        if (this.visibleRows.size() > 0) {
            // Cell names come from the first visible row only, so every row must list its cells in
            // the same order.
            List<SheetCell> cellDataList = this.visibleRows.get(0).cells;
            for (int i=0; i<cellDataList.size(); i++) {
                if (this.sheetSettings.listHeader.equals(cellDataList.get(i).name)) {
                    this.sortColumnIndex = i;
                    break;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SheetRowHolder(LayoutInflater.from(this.context).inflate(R.layout.row_sheet_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SheetRowHolder sheetRowHolder = (SheetRowHolder)holder;
        try {
            final SheetRow row = this.visibleRows.get(position);
            // Holders are recycled, so the arrow tag is reset to collapsed on every bind.
            sheetRowHolder.imageRowSheetArrow.setTag("Collapsed");
            List<SheetCell> cellDataList = row.cells;
            String sortValue = cellDataList.get(this.sortColumnIndex).value;
            // The image check reads cell 1 whatever sortColumnIndex is, so a row whose second cell
            // has type Image shows that image instead of header text.
            if (cellDataList.get(1).type.equalsIgnoreCase("Image")) {
                byte[] imageArray = row.cells.get(1).data;
                // decodeByteArray returns null for bytes it cannot decode, so both missing and
                // unreadable data leave the image view empty.
                Bitmap bitmap = imageArray != null ? BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length) : null;
                sheetRowHolder.imageRow.setImageBitmap(bitmap);
                sheetRowHolder.imageRow.setVisibility(View.VISIBLE);
                sheetRowHolder.textRowSheetRowHeader.setVisibility(View.GONE);
            } else {
                sheetRowHolder.textRowSheetRowHeader.setText(sortValue);
                sheetRowHolder.imageRow.setVisibility(View.GONE);
                sheetRowHolder.textRowSheetRowHeader.setVisibility(View.VISIBLE);
            }

            // Positions 0 to 100 are white; from 101 on the card is grey unless the
            // isExcelledProActive preference is true, so position 101 is grey without it.
            if (position > 100) {
                if (!this.preferences.getBoolean("isExcelledProActive")) {
                    sheetRowHolder.cardSheetRow.setBackgroundColor(this.context.getResources().getColor(R.color.background_grey));
                } else {
                    sheetRowHolder.cardSheetRow.setBackgroundColor(this.context.getResources().getColor(R.color.white));
                }
            } else {
                sheetRowHolder.cardSheetRow.setBackgroundColor(this.context.getResources().getColor(R.color.white));
            }

            // A new listener is set on every bind so it holds this bind's row and position, not
            // those of the recycled holder's earlier row.
            sheetRowHolder.layoutRowSheet.setOnClickListener(new RowClickListener(this, sheetRowHolder, row, position));
        } catch (Exception e) {
            // Any exception while binding, such as a row with too few cells for the indexes used
            // above, is logged. The holder's header text and image are cleared.
            sheetRowHolder.textRowSheetRowHeader.setText("");
            sheetRowHolder.imageRow.setImageBitmap(null);
            Log.e("DATA", "Failed to bind row " + position, e);
        }
    }

    @Override
    public int getItemCount() { return this.visibleRows.size(); }

    /**
     * ACTION_CALL dials directly and needs the CALL_PHONE permission; without it startActivity
     * throws a SecurityException.
     */
    public void makePhoneCall(String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + number));
        this.context.startActivity(callIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only request code 1 with a granted first result is handled; the number comes from
        // phoneNumber, which must be set before the permission is requested.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makePhoneCall(this.phoneNumber);
            }
        }
    }

    public String phoneNumber = "";

    public void showEnlargedImage(byte[] imageArray) {
        // Calling while the dialog is open just swaps the image, which is how the previous and
        // next buttons reuse this method.
        if (!enlargedImageDialog.isShowing()) {enlargedImageDialog.show();}
        // A null imageArray shows no image.
        Bitmap bitmap = imageArray != null ? BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length) : null;
        enlargedImageView.setImageBitmap(bitmap);
        // Navigation is hidden with one row or none, since stepping would return to the same
        // image.
        if (this.visibleRows.size() > 1) {
            nextImageButton.setVisibility(View.VISIBLE);
            previousImageButton.setVisibility(View.VISIBLE);
        } else {
            nextImageButton.setVisibility(View.GONE);
            previousImageButton.setVisibility(View.GONE);
        }
    }

    public class SheetRowHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_row_sheet_arrow)
        public ImageView imageRowSheetArrow;
        @BindView(R.id.card_sheet_row)
        public CardView cardSheetRow;
        @BindView(R.id.layout_row_sheet_dataview)
        public LinearLayout layoutRowSheetDataview;
        @BindView(R.id.text_row_sheet_row_header)
        public TextView textRowSheetRowHeader;
        @BindView(R.id.layout_row_sheet)
        public ConstraintLayout layoutRowSheet;
        @BindView(R.id.image_row_sheet_menu)
        public ImageView imageRowSheetMenu;
        @BindView(R.id.image_row)
        public ImageView imageRow;

        /**
         * ButterKnife.bind fills the annotated fields from rootView, so they are usable as soon as
         * the constructor returns.
         */
        public SheetRowHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }

    @Override
    public final Filter getFilter() {
        // Returns the same RowFilter each time, so all filter requests go through one instance
        // tied to this adapter.
        return this.filter;
    }

}
