/*
 * Abstract data-binding base for the trip-request sheet layout. It holds final references to the
 * sheet's views and to two included layouts' bindings, filled by a subclass constructor. The
 * static inflate methods inflate the tripRequestSheet layout through
 * ViewDataBinding.inflateInternal, which returns the binding class that data binding registers for
 * that layout. The three-argument form delegates to the four-argument one with the default
 * DataBindingComponent.
 */
package app.binding.useritem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.syleto.squirrel.common.view.ConfirmButton;

import app.binding.SummaryBinding;
import app.ui.resources.LayoutResources;
import app.ui.databinding.AbstractToolbarBinding;

public abstract class TripRequestBaseBinding extends ViewDataBinding {
  /**
   * TripRequestBindingImpl fills this from slot 3, the include tagged for the trip request details
   * layout, not from the include tagged divider.
   */
  @NonNull
  public final SummaryBinding dividerBinding;

  @NonNull
  public final ConfirmButton firstConfirmButton;

  @NonNull
  public final ConfirmButton secondConfirmButton;

  @NonNull
  public final ConfirmButton thirdConfirmButton;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LoadableLayout loadableLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final AbstractToolbarBinding toolbarBinding;

  @NonNull
  public final TextView titleText;

  protected TripRequestBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SummaryBinding dividerBinding, ConfirmButton firstConfirmButton,
      ConfirmButton secondConfirmButton, ConfirmButton thirdConfirmButton, Button actionButton,
      ConstraintLayout contentLayout, CoordinatorLayout coordinatorLayout, Group detailsGroup,
      ImageView imageView, LoadableLayout loadableLayout, RecyclerView recycler,
      AbstractToolbarBinding toolbarBinding, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerBinding = dividerBinding;
    this.firstConfirmButton = firstConfirmButton;
    this.secondConfirmButton = secondConfirmButton;
    this.thirdConfirmButton = thirdConfirmButton;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.detailsGroup = detailsGroup;
    this.imageView = imageView;
    this.loadableLayout = loadableLayout;
    this.recycler = recycler;
    this.toolbarBinding = toolbarBinding;
    this.titleText = titleText;
  }

  /**
   * Passes DataBindingUtil's default component, which stays null unless one was set globally.
   */
  @NonNull
  public static TripRequestBaseBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Typed as this base class; callers receive the subclass bound to tripRequestSheet and may
   * downcast only if they know which one that is.
   */
  @NonNull
  @Deprecated
  public static TripRequestBaseBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutResources.tripRequestSheet, root, attachToRoot, component);
  }
}
