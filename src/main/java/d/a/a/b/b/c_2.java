/*
 * Defines an abstract media-controller callback: events arrive as numbered calls to a(int, Object,
 * Bundle), whose default, like the other hook methods, does nothing. The nested b_2 stub holds the
 * callback weakly and turns each Binder method into an event number, dropping the event once the
 * callback has been collected. A dead binder is reported as event 8, the same number the stub uses
 * for its no-argument call.
 */
package d.a.a.b.b;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class c_2 implements IBinder.DeathRecipient {

    public d.a.a.b.b.a a;

    public c_2() {
        int sdkInt = Build.VERSION.SDK_INT;
        a holder = new a(this);
        new g_2<>(holder);
    }

    public void a() {
    }

    /**
     * Subclasses switch on eventId, since the payload type depends on it: event 3 carries metadata
     * and event 5 a queue list, for example. args is only set for event 1.
     */
    public void a(int eventId, Object payload, Bundle args) {
    }

    public void b() {
    }

    @Override
    public void binderDied() {
        this.a(8, null, null);
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }

    public void g() {
    }

    public void h() {
    }

    // Binder stub that forwards incoming calls to the weakly held callback.
    public static class b_2 extends d.a.a.b.b.a.a_2 {
        /**
         * Weak, so a registered stub does not keep the callback alive; every method checks for
         * null before delivering.
         */
        public final WeakReference<c_2> a;

        public b_2(c_2 callback) {
            this.a = new WeakReference<>(callback);
        }

        @Override
        public void a() {
            c_2 callback = this.a.get();
            if (callback != null) {
                callback.a(8, null, null);
            }
        }

        @Override
        public void a(Bundle extras) {
            c_2 callback = this.a.get();
            if (callback != null) {
                callback.a(7, extras, null);
            }
        }

        @Override
        public void a(MediaMetadataCompat metadata) {
            c_2 callback = this.a.get();
            if (callback != null) {
                callback.a(3, metadata, null);
            }
        }

        @Override
        public void a(ParcelableVolumeInfo info) {
            c_2 callback = this.a.get();
            if (callback != null) {
                // A null info is delivered as null; otherwise five of its fields are copied into
                // an e_2.
                callback.a(4, info != null ? new e_2(info.e, info.f, info.g, info.h, info.i) : null, null);
            }
        }

        @Override
        public void a(CharSequence title) {
            c_2 callback = this.a.get();
            if (callback != null) {
                callback.a(6, title, null);
            }
        }

        @Override
        public void a(List<MediaSessionCompat.QueueItem> queue) {
            c_2 callback = this.a.get();
            if (callback != null) {
                callback.a(5, queue, null);
            }
        }
    }

    public static class a implements f_2 {
        public final WeakReference<c_2> a;

        public a(c_2 callback) {
            this.a = new WeakReference<>(callback);
        }
    }
}
