/*
 * Abstract base holding a dialog's icon image, title text and subtitle text as public final
 * fields; a concrete subclass finds the three views and hands them, with the root and
 * observed-field count, to the protected constructor.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the icon, title and subtitle of the generic yes/no dialog.
 */
public abstract class IconTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconImage, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
