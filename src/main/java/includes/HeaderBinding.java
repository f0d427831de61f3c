package includes;

import android.view.View;

/**
 * Binding of the expense book screen's included header.
 */
public final class HeaderBinding {
    public final View root;

    private HeaderBinding(View root) {
        this.root = root;
    }

    public static HeaderBinding bind(View view) {
        return new HeaderBinding(view);
    }
}
