package popup

import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A hint shown under an address field (for example, to ask for a street number), until dismissed.
 */
class AddressHintPopup private constructor(private val anchor: TextView) {
    private val window = PopupWindow(TextView(anchor.context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    fun show(text: String) {
        (window.contentView as TextView).text = text
        if (!window.isShowing) window.showAsDropDown(anchor)
    }

    fun dismiss() = window.dismiss()

    companion object {
        fun create(anchor: TextView) = AddressHintPopup(anchor)
    }
}
