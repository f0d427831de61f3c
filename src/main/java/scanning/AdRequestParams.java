package scanning;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.excel.spreadsheet.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Views of the single-scan screen (activity_barcode_scan) of BarcodeScanActivity: the root, the
 * scanner area padded for the system bars, the barcode view, the flash button and the banner
 * container. The decoder callback names the root "root".
 */
public final class AdRequestParams {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout root;
    public final ConstraintLayout mainLayout;
    public final DecoratedBarcodeView barcodeView;
    public final ImageView flashButton;
    public final FrameLayout adContainer;

    private AdRequestParams(View root) {
        this.rootLayout = (ConstraintLayout) root;
        this.root = this.rootLayout;
        this.mainLayout = (ConstraintLayout) root.findViewById(R.id.mainLayout);
        this.barcodeView = (DecoratedBarcodeView) root.findViewById(R.id.zxing_barcode_scanner);
        this.flashButton = (ImageView) root.findViewById(R.id.flash_tool);
        this.adContainer = (FrameLayout) root.findViewById(R.id.adView_container);
    }

    public static AdRequestParams inflate(LayoutInflater inflater) {
        return new AdRequestParams(inflater.inflate(R.layout.activity_barcode_scan, null, false));
    }
}
