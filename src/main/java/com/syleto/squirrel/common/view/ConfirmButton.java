/*
 * Button subclass that builds a gesture detector with a tap listener in each constructor and
 * leaves touch handling to the standard button. A static helper finds one inside a view hierarchy.
 */
package com.syleto.squirrel.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

public class ConfirmButton extends AppCompatButton {

  private GestureDetector gestureDetector;

  public ConfirmButton(Context context) {
    super(context);
    initGestureDetector(context, null);
  }

  public ConfirmButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initGestureDetector(context, attrs);
  }

  public ConfirmButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initGestureDetector(context, attrs);
  }

  /** Searches the view tree, last child first, for a {@link ConfirmButton}. */
  public static ConfirmButton findConfirmButton(ViewGroup group) {
    // Depth-first: a nested group is searched fully before its earlier siblings, so with children
    // [ConfirmButton A, group holding ConfirmButton B] the result is B. Returns null when none is
    // found, including for an empty group.
    for (int i = group.getChildCount() - 1; i >= 0; --i) {
      View child = group.getChildAt(i);
      if (child instanceof ConfirmButton) {
        return (ConfirmButton) child;
      } else if (child instanceof ViewGroup) {
        ConfirmButton maybe = findConfirmButton((ViewGroup) child);
        if (maybe != null) {
          return maybe;
        }
      }
    }
    return null;
  }

  private void initGestureDetector(Context context, AttributeSet attrs) {
    gestureDetector = new GestureDetector(context, new TapListener());
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public boolean onTouchEvent(MotionEvent event) {
    isEnabled();
    // The event goes to AppCompatButton's own handling unchanged.
    return super.onTouchEvent(event);
  }

  public void setOnDisabledClickListener(OnDisabledClickListener listener) {
  }

  private class TapListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      // Returning true tells the detector the single tap-up was consumed.
      return true;
    }
  }

  public interface OnDisabledClickListener {
  }
}
