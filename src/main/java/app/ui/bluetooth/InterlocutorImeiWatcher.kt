/*
 * Validates and marks up the text of an IMEI input field as the user types. After each change it
 * sets or clears the layout's error depending on whether the text is up to 15 digits. It then
 * replaces the SeparatorSpan marks in the text with new ones placed every three digits, detaching
 * itself from the field meanwhile and reattaching on every exit path.
 */
package app.ui.bluetooth

import android.content.res.Resources
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.norvaria.lookoutmessenger.R
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class InterlocutorImeiWatcher(
    private val editText: TextInputEditText,
    private val layout: TextInputLayout,
    private val resources: Resources
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Отслеживание корректности
        when (Regex("^\\d{0,15}$").matches(s.toString())) {
            true ->
                layout.error = null
            else ->
                layout.error = resources.getString(R.string.interlocutor_imei_input_error_wrong_imei)
        }
        when (Regex("^\\d{15}$").matches(s.toString())) {
            true -> {
                layout.error = null
            }
            else -> {
            }
        }


        // Форматирование
        try {
            editText.removeTextChangedListener(this)
            if (s == null) {
                editText.addTextChangedListener(this)
                return
            }
            if (s.toString().isNotEmpty()) {
                val separatorSpans: Array<SeparatorSpan> = s
                    .getSpans(0, s.length, SeparatorSpan::class.java)

                for (span: SeparatorSpan in separatorSpans) s.removeSpan(span)

                // Text that does not parse as a Long, such as one with a letter, throws here. The
                // catch prints it, and the old spans are already gone by then.
                val intDelim = s.toString().replace(".", "").toLong()
                val decimalFormatSymbols = imeiFormat.decimalFormatSymbols

                decimalFormatSymbols.groupingSeparator = ' '
                imeiFormat.decimalFormatSymbols = decimalFormatSymbols

                val formattedString = intDelim.toString()
                var formattedStringReverse = ""

                // Puts a space before every third digit from the left: "123456" becomes " 123
                // 456".
                for (i in formattedString.indices) {
                    formattedStringReverse += if (i % 3 == 0) " " else ""
                    formattedStringReverse += formattedString[i]
                }

                var index = 0

                // index counts the separators seen so far, so each space maps to a position in the
                // digit text. For " 123 456" the spans cover characters 0 and 3.
                for (i in index until formattedStringReverse.length) {
                    val current = formattedStringReverse[i]

                    if (!Character.isDigit(current)) {
                        val span= SeparatorSpan(current.toString())
                        s.setSpan(span, i - index, i + 1 - index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        ++index
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        editText.addTextChangedListener(this)
    }


    override fun beforeTextChanged(
        p0: CharSequence?,
        p1: Int, p2: Int,
        p3: Int
    ) {}

    override fun onTextChanged(
        p0: CharSequence?,
        p1: Int,
        p2: Int,
        p3: Int
    ) {}


    /**
     * US-locale number format whose grouping separator is set to a space on each non-empty change.
     */
    val imeiFormat: DecimalFormat = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat


}
