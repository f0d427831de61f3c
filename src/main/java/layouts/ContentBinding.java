package layouts;

import android.view.View;

/**
 * Binding of the typed editors' included content layout (attendance, to-do, timesheet, marksheet, inventory).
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
