/*
 * Abstract base exposing two icons, two labels and two buttons of a dialog layout as public final
 * fields. The protected constructor takes views already found by a subclass in this order: first
 * icon, second icon, second label, first label, second button, first button. It stores each in the
 * field of the same name, so a subclass must pass its views in this mixed order.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the icons, labels and buttons of the success dialog.
 */
public abstract class ButtonsImagesTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final Button buttonSecond;

  @NonNull
  public final Button buttonFirst;

  protected ButtonsImagesTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconFirst, ImageView iconSecond, TextView labelSecond, TextView labelFirst, Button buttonSecond, Button buttonFirst) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.labelSecond = labelSecond;
    this.labelFirst = labelFirst;
    this.buttonSecond = buttonSecond;
    this.buttonFirst = buttonFirst;
  }
}
