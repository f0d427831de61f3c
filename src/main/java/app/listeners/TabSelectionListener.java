/*
 * Keeps a tab strip's icons and content views in step with the chosen tab for five detail
 * activities, and for a ViewPager under any other kind; kind decides which type host is cast to.
 * Unselecting tints the icon with one colour resource and selecting tints it with another. On
 * selection, kinds 0 to 4 switch between a list layout on tab 0 and a grid layout on tab 1, with
 * different views when the sheet has no rows. With rows, the list path cancels any stored loading
 * task, while the grid path calls refreshRowsView in kind 0, setupPagination in kinds 1 to 3, or
 * builds its page ranges inline in kind 4.
 */
package app.listeners;

import android.graphics.PorterDuff;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapters.MenuAdapter;

import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeProActivity;
import com.excel.spreadsheet.activities.CustomDetailsActivity;
import com.excel.spreadsheet.activities.ExpenseDetailsActivity;
import com.excel.spreadsheet.activities.SheetDetailsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * host must be the activity that kind names: 0 BarcodeDetailsActivity, 1 BarcodeProActivity, 2
 * CustomDetailsActivity, 3 ExpenseDetailsActivity, 4 SheetDetailsActivity, or a ViewPager for any
 * other kind. Each event casts it without checking.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final KeyEvent.Callback host;

    public TabSelectionListener(KeyEvent.Callback host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    private final void handleTabEvent(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Every tab must carry an icon, since getIcon() is dereferenced at once. Kinds above 4
        // have no case here, so a ViewPager-backed strip gets no tint on unselect.
        switch (kind) {
            case 0: {
                int tabPosition = tab.getPosition();
                BarcodeDetailsActivity activity = (BarcodeDetailsActivity) this.host;
                // All five kinds use this same colour id for the unselected tint; onTabSelected
                // uses a different id for the selected one.
                int color = ContextCompat.getColor(activity, 2131100691);
                activity.binding.tabs.getTabAt(tabPosition).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                break;
            }
            case 1: {
                int tabPosition = tab.getPosition();
                BarcodeProActivity activity = (BarcodeProActivity) this.host;
                int color = ContextCompat.getColor(activity, 2131100691);
                activity.binding.tabLayout.getTabAt(tabPosition).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                break;
            }
            case 2: {
                int tabPosition = tab.getPosition();
                CustomDetailsActivity activity = (CustomDetailsActivity) this.host;
                int color = ContextCompat.getColor(activity, 2131100691);
                ((TabLayout) activity.binding.tabLayout).getTabAt(tabPosition).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                break;
            }
            case 3: {
                int tabPosition = tab.getPosition();
                ExpenseDetailsActivity activity = (ExpenseDetailsActivity) this.host;
                int color = ContextCompat.getColor(activity, 2131100691);
                activity.binding.tabLayout.getTabAt(tabPosition).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                break;
            }
            case 4: {
                int tabPosition = tab.getPosition();
                SheetDetailsActivity activity = (SheetDetailsActivity) this.host;
                int color = ContextCompat.getColor(activity, 2131100691);
                ((TabLayout) activity.binding.tabLayout).getTabAt(tabPosition).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                break;
            }
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Kinds 0 to 4 first tint the selected icon, then branch on whether the sheet has rows and
        // on the tab position. With rows, positions other than 0 and 1 get only the tint in every
        // kind. With no rows, every non-zero position takes the same path as tab 1.
        switch (kind) {
            case 0: {
                int tabPosition = tab.getPosition();
                BarcodeDetailsActivity activity = (BarcodeDetailsActivity) this.host;
                int color = ContextCompat.getColor(activity, 2131099705);
                activity.binding.tabs.getTabAt(tabPosition).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                if (activity.sheetRows.rows.size() > 0) {
                    if (tabPosition == 0) {
                        activity.binding.sheetList.setVisibility(View.VISIBLE);
                        activity.binding.gridView.setVisibility(View.GONE);
                        activity.binding.pagingLayout.setVisibility(View.GONE);
                        activity.binding.contentLayout.setVisibility(View.VISIBLE);
                        activity.contentContainer.setVisibility(View.GONE);
                        activity.rowMenuItem.setVisible(true);
                        // When a loadTask is stored, the list path hides the progress layout,
                        // cancels the task with interruption allowed and empties listContainer if
                        // it holds any views; the task reference itself is kept.
                        if (activity.loadTask != null) {
                            activity.binding.progressLayout.setVisibility(View.GONE);
                            activity.loadTask.cancel(true);
                            if (activity.listContainer.getChildCount() > 0) {
                                activity.listContainer.removeAllViews();
                            }
                        }
                        return;
                    } else if (tabPosition != 1) {
                        return;
                    }

                    activity.analytics.logEvent("GridviewClick", "GridviewClick");
                    if (activity.listContainer.getChildCount() > 0) {
                        activity.listContainer.removeAllViews();
                    }

                    activity.rowMenuItem.setVisible(false);

                    activity.binding.gridView.setVisibility(View.VISIBLE);
                    activity.contentContainer.setVisibility(View.VISIBLE);
                } else {
                    // With no rows the content layout stays visible and the grid and container are
                    // hidden first. Tab 0 then shows emptyText, while any other tab shows the
                    // container again without the empty text.
                    activity.binding.contentLayout.setVisibility(View.VISIBLE);
                    activity.binding.gridView.setVisibility(View.GONE);
                    activity.contentContainer.setVisibility(View.GONE);
                    if (tabPosition == 0) {
                        activity.binding.emptyText.setVisibility(View.VISIBLE);
                        activity.binding.sheetList.setVisibility(View.GONE);
                        activity.contentContainer.setVisibility(View.GONE);
                        activity.binding.pagingLayout.setVisibility(View.GONE);
                        return;
                    }
                    activity.contentContainer.setVisibility(View.VISIBLE);
                    activity.binding.emptyText.setVisibility(View.GONE);
                    activity.binding.sheetList.setVisibility(View.GONE);
                    activity.binding.pagingLayout.setVisibility(View.GONE);
                }
                // Reached only for tab 1 with rows and for any non-zero tab when the sheet is
                // empty, since tab 0 and other positions with rows return earlier.
                activity.refreshRowsView();
                break;
            }
            case 1: {
                int tabPosition = tab.getPosition();
                BarcodeProActivity activity = (BarcodeProActivity) this.host;
                int color = ContextCompat.getColor(activity, 2131099705);
                activity.binding.tabLayout.getTabAt(tabPosition).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                // Follows kind 0's shape, with three differences: the placeholder is hidden
                // whenever rows exist, the grid path calls setupPagination instead of
                // refreshRowsView, and exportTask is the task cancelled on the list path.
                if (activity.sheetData.rows.size() > 0) {
                    activity.binding.placeholderLayout.setVisibility(View.GONE);
                    if (tabPosition == 0) {
                        activity.binding.listView.setVisibility(View.VISIBLE);
                        activity.binding.gridView.setVisibility(View.GONE);
                        activity.binding.contentLayout.setVisibility(View.VISIBLE);
                        activity.contentContainer.setVisibility(View.GONE);
                        activity.searchMenuItem.setVisible(true);
                        if (activity.exportTask != null) {
                            activity.binding.progressLayout.setVisibility(View.GONE);
                            activity.exportTask.cancel(true);
                            if (activity.listContainer.getChildCount() > 0) {
                                activity.listContainer.removeAllViews();
                            }
                        }
                        // summaryLayout is shown only on this path. The grid and empty paths fall
                        // through to hide it at the end, and other positions with rows return
                        // leaving it as it was.
                        activity.binding.summaryLayout.setVisibility(View.VISIBLE);
                        return;
                    } else if (tabPosition != 1) {
                        return;
                    }

                    activity.analytics.logEvent("GridviewClick", "GridviewClick");
                    if (activity.listContainer.getChildCount() > 0) {
                        activity.listContainer.removeAllViews();
                    }

                    activity.searchMenuItem.setVisible(false);

                    activity.binding.gridView.setVisibility(View.VISIBLE);
                    activity.contentContainer.setVisibility(View.VISIBLE);
                    activity.setupPagination();
                } else {
                    // Without rows both list and grid are hidden; tab 0 shows txtNoData, and other
                    // tabs show the container and call setupPagination.
                    activity.binding.contentLayout.setVisibility(View.VISIBLE);
                    activity.binding.placeholderLayout.setVisibility(View.GONE);
                    activity.binding.gridView.setVisibility(View.GONE);
                    activity.binding.listView.setVisibility(View.GONE);
                    if (tabPosition == 0) {
                        activity.binding.txtNoData.setVisibility(View.VISIBLE);
                        activity.contentContainer.setVisibility(View.GONE);
                    } else {
                        activity.binding.txtNoData.setVisibility(View.GONE);
                        activity.contentContainer.setVisibility(View.VISIBLE);
                        activity.setupPagination();
                    }
                }
                activity.binding.summaryLayout.setVisibility(View.GONE);
                break;
            }
            case 2: {
                int tabPosition = tab.getPosition();
                CustomDetailsActivity activity = (CustomDetailsActivity) this.host;
                int color = ContextCompat.getColor(activity, 2131099705);
                ((TabLayout) activity.binding.tabLayout).getTabAt(tabPosition).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                // With rows, tab 0 shows the rows and totals recyclers, hides the pages recycler,
                // header and add button, and shows the search item. Tab 1 shows the header and
                // pages recycler, hides totals and search, and paginates.
                if (activity.sheetState.rows.size() > 0) {
                    if (tabPosition == 0) {
                        ((RecyclerView) activity.binding.rowsRecyclerView).setVisibility(View.VISIBLE);
                        ((RecyclerView) activity.binding.pagesRecyclerView).setVisibility(View.GONE);
                        activity.headerView.setVisibility(View.GONE);
                        activity.binding.listLayout.setVisibility(View.VISIBLE);
                        ((RecyclerView) activity.binding.totalsRecyclerView).setVisibility(View.VISIBLE);
                        ((FloatingActionButton) activity.binding.addRowButton).setVisibility(View.GONE);
                        activity.searchMenuItem.setVisible(true);
                        // pageLoadTask is cancelled and headerLayout cleared only when a task
                        // reference exists, whereas the grid path clears headerLayout whenever it
                        // has children.
                        if (activity.pageLoadTask != null) {
                            ((RelativeLayout) activity.binding.progressLayout).setVisibility(View.GONE);
                            activity.pageLoadTask.cancel(true);
                            if (activity.headerLayout.getChildCount() > 0) {
                                activity.headerLayout.removeAllViews();
                            }
                        }
                    } else if (tabPosition == 1) {
                        activity.analyticsLogger.logEvent("GridviewClick", "GridviewClick");
                        if (activity.headerLayout.getChildCount() > 0) {
                            activity.headerLayout.removeAllViews();
                        }
                        activity.headerView.setVisibility(View.VISIBLE);
                        ((RecyclerView) activity.binding.pagesRecyclerView).setVisibility(View.VISIBLE);
                        ((RecyclerView) activity.binding.totalsRecyclerView).setVisibility(View.GONE);
                        activity.searchMenuItem.setVisible(false);
                        activity.setupPagination();
                    }
                } else {
                    ((RecyclerView) activity.binding.rowsRecyclerView).setVisibility(View.GONE);
                    ((RecyclerView) activity.binding.totalsRecyclerView).setVisibility(View.GONE);
                    ((RecyclerView) activity.binding.pagesRecyclerView).setVisibility(View.GONE);
                    // Without rows all three recyclers are hidden. Tab 0 shows emptyView inside
                    // listLayout, and other tabs hide it, log the grid event, paginate and show
                    // the header. addRowButton is hidden on every path except tab 1 with rows,
                    // which leaves it unchanged.
                    if (tabPosition == 0) {
                        activity.binding.emptyView.setVisibility(View.VISIBLE);
                        activity.binding.listLayout.setVisibility(View.VISIBLE);
                        ((FloatingActionButton) activity.binding.addRowButton).setVisibility(View.GONE);
                        activity.headerView.setVisibility(View.GONE);
                    } else {
                        activity.binding.emptyView.setVisibility(View.GONE);
                        activity.analyticsLogger.logEvent("GridviewClick", "GridviewClick");
                        ((FloatingActionButton) activity.binding.addRowButton).setVisibility(View.GONE);
                        activity.setupPagination();
                        activity.headerView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 3: {
                int tabPosition = tab.getPosition();
                ExpenseDetailsActivity activity = (ExpenseDetailsActivity) this.host;
                int color = ContextCompat.getColor(activity, 2131099705);
                activity.binding.tabLayout.getTabAt(tabPosition).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                // contentLayout is shown before the tab check, so it is visible on both tabs when
                // rows exist.
                if (activity.sheetData.rows.size() > 0) {
                    activity.binding.contentLayout.setVisibility(View.VISIBLE);
                    if (tabPosition == 0) {
                        activity.recyclerView.setVisibility(View.VISIBLE);
                        activity.binding.gridView.setVisibility(View.GONE);
                        activity.binding.layoutPages.setVisibility(View.GONE);
                        activity.headerRoot.setVisibility(View.GONE);
                        // The summary appears on the list tab only if at least one of incomeTotal,
                        // expenseTotal and grandTotal is above zero, e.g. 0, 0 and 12.5 show it.
                        // When all three are zero or below, it keeps its current visibility.
                        if (activity.incomeTotal > 0.0d || activity.expenseTotal > 0.0d || activity.grandTotal > 0.0d) {
                            activity.binding.layoutSummary.setVisibility(View.VISIBLE);
                        }
                        activity.searchItem.setVisible(true);
                        if (activity.loadTask != null) {
                            activity.binding.progressView.setVisibility(View.GONE);
                            activity.loadTask.cancel(true);
                            if (activity.headerContainer.getChildCount() > 0) {
                                activity.headerContainer.removeAllViews();
                            }
                        }
                    } else if (tabPosition == 1) {
                        // The grid tab hides the summary, shows the grid and headerRoot, and
                        // paginates; unlike the other kinds, no analytics event is logged here.
                        if (activity.headerContainer.getChildCount() > 0) {
                            activity.headerContainer.removeAllViews();
                        }
                        activity.searchItem.setVisible(false);
                        activity.binding.gridView.setVisibility(View.VISIBLE);
                        activity.headerRoot.setVisibility(View.VISIBLE);
                        activity.binding.layoutSummary.setVisibility(View.GONE);
                        activity.setupPagination();
                    }
                } else {
                    // Without rows the list and grid are hidden. Tab 0 shows tvNoRecords and hides
                    // headerRoot, and other tabs paginate and show headerRoot.
                    activity.binding.contentLayout.setVisibility(View.VISIBLE);
                    activity.binding.gridView.setVisibility(View.GONE);
                    activity.recyclerView.setVisibility(View.GONE);
                    if (tabPosition == 0) {
                        activity.binding.tvNoRecords.setVisibility(View.VISIBLE);
                        activity.headerRoot.setVisibility(View.GONE);
                    } else {
                        activity.setupPagination();
                        activity.headerRoot.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 4: {
                int tabPosition = tab.getPosition();
                SheetDetailsActivity activity = (SheetDetailsActivity) this.host;
                int color = ContextCompat.getColor(activity, 2131099705);
                ((TabLayout) activity.binding.tabLayout).getTabAt(tabPosition).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                if (activity.sheetState.rows.size() > 0) {
                    // List tab with rows: rowsRecycler and listLayout are shown, pageRecycler,
                    // rootView and fab are hidden, and the options item is shown. A stored
                    // loadTotalsTask is cancelled as in the other kinds.
                    if (tabPosition == 0) {
                        ((RecyclerView) activity.binding.rowsRecycler).setVisibility(View.VISIBLE);
                        ((RecyclerView) activity.binding.pageRecycler).setVisibility(View.GONE);
                        activity.rootView.setVisibility(View.GONE);
                        activity.binding.listLayout.setVisibility(View.VISIBLE);
                        ((FloatingActionButton) activity.binding.fab).setVisibility(View.GONE);
                        activity.optionsMenuItem.setVisible(true);
                        if (activity.loadTotalsTask != null) {
                            ((RelativeLayout) activity.binding.progressLayout).setVisibility(View.GONE);
                            activity.loadTotalsTask.cancel(true);
                            if (activity.headerLayout.getChildCount() > 0) {
                                activity.headerLayout.removeAllViews();
                            }
                        }
                    } else if (tabPosition == 1) {
                        // Grid tab with rows: unlike the other kinds, the page ranges, the range
                        // fields and the page adapter are all built inline here instead of through
                        // setupPagination.
                        activity.eventTracker.logEvent("GridviewClick", "GridviewClick");
                        if (activity.headerLayout.getChildCount() > 0) {
                            activity.headerLayout.removeAllViews();
                        }
                        activity.rootView.setVisibility(View.VISIBLE);
                        ((RecyclerView) activity.binding.pageRecycler).setVisibility(View.VISIBLE);
                        activity.binding.listLayout.setVisibility(View.GONE);
                        ((FloatingActionButton) activity.binding.fab).setVisibility(View.VISIBLE);
                        activity.optionsMenuItem.setVisible(false);
                        // Each map added to arrayList holds LOWERRANGE and UPPERRANGE as 1-based
                        // inclusive row numbers for one page. The list stays empty when every row
                        // fits on one page.
                        ArrayList arrayList = new ArrayList();
                        int size = activity.sheetState.rows.size();
                        if (size <= 250) {
                            // Up to 250 rows fit one page, so the range becomes 1 to size and the
                            // page strip is hidden, e.g. 180 rows give 1 to 180.
                            activity.rangeStart = 1;
                            activity.rangeEnd = size;
                            ((LinearLayout) activity.binding.pagingLayout).setVisibility(View.GONE);
                        } else {
                            // Pages of 250 rows; the last page takes the remainder.
                            int fullPages = size / 250;
                            // upper carries the last row of the previous page. For 620 rows,
                            // fullPages is 2, giving 1 to 250 and 251 to 500; upper is then 500,
                            // below 620, so 501 to 620 is added. For exactly 500 rows no remainder
                            // page is added.
                            int upper = 0;
                            for (int page = 0; page < fullPages; page++) {
                                int lower = upper + 1;
                                upper += 250;
                                HashMap hashMap = new HashMap();
                                hashMap.put("LOWERRANGE", lower);
                                hashMap.put("UPPERRANGE", upper);
                                arrayList.add(hashMap);
                            }
                            if (upper < size) {
                                HashMap hashMap = new HashMap();
                                hashMap.put("LOWERRANGE", upper + 1);
                                hashMap.put("UPPERRANGE", size);
                                arrayList.add(hashMap);
                            }
                            // Whatever the count, the first visible range is the first page, rows
                            // 1 to 250.
                            activity.rangeStart = 1;
                            activity.rangeEnd = 250;
                            ((LinearLayout) activity.binding.pagingLayout).setVisibility(View.VISIBLE);
                        }
                        // A fresh SheetLoadTask is created and started on each grid selection and
                        // stored in loadTotalsTask, the field the list tab cancels.
                        activity.loadTotalsTask = new SheetLoadTask(activity, 0);
                        activity.loadTotalsTask.execute();
                        ((RecyclerView) activity.binding.pageRecycler).setLayoutManager(new LinearLayoutManager(activity, 0, false));
                        // The page strip gets a horizontal layout (orientation 0) and a new
                        // MenuAdapter over the page maps, also kept in exportPrefs. selectedIndex
                        // is set to 0 before notifyDataSetChanged so the adapter rebinds with that
                        // value.
                        MenuAdapter menuAdapter = new MenuAdapter(activity, arrayList, 0);
                        activity.exportPrefs = menuAdapter;
                        ((RecyclerView) activity.binding.pageRecycler).setAdapter(menuAdapter);
                        MenuAdapter adapter = activity.exportPrefs;
                        adapter.selectedIndex = 0;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Without rows, emptyView is shown and both recyclers and rootView are hidden
                    // for every tab. Tab 0 keeps listLayout, other tabs hide it and log the grid
                    // event, and fab is hidden either way.
                    activity.binding.emptyView.setVisibility(View.VISIBLE);
                    ((RecyclerView) activity.binding.rowsRecycler).setVisibility(View.GONE);
                    ((RecyclerView) activity.binding.pageRecycler).setVisibility(View.GONE);
                    activity.rootView.setVisibility(View.GONE);
                    if (tabPosition == 0) {
                        activity.binding.listLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.eventTracker.logEvent("GridviewClick", "GridviewClick");
                        activity.binding.listLayout.setVisibility(View.GONE);
                    }
                    ((FloatingActionButton) activity.binding.fab).setVisibility(View.GONE);
                }
                break;
            }
            default: {
                // Any kind outside 0 to 4 only moves the ViewPager to the selected tab's page; no
                // tint is applied.
                int tabPosition = tab.getPosition();
                ((ViewPager) this.host).setCurrentItem(tabPosition);
            }
        }
    }

    /**
     * Reselecting the current tab changes nothing: no tint, no view switch and no reload.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
