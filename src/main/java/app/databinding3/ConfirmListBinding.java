/*
 * Declares the views exposed by a data binding for a layout with a list: a confirm button, a
 * loadable layout, a guideline, a frame, a recycler view, a header container and the root
 * constraint layout. A subclass passes each view into the protected constructor, which stores it
 * in a final field, so the set of views cannot change once the binding exists.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.syleto.squirrel.common.view.ConfirmButton;
import com.syleto.squirrel.common.view.HeaderContainerView;

public abstract class ConfirmListBinding extends ViewDataBinding {

  @NonNull
  public final ConfirmButton confirmButton;

  @NonNull
  public final LoadableLayout loadableLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HeaderContainerView headerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Parameters take rootLayout before headerView, the reverse of the field order. Callers must
   * follow this signature rather than the field list, because each view is assigned by its
   * position.
   */
  protected ConfirmListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConfirmButton confirmButton, LoadableLayout loadableLayout, Guideline guideline, FrameLayout frameLayout,
      RecyclerView recyclerView, ConstraintLayout rootLayout, HeaderContainerView headerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.loadableLayout = loadableLayout;
    this.guideline = guideline;
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.headerView = headerView;
    this.rootLayout = rootLayout;
  }
}
