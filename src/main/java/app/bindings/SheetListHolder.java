package app.bindings;

import android.view.View;

/**
 * Binding of the barcode list screen's included sheet list layout.
 */
public final class SheetListHolder {
    public final View root;

    private SheetListHolder(View root) {
        this.root = root;
    }

    public static SheetListHolder bind(View view) {
        return new SheetListHolder(view);
    }
}
