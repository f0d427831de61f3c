/*
 * Parcelable request payload carrying a version, two binders, an optional PendingIntent, a package
 * name and a tag; RequestUpdatesOperation builds it for the callback-based registration.
 */
package app.location;

import android.app.PendingIntent;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractSafeParcelable;
import app.writer.ParcelWriter;

public final class LocationRequestInternal extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LocationRequestInternal> CREATOR = new ParcelCreator(0);
    public final int version;
    public final IBinder callback;
    public final IBinder listener;
    public final PendingIntent pendingIntent;
    public final String packageName;
    public final String tag;

    public LocationRequestInternal(int version, IBinder callback, IBinder listener, PendingIntent pendingIntent, String packageName, String tag) {
        this.version = version;
        this.callback = callback;
        this.listener = listener;
        this.pendingIntent = pendingIntent;
        // The package name is kept only below SDK 30: API 29 keeps "pkg", while API 30 and later
        // store and write null.
        this.packageName = Build.VERSION.SDK_INT < 30 ? packageName : null;
        this.tag = tag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written under ids 1 to 6 in declaration order, between beginObject and
        // finishObject.
        int start = ParcelWriter.beginObject(20293, parcel);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeBinder(parcel, 2, this.callback);
        ParcelWriter.writeBinder(parcel, 3, this.listener);
        ParcelWriter.writeParcelable(parcel, 4, this.pendingIntent, flags);
        ParcelWriter.writeString(parcel, 5, this.packageName);
        ParcelWriter.writeString(parcel, 6, this.tag);
        ParcelWriter.finishObject(start, parcel);
    }
}
