/*
 * Abstract data-binding base that holds final references to two images, a badge image and three
 * text views of one layout; subclasses find these views and pass them, with the binding component,
 * root view and observed-field count, up to ViewDataBinding.
 */
package app.binding.useritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syleto.android.ui.badgeimageview.BadgeImageView;

public abstract class AvatarBadgeBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final BadgeImageView badgeImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView infoText;

  protected AvatarBadgeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImage, ImageView rightImage, BadgeImageView badgeImage, TextView nameText,
      TextView subtitleText, TextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.badgeImage = badgeImage;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
  }
}
