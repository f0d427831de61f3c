package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.ActivityQuickTable;
/* Left out: library code, see README (kinds 1 to 7: Material and AppCompat layout listeners)
import com.google.android.material.navigation.NavigationView;

import menu.BottomDialog;
import menu.DialogItem;
import menu.ExpandableSheetDialog;

import navigation.WindowUtils;

import popup.PopupMenu2;

import views.ObservedView;
import views.ObservedViewGroup;
*/

/**
 * Coordinator for layout-related listeners.
 */
public final class MultiLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * kind_ selects the branch in onGlobalLayout and fixes what target is cast to: 0
     * ActivityQuickTable, 1 NavigationView, 2 ExpandableSheetDialog, 3 BottomDialog, 4
     * AppCompatSpinner, 5 PopupMenu2, 6 ObservedView, any other value ObservedViewGroup. A
     * mismatch throws ClassCastException on the first layout pass.
     */
    public final int kind_;     public final Object target;

        public MultiLayoutListener(Object target, int _kind) {
            kind_ = _kind;
            this.target = target;
        }

    @Override
    public final void onGlobalLayout() {
        switch (kind_) {
            case 0 -> {
                Rect rect = new Rect();
                ActivityQuickTable dispatcher = (ActivityQuickTable) target;
                ConstraintLayout parentRoot = (ConstraintLayout) dispatcher.viewBinding.rootLayout;
                parentRoot.getWindowVisibleDisplayFrame(rect);

                ConstraintLayout rootView = (ConstraintLayout) dispatcher.viewBinding.rootLayout;
                View actualView = rootView.getRootView();
                int screenHeight = actualView.getHeight();
                // The part of the root view's height below the visible window frame is taken as
                // the keyboard height.
                int keypadHeight = screenHeight - rect.bottom;

                // The keyboard counts as open when that gap exceeds 15% of the screen; on a 2000
                // px screen it must exceed 300 px. cellChanged makes the open and close steps run
                // once per transition instead of on every layout pass.
                if ((double) keypadHeight > (double)screenHeight * 0.15) {
                    if (!dispatcher.cellChanged) {
                        dispatcher.cellChanged = true;
                        ConstraintLayout formView = (ConstraintLayout) dispatcher.viewBinding.formLayout;
                        formView.setVisibility(View.VISIBLE);
                        AppCompatEditText editText = (AppCompatEditText) dispatcher.viewBinding.inputField;
                        editText.requestFocus();
                    }
                } else if (dispatcher.cellChanged) {
                    dispatcher.cellChanged = false;
                    ConstraintLayout formView = (ConstraintLayout) dispatcher.viewBinding.formLayout;
                    formView.setVisibility(View.GONE);
                     // The selected cell's background is reset only when nothing is pending, but
                     // the pending flag is cleared either way.
                     if (!dispatcher.hasUnsavedChanges && dispatcher.selectedCell != null) {
                        Drawable drawable = dispatcher.getResources().getDrawable(R.drawable._primary_bg);
                        dispatcher.selectedCell.setBackground(drawable);
                    }
                    dispatcher.hasUnsavedChanges = false;
                }
            }
            /* Left out: library code, see README (kinds 1 to 7: Material and AppCompat layout listeners)
            case 1 -> {
                NavigationView nav = (NavigationView) target;
                // getLocationOnScreen fills index 0 with x and index 1 with y.
                nav.getLocationOnScreen(nav.f0);
                boolean y0 = nav.f0[1] == 0;
                // Padding is touched only when the at-top state flips. Top padding is applied only
                // when the header has no children and the view sits at the top.
                if (nav.c0.atTop != y0) {
                    nav.c0.atTop = y0;
                    nav.c0.menuView.setPadding(0, nav.c0.headerLayout.getChildCount() <= 0 && nav.c0.atTop ? nav.c0.topPadding : 0, 0, nav.c0.menuView.getPaddingBottom());
                }
                nav.setDrawTopInsetForeground(y0 && nav.i0);
                // Layout direction 1 is right-to-left, which swaps the flags used for the left and
                // right edges.
                boolean isRtl = nav.getLayoutDirection() == 1;
                int x0 = nav.f0[0];
                boolean drawLeft = (x0 == 0 || x0 + nav.getWidth() == 0) && (isRtl ? nav.l0 : nav.k0);
                nav.setDrawLeftInsetForeground(drawLeft);
                Context context = nav.getContext();
                Activity actvt = null;
                // Walks the ContextWrapper chain to the hosting Activity; if none is found, the
                // bottom and right inset flags keep their previous values.
                while (context instanceof ContextWrapper) {
                    if (context instanceof Activity) {
                        actvt = (Activity) context;
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (actvt != null) {
                    Rect bounds = WindowUtils.getWindowBounds(actvt);
                    // True only when the view's bottom edge meets the window's bottom edge. A
                    // fully transparent navigation bar colour also suppresses the bottom inset.
                    boolean fullBottomSnap = bounds.height() - nav.getHeight() == nav.f0[1];
                    // The right inset is allowed only when the view starts at, or ends exactly at,
                    // the window's right edge.
                    boolean partialRightSnap = bounds.width() != nav.f0[0] &&
                            bounds.width() - nav.getWidth() != nav.f0[0];
                    boolean hasNavBarColor = Color.alpha(actvt.getWindow().getNavigationBarColor()) != 0;
                    boolean drawBottom = fullBottomSnap && hasNavBarColor && nav.j0;
                    nav.setDrawBottomInsetForeground(drawBottom);
                    boolean drawRight = !partialRightSnap && (isRtl ? nav.k0 : nav.l0);
                    nav.setDrawRightInsetForeground(drawRight);
                }
            }
            case 2 -> {
                ExpandableSheetDialog expandableSheetDialog = (ExpandableSheetDialog) target;
                // Only the first item's modal flag is checked, and an empty item list does
                // nothing. Non-modal popups follow their anchor: they are dismissed once the
                // anchor is gone or hidden, otherwise re-shown so they track layout changes.
                if (expandableSheetDialog.isShowing() && expandableSheetDialog.items.size() > 0
                        && !expandableSheetDialog.items.get(0).popup.modal) {
                    if (expandableSheetDialog.anchorView == null || !expandableSheetDialog.anchorView.isShown()) {
                        expandableSheetDialog.dismiss();
                    } else {
                        for (DialogItem item : expandableSheetDialog.items) {
                            item.popup.show();
                        }
                    }
                }
            }
            case 3 -> {
                BottomDialog bottomDialog = (BottomDialog) target;
                if (bottomDialog.isShowing() && !bottomDialog.popup.modal) {
                    if (bottomDialog.anchorView == null || !bottomDialog.anchorView.isShown()) {
                        bottomDialog.dismiss();
                    } else {
                        bottomDialog.popup.show();
                    }
                }
            }
            case 4 -> {
                AppCompatSpinner spinner = (AppCompatSpinner) target;
                if (!spinner.getInternalPopup().a()) {
                    spinner.W.e(spinner.getTextDirection(), spinner.getTextAlignment());
                }
                // This listener removes itself after its first pass, so the spinner branch runs
                // only once.
                ViewTreeObserver vto = spinner.getViewTreeObserver();
                if (vto != null) vto.removeOnGlobalLayoutListener(this);
            }
            case 5 -> {
                PopupMenu2 popupMenu = (PopupMenu2) target;
                View anchor = popupMenu.anchorView;
                popupMenu.getClass();
                // A detached anchor, or one with no visible area on screen, dismisses the menu.
                // Otherwise the position is recomputed before showing again.
                if (!anchor.isAttachedToWindow() || !anchor.getGlobalVisibleRect(popupMenu.visibleRect)) popupMenu.dismiss();
                else {
                    popupMenu.updatePosition();
                    popupMenu.show();
                }
            }
            case 6 -> {
                View childView = ((ObservedView) target).view;
                ViewTreeObserver viewTreeObserver = childView.getViewTreeObserver();
                // Cases 6 and above only unregister this listener, so they act as a one-shot
                // layout hook.
                viewTreeObserver.removeGlobalOnLayoutListener(this);
            }
            default -> {
                View parentView = ((ObservedViewGroup) target).view;
                ViewTreeObserver viewTreeObserver = parentView.getViewTreeObserver();
                viewTreeObserver.removeGlobalOnLayoutListener(this);
            }
            */
        }
    }
}
