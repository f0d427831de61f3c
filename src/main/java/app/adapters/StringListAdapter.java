/*
 * Shows a list of strings in a BaseAdapter: getView and getDropDownView inflate the same row
 * layout and set its text from items. They differ only in whether the row's icon is shown. Neither
 * reuses the view passed in, so every call inflates a new row.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class StringListAdapter extends BaseAdapter {
    public final List items;

    public StringListAdapter(ArrayList data) {
        new ArrayList();
        this.items = data;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    /**
     * Every position gives a null item and an id of 0, so the strings are reachable only through
     * items.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public final View getDropDownView(int position, View itemView, ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558688, viewGroup, false);
        TextView text = (TextView) view.findViewById(2131363101);
        ImageView action = (ImageView) view.findViewById(2131362375);
        // INVISIBLE keeps the icon's space, so dropdown text lines up with the closed view, where
        // the icon is shown.
        action.setVisibility(View.INVISIBLE);
        // Each element of items must be a CharSequence or this cast throws.
        text.setText((CharSequence) this.items.get(position));
        return view;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup parent) {
        View inflated = LayoutInflater.from(parent.getContext()).inflate(2131558688, parent, false);
        TextView text = (TextView) inflated.findViewById(2131363101);
        ImageView action = (ImageView) inflated.findViewById(2131362375);
        action.setVisibility(View.VISIBLE);
        text.setText((CharSequence) this.items.get(position));
        return inflated;
    }
}
