/*
 * Receives ViewPager page events. Kind 0 serves ActivitySlider, relabelling the button held in
 * binding.fourth whenever a page is selected. Scroll and scroll-state events do nothing, and kinds
 * other than 0 react to no event.
 */
package app.listeners;

import android.widget.TextView;

/* Left out: library code, see README (imports only the left-out code uses)
import app.indicator.PageIndicator;
*/
import androidx.viewpager.widget.ViewPager;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.ActivitySlider;

public final class PageSelectionListener implements ViewPager.OnPageChangeListener {
    /**
     * 0 means the target is an ActivitySlider.
     */
    public final int kind;
    public final Object target;

    public PageSelectionListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    private final void emptyStateHandler(int i) {
    }

    private final void emptySelectHandler(int i) {
    }

    private final void emptyScrollHandler(int i, float f) {
    }

    private final void emptyPageHandler(int i) {
    }

    @Override // app.viewpager.PageChangeListener
    public final void onPageScrollStateChanged(int i) {
        // No kind has a case, so scroll-state changes are ignored.
        switch (this.kind) {
        }
    }

    @Override // app.viewpager.PageChangeListener
    public final void onPageScrolled(int i, float f, int pixels) {
        switch (this.kind) {
            case 0:
                break;
            /* Left out: library code, see README (the dots indicator's own page listener)
            default:
                ((PageIndicator) this.target).onPageScrolled(i, f);
                break;
            */
        }
    }

    @Override // app.viewpager.PageChangeListener
    public final void onPageSelected(int i) {
        switch (this.kind) {
            case 0:
                ActivitySlider activitySlider = (ActivitySlider) this.target;
                // The last page index is slides.size() - 1. With 4 slides, page 3 shows the finish
                // text and pages 0 to 2 show next. An empty list gives -1, which no page matches,
                // so next is shown.
                if (i == activitySlider.slides.size() - 1) {
                    ((TextView) activitySlider.binding.fourth).setText(activitySlider.getResources().getString(R.string.finish));
                } else {
                    ((TextView) activitySlider.binding.fourth).setText(activitySlider.getResources().getString(R.string.next));
                }
                break;
        }
    }
}
