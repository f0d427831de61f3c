/*
 * Consumes every touch: onTouch returns true whatever kind is, so touches are not passed on to the
 * view's own handling.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {

    public final int kind;

    public NoOpTouchListener(int i) {
        this.kind = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
        }
        return true;
    }
}
