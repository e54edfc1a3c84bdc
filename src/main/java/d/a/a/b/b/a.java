/*
 * Declares a Binder callback for media-controller events and an abstract stub that decodes calls
 * arriving on it. onTransact checks the caller's interface token and reads each argument from the
 * Parcel, where a leading int of 0 marks a null object. It then either calls one of the six a(...)
 * methods or, for codes 1, 3, 9, 11, 12 and 13, fetches the weakly held callback of the c_2.b_2
 * subclass and hands it an event number with the payload. Those codes and code 10 cast the stub to
 * c_2.b_2, so any other subclass fails there with ClassCastException. Codes it does not know go to
 * Binder's own handling.
 */
package d.a.a.b.b;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import java.util.List;

public interface a extends IInterface {

    /**
     * Called for transaction 2, which carries no arguments.
     */
    void a();

    /**
     * Called for transaction 7; extras is null when the sender wrote none.
     */
    void a(Bundle extras);

    /**
     * Called for transaction 4; metadata may be null.
     */
    void a(MediaMetadataCompat metadata);

    /**
     * Called for transaction 8; info may be null.
     */
    void a(ParcelableVolumeInfo info);

    /**
     * Called for transaction 6; title may be null.
     */
    void a(CharSequence title);

    /**
     * Called for transaction 5; the list is null if the sender wrote a null list.
     */
    void a(List<MediaSessionCompat.QueueItem> queue);

    abstract class a_2
            extends Binder
            implements a {

        /**
         * Returns true once a known code is handled, even if no callback was there to receive it.
         */
        @Override
        public boolean onTransact(int transactionCode, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // 1598968902 is the Binder interface-query code, answered after the switch by writing
            // the descriptor into the reply.
            if (transactionCode != 1598968902) {
                c_2 controller;

                switch (transactionCode) {
                    case 1: {
                        // A token that does not match this descriptor makes enforceInterface throw
                        // SecurityException before any argument is read; every case repeats this
                        // check.
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        String eventStr = data.readString();
                        // The int is a presence flag: 0 yields null and nothing more is read,
                        // while any other value means a Bundle follows.
                        Bundle eventBundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                        // The callback is weakly held; once it has been collected the event is
                        // dropped and the call still reports success.
                        controller = ((c_2.b_2) this).a.get();
                        if (controller != null) {
                            controller.a(1, eventStr, eventBundle);
                        }
                        return true;
                    }

                    case 2: {
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        // In c_2.b_2 this no-argument call reaches the callback as event 8.
                        a();
                        return true;
                    }

                    case 3: {
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        PlaybackStateCompat playbackState = data.readInt() != 0 ? PlaybackStateCompat.CREATOR.createFromParcel(data) : null;
                        controller = ((c_2.b_2) this).a.get();
                        if (controller != null) {
                            // Event numbers differ from transaction codes: transaction 3 arrives
                            // here as event 2.
                            controller.a(2, playbackState, null);
                        }
                        return true;
                    }

                    case 4: {
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        MediaMetadataCompat metadataCompat = data.readInt() != 0 ? MediaMetadataCompat.CREATOR.createFromParcel(data) : null;
                        a(metadataCompat);
                        return true;
                    }

                    case 5: {
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        // createTypedArrayList yields null when the sender wrote a null list, so
                        // items may be null.
                        List<MediaSessionCompat.QueueItem> items = data.createTypedArrayList(MediaSessionCompat.QueueItem.CREATOR);
                        a(items);
                        return true;
                    }

                    case 6: {
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        CharSequence title = data.readInt() != 0 ? TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data) : null;
                        a(title);
                        return true;
                    }

                    case 7: {
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                        a(extras);
                        return true;
                    }

                    case 8: {
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        // c_2.b_2 copies this into an e_2 before passing it on.
                        ParcelableVolumeInfo info = data.readInt() != 0 ? ParcelableVolumeInfo.CREATOR.createFromParcel(data) : null;
                        a(info);
                        return true;
                    }

                    case 9: {
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        int repeatMode = data.readInt();
                        controller = ((c_2.b_2) this).a.get();
                        if (controller != null) {
                            // Boxed because the callback takes its payload as an Object.
                            controller.a(9, Integer.valueOf(repeatMode), null);
                        }
                        return true;
                    }

                    case 10: {
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        // The value is read but not delivered to the callback.
                        data.readInt();
                        c_2.b_2 stub = (c_2.b_2) this;
                        return true;
                    }

                    case 11: {
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        // Any nonzero int counts as true, so both 1 and -1 give true.
                        boolean shuffling = data.readInt() != 0;
                        controller = ((c_2.b_2) this).a.get();
                        if (controller != null) {
                            controller.a(11, Boolean.valueOf(shuffling), null);
                        }
                        return true;
                    }

                    case 12: {
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        int audioType = data.readInt();
                        controller = ((c_2.b_2) this).a.get();
                        if (controller != null) {
                            controller.a(12, Integer.valueOf(audioType), null);
                        }
                        return true;
                    }

                    case 13: {
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        controller = ((c_2.b_2) this).a.get();
                        if (controller != null) {
                            // Event 13 carries neither payload nor arguments.
                            controller.a(13, null, null);
                        }
                        return true;
                    }

                    default:
                        // Binder's default handling covers its own system codes and returns false
                        // for the rest.
                        return super.onTransact(transactionCode, data, reply, flags);
                }
            }
            // Lets a remote caller confirm which interface this stub implements.
            reply.writeString("android.support.v4.media.session.IMediaControllerCallback");
            return true;
        }

        public a_2() {
            // Registering the stub under the descriptor makes queryLocalInterface return it
            // directly in the same process, so local callers skip parceling.
            this.attachInterface(this, "android.support.v4.media.session.IMediaControllerCallback");
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder.
            return this;
        }
    }
}
