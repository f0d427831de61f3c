/*
 * Keeps a bottom sheet's content clear of the top inset as the sheet moves, and switches the
 * status bar icon style to match. The callbacks a, b and c all run applyTopInset. The constructor
 * derives statusBarLight once from the sheet's background color through D_2.m0. attachWindow
 * records the window and its current light-status-bar setting, which applyTopInset restores when
 * the sheet moves below the inset. Padding changes happen with or without an attached window.
 */
package app.ui.callbacks;

import app.shape.ShapeBackground;
import app.viewcompat.WindowInsets2;
import app.viewcompat.WindowInsetsControllerHelper;
import L3.d_2;
import u3.b_2;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.Window;

import app.util.D_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class StatusBarInsetListener extends d_2 {

    public final WindowInsets2 insetsController;
    /**
     * Null when no background color was found; applyTopInset then uses lightStatusIcons instead.
     */
    public final Boolean statusBarLight;
    public Window window;
    /**
     * The window's own light-status-bar setting, read in attachWindow.
     */
    public boolean lightStatusIcons;

    public StatusBarInsetListener(View view, WindowInsets2 windowInsetsController) {
        Integer boxedColor;
        this.insetsController = windowInsetsController;
        ShapeBackground background = BottomSheetBehavior.B(view).a0;
        int defaultColor = 0;
        // Color sources in order: the fill color of the ShapeBackground from
        // BottomSheetBehavior.B(view).a0, then the view's background tint list, then what b_2.s
        // returns for the background drawable.
        ColorStateList colorStateList = background != null ? background.state.fillColor : view.getBackgroundTintList();
        if (colorStateList != null) {
            defaultColor = colorStateList.getDefaultColor();
        } else {
            ColorStateList colorStateList2 = b_2.s(view.getBackground());
            if (colorStateList2 != null) {
                boxedColor = colorStateList2.getDefaultColor();
            } else {
                boxedColor = null;
            }
            if (boxedColor != null) {
                defaultColor = boxedColor.intValue();
            } else {
                this.statusBarLight = null;
                return;
            }
        }
        this.statusBarLight = D_2.m0(defaultColor);
    }

    @Override
    public final void a(View bottomSheet) {
        applyTopInset(bottomSheet);
    }

    @Override
    public final void b(View bottomSheet) {
        applyTopInset(bottomSheet);
    }

    @Override
    public final void c(View bottomSheet, int i) {
        applyTopInset(bottomSheet);
    }

    public final void applyTopInset(View view) {
        WindowInsets2 windowInsetsController = this.insetsController;
        // When the sheet top is above the inset, it is padded by the overlap. Example: inset 48
        // and top 10 give a top padding of 38.
        if (view.getTop() < windowInsetsController.getTopInset()) {
            Window window = this.window;
            if (window != null) {
                Boolean bool = this.statusBarLight;
                boolean lightBars = bool == null ? this.lightStatusIcons : bool.booleanValue();
                View decorView = window.getDecorView();
                new WindowInsetsControllerHelper(window, decorView).setLightStatusBars(lightBars);
            }
            view.setPadding(view.getPaddingLeft(), windowInsetsController.getTopInset() - view.getTop(), view.getPaddingRight(), view.getPaddingBottom());
            return;
        }
        // A top of exactly 0 here, possible only when the inset is 0 or less, leaves padding and
        // icons unchanged.
        if (view.getTop() != 0) {
            Window window2 = this.window;
            if (window2 != null) {
                boolean lightBars = this.lightStatusIcons;
                View decorView2 = window2.getDecorView();
                new WindowInsetsControllerHelper(window2, decorView2).setLightStatusBars(lightBars);
            }
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public final void attachWindow(Window window) {
        // Attaching the same window again does nothing, so the saved setting is not overwritten by
        // a style the sheet applied itself; a null window is stored while lightStatusIcons keeps
        // its value.
        if (this.window == window) {
            return;
        }
        this.window = window;
        if (window != null) {
            View decorView = window.getDecorView();
            this.lightStatusIcons = new WindowInsetsControllerHelper(window, decorView).impl.isLightStatusBars();
        }
    }
}
