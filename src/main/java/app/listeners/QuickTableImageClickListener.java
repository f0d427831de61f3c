/*
 * Handles the two choices of a quick-table image cell dialog: variant 0 picks a new image, and any
 * other variant clears it. Both first close the dialog, tag the cell as Image, and make it both
 * the sole entry of cellViews and the selected cell, so later code on the activity knows the
 * target cell.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.github.dhaval2404.imagepicker.ImagePicker;

import java.util.List;

import app.model.ColumnInfo;

public final class QuickTableImageClickListener implements View.OnClickListener {

    public final int variant;

    public final ActivityQuickTable activity_;
    public final Dialog dialog_;
    public final View cell_;
    public final int index_;
    public final int position_;

    /**
     * The arguments come position before index, the reverse of the field order. Swapping them
     * would point at the wrong column or cell offset.
     */
    public QuickTableImageClickListener(ActivityQuickTable activity_, Dialog d,
                                        View cell, int position_, int index_, int variant) {

        this.variant = variant;
        this.activity_ = activity_;
        this.dialog_ = d;
        this.cell_ = cell;
        this.position_ = position_;
        this.index_ = index_;
    }

    @Override
    public final void onClick(View v) {
        switch (variant)
        {
            case 0:
                dialog_.dismiss();
                cell_.setTag("Image");

                activity_.cellViews.clear();
                activity_.cellViews.add(cell_);
                // Column and offset are stored on the activity before the picker starts, because
                // the picked image comes back later, outside this listener.
                activity_.activeColumnIndex = position_;
                activity_.activeCellOffset = index_;
                activity_.selectedCell = cell_;
                ImagePicker.Builder adv = ImagePicker.with(activity_);
                adv.crop();
                // The result is limited to 1080 by 1080 pixels after the crop step.
                adv.maxResultSize(1080, 1080);
                // compress(1024) keeps the size in KB; the builder stores 1024 * 1024 bytes.
                adv.compress(1024);

                adv.start();
                break;

            default:

                dialog_.dismiss();
                cell_.setTag("Image");

                activity_.cellViews.clear();
                activity_.cellViews.add(cell_);

                // imgUri is cleared before saving, so the save sees no image for this cell.
                activity_.imgUri = null;

                activity_.selectedCell = cell_;

                List<ColumnInfo> columnList_ = activity_.sheet.columns;
                // position_ must be a valid index into the sheet's columns, or get throws
                // IndexOutOfBoundsException.
                ColumnInfo ci_ = columnList_.get(position_);
                activity_.saveCellValue(position_, ci_, index_);
                break;
        }
    }
}
