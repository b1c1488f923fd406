/*
 * Rebuilds BodyHandlerEntry objects from a Parcel for Android's Parcelable mechanism.
 */
package app.transfer;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.entity.BodyHandlerEntry;

import app.remote.RemoteBodyHandler;

public final class BodyHandlerEntryCreator implements android.os.Parcelable.Creator<BodyHandlerEntry> {
    public BodyHandlerEntryCreator() {
    }

    @Override
    public BodyHandlerEntry createFromParcel(Parcel in) {
        // Creates an entry with a null argument, then wraps the binder read from the parcel in a
        // RemoteBodyHandler proxy via Stub.asInterface and stores that proxy in 〇Ooo.
        BodyHandlerEntry ret = new BodyHandlerEntry(null);
        ret.〇Ooo = RemoteBodyHandler.Stub.asInterface(in.readStrongBinder());
        return ret;
    }

    @Override
    public BodyHandlerEntry[] newArray(int size) {
        return new BodyHandlerEntry[size];
    }
}
