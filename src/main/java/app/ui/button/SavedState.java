/*
 * Parcelable view state that adds a checked flag to AbstractSavedState, written as an int after
 * the superclass data and read back in the same order.
 */
package app.ui.button;

import app.parcel.SavedStateCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

import app.savedstate.AbstractSavedState;

public final class SavedState extends AbstractSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreatorFactory(3);
    public boolean checked;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            SavedState.class.getClassLoader();
        }
        // Must follow super so the read position lines up with writeToParcel; any value other than
        // 1 reads as false.
        this.checked = parcel.readInt() == 1;
    }

    /**
     * Wraps the superclass state; checked starts false until the caller sets it.
     */
    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.checked ? 1 : 0);
    }
}
