/*
 * Holds the views of a trip request screen as public final fields so a concrete data binding can
 * hand them to callers: an app bar and toolbar with a title, two frames, two buttons, a loadable
 * layout, a divider, a recycler list and a nested binding for an included layout. A subclass finds
 * the views and passes them to the protected constructor, which sets up the data binding base
 * first and then stores each reference once.
 */
package app.binding.bralanex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public abstract class TripRequestBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final LoadableLayout loadableLayout;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleView;

  /**
   * Nested binding of an included layout; it is a separate binding object, so the views inside the
   * include are reached through it rather than through fields here.
   */
  @NonNull
  public final BadgeCardBinding includedBinding;

  protected TripRequestBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CoordinatorLayout coordinatorLayout, FrameLayout leftFrame,
      FrameLayout rightFrame, MaterialButton primaryButton, LoadableLayout loadableLayout,
      MaterialButton secondaryButton, View divider, RecyclerView recyclerView, Toolbar toolbar,
      TextView titleView, BadgeCardBinding includedBinding) {
    // The base must be built before any field is assigned; it receives the binding component, the
    // root view and the count of observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.primaryButton = primaryButton;
    this.loadableLayout = loadableLayout;
    this.secondaryButton = secondaryButton;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.includedBinding = includedBinding;
  }
}
