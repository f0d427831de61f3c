package app.listeners;

import android.view.View;

/**
 * A long-click listener that consumes the event.
 */
public final class ConsumeLongClickListener implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View v) {
        // Returning true marks the long click as handled, so no default long-click handling
        // follows.
        return true;
    }
}
