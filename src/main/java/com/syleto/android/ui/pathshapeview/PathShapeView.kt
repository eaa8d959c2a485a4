/*
 * A view that hands all of its drawing to a replaceable renderer, chosen at construction from a
 * styled shape-type attribute or assigned later through the property. Drawing passes the area
 * inside the padding to the renderer, and nothing is drawn while the renderer is null. Each public
 * setter forwards a value only when the current renderer has the matching type or interface, then
 * redraws; otherwise the call has no effect.
 */
package com.syleto.android.ui.pathshapeview

class PathShapeView @JvmOverloads constructor(
  context: android.content.Context,
  attrs: android.util.AttributeSet? = null,
  defStyleAttr: Int = indicator.DrawerDefaults.styleAttr,
  defStyleRes: Int = 0,
) : android.view.View(context, attrs, defStyleAttr) {
  public var renderer: indicator.Drawer? = null
    public set(value) {
      field = value
      // Any assignment redraws, including the one made during attribute reading.
      invalidate()
    }

  init {
    readAttributes(context, attrs, defStyleAttr, defStyleRes)
  }

  private fun readAttributes(context: android.content.Context, attrs: android.util.AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
    val array = context.obtainStyledAttributes(
      attrs,
      indicator.AttributeIds.styleable,
      defStyleAttr,
      defStyleRes,
    )
    // When the attribute is absent, the renderer stays null and the view draws nothing.
    if (array.hasValue(indicator.AttributeIds.shapeType)) {
      // Picks the renderer matching the shape type attribute.
      val type = array.getInt(indicator.AttributeIds.shapeType, -1)
      // Values other than 1 to 4 leave the renderer null, so the safe call below skips reading
      // attributes.
      when (type) {
        1 -> renderer = indicator.LineDrawer()
        2 -> renderer = indicator.IndicatorDrawer()
        3 -> renderer = indicator.DotDrawer()
        4 -> renderer = indicator.CircularStrokeDrawer()
      }
      renderer?.applyAttributes(context, array)
    }
    // The renderer reads its attributes from the array before this point; the array must not be
    // used after it is recycled.
    array.recycle()
  }

  override fun onDraw(canvas: android.graphics.Canvas) {
    // For a measured width of 200 with left padding 10 and right padding 20, this gives 170, and
    // the right edge passed below is 180.
    val drawWidth = measuredWidth - paddingRight - paddingLeft
    val drawHeight = measuredHeight - paddingTop - paddingBottom
    renderer?.draw(
      canvas,
      drawWidth,
      drawHeight,
      paddingLeft,
      paddingTop,
      measuredWidth - paddingRight,
      measuredHeight - paddingBottom,
    ) ?: return
  }

  public fun setCircleFillColor(@androidx.annotation.ColorInt circleFillColor: Int) {
    val renderer = renderer ?: return
    if (renderer is indicator.IndicatorDrawer) {
      renderer.setDotColor(circleFillColor)
      invalidate()
    }
  }

  /**
   * The colour, including the default -1, is forwarded even when the connector is turned off.
   */
  public fun setConnector(hasConnector: Boolean, @androidx.annotation.ColorInt connectorColor: Int = -1) {
    val renderer = renderer ?: return
    if (renderer is indicator.IndicatorDrawer) {
      renderer.setShowLine(hasConnector)
      renderer.setTopLineColor(connectorColor)
      invalidate()
    }
  }

  public fun setLineColor(@androidx.annotation.ColorInt lineColor: Int) {
    val renderer = renderer ?: return
    // Unlike the other setters, this one works for any renderer that implements this interface,
    // not only one type.
    if (renderer is indicator.Colorable) {
      renderer.setColor(lineColor)
      invalidate()
    }
  }

  public fun setShowPaddingDots(showDots: Boolean) {
    val renderer = renderer ?: return
    if (renderer is indicator.IndicatorDrawer) {
      renderer.setShowDots(showDots)
      invalidate()
    }
  }
}
