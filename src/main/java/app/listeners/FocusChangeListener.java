package app.listeners;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.SearchView;

/**
 * Kinds 0 and 1 show one menu item only while the view has focus. Other kinds forward the change
 * to the SearchView's G0 listener, with the SearchView as the source.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;

    public final Object target;

    public FocusChangeListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((Menu) obj).findItem(2131361862).setVisible(hasFocus);
                return;
            case 1:
                ((Menu) obj).findItem(2131361862).setVisible(hasFocus);
                return;
            /* Left out: library code, see README (SearchView's own query focus forwarder)
            default:
                SearchView searchView = (SearchView) obj;
                // G0 may be null, and then the change is dropped.
                View.OnFocusChangeListener onFocusChangeListener = searchView.G0;
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(searchView, hasFocus);
                    return;
                }
                return;
            */
        }
    }
}
