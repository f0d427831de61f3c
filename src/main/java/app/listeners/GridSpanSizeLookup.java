package app.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.MenuAdapter;

/**
 * Both kind branches give the same sizes: 3 when the view type is 0 (a header), otherwise 1.
 */
public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int kind;
    public final MenuAdapter adapter;

    public GridSpanSizeLookup(MenuAdapter adapter, int kind) {
        super();
        this.kind = kind;
        this.adapter = adapter;
    }

    // Items of view type 0 span all three columns.
    @Override
    public final int getSpanSize(int position) {
        switch(kind) {
            case 0:
                MenuAdapter menu = this.adapter;
                int type = menu.getItemViewType(position);
                return type == 0 ? 3 : 1;
            default:
                return this.adapter.getItemViewType(position) != 0 ? 1 : 3;
        }
    }
}
