/*
 * Handles a long press on a text cell for four detail screens, where kind decides which activity
 * the host is cast to and which layout the snackbar attaches to. Each press shows the label's
 * current text in a snackbar with one action. Clicks on that action go to an ActionClickListener
 * built from this listener and a code that differs per host (13, 15, 23 or 24). The host must
 * match the kind, or the cast throws ClassCastException, and returning true consumes the long
 * press.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import app.ui.callbacks.ActionClickListener;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeProActivity;
import com.excel.spreadsheet.activities.CustomDetailsActivity;
import com.excel.spreadsheet.activities.ExpenseDetailsActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import androidx.appcompat.app.AppCompatActivity;

public final class CellLongClickListener implements View.OnLongClickListener {
    /**
     * 0 selects BarcodeDetailsActivity, 1 BarcodeProActivity and 2 CustomDetailsActivity; every
     * other value falls to ExpenseDetailsActivity.
     */
    public final int kind;
    public final TextView label;
    /**
     * Neither entries nor index is read in this class; they go along with the listener object
     * passed to ActionClickListener.
     */
    public final List entries;
    public final int index;
    public final AppCompatActivity host;

    public CellLongClickListener(AppCompatActivity host, TextView label, List entries, int index, int kind) {
        this.kind = kind;
        this.host = host;
        this.label = label;
        this.entries = entries;
        this.index = index;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Shows the cell text in a snackbar with an action button
        switch (kind) {
            // Listed first but taken only when kind is not 0, 1 or 2; unlike the other hosts, it
            // anchors the snackbar on mainLayout rather than rootLayout.
            default:
                ExpenseDetailsActivity expensedetailsactivity = (ExpenseDetailsActivity) host;
                // Duration 0 is Snackbar.LENGTH_LONG, and the label text is read at the moment of
                // the press.
                Snackbar make = Snackbar.make(expensedetailsactivity.binding.mainLayout, ((CharSequence) (label.getText().toString())), 0);
                make.setAction(((CharSequence) (expensedetailsactivity.getResources().getString(2131951798))), new ActionClickListener(this, 24));
                make.show();
                return true;

            case 0:
                BarcodeDetailsActivity barcodedetailsactivity = (BarcodeDetailsActivity) host;
                Snackbar make1 = Snackbar.make(barcodedetailsactivity.binding.rootLayout, ((CharSequence) (label.getText().toString())), 0);
                make1.setAction(((CharSequence) (barcodedetailsactivity.getResources().getString(2131951798))), new ActionClickListener(this, 13));
                make1.show();
                return true;

            case 1:
                BarcodeProActivity barcodeproactivity = (BarcodeProActivity) host;
                Snackbar snackbarhelper1 = Snackbar.make(barcodeproactivity.binding.rootLayout, ((CharSequence) (label.getText().toString())), 0);
                snackbarhelper1.setAction(((CharSequence) (barcodeproactivity.getResources().getString(2131951798))), new ActionClickListener(this, 15));
                snackbarhelper1.show();
                return true;

            case 2:
                CustomDetailsActivity customdetailsactivity = (CustomDetailsActivity) host;
                Snackbar snackbarhelper2 = Snackbar.make(customdetailsactivity.binding.rootLayout, ((CharSequence) (label.getText().toString())), 0);
                snackbarhelper2.setAction(((CharSequence) (customdetailsactivity.getResources().getString(2131951798))), new ActionClickListener(this, 23));
                snackbarhelper2.show();
                return true;
        }
    }
}
