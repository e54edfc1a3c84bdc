/*
 * Turns an IS_APP_OPEN broadcast into a chat notification. It reads the dialog id, message id,
 * title and content from the intent extras. Tapping the notification opens MainActivity on that
 * dialog through a task stack. Its action button sends a one-shot mark-as-read broadcast for the
 * message. The message id serves as the pending-intent request code and the notification id, so
 * each message gets its own notification.
 */
package com.norvaria.lookoutmessenger.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import app.notification.NotificationChannels;
import app.util.CoroutineUtils;

import com.norvaria.lookoutmessenger.R;
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity;

import androidx.core.app.NotificationManagerCompat;

public final class AppNotOpenReceiver extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
      String action = null;
      if (intent != null) {
         action = intent.getAction();
      }
      // Any other action, or a null intent, falls through and nothing happens.
      if (action != null && action.hashCode() == 1967480550 && action.equals("com.norvaria.lookoutmessenger.IS_APP_OPEN")) {
         long dialogId = intent.getLongExtra("MAIN_FOREGROUND_EXTRA_DIALOG_ID", -1L);
         long messageId = intent.getLongExtra("MAIN_FOREGROUND_EXTRA_MESSAGE_ID", -1L);
         String title = intent.getStringExtra("MAIN_FOREGROUND_EXTRA_MESSAGE_TITLE");
         String content = intent.getStringExtra("MAIN_FOREGROUND_EXTRA_MESSAGE_CONTENT");
         // -1 marks a missing id extra; both ids and the content are required, while the title may
         // be absent.
         if (dialogId != -1L && messageId != -1L && content != null) {
            Resources resources;
            if (context != null) {
               resources = context.getResources();
            } else {
               resources = null;
            }
            if (context != null && resources != null) {
               // With no title in the extras, the chat name string from resources is used as the
               // sender name.
               String string = title != null ? title : CoroutineUtils.getString(R.string.service_chat_name, resources);
               Intent mainIntent = new Intent(context, MainActivity.class);
               // The dialog id goes into the MainActivity intent; the message id is used only for
               // the read action and the notification.
               mainIntent.putExtra("MAIN_FOREGROUND_EXTRA_DIALOG_ID", dialogId);
               TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
               // Adds the parent activities declared for MainActivity, so Back from the opened
               // screen goes up the app's stack.
               stackBuilder.addNextIntentWithParentStack(mainIntent);
               // 134217728 is FLAG_UPDATE_CURRENT; the request code keeps each message's intent apart.
               PendingIntent pendingIntent = stackBuilder.getPendingIntent((int) messageId, 134217728);
               Intent readIntent = new Intent(context, MainForegroundServiceBroadcastReceiver.class);
               readIntent.setAction("com.norvaria.lookoutmessenger.MAIN_FOREGROUND_NOTIFICATION_ACTION_MARK_AS_READ");
               readIntent.putExtra("MAIN_FOREGROUND_EXTRA_MESSAGE_ID", messageId);
               // FLAG_ONE_SHOT lets this broadcast be sent only once.
               PendingIntent pendingReadIntent = PendingIntent.getBroadcast(context, (int) messageId, readIntent, PendingIntent.FLAG_ONE_SHOT);
               NotificationChannels notificationChannel = new NotificationChannels(context);
               // The notification title is a fixed prefix followed by the sender name chosen
               // above.
               String title1 = "Новое сообщение от " + string;
               Notification.Builder builder;
               // API 26 and later need a channel id, here "second"; older versions have no
               // channels and set priority 1 (PRIORITY_HIGH) instead.
               if (Build.VERSION.SDK_INT >= 26) {
                  builder = new Notification.Builder(notificationChannel.getApplicationContext(), "second")
                          .setContentTitle(title1)
                          .setContentText(content)
                          .setSmallIcon(notificationChannel.getChatIcon())
                          .setContentIntent(pendingIntent)
                          .addAction(R.drawable.ic_single_check, "Отметить как прочитанное", pendingReadIntent)
                          .setAutoCancel(true);
               } else {
                  builder = new Notification.Builder(notificationChannel)
                          .setContentTitle(title1)
                          .setContentText(content)
                          .setSmallIcon(notificationChannel.getChatIcon())
                          .setContentIntent(pendingIntent)
                          .setPriority(1)
                          .addAction(R.drawable.ic_single_check, "Отметить как прочитанное", pendingReadIntent)
                          .setAutoCancel(true);
               }
               NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
               // A later notify with the same message id replaces this notification instead of
               // adding another.
               int notificationId = (int) messageId;
               Notification notification = builder.build();
               notificationManager.notify(notificationId, notification);
            }
         }
      }
   }
}
