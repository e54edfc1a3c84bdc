package app.messages.selection

import android.text.InputFilter

/** Caps the message input at max characters. */
class MessageLengthFilter(max: Int) : InputFilter.LengthFilter(max)
