/*
 * Reusable dialog button handler that just cancels the dialog it belongs to.
 */
package com.norvaria.lookoutmessenger.views.fragments.dialogsList

import android.content.DialogInterface

object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) { dialog.cancel() }
}
