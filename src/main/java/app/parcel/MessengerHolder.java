/*
 * Parcelable holder for a Messenger built from an IBinder. Only the binder is written, and
 * ParcelableCreator's default branch rebuilds the holder from it. Two holders are equal when their
 * binders are equal, and hashCode uses the binder's hash, so equal holders hash alike.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

public final class MessengerHolder implements Parcelable {
    public static final Parcelable.Creator<MessengerHolder> CREATOR = new ParcelableCreator(1);
    public final Messenger messenger;

    public MessengerHolder(IBinder iBinder) {
        this.messenger = new Messenger(iBinder);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        try {
            Messenger messenger = this.messenger;
            IBinder binder = messenger.getBinder();
            Messenger messenger2 = ((MessengerHolder) obj).messenger;
            return binder.equals(messenger2.getBinder());
        } catch (ClassCastException unused) {
            return false;
        }
    }

    public final int hashCode() {
        Messenger messenger = this.messenger;
        return messenger.getBinder().hashCode();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Messenger messenger = this.messenger;
        parcel.writeStrongBinder(messenger.getBinder());
    }
}
