/*
 * Holds the identity of a client process (uid, pid, package, tag, process name, a level, a chain
 * list and an optional proxy identity) as a final-field value that can be written to a Parcel. The
 * constructor normalizes whatever list it gets into a FrozenList. equals, hashCode and toString
 * read only those final fields. writeToParcel emits each field under a numbered id and nests the
 * proxy identity as another parcelable.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

import app.compare.Equality;
import app.parcel.AbstractSafeParcelable;
import app.writer.ParcelWriter;

public final class ClientIdentity extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ClientIdentity> CREATOR = new ParcelCreator(3);
    public final String packageName;
    public final int uid;
    public final int pid;
    public final String tag;
    public final String processName;
    public final int level;
    public final FrozenList chain;
    public final ClientIdentity proxyIdentity;

    static {
        android.os.Process.myUid();
        android.os.Process.myPid();
    }

    /**
     * A null list fails with NullPointerException at list.toArray, because null is not an instance
     * of FrozenCollection and so takes the copying branch.
     */
    public ClientIdentity(int uid, int pid, String packageName, String tag, String processName, int level, List list, ClientIdentity clientIdentity) {
        this.uid = uid;
        this.pid = pid;
        this.packageName = packageName;
        this.tag = tag;
        this.processName = processName;
        this.level = level;
        FrozenListIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
        FrozenList frozen;
        // An existing frozen collection is kept as it is unless needsCopy reports true; in that
        // case its elements are copied into a new ArrayFrozenList.
        if (list instanceof FrozenCollection) {
            frozen = (FrozenList) (FrozenCollection) list;
            frozen.getClass();
            if (frozen.needsCopy()) {
                Object items[] = frozen.toArray(FrozenCollection.EMPTY_ARRAY);
                int length = items.length;
                if (length != 0) {
                    frozen = new ArrayFrozenList(items, length);
                } else {
                    frozen = ArrayFrozenList.EMPTY;
                }
            }
        } else {
            // Any other list is copied to an array and scanned, and a null element aborts
            // construction: for example [a, null] throws NullPointerException with the message "at
            // index 1".
            Object items[] = list.toArray();
            int length = items.length;
            for (int index = 0; index < length; index++) {
                if (items[index] == null) {
                    throw new NullPointerException("at index " + index);
                }
            }
            // A list with zero elements shares ArrayFrozenList.EMPTY instead of allocating a new
            // list.
            if (length != 0) {
                frozen = new ArrayFrozenList(items, length);
            } else {
                frozen = ArrayFrozenList.EMPTY;
            }
        }
        this.chain = frozen;
        this.proxyIdentity = clientIdentity;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ClientIdentity) {
            ClientIdentity clientIdentity = (ClientIdentity) obj;
            int otherUid = clientIdentity.uid;
            // packageName is compared with equals directly, so this identity's packageName must be
            // non-null; the chain is compared last, after all the cheaper fields.
            if (this.uid == otherUid && this.pid == clientIdentity.pid && this.level == clientIdentity.level && this.packageName.equals(clientIdentity.packageName) && Equality.areEqual(this.tag, clientIdentity.tag) && Equality.areEqual(this.processName, clientIdentity.processName) && Equality.areEqual(this.proxyIdentity, clientIdentity.proxyIdentity) && this.chain.equals(clientIdentity.chain)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes only uid, packageName, tag and processName, all of which equals also compares, so
        // equal identities get equal hash codes.
        Integer integer = this.uid;
        String s = this.tag;
        String s2 = this.processName;
        return Arrays.hashCode(new Object[]{integer, this.packageName, s, s2});
    }

    @Override
    public final String toString() {
        String str = this.packageName;
        // Capacity hint: the package length plus 18 spare characters, plus the tag length when a
        // tag exists.
        int length = str.length() + 18;
        String str2 = this.tag;
        if (str2 != null) {
            length += str2.length();
        }
        StringBuilder sb = new StringBuilder(length);
        sb.append(this.uid);
        sb.append("/");
        sb.append(str);
        if (str2 != null) {
            sb.append("[");
            // A tag that starts with the package name is shortened to its suffix: uid 1000,
            // package "pkg" and tag "pkg:sync" print "1000/pkg[:sync]".
            if (str2.startsWith(str)) {
                sb.append((CharSequence) str2, str.length(), str2.length());
            } else {
                sb.append(str2);
            }
            sb.append("]");
        }
        String str3 = this.processName;
        if (str3 != null) {
            sb.append("/");
            // The process name itself is never printed, only the hex form of its String hash code.
            sb.append(Integer.toHexString(str3.hashCode()));
        }
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {

        // beginObject returns the start position that finishObject needs to close the object; each
        // int field gets an explicit header with its id before the raw writeInt.
        int start = ParcelWriter.beginObject(20293, parcel);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.uid);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.pid);
        ParcelWriter.writeString(parcel, 3, this.packageName);
        ParcelWriter.writeString(parcel, 4, this.tag);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.level);
        ParcelWriter.writeString(parcel, 6, this.processName);
        // The proxy identity goes under id 7 as a nested parcelable, and the chain follows as a
        // typed list under id 8.
        ParcelWriter.writeParcelable(parcel, 7, this.proxyIdentity, flags);
        ParcelWriter.writeTypedList(parcel, 8, this.chain);
        ParcelWriter.finishObject(start, parcel);
    }
}
