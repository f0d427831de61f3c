/*
 * Records a chosen column width on an ActivityQuickTable and marks the choice with backgrounds on
 * three option views. Option 0 stores "width_small", 1 stores "width_medium" and any other value
 * stores "width_large" in previousWidth. The matching view gets drawable 2131231158 and the other
 * two get 2131231159.
 */
package app.listeners;

import android.view.View;

import com.excel.spreadsheet.activities.ActivityQuickTable;

// Selects a column width option and highlights the chosen view.
public final class WidthOptionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each option view needs its own listener; the clicked view passed
     * to onClick is not used.
     */
    public final int option;
    public final ActivityQuickTable activity;
    /**
     * All three views go to every listener so that each click can reset the two options it does
     * not select.
     */
    public final View smallView;
    public final View mediumView;
    public final View largeView;

    public WidthOptionClickListener(ActivityQuickTable activityQuickTable, View view, View view2, View view3, int i) {
        this.option = i;
        this.activity = activityQuickTable;
        this.smallView = view;
        this.mediumView = view2;
        this.largeView = view3;
    }

    @Override
    public final void onClick(View view) {
        int i = this.option;
        ActivityQuickTable activityQuickTable = this.activity;
        switch (i) {
            case 0:
                activityQuickTable.previousWidth = "width_small";
                // Each branch sets all three backgrounds, so a highlight left by an earlier choice
                // is always overwritten.
                this.smallView.setBackground(activityQuickTable.getResources().getDrawable(2131231158));
                this.mediumView.setBackground(activityQuickTable.getResources().getDrawable(2131231159));
                this.largeView.setBackground(activityQuickTable.getResources().getDrawable(2131231159));
                return;
            case 1:
                activityQuickTable.previousWidth = "width_medium";
                this.smallView.setBackground(activityQuickTable.getResources().getDrawable(2131231159));
                this.mediumView.setBackground(activityQuickTable.getResources().getDrawable(2131231158));
                this.largeView.setBackground(activityQuickTable.getResources().getDrawable(2131231159));
                return;
            default:
                activityQuickTable.previousWidth = "width_large";
                this.smallView.setBackground(activityQuickTable.getResources().getDrawable(2131231159));
                this.mediumView.setBackground(activityQuickTable.getResources().getDrawable(2131231159));
                this.largeView.setBackground(activityQuickTable.getResources().getDrawable(2131231158));
                return;
        }
    }
}
