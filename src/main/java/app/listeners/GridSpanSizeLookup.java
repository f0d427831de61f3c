package app.listeners;

import app.adapters.MenuAdapter;

/**
 * Both kind branches give the same sizes: 3 when c(position) is 0, otherwise 1.
 */
public final class GridSpanSizeLookup extends grid.SpanSizer {
    public final int kind;
    public final MenuAdapter adapter;

    public GridSpanSizeLookup(MenuAdapter adapter, int kind) {
        super();
        this.kind = kind;
        this.adapter = adapter;
    }

    // Items of view type 0 span all three columns.
    @Override
    public final int spanSize(int position) {
        switch(kind) {
            case 0:
                MenuAdapter menu = this.adapter;
                int type = menu.c(position);
                return type == 0 ? 3 : 1;
            default:
                return this.adapter.c(position) != 0 ? 1 : 3;
        }
    }
}
