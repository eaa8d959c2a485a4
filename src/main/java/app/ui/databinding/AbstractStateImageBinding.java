/*
 * Declares the views of a state image screen: a button, a title and subtitle, a frame, two images,
 * a StateImageView, a help icon, and the binding of an included toolbar. A subclass resolves them
 * and passes them to the constructor, which stores each in a public final field.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.common.view.StateImageView;

public abstract class AbstractStateImageBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final StateImageView stateImage;

  /** Hidden unless the screen shows it (the too-long route result). */
  @NonNull
  public final ImageView helpIcon;

  /**
   * Binding of the included toolbar layout rather than a view, so the toolbar's own views are
   * reached through it.
   */
  @NonNull
  public final AbstractToolbarBinding toolbarInclude;

  /**
   * helpIcon comes last, after subtitle, though its field is declared before toolbarInclude. Three
   * ImageView and two TextView parameters mean a swapped argument still compiles.
   */
  protected AbstractStateImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, FrameLayout frame, ImageView firstImage, ImageView secondImage,
      StateImageView stateImage, AbstractToolbarBinding toolbarInclude, TextView title,
      TextView subtitle, ImageView helpIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.frame = frame;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.stateImage = stateImage;
    this.toolbarInclude = toolbarInclude;
    this.titleText = title;
    this.subtitleText = subtitle;
    this.helpIcon = helpIcon;
  }
}
