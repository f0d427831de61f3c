/*
 * One DataSetObserver class serves several targets, and kind picks both the target's type and the
 * reaction. Kind 0 is a ViewPager, 2 a BaseAdapterWrapper, 3 a TabLayout, and 1 an l8.a_2 on
 * change. Kind 4, and on change any kind not listed, is an AlertDialogCompat. target must match
 * kind, or the casts throw ClassCastException. For the adapter wrapper, dataChanged records which
 * event happened before the matching notify call.
 */
package app.viewpager;

import android.database.DataSetObserver;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.adapter.BaseAdapterWrapper;
import app.widget.AlertDialogCompat;

public final class TypedDataSetObserver extends DataSetObserver {
    public final int kind;

    public TypedDataSetObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final Object target;

    @Override
    public void onInvalidated() {
        switch (this.kind) {
            case 4:
                ((AlertDialogCompat) this.target).dismiss();
                break;
            case 3:
                ((TabLayout) this.target).j();
                break;
            case 2:
                BaseAdapterWrapper baseAdapterWrapper = (BaseAdapterWrapper) this.target;
                // Setting false before the notify call means listeners reached through it see that
                // this was an invalidation.
                baseAdapterWrapper.dataChanged = false;
                baseAdapterWrapper.notifyDataSetInvalidated();
                break;
            case 0:
                ((ViewPager) this.target).e();
                break;
            default:
                // Kind 1 and any kind not listed above get only the base behaviour on
                // invalidation.
                super.onInvalidated();
                break;
        }
    }

    @Override
    public final void onChanged() {
        switch (this.kind) {
            case 2:
                BaseAdapterWrapper baseAdapterWrapper = (BaseAdapterWrapper) this.target;
                // Setting true before the notify call marks the event as a change for whatever
                // that call reaches.
                baseAdapterWrapper.dataChanged = true;
                baseAdapterWrapper.notifyDataSetChanged();
                break;
            case 1:
                super.onChanged();
                ((l8.a_2) this.target).h();
                break;
            case 0:
                ((ViewPager) this.target).e();
                break;
            case 3:
                ((TabLayout) this.target).j();
                break;
            default:
                // Kind 4 and every other kind not handled above arrive here, so target must be an
                // AlertDialogCompat. show() is called again only while its dialog is already
                // showing.
                AlertDialogCompat alertDialogCompat = (AlertDialogCompat) this.target;
                if (alertDialogCompat.dialog.isShowing()) {
                    alertDialogCompat.show();
                    break;
                }
                break;
        }
    }
}
