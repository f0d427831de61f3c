/*
 * Gives several unrelated widgets their accessibility behaviour from one delegate class. kind
 * picks the branch and the type that host is cast to. Event setup, node info and action handling
 * all switch on the same kind, so a helper built with a host of the wrong type throws
 * ClassCastException. Every branch first lets the base class or originalDelegate do its default
 * work and then adds to it. The pager branch reports whether it can scroll from the item count,
 * and it performs the two scroll actions it advertises by moving the current item W one step.
 */
package app.ui.callbacks;

import app.adapters.ContextListHolder;
import app.snackbar.SnackbarHelper;
import app.snackbar.TransientBar;
import app.viewcompat.AccessibilityDelegateBase;
import app.viewpager.DataSetHolder;
import V.d_2;
import V.h_2;
import V.i_2;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.viewpager.widget.ViewPager;

import com.excel.spreadsheet.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

public final class AccessibilityDelegateHelper extends AccessibilityDelegateBase {
    /**
     * Selects the branch: 0 SheetDialog, 1 MaterialButtonToggleGroup, 2 ViewPager, 3
     * CheckableImageButton, 4 NavigationMenuItemView, 5 the date picker j_2, 6 SnackbarHelper;
     * other values take the default branches.
     */
    public final int kind;
    /**
     * The widget this delegate serves; each branch casts it to the type its kind names, with no
     * type check first.
     */
    public final Object host;

