/*
 * Frame layout whose background is a scrim drawable built once during construction from the scrim
 * color, the declared layout height and a gravity read from XML. Changing scrimGravity afterwards
 * does not rebuild the background.
 */
package com.syleto.squirrel.common.view;

import app.format.ScrimDrawables;

import app.res.BalanceChipColors;
import app.res.StyleableIds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.syleto.squirrel.common.ContextExtensionsKt;

public class ScrimView extends FrameLayout {

  /**
   * Raw XML value: 1 means bottom and 2 means top. It stays 0, meaning no gravity, when the
   * attribute is absent.
   */
  int scrimGravity;

  public ScrimView(@NonNull Context context) {
    super(context);
    initAttributes(context, null);
  }

  public ScrimView(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public ScrimView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  @SuppressLint("ResourceType")
  private void initAttributes(Context context, AttributeSet attrs) {
    int height = 0;
    if (attrs != null) {
      TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.scrimView);
      if (ta.hasValue(StyleableIds.scrimGravity)) {
        // The fallback 1 is never used, since this runs only when the attribute has a value.
        scrimGravity = ta.getInt(StyleableIds.scrimGravity, 1);
      }
      ta.recycle();

      // Declared layout height in pixels (or MATCH_PARENT/WRAP_CONTENT), used to size the drawable.
      // It is WRAP_CONTENT when the attribute is absent and 0 without attrs.
      ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
      height = ta.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
      ta.recycle();
    }
    setBackground(ScrimDrawables.create(ContextExtensionsKt.getColorCompat(getContext(), BalanceChipColors.scrim), 8, height, getResolvedScrimGravity()));
  }

  public int getResolvedScrimGravity() {
    // A value of 2 gives Gravity.TOP; 0 or any value other than 1 and 2 gives Gravity.NO_GRAVITY.
    if (scrimGravity == 1) {
      return Gravity.BOTTOM;
    } else if (scrimGravity == 2) {
      return Gravity.TOP;
    } else {
      return Gravity.NO_GRAVITY;
    }
  }
}
