/*
 * A single Parcelable.Creator serves two types, chosen by kind. Kind 0 builds an IntentHolder and
 * any other kind builds a MessengerHolder, in both createFromParcel and newArray.
 */
package app.parcel;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int i) {
        this.kind = i;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            default:
                IBinder readStrongBinder = parcel.readStrongBinder();
                return new MessengerHolder(readStrongBinder);
            case 0:
                int end = u3.b_2.X(parcel);
                // intent stays null unless a header with field number 1 is read.
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    // Casting to char keeps the header's low 16 bits, so a header of 0x00080001
                    // gives 1 and is read as the Intent.
                    if ((char) readInt != 1) {
                        u3.b_2.U(readInt, parcel);
                    } else {
                        intent = (Intent) u3.b_2.i(parcel, readInt, Intent.CREATOR);
                    }
                }
                u3.b_2.q(end, parcel);
                return new IntentHolder(intent);
        }
    }

    @Override
    public Object[] newArray(int i) {
        switch (this.kind) {
            default:
                return new MessengerHolder[i];
            case 0:
                return new IntentHolder[i];
        }
    }
}