    public AccessibilityDelegateHelper(Object obj, int i) {
        super();
        this.kind = i;
        this.host = obj;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        int i = this.kind;
        super.onInitializeAccessibilityEvent(host, event);
        switch (i) {
            case 2:
                event.setClassName(ViewPager.class.getName());
                ViewPager viewPager = (ViewPager) this.host;
                DataSetHolder dataSetHolder = viewPager.V;
                // Scrollable only with more than one item; a null V holder, or a single page,
                // reports false.
                event.setScrollable((dataSetHolder == null || ((ContextListHolder) dataSetHolder).items.size() <= 1) ? false : true);
                // For events of type 4096 the item count and both indexes are filled in, with from
                // and to both set to the current item W; with no V holder the event is left
                // without them.
                if (event.getEventType() == 4096) {
                    DataSetHolder dataSetHolder2 = viewPager.V;
                    if (dataSetHolder2 == null) {
                        return;
                    }
                    event.setItemCount(((ContextListHolder) dataSetHolder2).items.size());
                    event.setFromIndex(viewPager.W);
                    event.setToIndex(viewPager.W);
                    return;
                }
                return;
            case 3:
                // Reads the same U_3 field that node info passes to setChecked, so events and
                // nodes agree.
                event.setChecked(((CheckableImageButton) this.host).U_3);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, i_2 info) {
        // Only the pager branch sets this.
        boolean scrollable = false;
        Object obj = this.host;
        View.AccessibilityDelegate accessibilityDelegate = this.originalDelegate;
        switch (this.kind) {
            case 0:
                AccessibilityNodeInfo accessibilityNodeInfo = info.a;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
                // A cancelable dialog advertises action 1048576, which performAccessibilityAction
                // answers for kind 0 by calling cancel(); otherwise the node is marked not
                // dismissable.
                if (((SheetDialog) obj).cancelable) {
                    info.a(1048576);
                    accessibilityNodeInfo.setDismissable(true);
                    return;
                }
                accessibilityNodeInfo.setDismissable(false);
                return;
            case 1:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(host, info.a);
                int i = MaterialButtonToggleGroup.k0;
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) obj;
                materialButtonToggleGroup.getClass();
                // Position among the visible buttons of the group, or -1.
                int position = -1;
                if (host instanceof MaterialButton) {
                    int visibleCount = 0;
                    // Counts the MaterialButton children before host whose visibility is not 8.
                    // Example: children A (shown), B (visibility 8), a TextView, then host C give
                    // position 1, because B and the TextView are not counted. If host is not a
                    // child, position stays -1.
                    for (int childIndex = 0; childIndex < materialButtonToggleGroup.getChildCount(); childIndex++) {
                        if (materialButtonToggleGroup.getChildAt(childIndex) == host) {
                            position = visibleCount;
                            break;
                        }
                        if (materialButtonToggleGroup.getChildAt(childIndex) instanceof MaterialButton) {
                            if (materialButtonToggleGroup.getChildAt(childIndex).getVisibility() != 8) {
                                visibleCount++;
                            }
                        }
                    }
                }
                // host is cast to MaterialButton here even when the instanceof test failed, so
                // this branch needs a MaterialButton host.
                info.j(h_2.a(0, 1, position, false, ((MaterialButton) host).i0, 1));
                return;
            case 2:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(host, info.a);
                info.i(ViewPager.class.getName());
                ViewPager viewPager = (ViewPager) obj;
                DataSetHolder dataSetHolder = viewPager.V;
                if (dataSetHolder != null && ((ContextListHolder) dataSetHolder).items.size() > 1) {
                    scrollable = true;
                }
                info.k(scrollable);
                // Each direction is offered only when the pager can move that way, so the first of
                // several pages adds 4096 only. These are the two actions
                // performAccessibilityAction handles for kind 2.
                if (viewPager.canScrollHorizontally(1)) {
                    info.a(4096);
                }
                if (viewPager.canScrollHorizontally(-1)) {
                    info.a(8192);
                    return;
                }
                return;
            case 3:
                AccessibilityNodeInfo accessibilityNodeInfo2 = info.a;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo2);
                CheckableImageButton checkableImageButton = (CheckableImageButton) obj;
                accessibilityNodeInfo2.setCheckable(checkableImageButton.V);
                accessibilityNodeInfo2.setChecked(checkableImageButton.U_3);
                return;
            case 4:
                AccessibilityNodeInfo accessibilityNodeInfo3 = info.a;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo3);
                accessibilityNodeInfo3.setCheckable(((NavigationMenuItemView) obj).r0);
                return;
            case 5:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(host, info.a);
                com.google.android.material.datepicker.j_2 picker = (com.google.android.material.datepicker.j_2) obj;
                // The action label depends on whether W0 has visibility 0, choosing between the
                // year-selection and day-selection toggle strings.
                String string = picker.W0.getVisibility() == 0 ? picker.q().getString(R.string.mtrl_picker_toggle_to_year_selection) : picker.q().getString(R.string.mtrl_picker_toggle_to_day_selection);
                info.b(new d_2(16, string));
                return;
            default:
                // Kind 6 lands here: the node always gets action 1048576 and is marked
                // dismissable, which matches the dismiss that kind 6 performs.
                AccessibilityNodeInfo accessibilityNodeInfo4 = info.a;
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo4);
                info.a(1048576);
                accessibilityNodeInfo4.setDismissable(true);
                return;
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int i, Bundle args) {
        int i2;
        switch (this.kind) {
            case 0:
                if (i == 1048576 && ((SheetDialog) this.host).cancelable) {
                    ((SheetDialog) this.host).cancel();
                    return true;
                }
                return super.performAccessibilityAction(host, i, args);
            case 1:
            case 3:
            case 4:
            case 5:
            default:
                return super.performAccessibilityAction(host, i, args);
            case 2:
                // The base delegate gets the action first; the pager moves only when the base
                // delegate declines it.
                if (super.performAccessibilityAction(host, i, args)) {
                    return true;
                }
                ViewPager viewPager2 = (ViewPager) this.host;
                boolean handled = false;
                // Action 4096 moves one item right and 8192 one item left, each only if the pager
                // can scroll that way. Example: with W at 2, action 4096 with room to the right
                // selects item 3. Any other action, or one blocked at an edge, returns false.
                if (i == 4096) {
                    if (viewPager2.canScrollHorizontally(1)) {
                        i2 = viewPager2.W + 1;
                        viewPager2.setCurrentItem(i2);
                        handled = true;
                    }
                } else {
                    if (i == 8192 && viewPager2.canScrollHorizontally(-1)) {
                        i2 = viewPager2.W - 1;
                        viewPager2.setCurrentItem(i2);
                        handled = true;
                    }
                }
                return handled;
            case 6:
                if (i == 1048576) {
                    ((TransientBar) (SnackbarHelper) this.host).dismiss(3);
                    return true;
                }
                return super.performAccessibilityAction(host, i, args);
        }
    }
}
