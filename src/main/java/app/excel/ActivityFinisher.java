package app.excel;

import android.app.Activity;

// Finishes the host activity from the interstitial's full-screen callbacks
public final class ActivityFinisher extends v2.k {
    public final int kind;
    public final InterstitialManager host;

    public ActivityFinisher(InterstitialManager host, int kind) { this.kind = kind; this.host = host; }

    private void clearPending() { }
    private void restorePending() { }

    /**
     * Dismissal finishes the host activity for every kind.
     */
    @Override
    public final void a() {
        switch (kind) {
            case 0: ((Activity) host.context).finish(); return;
            default: case 1: ((Activity) host.context).finish(); return;
        }
    }

    /**
     * Only kind 1 finishes here. Kind 0 leaves the activity running, so for that kind only a()
     * closes it.
     */
    @Override
    public void b() {
        switch (kind) {
            default: case 0: return;
            case 1: ((Activity) host.context).finish(); return;
        }
    }

    @Override
    public final void c() { if (kind == 0) clearPending(); else clearPending(); }
}
