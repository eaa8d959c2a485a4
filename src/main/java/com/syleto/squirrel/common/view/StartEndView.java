/*
 * Draws a vertical line centred horizontally in the view, capped at top and bottom either by two
 * icons or, when drawables are hidden, by two small filled circles. Sizes, colours and icons come
 * from XML attributes through applyAttributes or from the public setters. Each setter ends in the
 * overridden invalidate, which recomputes lineStartY, the stroke width and circleRadius before
 * redrawing. On attach, optional start and end view ids are looked up in the parent, and onDraw
 * shifts each line end so its icon or circle lines up with the centre of that sibling.
 */
package com.syleto.squirrel.common.view;


import resources.DimenIds;
import app.ui.attributes.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;

public class StartEndView extends View {

    /**
     * Reused by every drawDrawable call and reset each time, so drawing allocates no new Matrix.
     */
    private Matrix matrix;

    private int iconSize;
    private float linePadding;
    private float lineWidth;
    /**
     * Read only from a dimension resource in init, never from attributes; it feeds getCircleRadius
     * and also insets each circle's centre from its line end.
     */
    private float circleMargin;
    /**
     * Defaults to true, so the drawable setters called from applyAttributes accept icons before
     * the attribute value is read.
     */
    private boolean showDrawables = true;

    private Drawable startDrawable;
    private Drawable endDrawable;

    private Paint linePaint;
    private Paint circlePaint;

    /**
     * lineStartY is cached and recomputed in applyAttributes and invalidate; lineEndY is
     * recomputed on every draw because it depends on the current height.
     */
    private float lineStartY;
    private float lineEndY;

    /**
     * Zero means no anchor view; non-zero ids are resolved into startView and endView in
     * onAttachedToWindow.
     */
    private int startViewId;
    private int endViewId;

    private View startView;
    private View endView;
    private float circleRadius;

    public StartEndView(Context context) {
        super(context);
        init(context, null);
    }

