/*
 * Filters a broadcast by its action and a message-id extra. goAsync then keeps the broadcast alive
 * while an IO coroutine writes the read flag and cancels the notification posted under that id.
 */
package com.norvaria.lookoutmessenger.services

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norvaria.lookoutmessenger.data_sources.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The new-message notification's mark-as-read action: marks the message read and removes its notification. */
class MainForegroundServiceBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "com.norvaria.lookoutmessenger.MAIN_FOREGROUND_NOTIFICATION_ACTION_MARK_AS_READ") return
        val messageId = intent.getLongExtra("MAIN_FOREGROUND_EXTRA_MESSAGE_ID", -1L)
        // -1 is the default when the extra is missing, so such an intent does nothing.
        if (messageId == -1L) return

        val pending = goAsync()
        GlobalScope.launch(Dispatchers.IO) {
            try {
                AppDatabase.getDatabase(context).settingsDao().setMessageRead(true, messageId)
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // cancel takes an Int, so the Long message id is narrowed with toInt.
                notificationManager.cancel(messageId.toInt())
            } finally {
                // finish runs even if the database call throws, so the pending broadcast is always
                // released.
                pending.finish()
            }
        }
    }
}
