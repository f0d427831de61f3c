/*
 * Runnable that appends one child view to the end of a LinearLayout when it runs, holding the
 * layout and child from construction so the addition can happen later. Since it changes a view, it
 * must run on the thread that owns the layout's view hierarchy.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

public final class AddViewRunnable2 implements Runnable {
    /**
     * Selects a case in run, but every value, including any outside 0 to 16, leads to the same
     * single addView call.
     */
    public final int mode;
    public final LinearLayout layout;
    public final View child;

    /**
     * Stores the references only; the child is not attached until run executes.
     */
    public AddViewRunnable2(LinearLayout viewGroup, View view, int mode) {
        this.mode = mode;
        this.layout = viewGroup;
        this.child = view;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                this.layout.addView(this.child);
                return;
            }
            case 1: {
                this.layout.addView(this.child);
                return;
            }
            case 2: {
                this.layout.addView(this.child);
                return;
            }
            case 3: {
                this.layout.addView(this.child);
                return;
            }
            case 4: {
                this.layout.addView(this.child);
                return;
            }
            case 5: {
                this.layout.addView(this.child);
                return;
            }
            case 6: {
                this.layout.addView(this.child);
                return;
            }
            case 7: {
                this.layout.addView(this.child);
                return;
            }
            case 8: {
                this.layout.addView(this.child);
                return;
            }
            case 9: {
                this.layout.addView(this.child);
                return;
            }
            case 10: {
                this.layout.addView(this.child);
                return;
            }
            case 11: {
                this.layout.addView(this.child);
                return;
            }
            case 12: {
                this.layout.addView(this.child);
                return;
            }
            case 13: {
                this.layout.addView(this.child);
                return;
            }
            case 14: {
                this.layout.addView(this.child);
                return;
            }
            case 15: {
                this.layout.addView(this.child);
                return;
            }
            case 16: {
                this.layout.addView(this.child);
                return;
            }
        }
        // Reached only for mode values without a case, and does the same as every case above.
        this.layout.addView(this.child);
    }
}