    public StartEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StartEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Drawables have bounds at the origin, so the translation alone places them: horizontally
     * centred (width 100, iconSize 24 gives x = 38) with the top edge at startY. Restoring to the
     * saved count undoes the concat, so later line and circle drawing is not shifted.
     */
    private void drawDrawable(Drawable drawable, Canvas canvas, float startY) {
        if (drawable == null) {
            return;
        }
        matrix.reset();
        matrix.setTranslate(Math.round((getWidth() - iconSize) * 0.5f), startY);

        int saveCount = canvas.getSaveCount();
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private void init(Context context, AttributeSet attrs) {
        matrix = new Matrix();
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(0xFFFFFFFF);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Loaded before the attributes so getCircleRadius, called from applyAttributes, already
        // has the margin.
        circleMargin = context.getResources().getDimension(DimenIds.circleMargin);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.startEndView);
            applyAttributes(ta);
            ta.recycle();
        }
    }

    /**
     * Half the stroke width less twice the margin, but never below the margin: lineWidth 20 and
     * margin 2 give 10 - 4 = 6; lineWidth 4 and margin 2 give -2, clamped to 2.
     */
    private float getCircleRadius() {
        return Math.max(lineWidth / 2f - 2f * circleMargin, circleMargin);
    }

    private float getLineStartY() {
        // Top of the line below the icon plus padding: iconSize 24 and padding 4 give 28; with
        // drawables hidden only the padding, 4.
        return (showDrawables ? iconSize : 0) + linePadding;
    }

    private void setDrawableBounds(Drawable drawable) {
        drawable.setBounds(0, 0, iconSize, iconSize);
    }

    /**
     * Order matters: circleRadius is computed after lineWidth, and lineStartY after iconSize,
     * linePadding and showDrawables. Drawables load before showDrawables is read, so they are
     * checked against the field's current value. This method does not call invalidate itself.
     */
    public void applyAttributes(TypedArray ta) {

        iconSize = ta.getDimensionPixelSize(StyleableIds.startEndViewIconSize, getResources().getDimensionPixelOffset(DimenIds.defaultIconSize));
        linePadding = ta.getDimension(StyleableIds.startEndViewLinePadding, getResources().getDimension(DimenIds.defaultLinePadding));
        lineWidth = ta.getDimension(StyleableIds.startEndViewLineWidth, getResources().getDimension(DimenIds.defaultLineWidth));
        linePaint.setStrokeWidth(lineWidth);

        int drawableRes = ta.getResourceId(StyleableIds.startEndViewStartDrawable, 0);
        if (drawableRes != 0) {
            setStartDrawableRes(drawableRes);
        }

        int endDrawableRes = ta.getResourceId(StyleableIds.startEndViewEndDrawable, 0);
        if (endDrawableRes != 0) {
            setEndDrawableRes(endDrawableRes);
        }

        showDrawables = ta.getBoolean(StyleableIds.startEndViewShowDrawables, true);

        circleRadius = getCircleRadius();

        int lineColor = ta.getColor(StyleableIds.startEndViewLineColor, Color.BLACK);
        linePaint.setColor(lineColor);

        lineStartY = getLineStartY();

        // hasValue keeps any earlier id when the attribute is absent, rather than resetting it to
        // 0.
        if (ta.hasValue(StyleableIds.startEndViewStartViewId)) {
            startViewId = ta.getResourceId(StyleableIds.startEndViewStartViewId, 0);
        }

        if (ta.hasValue(StyleableIds.startEndViewEndViewId)) {
            endViewId = ta.getResourceId(StyleableIds.startEndViewEndViewId, 0);
        }

    }

    /**
     * Recomputing derived values here lets every setter just store its raw field and call
     * invalidate.
     */
    @Override
    public void invalidate() {
        lineStartY = getLineStartY();
        linePaint.setStrokeWidth(lineWidth);
        circleRadius = getCircleRadius();
        super.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // findViewById searches only the parent's subtree, so anchors must live under the same
        // parent.
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }

        // Looked up once; a view already found is kept across detach and reattach.
        if (startViewId != 0 && startView == null) {
            startView = ((ViewGroup) getParent()).findViewById(startViewId);
        }

        if (endViewId != 0 && endView == null) {
            endView = ((ViewGroup) getParent()).findViewById(endViewId);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // With icons hidden, the circle diameter stands in for the icon height in the centring
        // offsets below.
        float finalIconSize = showDrawables ? iconSize : (circleRadius * 2);

        // Offsets align the start and end of the line with the centers of the anchor views
        float startViewCoordinateY = startView != null ? startView.getTop() - getTop() : 0;
        // Centres the icon on the anchor: anchor height 48 and icon 24 give an offset of 12, added
        // to the anchor's top relative to this view.
        float startTopDiff = startView != null ? Math.round((startView.getHeight() - finalIconSize) * 0.5f) : 0;

        float startY = startViewCoordinateY + startTopDiff;

        if (showDrawables) {
            drawDrawable(startDrawable, canvas, startY);
        }

        float endViewCoordinateY = endView != null ? endView.getBottom() - getBottom() : 0;
        float endBottomDiff = endView != null ? Math.round((endView.getHeight() - finalIconSize) * 0.5f) : 0;
        // Distance of the end icon above the bottom: anchor bottom 40 px above this view's bottom
        // (-40), height 48 and icon 24 give endY = 12 + 40 = 52, so the icon's top is 76 px above
        // the bottom and its centre matches the anchor's.
        float endY = endBottomDiff - endViewCoordinateY;

        if (showDrawables) {
            drawDrawable(endDrawable, canvas, getHeight() - finalIconSize - endY);
        }

        float centerX = getWidth() * 0.5f;
        // Mirrors lineStartY from the bottom edge.
        lineEndY = getHeight() - (showDrawables ? finalIconSize : 0) - linePadding;
        canvas.drawLine(centerX, lineStartY + startY, centerX, lineEndY - endY, linePaint);
        if (!showDrawables) {
            // Each circle sits circleMargin inside its line end.
            canvas.drawCircle(centerX, lineStartY + startY + circleMargin, circleRadius, circlePaint);
            canvas.drawCircle(centerX, lineEndY - endY - circleMargin, circleRadius, circlePaint);
        }
    }

    /**
     * A resource that resolves to null, or hidden drawables, leaves the previous end drawable in
     * place.
     */
    public void setEndDrawableRes(int endDrawableRes) {
        final Drawable d = AppCompatResources.getDrawable(getContext(), endDrawableRes);
        if ((d != null) && showDrawables) {
            endDrawable = d;
            setDrawableBounds(endDrawable);
            invalidate();
        }
    }

    /**
     * Existing drawables are re-bounded to the new size; invalidate then recomputes lineStartY.
     */
    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
        if (startDrawable != null) {
            setDrawableBounds(this.startDrawable);
        }
        if (endDrawable != null) {
            setDrawableBounds(this.endDrawable);
        }
        invalidate();
    }

    public void setLineColor(int color) {
        this.linePaint.setColor(color);
        invalidate();
    }

    public void setLinePadding(float padding) {
        this.linePadding = padding;
        invalidate();
    }

    public void setStartDrawableRes(int startDrawableRes) {
        final Drawable d = AppCompatResources.getDrawable(getContext(), startDrawableRes);
        if (d != null && showDrawables) {
            startDrawable = d;
            setDrawableBounds(startDrawable);
            invalidate();
        }
    }

    /**
     * The stroke width and circleRadius are updated from this value in invalidate.
     */
    public void setlineWidth(float width) {
        this.lineWidth = width;
        invalidate();
    }
}
