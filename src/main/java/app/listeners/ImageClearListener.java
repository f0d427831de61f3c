/*
 * Click handler that clears the image chosen on the custom-input screen: it drops the activity's
 * imageUri and imageBytes, hides the card holding the preview, and sets the image view's tag to
 * the activity's current barcodeTag. Both action branches do the same work in a different order,
 * so the action code does not change the result.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.excel.spreadsheet.activities.AddCustomInputActivity;

public final class ImageClearListener implements View.OnClickListener
{
    public final AddCustomInputActivity activity;
    public final ImageView imageView;
    public final CardView cardView;

    public final int action;

    public ImageClearListener(AddCustomInputActivity addcustominput, ImageView imageview,  CardView cardview, int action)
    {
        this.action = action;
        activity = addcustominput;
        imageView = imageview;
        cardView = cardview;
    }

    @Override
    public final void onClick(View view)
    {
        switch (action) {
            default:
                String tag = activity.barcodeTag;
                imageView.setTag(tag);
                cardView.setVisibility(View.GONE);
                activity.imageUri = null;
                activity.imageBytes = null;
                break;
            case 0:
                activity.imageUri = null;
                activity.imageBytes = null;

                imageView.setTag(activity.barcodeTag);
                cardView.setVisibility(View.GONE);
                break;
        }
    }
}
