/*
 * Drops from each typed or pasted span the chars the shared charset cannot encode, and keeps the
 * rest in order.
 */
package app.messages.selection

import android.text.InputFilter
import android.text.Spanned
import app.bluetooth.service.EncodingCharConstant

/** Keeps out of the message input the characters the beacon's boxes cannot carry (their text is windows-1251). */
class MessageInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // A new encoder is built on every call, because a CharsetEncoder keeps state and must not
        // be shared between threads.
        val encoder = EncodingCharConstant.TEXT_DEFAULT_CHARSET.newEncoder()
        // Each char is tested alone, and a lone surrogate never encodes, so pasting "hi" followed
        // by an emoji returns just "hi".
        val kept = source.subSequence(start, end).filter { encoder.canEncode(it) }
        // null keeps the typed text as it is
        return if (kept.length == end - start) null else kept
    }
}
