package com.syleto.squirrel.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Image button that never makes its ancestors scroll to reveal it.
 */
public class OverflowImageButton extends AppCompatImageButton {

  /** Builds instance from Context. */
  public OverflowImageButton(Context context) {
    super(context);
  }

  /** Builds instance from Context and AttributeSet. */
  public OverflowImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Builds instance from Context, AttributeSet and defStyleAttr. */
  public OverflowImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /** Never requests a rectangle on screen, so no parent scrolls to this button. */
  @Override
  public boolean requestRectangleOnScreen(Rect rectangle, boolean immediate) {
    return false;
  }
}
