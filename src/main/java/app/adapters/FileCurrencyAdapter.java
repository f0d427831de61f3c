/*
 * Backs a RecyclerView in one of two modes fixed at construction: a currency picker over maps
 * keyed by CURRENCYCODE, or a list of File objects with xls and xlsx icons. Every method switches
 * on kind, so onCreateViewHolder and onBindViewHolder must agree on the holder class for the same
 * mode. The selectedPosition field decides which row shows its selected state. Row clicks go to
 * listener objects that receive this adapter and the bound position. With the no-argument
 * constructor, items and context stay null until the caller assigns them.
 */
package app.adapters;

import app.callbacks.CurrencyListener;
import app.listeners.MultiActionClickListener2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FileCurrencyAdapter extends RecyclerView.Adapter implements Filterable {
    // 0 = currency rows, anything else = spreadsheet file rows
    public final int kind;

    public List items;

    public Context context;

    public int selectedPosition;

    public Object host;

    public Filter filter;

    public List allItems;

    /**
     * In file mode the id is just the position, so ids shift when rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        switch (kind) {
            case 1:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    /**
     * In file mode each position gets its own view type, so RecyclerView only reuses a holder for
     * that same position.
     */
    @Override
    public int getItemViewType(int position) {
        switch (kind) {
            case 1:
                return position;
            default:
                return super.getItemViewType(position);
        }
    }

    public FileCurrencyAdapter() {
        this.kind = 1;
    }

    /**
     * Both allItems and items end up pointing at the passed list, replacing the empty lists made
     * just before. A selectedPosition of -1 means no currency is selected. The context must
     * implement CurrencyListener, or the cast throws ClassCastException.
     */
    public FileCurrencyAdapter(Context context, List items) {
        this.kind = 0;
        this.allItems = new ArrayList();
        this.items = new ArrayList();
        this.selectedPosition = -1;
        this.filter = new ItemFilter(this, 2);
        this.context = context;
        this.allItems = items;
        this.items = items;
        this.host = (CurrencyListener) context;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, final int n) {
        switch (this.kind) {
            case 0:
                final ListRowViewHolder listRowViewHolder = (ListRowViewHolder) baseViewHolder;
                final HashMap hashMap = (HashMap) this.items.get(n);
                listRowViewHolder.titleView.setText((CharSequence) hashMap.get("CURRENCYCODE"));
                final int selectedPosition = this.selectedPosition;
                final ImageView iconView = listRowViewHolder.iconView;
                final ImageView thumbnailView = listRowViewHolder.thumbnailView;
                // The selected row shows thumbnailView and hides iconView (0 is View.VISIBLE, 8 is
                // View.GONE). Every other row does the reverse, so a recycled holder is always
                // reset.
                if (n == selectedPosition) {
                    thumbnailView.setVisibility(0);
                    iconView.setVisibility(8);
                }
                else {
                    thumbnailView.setVisibility(8);
                    iconView.setVisibility(0);
                }
                // The listener captures n at bind time, so it holds the position as it was when
                // this row was last bound.
                listRowViewHolder.rowLayout.setOnClickListener(new ActionClickListener2(this, n, 3));
                break;
            default:
                final FileViewHolder fileViewHolder = (FileViewHolder) baseViewHolder;
                fileViewHolder.nameText.setText(((File) this.items.get(n)).getName());
                final String path = ((File) this.items.get(n)).getPath();
                fileViewHolder.pathText.setText(path);
                final String name = ((File) this.items.get(n)).getName();
                // Takes the text after the last dot; with no dot, lastIndexOf gives -1, so the
                // whole name is kept. For example, "Budget.XLSX" yields "XLSX", which matches the
                // xlsx branch because the comparison ignores case. Other extensions leave the icon
                // unchanged.
                final String substring = name.substring(name.lastIndexOf(".") + 1);
                if (substring.equalsIgnoreCase("xls")) {
                    fileViewHolder.icon.setImageResource(2131231061);
                }
                else if (substring.equalsIgnoreCase("xlsx")) {
                    fileViewHolder.icon.setImageResource(2131231062);
                }
                final ImageView actionIcon = fileViewHolder.actionIcon;
                if (n == -1) {
                    actionIcon.setTag("U");
                }
                // Rows other than the selected one are reset to the default action icon with tag
                // "U", while the selected row keeps its current icon and tag.
                if (this.selectedPosition != n) {
                    actionIcon.setImageResource(2131230968);
                    actionIcon.setTag("U");
                }
                actionIcon.setOnClickListener(new MultiActionClickListener2(this, n, fileViewHolder, 2));
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int n) {
        RecyclerView.ViewHolder baseViewHolder = null;
        switch (this.kind) {
            case 0:
                // Currency rows inflate their layout and wire the four ListRowViewHolder fields
                // that onBindViewHolder reads.
                final View inflate = LayoutInflater.from(this.context).inflate(2131558652, viewGroup, false);
                baseViewHolder = new ListRowViewHolder(inflate);
                ((ListRowViewHolder)baseViewHolder).titleView = (TextView)inflate.findViewById(2131363082);
                ((ListRowViewHolder)baseViewHolder).iconView = (ImageView)inflate.findViewById(2131362322);
                ((ListRowViewHolder)baseViewHolder).thumbnailView = (ImageView)inflate.findViewById(2131362323);
                ((ListRowViewHolder)baseViewHolder).rowLayout = (ConstraintLayout)inflate.findViewById(2131362468);
                break;
            default:
                final View inflate2 = LayoutInflater.from(this.context).inflate(2131558654, viewGroup, false);
                final ConstraintLayout constraintLayout = (ConstraintLayout)inflate2.findViewById(2131362469);
                final FileViewHolder fileViewHolder = new FileViewHolder(inflate2);
                fileViewHolder.icon = (ImageView)inflate2.findViewById(2131362328);
                fileViewHolder.actionIcon = (ImageView)inflate2.findViewById(2131362311);
                fileViewHolder.nameText = (TextView)inflate2.findViewById(2131363083);
                fileViewHolder.pathText = (TextView)inflate2.findViewById(2131363084);
                baseViewHolder = fileViewHolder;
                break;
        }
        return baseViewHolder;
    }

    /**
     * Both modes return the same field, which is null in file mode because only the two-argument
     * constructor creates it.
     */
    @Override
    public final Filter getFilter() {
        switch (this.kind) {
            case 0:
                return this.filter;
            default:
                return this.filter;
        }
    }
}
