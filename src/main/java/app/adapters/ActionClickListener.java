package app.adapters;

import app.listeners.ClickDispatcher;
import app.listeners.MenuItemClickHandler;

/* Left out: library code, see README (imports of library internals)
import actionmode.ActionModeHelper;
import menu.MenuItemData;
import navbar.BarItemView;
import navbar.BarMenuView;
import navigation.NavigationInsets;
import navigation.NavigationItemList;
import widgets.AlertHelper;
import widgets.DrawerToggle;
*/

import android.os.Message;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/* Left out: library code, see README (imports of library internals)
import com.google.android.material.datepicker.j_2;
import com.google.android.material.internal.NavigationMenuItemView;
*/

/**
 * One click handler shared by several kinds of view. The mode picks the behaviour, and target is
 * cast to the type that mode expects, so a mismatched pair fails with ClassCastException when
 * clicked.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ActionClickListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean dispatchMenuItemSelected;
        switch (this.mode) {
            case 0 -> {
                // Mode 0 expects a ClickDispatcher whose target is the image adapter. Item clicks
                // in the popup come back through MenuItemClickHandler mode 5 carrying this
                // listener.
                ImageDataAdapter outer = (ImageDataAdapter) ((ClickDispatcher) this.target).target;
                PopupMenu popup = new PopupMenu(outer.context, view);
                popup.getMenuInflater().inflate(2131689483, popup.getMenu());
                popup.setOnMenuItemClickListener(new MenuItemClickHandler(5, this));
                popup.show();
            }
            /* Left out: library code, see README (Material navigation/bottom bar, date picker, DrawerLayout toggle, AlertController and Toolbar listeners merged in)
            case 1 -> {
                NavigationMenuItemView itemView = (NavigationMenuItemView) view;
                NavigationInsets nav = (NavigationInsets) this.target;
                NavigationItemList list = nav.itemList;
                boolean handled = true;
                if (list != null) {
                    // Updates are suspended while the item action runs and are resumed on both
                    // branches before any early return.
                    list.updateSuspended = true;
                }
                MenuItemData clicked = itemView.getItemData();
                boolean hasAction = nav.menu.performItemAction(clicked, nav, 0);
                // Only a checkable item whose action was performed gets checked and refreshes the
                // menu view. Every other case returns after resuming updates.
                if (clicked != null && clicked.isCheckable() && hasAction) {
                    nav.itemList.setCheckedItem(clicked);
                    boolean shouldUpdate = handled;
                    NavigationItemList currentList = nav.itemList;
                    if (currentList != null) {
                        currentList.updateSuspended = false;
                    }
                    if (!shouldUpdate) {
                        return;
                    }
                } else {
                    handled = false;
                    boolean shouldUpdate = handled;
                    NavigationItemList currentList = nav.itemList;
                    if (currentList != null) {
                        currentList.updateSuspended = false;
                    }
                    if (!shouldUpdate) {
                        return;
                    }
                }
                nav.updateMenuView(false);
            }
            case 2 -> {
                MenuItemData menuItem = ((BarItemView) view).getItemData();
                BarMenuView drawer = (BarMenuView) this.target;
                dispatchMenuItemSelected = drawer.barMenu.builder.performItemAction(menuItem, drawer.presenter, 0);
                // A checkable item is marked checked when the action was not performed or the item
                // already reports itself checked.
                if (menuItem != null && menuItem.isCheckable() && (!dispatchMenuItemSelected || menuItem.isChecked())) {
                    drawer.setCheckedItem(menuItem);
                }
            }
            case 3 -> {
                j_2 insetDialog = (j_2) this.target;
                // When P0 is 2 this calls X(1) and announces through S0. When P0 is 1 it does the
                // reverse. Any other value does nothing.
                int i = insetDialog.P0;
                if (i == 2) {
                    insetDialog.X(1);
                    insetDialog.S0.announceForAccessibility(insetDialog.q().getString(2131952224));
                } else if (i == 1) {
                    insetDialog.X(2);
                    insetDialog.R0.announceForAccessibility(insetDialog.q().getString(2131952225));
                }
            }
            case 4 -> {
                DrawerToggle bar = (DrawerToggle) this.target;
                bar.getClass();
                DrawerLayout drawerLayout = bar.drawerLayout;
                // In the first branch, lock mode 1 returns without acting. Both branches look up
                // the drawer view again and throw if none exists.
                int drawerLockMode = drawerLayout.h(8388611);
                View drawer2 = drawerLayout.e(8388611);
                if (!(drawer2 != null ? DrawerLayout.p(drawer2) : false) || drawerLockMode == 2) {
                    if (drawerLockMode == 1) {
                        return;
                    }
                    View drawer3 = drawerLayout.e(8388611);
                    if (drawer3 == null) {
                        throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.k(8388611));
                    }
                    drawerLayout.r(drawer3);
                } else {
                    View drawer4 = drawerLayout.e(8388611);
                    if (drawer4 == null) {
                        throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.k(8388611));
                    }
                    drawerLayout.c(drawer4, true);
                }
            }
            case 5 -> {
                AlertHelper alert = (AlertHelper) this.target;
                Message msg = null;
                // A copy of a stored message is sent only for the clicked button that has one.
                // Message.obtain copies it, so the stored message stays usable for later clicks.
                if (view == alert.positiveButton && alert.positiveMessage != null) {
                    Message stored = alert.positiveMessage;
                    msg = Message.obtain(stored);
                } else if (view == alert.negativeButton && alert.negativeMessage != null) {
                    Message stored2 = alert.negativeMessage;
                    msg = Message.obtain(stored2);
                } else if (view == alert.neutralButton && alert.neutralMessage != null) {
                    Message stored3 = alert.neutralMessage;
                    msg = Message.obtain(stored3);
                }
                if (msg != null) {
                    msg.sendToTarget();
                }
                // Message 1 is sent on every click, even when the clicked button had no stored
                // message.
                alert.handler.obtainMessage(1, alert.dialogInterface).sendToTarget();
            }
            case 6 -> {
                ((ActionModeHelper) this.target).finish();
            }
            default -> {
                Toolbar bar2 = (Toolbar) this.target;
                // An action view is collapsed only when one is expanded. A null G0 means there is
                // nothing to collapse.
                MenuItemData menuItem2 = bar2.G0 == null ? null : bar2.G0.expandedItem;
                if (menuItem2 != null) {
                    menuItem2.collapseActionView();
                }
            }
            */
        }
    }
}
