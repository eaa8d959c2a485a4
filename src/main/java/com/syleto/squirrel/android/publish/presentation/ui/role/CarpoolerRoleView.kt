/*
 * Custom ConstraintLayout that inflates the role layout into itself and sets the role text from
 * its XML attribute during construction; setRoleText can replace that text later.
 */
package com.syleto.squirrel.android.publish.presentation.ui.role

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.CarpoolerRoleBinding
import unnamed.CarpoolerRoleStyleable

class CarpoolerRoleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Declared above init because initializers run in order, and init's setRoleText call reads
     * binding.
     */
    private val binding = CarpoolerRoleBinding.inflate(LayoutInflater.from(context), this)

    init {
        context.obtainStyledAttributes(
            attrs,
            CarpoolerRoleStyleable.ATTRS
        ).apply {
            setRoleText(getString(CarpoolerRoleStyleable.ROLE_INDEX))
            recycle()
        }
    }

    fun setRoleText(text: CharSequence?) = binding.roleText.run {
        this.text = text
    }
}
