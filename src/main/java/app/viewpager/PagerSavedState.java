/*
 * Saved state for a pager. After the superclass state it writes selectedPosition and then
 * adapterState, and the parcel constructor reads them back in that order, so the two must change
 * together. The constructor that takes a Parcelable only wraps the parent state and leaves
 * position 0 and adapterState null for the caller to set.
 */
package app.viewpager;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.SavedStateCreatorFactory;
import androidx.customview.view.AbsSavedState;

public final class PagerSavedState extends AbsSavedState {
    public static final Parcelable.Creator<PagerSavedState> CREATOR = new SavedStateCreatorFactory(4);
    public Parcelable adapterState;
    public int selectedPosition;

    @Override
    public final String toString() {
        return new StringBuilder("FragmentPager.SavedState{")
                .append(Integer.toHexString(System.identityHashCode(this))).append(" position=").append(this.selectedPosition).append("}").toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.selectedPosition);
        parcel.writeParcelable(this.adapterState, i);
    }

    public PagerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // A null loader falls back to this class's own loader before adapterState is read.
        classLoader = classLoader == null ? PagerSavedState.class.getClassLoader() : classLoader;
        this.selectedPosition = parcel.readInt();
        this.adapterState = parcel.readParcelable(classLoader);
    }

    public PagerSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
