/*
 * Handles clicks on the expense details screen, with the action fixed by the mode given at
 * construction. Mode 0 opens a date picker set to today, and any other mode asks the activity's
 * interstitial manager to show an ad or finish.
 */
package app.listeners;

import android.view.View;

import com.excel.spreadsheet.activities.ExpenseDetailsActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;


public final class ExpenseClickListener implements View.OnClickListener
{
    /**
     * Only 0 has its own case; every other value takes the default branch.
     */
    public final int mode;
    public final ExpenseDetailsActivity activity;

    public ExpenseClickListener(ExpenseDetailsActivity expenseDetailsActivity, int i) {
        this.mode = i;
        this.activity = expenseDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        ExpenseDetailsActivity expenseDetailsActivity = this.activity;
        switch(mode)
        {
            case 0:
                Calendar instance = Calendar.getInstance();
                int year = instance.get(Calendar.YEAR);
                int month = instance.get(Calendar.MONTH);
                int day = instance.get(Calendar.DAY_OF_MONTH);

                // The activity itself is the picker's date listener, so it receives the chosen
                // date; "date0" is the fragment tag in the support fragment manager.
                DatePickerDialog.newInstance(expenseDetailsActivity, year, month, day).show(expenseDetailsActivity.getSupportFragmentManager(), "date0");
                break;
            default:
                expenseDetailsActivity.interstitialManager.showAdOrFinish("FullScreen_Ad_Back");
                break;
        }
    }
}
