/*
 * Shared no-op dialog listener for buttons that need only the dialog's default dismissal.
 */
package app.ui;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {

    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(final DialogInterface d, final int which)
    {
    }

}
