/*
 * Declares the typed view fields for a path shape layout, a PathShapeView and a label TextView.
 * The protected constructor stores them after handing the component, root and field count to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syleto.android.ui.pathshapeview.PathShapeView;

public abstract class PathShapeBinding extends ViewDataBinding {
  @NonNull
  public final PathShapeView pathShape;

  @NonNull
  public final TextView label;

  protected PathShapeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PathShapeView pathShape, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pathShape = pathShape;
    this.label = label;
  }
}
