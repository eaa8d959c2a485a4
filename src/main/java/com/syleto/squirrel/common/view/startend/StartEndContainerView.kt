/*
 * Shows a start and an end address as two text lines each, inside a data-binding layout, and
 * reports taps on either side to a listener as an Endpoint. Addresses or meeting points are
 * formatted into four strings. These are kept in @State fields so StateSaver carries them through
 * instance-state save and restore, and updateLines writes them into the views. onAttachedToWindow
 * rewrites them and then rebuilds the enlarged touch areas. Every constructor calls initView
 * first, because the other methods expect the binding and the views to be set.
 */
package com.syleto.squirrel.common.view.startend

import android.content.Context
import android.graphics.Rect
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.syleto.squirrel.common.LayoutIds
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.AddressType
import com.syleto.squirrel.common.model.MeetingPoint
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import app.ui.databinding.AbstractStartEndBinding
import app.format.AddressDisplay
import app.quickstart.common.ExtraResourceIds
import app.popup.TouchDelegateGroup

abstract class StartEndContainerView : ConstraintLayout {

    /**
     * Tells the listener which side was clicked.
     */
    enum class Endpoint {
        START, END
    }

    private lateinit var dataBinding: AbstractStartEndBinding

    private lateinit var touchDelegate: TouchDelegateGroup

    /**
     * Last strings passed to updateLines, saved by StateSaver so they can be reapplied when the
     * view is attached again.
     */
    @State
    var startLine1: String? = null

    @State
    var startLine2: String? = null

    @State
    var endLine1: String? = null

    @State
    var endLine2: String? = null

    /**
     * Bound text views cached by initView; only this class can reassign them.
     */
    var startLine1View: TextView? = null
        private set
    var endLine1View: TextView? = null
        private set
    var startLine2View: TextView? = null
        private set
    var endLine2View: TextView? = null
        private set

    /**
     * Gets START or END on a click; while it is null, clicks do nothing.
     */
    private var startEndListener: ((Endpoint) -> Unit)? = null

    private val layoutId: Int = LayoutIds.layoutViewStartEndContainer

