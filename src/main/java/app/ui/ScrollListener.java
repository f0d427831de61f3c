package app.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener a screen adds to its row list (kind 2: SheetDetailsActivity). Its one caller
 * reads nothing back from it and no other member of it is named anywhere, so it keeps the
 * RecyclerView defaults and only holds the screen and kind it was made with.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final Object host;
    public final int kind;

    public ScrollListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }
}
