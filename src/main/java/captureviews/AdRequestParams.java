package captureviews;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.excel.spreadsheet.R;

/**
 * Views of the continuous scan screen (activity_continuous_capture) of ContinuousCaptureActivity:
 * the root, the scanner area padded for the system bars and the flash button. The barcode view
 * itself is looked up by the activity. Callers name the root and the flash button two ways each.
 */
public final class AdRequestParams {
    public final ConstraintLayout root;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout mainLayout;
    public final ImageView flashButton;
    public final ImageView flashToggle;

    private AdRequestParams(View root) {
        this.root = (ConstraintLayout) root;
        this.rootLayout = this.root;
        this.mainLayout = (ConstraintLayout) root.findViewById(R.id.layout_continuous_scan);
        this.flashButton = (ImageView) root.findViewById(R.id.image_flash);
        this.flashToggle = this.flashButton;
    }

    public static AdRequestParams inflate(LayoutInflater inflater) {
        return new AdRequestParams(inflater.inflate(R.layout.activity_continuous_capture, null, false));
    }
}
