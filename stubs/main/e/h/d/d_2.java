package e.h.d;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Stands for androidx.core.app.NotificationManagerCompat as the shrunk build inlined its notify():
 * a_4 = the context, b_4 = the platform NotificationManager, a(task) = post through the compat class.
 */
public final class d_2 {
    public final Context a_4;
    public final NotificationManager b_4;

    public d_2(Context context) {
        this.a_4 = context;
        this.b_4 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The side-channel post: NotificationManagerCompat.notify(tag, id, notification). */
    public void a(a task) {
        NotificationManagerCompat.from(a_4).notify(task.tag, task.id, task.notification);
    }

    /** One notification to post: package, id, tag and the notification. */
    public static final class a {
        final String packageName;
        final int id;
        final String tag;
        final Notification notification;

        public a(String packageName, int id, String tag, Notification notification) {
            this.packageName = packageName;
            this.id = id;
            this.tag = tag;
            this.notification = notification;
        }
    }
}
