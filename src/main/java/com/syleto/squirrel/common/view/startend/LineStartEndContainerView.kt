/*
 * Adds a line view between the container's start and end icons and keeps those icons in step with
 * the bound addresses and trip type. Line styling can come from an array resource named by the
 * glueTo attribute at inflation. It can also come from stored values, which the private setters
 * forward to the line view and which are pushed again on attach.
 */
package com.syleto.squirrel.common.view.startend

import android.content.Context
import android.util.AttributeSet
import res.StyleableIds
import com.syleto.squirrel.common.CommonViewIds
import com.syleto.squirrel.common.bindView
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.TripType
import com.syleto.squirrel.common.view.StartEndView

/**
 * Extend StartEndContainerView with a line between the drawables given the resources in glueTo
 * attribute.
 */
public class LineStartEndContainerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : StartEndContainerView(context, attrs, defStyleAttr) {

  private var startEndView: StartEndView? = null
  /**
   * The defaults of 0 for color and icon size and -1 for padding and width mark values that
   * onAttachedToWindow does not push to the line view.
   */
  private var lineColor = 0
    set(value) {
      field = value
      startEndView?.setLineColor(value)
    }
  private var linePadding = -1f
    set(value) {
      field = value
      startEndView?.setLinePadding(value)
    }
  private var lineWidth = -1f
    set(value) {
      field = value
      startEndView?.setlineWidth(value)
    }
  private var lineIconSize = 0
    set(value) {
      field = value
      startEndView?.setIconSize(value)
    }
  private var tripType: TripType? = null

  override fun initView(context: Context, attrs: AttributeSet?) {
    super.initView(context, attrs)
    startEndView = bindView(CommonViewIds.line)
    // Skipped in the layout editor preview and when no attributes are given; glueTo names an array
    // resource whose typed array is handed to the line view and recycled right after.
    if (attrs != null && !isInEditMode) {
      // check attributes resource
      val styledAttributes = context.obtainStyledAttributes(attrs, StyleableIds.LineStartEndContainerView)
      if (styledAttributes.hasValue(StyleableIds.LineStartEndContainerView_glueTo)) {
        val resource = styledAttributes.getResourceId(StyleableIds.LineStartEndContainerView_glueTo, 0)
        val typedResource = resources.obtainTypedArray(resource)
        startEndView?.applyAttributes(typedResource)
        typedResource.recycle()
      }
      styledAttributes.recycle()
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Re-apply the stored line attributes to the line view through the setters
    if (lineColor != 0) {
      lineColor = lineColor
    }
    if (linePadding >= 0) {
      linePadding = linePadding
    }
    if (lineWidth > 0) {
      lineWidth = lineWidth
    }
    if (lineIconSize > 0) {
      lineIconSize = lineIconSize
    }
    // Restores the icons of the trip type last set through setStartEndAddress.
    if (tripType != null) {
      setStartEndDrawableRes(tripType!!)
    }
  }

  override fun bindAddresses(start: Address, end: Address) {
    super.bindAddresses(start, end)
    startEndView?.setStartDrawableRes(start.addressType.drawableFillRes)
    startEndView?.setEndDrawableRes(end.addressType.drawableFillRes)
  }

  /**
   * Binds the addresses first and then the trip type, so a non-null start or end drawable from the
   * trip type replaces the address-type icon, while a null one keeps it; for example, a null
   * endDrawableRes leaves end.addressType.drawableFillRes on the end.
   */
  public fun setStartEndAddress(tripType: TripType, start: Address, end: Address) {
    bindAddresses(start, end)
    setStartEndDrawableRes(tripType)
  }

  private fun setStartEndDrawableRes(tripType: TripType) {
    // Stored even when the line view is not bound, so onAttachedToWindow can apply it later.
    this.tripType = tripType
    val view = startEndView
    if (view != null) {
      tripType.startDrawableRes?.let { view.setStartDrawableRes(it) }
      tripType.endDrawableRes?.let { view.setEndDrawableRes(it) }
    }
  }
}
