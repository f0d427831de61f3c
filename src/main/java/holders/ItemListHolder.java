/*
 * Holds final references to the advertise screen's root layout, banner row, toolbar and web view,
 * all set once by the constructor, so activity code reaches each view without looking it up again.
 */
package holders;

import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the feedback form screen (activity_advertise).
 */
public final class ItemListHolder {
    public final ConstraintLayout rootLayout;
    public final LinearLayout bannerLayout;
    public final Toolbar toolbar;
    public final WebView webView;

    public ItemListHolder(ConstraintLayout root, ConstraintLayout rootLayout, LinearLayout bannerLayout, Toolbar toolbar, WebView webView) {
        this.rootLayout = rootLayout;
        this.bannerLayout = bannerLayout;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
