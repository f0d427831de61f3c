package layouts;

import android.view.View;

/**
 * Binding of the attendance screen's included content layout.
 */
public final class ContentBinding {
    public final View root;

    private ContentBinding(View root) {
        this.root = root;
    }

    public static ContentBinding bind(View view) {
        return new ContentBinding(view);
    }
}
