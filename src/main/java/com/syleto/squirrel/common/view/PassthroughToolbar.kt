/*
 * Toolbar subclass whose onTouchEvent returns false, so touches that reach it are reported as
 * unhandled and can go to the views beneath it.
 */
package com.syleto.squirrel.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.Toolbar

/**
 * Toolbar which does not consume intercepted touch events
 */
class PassthroughToolbar : Toolbar {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Because super is not called, Toolbar's own touch handling is skipped. Returning false for
     * the down event means later events of that gesture are not sent here.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = false
}
