/* Stand-in for the code input view of com.raycoarana:codeinputview (no registry serves it): a one-line
 * text field of lengthOfCode digits that calls its complete listeners once that many are typed. */
package com.raycoarana.codeinputview

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class CodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    private val completeListeners = mutableListOf<OnCodeCompleteListener>()

    var lengthOfCode: Int = 6
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(value))
        }

    var code: String
        get() = text?.toString().orEmpty()
        set(value) = setText(value)

    var isEditable: Boolean
        get() = isEnabled
        set(value) {
            isEnabled = value
        }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        lengthOfCode = 6
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val typed = s?.toString().orEmpty()
                if (typed.length == lengthOfCode) completeListeners.forEach { it.onCompleted(typed) }
            }
        })
    }

    fun addOnCompleteListener(listener: OnCodeCompleteListener) {
        completeListeners += listener
    }
}

fun interface OnCodeCompleteListener {
    fun onCompleted(code: String)
}
