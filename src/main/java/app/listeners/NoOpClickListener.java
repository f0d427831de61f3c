package app.listeners;

import android.view.View;

/*
 * Click listener that does nothing.
 */
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Clicks on a view with this listener have no effect.
     */
    @Override
    public final void onClick(View view) {
        // No-op.
    }
}
