/*
 * Groups the views of the expense book screen as final fields, so the screen code reaches them
 * directly: the summary blocks with their label and value texts, the page list with its tabs, two
 * action views, the progress and empty-state views, and the toolbar. The caller finds every view
 * itself and passes them all to the constructor in one call, so the set is fixed once the object
 * exists.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of the expense book screen (activity_expense_details).
 */
public final class ExpenseDetailsBinding {
    public final FrameLayout adContainer;
    /**
     * A plain TextView despite its name; fabAdd below is the FloatingActionButton.
     */
    public final TextView fab;
    public final FloatingActionButton fabAdd;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout layoutBalance;
    public final LinearLayout layoutActions;
    public final ConstraintLayout layoutExpense;
    public final LinearLayout layoutPages;
    public final ConstraintLayout layoutIncome;
    public final ConstraintLayout mainLayout;
    public final RelativeLayout progressView;
    public final ConstraintLayout layoutSummary;
    public final RecyclerView rvPages;
    public final TabLayout tabLayout;
    public final TextView tvBalance;
    public final TextView tvBalanceLabel;
    public final TextView tvExpense;
    public final TextView tvExpenseLabel;
    public final TextView tvIncome;
    public final TextView tvIncomeLabel;
    public final TextView tvNoRecords;
    public final TextView tvTotal;
    public final TextView tvTotalLabel;
    public final Toolbar toolbar;
    /**
     * Typed as a plain View, so callers must cast it to reach any method of a subclass.
     */
    public final View gridView;

    /**
     * The arguments follow the field order, and each is stored into the field of the same name.
     * With 27 parameters, including nine TextViews in a row from tvBalance to tvTotalLabel, two
     * swapped arguments of the same type still compile, so callers must keep this exact order.
     */
    public ExpenseDetailsBinding(ConstraintLayout root, FrameLayout adContainer, TextView fab, FloatingActionButton fabAdd, ConstraintLayout contentLayout, ConstraintLayout layoutBalance, LinearLayout layoutActions, ConstraintLayout layoutExpense, LinearLayout layoutPages, ConstraintLayout layoutIncome, ConstraintLayout mainLayout, RelativeLayout progressView, ConstraintLayout layoutSummary, RecyclerView rvPages, TabLayout tabLayout, TextView tvBalance, TextView tvBalanceLabel, TextView tvExpense, TextView tvExpenseLabel, TextView tvIncome, TextView tvIncomeLabel, TextView tvNoRecords, TextView tvTotal, TextView tvTotalLabel, Toolbar toolbar, View gridView, View viewShadow) {
        this.adContainer = adContainer;
        this.fab = fab;
        this.fabAdd = fabAdd;
        this.contentLayout = contentLayout;
        this.layoutBalance = layoutBalance;
        this.layoutActions = layoutActions;
        this.layoutExpense = layoutExpense;
        this.layoutPages = layoutPages;
        this.layoutIncome = layoutIncome;
        this.mainLayout = mainLayout;
        this.progressView = progressView;
        this.layoutSummary = layoutSummary;
        this.rvPages = rvPages;
        this.tabLayout = tabLayout;
        this.tvBalance = tvBalance;
        this.tvBalanceLabel = tvBalanceLabel;
        this.tvExpense = tvExpense;
        this.tvExpenseLabel = tvExpenseLabel;
        this.tvIncome = tvIncome;
        this.tvIncomeLabel = tvIncomeLabel;
        this.tvNoRecords = tvNoRecords;
        this.tvTotal = tvTotal;
        this.tvTotalLabel = tvTotalLabel;
        this.toolbar = toolbar;
        this.gridView = gridView;
    }
}
