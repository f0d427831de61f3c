/*
 * Passes SheetListFragment's search text to its sheet adapter's filter, and opens the copy dialog
 * once a rewarded ad grants its reward.
 */
package app.ui2;

import app.adapters.ItemFilter;
import app.adapters.SheetListAdapter;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

import com.google.android.gms.ads.rewarded.RewardItem;

public final class NotebookSearchListener implements OnUserEarnedRewardListener, SearchView.OnQueryTextListener {
    public final SheetListFragment fragment;

    public NotebookSearchListener(SheetListFragment sheetFragment) {
        this.fragment = sheetFragment;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        SheetListAdapter sheetListAdapter = this.fragment.sheetAdapter;
        // The adapter is null until the fragment builds one, so typing before then filters
        // nothing.
        if (sheetListAdapter != null) {
            ItemFilter itemFilter = (ItemFilter) sheetListAdapter.filter;
            itemFilter.filter(query);
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final void onUserEarnedReward(RewardItem bVar) {
        this.fragment.showCopyDialog();
    }
}
