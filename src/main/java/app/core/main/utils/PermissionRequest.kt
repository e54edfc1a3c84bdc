/*
 * Shows a cancelable AlertDialog on the fragment's context. Its only button hands the fragment,
 * the permission and the request code to FragmentDialogClickListener.
 */
package app.core.main.utils

import android.app.AlertDialog
import androidx.fragment.app.Fragment
import app.bluetooth.ui.FragmentDialogClickListener

/**
 * Explains why [permission] is needed (title and message); the positive button asks for it, the
 * answer coming back to the fragment's onRequestPermissionsResult under [requestCode].
 */
fun Fragment.requestPermission(permission: String, title: String, message: String, requestCode: Int) {
    // requireContext throws IllegalStateException when the fragment is not attached, so call this
    // only while it is.
    AlertDialog.Builder(requireContext()).run {
        setCancelable(true)
        setTitle(title)
        setMessage(message)
        setPositiveButton(android.R.string.ok, FragmentDialogClickListener(this@requestPermission, permission, requestCode))
        show()
    }
}
