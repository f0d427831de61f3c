package app.ui2;

import app.adapters.ItemFilter;
import app.adapters.SheetListAdapter;

import q.L0_2;

import v2.q_2;

import N2.b_2;

/**
 * Serves the sheet search box and the rewarded ad: a query filters the list, and an earned reward
 * opens the copy dialog.
 */
public final class NotebookSearchListener implements q_2, L0_2 {
    public final SheetListFragment fragment;

    public NotebookSearchListener(SheetListFragment sheetFragment) {
        this.fragment = sheetFragment;
    }

    @Override
    public final void e(String query) {
        SheetListAdapter sheetListAdapter = this.fragment.sheetAdapter;
        // Queries typed before sheets load are dropped, since sheetAdapter is only set in
        // onResult.
        if (sheetListAdapter != null) {
            ItemFilter itemFilter = (ItemFilter) sheetListAdapter.filter;
            itemFilter.filter(query);
        }
    }

    @Override
    public final void onUserEarnedReward(b_2 bVar) {
        this.fragment.showCopyDialog();
    }
}
