/*
 * Parcelable wrapper for one Intent. writeToParcel writes it as field 1 between Check's begin and
 * finish calls, and ParcelableCreator kind 0 reads it back.
 */
package app.parcel;

import app.safeparcel.Check;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentHolder extends X2.a_2 {

    public static final Parcelable.Creator<IntentHolder> CREATOR = new ParcelableCreator(0);
    public final Intent intent;

    public IntentHolder(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value beginObject returns must be passed on to finishObject.
        int start = Check.beginObject(20293, parcel);
        Check.writeParcelable(parcel, 1, this.intent, i);
        Check.finishObject(start, parcel);
    }
}
