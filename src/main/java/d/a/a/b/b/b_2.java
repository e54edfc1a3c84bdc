/*
 * Declares a Binder interface for a media session and the client side that reaches it. a(IBinder)
 * returns the object itself when the binder belongs to this process and implements b_2, and
 * otherwise wraps it in the a_2 proxy. The proxy's a(callback) sends the callback's binder as
 * transaction 3 and waits for the reply.
 */
package d.a.a.b.b;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface b_2
extends IInterface {

    abstract class a
    extends Binder
    implements b_2 {

        public static b_2 a(IBinder iBinder) {
            // A null binder gives a null result rather than a proxy.
            if (iBinder == null) return null;

            IInterface iface = iBinder.queryLocalInterface("android.support.v4.media.session.IMediaSession");
            if (iface != null && iface instanceof b_2)
                return (b_2)iface;
            return new a_2(iBinder);
        }

        public static class a_2
                implements b_2 {

            public IBinder a;

            public a_2(IBinder remote) {
                this.a = remote;
            }

            public void a(d.a.a.b.b.a cb)
                    throws RemoteException {

                Parcel binderParcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();

                try {
                    binderParcel.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
                    // A null callback is sent as a null binder.
                    binderParcel.writeStrongBinder(cb != null ? cb.asBinder() : null);

                    this.a.transact(3, binderParcel, replyParcel, 0);
                    // Rethrows an exception the remote side wrote into the reply; the finally
                    // block recycles both parcels in that case too.
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    binderParcel.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.a;
            }
        }
    }
}
