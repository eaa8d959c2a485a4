/*
 * A ConstraintLayout that inflates its own layout and shows role text, set from an XML attribute
 * at creation or later through setRoleText.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.role

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import binding.LayoutConstants
import app.ui.ids.StyleableArrays

class CarpoolerRoleView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
	
	/**
	 * Declared before init, so the binding exists when init calls setRoleText.
	 */
	private val binding: LayoutConstants = LayoutConstants.inflate(LayoutInflater.from(context), this)
	
	init {
		val styledAttrs = context.obtainStyledAttributes(attrs, StyleableArrays.values)
		this.setRoleText(styledAttrs.getString(StyleableArrays.count))
		// The styled attributes are recycled only after their string is read.
		styledAttrs.recycle()
	}
	
	fun setRoleText (text: CharSequence?) {
		binding.roleText.text = text
	}
}
