/*
 * Holds final references to the invoice screen's views, which the caller finds and passes in.
 * Through this one object the screen fills its customer inputs, dates and totals and reaches its
 * export options. Nothing here inflates or looks up views, and each field keeps whatever the
 * constructor received.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the invoice screen (activity_invoice).
 */
public final class ActivityInvoiceBinding {
    public final LinearLayout excelExportLayout;
    public final LinearLayout pdfExportLayout;
    public final Button saveButton;
    public final EditText emailInput;
    public final EditText nameInput;
    /**
     * phoneInput is typed AppCompatEditText while the other inputs are EditText. Code that handles
     * all inputs alike can use the EditText type, which AppCompatEditText extends.
     */
    public final AppCompatEditText phoneInput;
    public final EditText addressInput;
    public final EditText taxInput;
    public final ImageView logoImage;
    public final ImageView excelIcon;
    public final ImageView pdfIcon;
    public final LinearLayout exportLayout;
    public final ConstraintLayout rootLayout;
    public final RelativeLayout loadingOverlay;
    public final TextView invoiceDateText;
    public final TextView dueDateText;
    public final TextView subtotalValue;
    public final TextView subtotalLabel;
    public final TextView taxLabel;
    public final TextView totalValue;
    public final TextView totalLabel;
    public final Toolbar toolbar;

    /**
     * Arguments bind by position, and many share a type: seven TextViews, four EditTexts, three
     * ImageViews and three LinearLayouts. A swapped pair of the same type compiles but ties a
     * label or total to the wrong view, so keep every call's order in step with this list.
     */
    public ActivityInvoiceBinding(ConstraintLayout root, FrameLayout frameContainer, LinearLayout excelExportLayout, LinearLayout pdfExportLayout, Button saveButton, View dividerFirst, View dividerSecond, EditText emailInput, EditText nameInput, AppCompatEditText phoneInput, EditText addressInput, EditText taxInput, ImageView logoImage, ImageView excelIcon, ImageView pdfIcon, LinearLayout exportLayout, ConstraintLayout rootLayout, RelativeLayout loadingOverlay, TextView invoiceDateText, TextView dueDateText, TextView subtotalValue, TextView subtotalLabel, TextView taxLabel, TextView totalValue, TextView totalLabel, Toolbar toolbar) {
        this.excelExportLayout = excelExportLayout;
        this.pdfExportLayout = pdfExportLayout;
        this.saveButton = saveButton;
        this.emailInput = emailInput;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.taxInput = taxInput;
        this.logoImage = logoImage;
        this.excelIcon = excelIcon;
        this.pdfIcon = pdfIcon;
        this.exportLayout = exportLayout;
        this.rootLayout = rootLayout;
        this.loadingOverlay = loadingOverlay;
        this.invoiceDateText = invoiceDateText;
        this.dueDateText = dueDateText;
        this.subtotalValue = subtotalValue;
        this.subtotalLabel = subtotalLabel;
        this.taxLabel = taxLabel;
        this.totalValue = totalValue;
        this.totalLabel = totalLabel;
        this.toolbar = toolbar;
    }
}
