/*
 * Click handler shared by several dialogs, where the which code fixed at construction picks the
 * behaviour: codes 0 through 25 leave the dialog open and do nothing, while 26 and any other value
 * dismiss it.
 */
package app.listeners;

import android.content.DialogInterface;

/**
 * Holds no state apart from which, so one instance can serve any number of clicks on the same
 * dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * Set by whoever creates the listener and never changed; the button index passed to onClick
     * plays no part in the outcome.
     */
    public final int which;

    public DismissDialogListener(int which) {
        this.which = which;
    }

    private final void ignoreClickA(DialogInterface dialog, int button) {
    }

    private final void ignoreClickB(DialogInterface dialog, int button) {
    }

    private final void ignoreClickC(DialogInterface dialog, int button) {
    }

    private final void ignoreClickD(DialogInterface dialog, int button) {
    }

    private final void ignoreClickE(DialogInterface dialog, int button) {
    }

    private final void ignoreClickF(DialogInterface dialog, int button) {
    }

    private final void ignoreClickG(DialogInterface dialog, int button) {
    }

    private final void ignoreClickH(DialogInterface dialog, int button) {
    }

    private final void ignoreClickI(DialogInterface dialog, int button) {
    }

    private final void ignoreClickJ(DialogInterface dialog, int button) {
    }

    private final void ignoreClickK(DialogInterface dialog, int button) {
    }

    private final void ignoreClickL(DialogInterface dialog, int button) {
    }

    private final void ignoreClickM(DialogInterface dialog, int button) {
    }

    private final void ignoreClickN(DialogInterface dialog, int button) {
    }

    private final void ignoreClickO(DialogInterface dialog, int button) {
    }

    private final void ignoreClickP(DialogInterface dialog, int button) {
    }

    private final void ignoreClickQ(DialogInterface dialog, int button) {
    }

    private final void ignoreClickR(DialogInterface dialog, int button) {
    }

    private final void ignoreClickS(DialogInterface dialog, int button) {
    }

    private final void ignoreClickT(DialogInterface dialog, int button) {
    }

    private final void ignoreClickU(DialogInterface dialog, int button) {
    }

    private final void ignoreClickV(DialogInterface dialog, int button) {
    }

    private final void ignoreClickW(DialogInterface dialog, int button) {
    }

    private final void ignoreClickX(DialogInterface dialog, int button) {
    }

    private final void ignoreClickY(DialogInterface dialog, int button) {
    }

    private final void ignoreClickZ(DialogInterface dialog, int button) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        // Example: which 3 falls into the empty group and returns with the dialog still showing,
        // while which 26 or 40 calls dismiss.
        switch (this.which) {
            // these dialogs do nothing on click
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                break;
            // Code 26 is the only listed value that dismisses, and it behaves the same as the
            // default branch.
            case 26:
                dialog.dismiss();
                break;
            // Covers negative codes and anything above 26, so a new code added without its own
            // case closes the dialog.
            default:
                dialog.dismiss();
                return;
        }

    }
}
