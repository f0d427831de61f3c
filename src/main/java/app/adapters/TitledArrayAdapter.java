/*
 * Feeds a drop-down list of strings from its own items list, colouring the first entry apart from
 * the rest. The list held by the ArrayAdapter superclass is never filled here, so getCount,
 * getView and getDropDownView are all overridden to read items instead. Kind 0 and the other kinds
 * use different layouts and tint colours but share the same text view id. Both inflate a fresh
 * view on every call and ignore the view offered for reuse.
 */
package app.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class TitledArrayAdapter extends ArrayAdapter {
    public final int kind;
    public final Context context;
    public final ArrayList items;

    /**
     * Both branches store the same context and list; kind only matters later, when views are
     * built.
     */
    public TitledArrayAdapter(Context context, final ArrayList items,int kind) {
        super(context,2131558678);
        this.kind=kind;
        switch (kind)
        {
            case 0:
                new ArrayList();
                this.context= context;
                this.items = items;
                break;

default:
                new ArrayList();
        this.context= context;
        this.items = items;
                break;
        }

    }

    /**
     * Builds each drop-down row from scratch, so the view passed in for reuse is never used.
     */
    public final View getDropDownView(final int n, final View view, final ViewGroup viewGroup) {
        switch (kind) {
            case 0: {
                final View inflate = LayoutInflater.from(context).inflate(2131558676, viewGroup, false);
                final TextView textView = (TextView) inflate.findViewById(2131363103);
                // Entries must be CharSequence, since each one is cast before being set as text.
                textView.setText((CharSequence) this.items.get(n));
                // Position 0 gets its own text colour, so the first entry is coloured apart from
                // the rest.
                if (n == 0) {
                    textView.setTextColor(this.context.getResources().getColor(2131100691));
                } else {
                    textView.setTextColor(this.context.getResources().getColor(2131099683));
                }
                return inflate;
            }
            default: {
                final View inflate2 = LayoutInflater.from(context).inflate(2131558679, viewGroup, false);
                final TextView textView2 = (TextView) inflate2.findViewById(2131363103);
                textView2.setText((CharSequence) items.get(n));
                if (n == 0) {
                    textView2.setTextColor(context.getResources().getColor(2131100691));
                    // In this mode the first drop-down entry also gets 6 pixels of horizontal
                    // padding.
                    textView2.setPadding(6, 0, 6, 0);
                } else {
                    textView2.setTextColor(context.getResources().getColor(2131099683));
                }
                return inflate2;
            }
        }
    }

    /**
     * Counts items rather than the superclass list, which would otherwise report zero.
     */
    public final int getCount() {
        switch (kind) {
            case 0:
                return this.items.size();
            default:
                return items.size();
        }
    }

    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        switch (kind) {
            case 0: {
                final View inflate = LayoutInflater.from(context).inflate(2131558676, viewGroup, false);
                final TextView textView = (TextView) inflate.findViewById(2131363103);
                textView.setText((CharSequence) this.items.get(n));
                if (n == 0) {
                    textView.setTextColor(this.context.getResources().getColor(2131100691));
                } else {
                    textView.setTextColor(this.context.getResources().getColor(2131099683));
                }
                // Unlike the drop-down rows, the view shown outside the drop-down carries a tinted
                // drawable on the right of its text; only the tint colour differs between the two
                // kinds.
                final Drawable drawable = this.context.getResources().getDrawable(2131230952);
                drawable.setColorFilter(this.context.getResources().getColor(2131100689), PorterDuff.Mode.SRC_IN);
                textView.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, drawable, (Drawable)null);
                return inflate;
            }
            default: {
                final View inflate2 = LayoutInflater.from(context).inflate(2131558680, viewGroup, false);
                final TextView textView2 = (TextView) inflate2.findViewById(2131363103);
                textView2.setText((CharSequence) this.items.get(n));
                if (n == 0) {
                    textView2.setTextColor(this.context.getResources().getColor(2131100691));
                } else {
                    textView2.setTextColor(this.context.getResources().getColor(2131099683));
                }
                final Drawable drawable2 = this.context.getResources().getDrawable(2131230952);
                drawable2.setColorFilter(this.context.getResources().getColor(2131099769), PorterDuff.Mode.SRC_IN);
                textView2.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, drawable2, (Drawable)null);
                return inflate2;
            }
        }
    }
}
