package bindings;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.budiyev.android.circularprogressbar.CircularProgressBar;

/**
 * Views of the contacts screen (activity_contact_details): the banner container, the placeholder
 * picture, the loading ring with its label and count, the export button and the toolbar.
 * ContactDetailsActivity looks them up and hands them in.
 */
public final class Module {
    public final ConstraintLayout root;
    public final FrameLayout adContainer;
    public final ImageView placeholderImage;
    public final ConstraintLayout mainLayout;
    public final CircularProgressBar progressBar;
    public final TextView progressLabel;
    public final TextView progressText;
    public final Button exportButton;
    public final Toolbar toolbar;

    public Module(ConstraintLayout root, FrameLayout adContainer, ImageView placeholderImage, ConstraintLayout mainLayout,
                  CircularProgressBar progressBar, TextView progressLabel, TextView progressText, Button exportButton,
                  Toolbar toolbar) {
        this.root = root;
        this.adContainer = adContainer;
        this.placeholderImage = placeholderImage;
        this.mainLayout = mainLayout;
        this.progressBar = progressBar;
        this.progressLabel = progressLabel;
        this.progressText = progressText;
        this.exportButton = exportButton;
        this.toolbar = toolbar;
    }
}