    /**
     * When true, the first lines are shown through the start and end label formats.
     */
    private var showLabels: Boolean = false

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    /**
     * Creates the touch-delegate group for this view, inflates the layout as a child of this
     * ConstraintLayout and caches its four text views.
     */
    protected open fun initView(context: Context, attrs: AttributeSet?) {
        touchDelegate = TouchDelegateGroup(this)
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, this, true)
        startLine1View = dataBinding.startText
        startLine2View = dataBinding.startDetailText
        endLine1View = dataBinding.endText
        endLine2View = dataBinding.endDetailText
    }

    /**
     * Each side gets a headline from formatAddressTypeOrLine1 and a detail line from
     * formatAddressLine1IfHomeWork; a null or empty detail hides the second line.
     */
    protected open fun bindAddresses(startAddress: Address, endAddress: Address) {
        updateLines(
            AddressDisplay.formatAddressTypeOrLine1(context, startAddress),
            AddressDisplay.formatAddressLine1IfHomeWork(context, startAddress),
            AddressDisplay.formatAddressTypeOrLine1(context, endAddress),
            AddressDisplay.formatAddressLine1IfHomeWork(context, endAddress)
        )
    }

    /**
     * Stores the strings before touching any view, so a later attach or restore can apply them
     * again. The view block runs only when startLine1View is set, and inside it endLine1View is
     * asserted non-null.
     */
    private fun updateLines(startLine1: String?, startLine2: String?, endLine1: String?, endLine2: String?) {
        this.startLine1 = startLine1
        this.startLine2 = startLine2
        this.endLine1 = endLine1
        this.endLine2 = endLine2
        startLine1View?.let {
            if (showLabels) {
                // With labels on, the line is passed as the format argument of the label string
                // resource.
                it.text = context.getString(ExtraResourceIds.startAddressLabel, startLine1)
            } else {
                it.text = startLine1
            }
            startLine2View?.text = startLine2
            // TextUtils.isEmpty counts both null and "" as empty, so either one hides the detail
            // line.
            startLine2View?.isVisible = !TextUtils.isEmpty(startLine2)

            if (showLabels) {
                endLine1View!!.text = context.getString(ExtraResourceIds.endAddressLabel, endLine1)
            } else {
                endLine1View!!.text = endLine1
            }

            endLine2View?.isVisible = !TextUtils.isEmpty(endLine2)
            endLine2View?.text = endLine2
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After a restore the fields already hold the saved strings, so this puts them back on
        // screen.
        updateLines(startLine1, startLine2, endLine1, endLine2)
        updateTouchTargets()
    }

    /**
     * Posted so that it runs after layout, when hit rects and top positions hold real values. Old
     * delegates are cleared first, so repeated attaches do not pile them up.
     */
    private fun updateTouchTargets() {
        post {
            touchDelegate.clearDelegates()
            startLine1View?.let {
                if (startLine1View!!.isVisible) {
                    val startLine1Parent = startLine1View!!.parent as View
                    startLine1View!!.setOnClickListener { onStartTouchClick() }
                    val startTextRect = Rect()
                    startLine1Parent.getHitRect(startTextRect)
                    // Example: parent hit rect top 100, bottom 300, endLine1View.top 120 gives a
                    // start area with bottom 180.
                    startTextRect.bottom -= endLine1View!!.top
                    touchDelegate.addDelegate(
                        TouchDelegate(startTextRect, startLine1View)
                    )
                }
            }
            endLine1View?.let {
                if (endLine1View!!.isVisible) {
                    val endLine1Parent = endLine1View!!.parent as View
                    endLine1View!!.setOnClickListener { onEndTouchClick() }
                    val endTextRect = Rect()
                    endLine1Parent.getHitRect(endTextRect)
                    // Same numbers: the end area runs from top 220 to bottom 300.
                    endTextRect.top += endLine1View!!.top
                    touchDelegate.addDelegate(
                        TouchDelegate(endTextRect, endLine1View)
                    )
                }
            }
            // Installed even when no delegate was added, which leaves the group empty.
            setTouchDelegate(touchDelegate)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return StateSaver.saveInstanceState(this, super.onSaveInstanceState())
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(StateSaver.restoreInstanceState(this, state))
    }

    fun setOnStartEndClickListener(listener: (Endpoint) -> Unit) {
        startEndListener = listener
    }

    /**
     * Forces both first lines visible, which also lets updateTouchTargets give them delegates,
     * then routes their clicks to the listener.
     */
    fun setModifyAddressEnabled(listener: (Endpoint) -> Unit) {
        dataBinding.startText.visibility = View.VISIBLE
        dataBinding.startText.setOnClickListener { onStartLineClick() }
        dataBinding.endText.visibility = View.VISIBLE
        dataBinding.endText.setOnClickListener { onEndLineClick() }
        setOnStartEndClickListener(listener)
    }

    private fun onStartLineClick() {
        startEndListener?.invoke(Endpoint.START)
    }

    private fun onEndLineClick() {
        startEndListener?.invoke(Endpoint.END)
    }

    /**
     * Clicks through the enlarged touch area report the same endpoint as a direct tap on the line.
     */
    private fun onStartTouchClick() {
        startEndListener?.invoke(Endpoint.START)
    }

    private fun onEndTouchClick() {
        startEndListener?.invoke(Endpoint.END)
    }

    /**
     * Copies each meeting point's address, setting its type to MEETING_POINT, replacing line1 with
     * the meeting point name and keeping the city. The copies then go through the overridable
     * bindAddresses.
     */
    fun setStartEndAddress(start: MeetingPoint, end: MeetingPoint) {
        val startAddress = start.address.copy(
            type = AddressType.MEETING_POINT,
            line1 = AddressDisplay.getMeetingPointName(start),
            city = start.address.city
        )
        val endAddress = end.address.copy(
            type = AddressType.MEETING_POINT,
            line1 = AddressDisplay.getMeetingPointName(end),
            city = end.address.city
        )
        bindAddresses(startAddress, endAddress)
    }
}
