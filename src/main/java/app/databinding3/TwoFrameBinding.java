/*
 * Stores two frame views that a subclass passes up. The parameter named frameLayout is stored as
 * secondaryFrame while contentFrame keeps its name, so the argument order decides which frame is
 * which.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding that gives access to two frames.
 */
public abstract class TwoFrameBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout secondaryFrame;

  @NonNull
  public final FrameLayout contentFrame;

  protected TwoFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, FrameLayout contentFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.secondaryFrame = frameLayout;
  }
}
