/*
 * Declares the views of a card layout binding: a frame, an image view, and text views for title,
 * subtitle and footer. The constructor stores each passed view in a final field, so the subclass's
 * argument order decides which mapped view lands in which field.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextCardBinding extends ViewDataBinding {

  @NonNull public final FrameLayout frameLayout;

  @NonNull public final TextView titleView;

  @NonNull public final ImageView iconView;

  @NonNull public final TextView subtitleView;

  @NonNull public final TextView footerView;

  protected TextCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, TextView titleView, ImageView iconView, TextView subtitleView, TextView footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }
}
