/*
 * Abstract base holding a dialog's image and two texts as public final fields; a concrete subclass
 * finds the views and passes them, with the root and its observed-field count, through the
 * protected constructor.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the passenger photo and texts of the cancelled-by-passenger dialog.
 */
public abstract class BadgeItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  protected BadgeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView badgeImage, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeImage = badgeImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
