/*
 * Only logs the failure_code extra of a received broadcast. It logs -1 when the extra is missing
 * and null when there is no intent.
 */
package com.norvaria.lookoutmessenger.views.fragments.dialogsList

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import timber.log.Timber

class MainServiceFailureReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val code = intent?.getIntExtra("failure_code", -1)
        Timber.d("Code = $code")
    }

}
