/*
 * Registers two notification channels with the system on construction, on Android O and newer: a
 * low-importance default channel without vibration, private on the lockscreen, and a
 * high-importance second channel with vibration, public on the lockscreen. Callers post through
 * the channel ID constants.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Build
import com.norvaria.lookoutmessenger.R

class NotificationChannels(ctx: Context): ContextWrapper(ctx) {
    /**
     * Fetched on first access, which happens only inside the O-and-newer branch of init.
     */
    private val manager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    val chatIcon = R.drawable.ic_chat_white_24dp
    val logoIcon = R.drawable.ic_lookoutmessengerlogo

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26; re-creating an existing ID keeps any settings the
            // user has changed.
            var channel = NotificationChannel(
                DEFAULT_CHANNEL_ID,
                getString(R.string.notification_channel_main),
                NotificationManager.IMPORTANCE_LOW
            )
            // Configure the notification channel.
            channel.lightColor = Color.GREEN
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            channel.enableVibration(false)
            //Set the channel
            manager.createNotificationChannel(channel)
            // The variable is reused for the second channel once the first has been registered.
            channel = NotificationChannel(
                SECOND_CHANNEL_ID,
                getString(R.string.notification_channel_second),
                NotificationManager.IMPORTANCE_HIGH
            )
            // Configure the notification channel.
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.enableVibration(true)
            //Set the channel
            manager.createNotificationChannel(channel)
        }
    }

    companion object {
        const val DEFAULT_CHANNEL_ID = "default"
        const val SECOND_CHANNEL_ID = "second"
    }
}
