/*
 * Declares the typed references for the trip request screen: layouts, buttons, floating action
 * buttons, text views, constraint helpers and the included SummaryBinding. The constructor passes
 * the binding component, root and observable-field count to ViewDataBinding, then stores each
 * reference. The static inflate overloads build a binding from the trip request layout id through
 * ViewDataBinding.inflateInternal. The three-argument form fills in the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.dravolio.TripRequestIds;

import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.syleto.squirrel.android.common.design.EnergySavingCertificatesRewardIncentiveView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class TripRequestBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * This is a nested binding rather than a view. The enclosing implementation drives its pending
   * state, invalidation and binding passes along with its own.
   */
  @NonNull
  public final SummaryBinding summaryInclude;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * Cast from slot 0 in the implementation, so this is the layout root.
   */
  @NonNull
  public final ConstraintLayout bottomContainer;

  /**
   * Slot 1 in the implementation, the view that contains the included summary layout.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EnergySavingCertificatesRewardIncentiveView energySavingView;

  @NonNull
  public final FloatingActionButton fabPrimary;

  @NonNull
  public final FloatingActionButton fabSecondary;

  @NonNull
  public final ExtendedFloatingActionButton extendedFab;

  @NonNull
  public final FloatingActionButton fabTertiary;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LoadableLayout loadableLayout;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * A ConstraintLayout helper that refers to other views by id. It has no children of its own.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout bottomSheetContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  /**
   * Arguments must arrive in exactly this order, since many share a type: three
   * FloatingActionButtons, two MaterialButtons, two FrameLayouts, two Guidelines, two
   * ConstraintLayouts and three TextViews. Swapping two of them would compile and bind the wrong
   * view.
   */
  protected TripRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, SummaryBinding summaryInclude, MaterialButton primaryButton,
      MaterialButton secondaryButton, ConstraintLayout bottomContainer,
      CoordinatorLayout coordinator, FrameLayout fragmentContainer, View divider,
      EnergySavingCertificatesRewardIncentiveView energySavingView, FloatingActionButton fabPrimary,
      FloatingActionButton fabSecondary, ExtendedFloatingActionButton extendedFab,
      FloatingActionButton fabTertiary, ImageView imageView, LoadableLayout loadableLayout,
      FrameLayout overlayContainer, RecyclerView recyclerView, Guideline guidelineStart,
      Guideline guidelineEnd, Group group, MaterialCardView cardView,
      ConstraintLayout bottomSheetContainer, TextView titleText, TextView subtitleText,
      TextView captionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.summaryInclude = summaryInclude;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.bottomContainer = bottomContainer;
    this.coordinator = coordinator;
    this.fragmentContainer = fragmentContainer;
    this.divider = divider;
    this.energySavingView = energySavingView;
    this.fabPrimary = fabPrimary;
    this.fabSecondary = fabSecondary;
    this.extendedFab = extendedFab;
    this.fabTertiary = fabTertiary;
    this.imageView = imageView;
    this.loadableLayout = loadableLayout;
    this.overlayContainer = overlayContainer;
    this.recyclerView = recyclerView;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.group = group;
    this.cardView = cardView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  /**
   * This overload omits the binding component and supplies the value of DataBindingUtil.getDefaultComponent() to the
   * four-argument form, so both overloads produce the same layout. parent may be null;
   * attachToParent is passed through unchanged.
   */
  @NonNull
  public static TripRequestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the three-argument overload reaches this same path with the default
   * component. inflateInternal is generic over the binding type, so its result is returned here as
   * a TripRequestBinding without an explicit cast.
   */
  @Deprecated
  @NonNull
  public static TripRequestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent, Object _bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, TripRequestIds.tripRequest, parent, attachToParent, _bindingComponent);
  }
}
