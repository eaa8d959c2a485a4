/* Stand-in for the Ixsafen capture SDK's button view: an AppCompatButton in a frame, clicks set on the view go to the button. */
package com.ixsafen.android.sdk.capture.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import com.ixsafen.android.sdk.capture.R

class IxsafenButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val appCompatButton: AppCompatButton

    init {
        LayoutInflater.from(context).inflate(R.layout.ixsafen_button, this, true)
        appCompatButton = requireViewById(R.id.appCompatButton)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        appCompatButton.setOnClickListener(listener)
    }
}
