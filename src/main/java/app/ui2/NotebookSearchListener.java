package app.ui2;

import app.adapters.ItemFilter;
import app.adapters.SheetListAdapter;

import androidx.appcompat.widget.SearchView;

import v2.q_2;

import N2.b_2;

/**
 * Serves the sheet search box and the rewarded ad: a query filters the list, and an earned reward
 * opens the copy dialog.
 */
public final class NotebookSearchListener implements q_2, SearchView.OnQueryTextListener {
    public final SheetListFragment fragment;

    public NotebookSearchListener(SheetListFragment sheetFragment) {
        this.fragment = sheetFragment;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        SheetListAdapter sheetListAdapter = this.fragment.sheetAdapter;
        // Queries typed before sheets load are dropped, since sheetAdapter is only set in
        // onResult.
        if (sheetListAdapter != null) {
            ItemFilter itemFilter = (ItemFilter) sheetListAdapter.filter;
            itemFilter.filter(query);
        }
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final void onUserEarnedReward(b_2 bVar) {
        this.fragment.showCopyDialog();
    }
}
