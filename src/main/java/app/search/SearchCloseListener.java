package app.search;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import app.ui2.NotebookListFragment;

/**
 * Closing the notes search (kind 7, target a NotebookListFragment) undoes the search icon's tap:
 * the icon comes back and the search field goes.
 */
public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final Object target;
    public final int kind;

    public SearchCloseListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onClose() {
        NotebookListFragment fragment = (NotebookListFragment) target;
        ((ImageView) fragment.binding.searchIcon).setVisibility(View.VISIBLE);
        ((SearchView) fragment.binding.searchView).setVisibility(View.GONE);
        return false;
    }
}
