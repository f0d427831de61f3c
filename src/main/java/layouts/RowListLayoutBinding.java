package layouts;

import android.view.View;

/**
 * Binding of the timetable screen's included row list layout.
 */
public final class RowListLayoutBinding {
    public final View root;

    private RowListLayoutBinding(View root) {
        this.root = root;
    }

    public static RowListLayoutBinding bind(View view) {
        return new RowListLayoutBinding(view);
    }
}
