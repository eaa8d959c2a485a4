/*
 * Gives typed access to 41 named views inside a layout whose root is a ConstraintLayout. inflate
 * and inflateWithParent create the view tree and hand its root to bind, which looks up each view
 * by ID in a fixed order inside one labeled block. Only when all 41 are found does it call the
 * private constructor, so every binding has all fields set. The first lookup that returns null
 * breaks out of the block. The code after it turns the ID still held in id into a resource name
 * for the exception message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.syleto.squirrel.android.common.core.android.ui.LoadableLayout;
import com.syleto.squirrel.android.common.design.UserProfilePictureView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ids.LayoutIds;
import ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScreenLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this, the same view bind received, which is the view all 41 lookups searched
   * under.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final View divider;

  @NonNull
  public final Space spacerTop;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Button tertiaryButton;

  @NonNull
  public final LoadableLayout contentLayout;

  @NonNull
  public final Group groupPrimary;

  @NonNull
  public final Group groupSecondary;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Space spacerMiddle;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Group groupTertiary;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final MaterialButton materialButtonPrimary;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final MaterialButton materialButtonSecondary;

  @NonNull
  public final Group groupQuaternary;

  @NonNull
  public final MaterialButton materialButtonTertiary;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final Space spacerBottom;

  @NonNull
  public final ImageButton imageButtonStart;

  @NonNull
  public final ImageButton imageButtonEnd;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final Space spacerEnd;

  @NonNull
  public final TextView profileText;

  @NonNull
  public final UserProfilePictureView profilePicture;

  /**
   * layoutA and layoutB sit inside the root. Views nested in them are still found, because each
   * lookup searches whole subtrees below the root's children.
   */
  @NonNull
  public final ConstraintLayout layoutA;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ConstraintLayout layoutB;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FloatingActionButton secondFab;

  /**
   * Private, so bind is the only way to get an instance. The argument order must match the call in
   * bind exactly. Neighbouring parameters share types, such as three Buttons and four Spaces, so a
   * swap would still compile.
   */
  private ScreenLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton addButton,
      @NonNull View divider, @NonNull Space spacerTop, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull Button tertiaryButton,
      @NonNull LoadableLayout contentLayout, @NonNull Group groupPrimary,
      @NonNull Group groupSecondary, @NonNull ProgressBar progressBar,
      @NonNull LottieAnimationView animationView, @NonNull Space spacerMiddle,
      @NonNull ComposeView composeView, @NonNull View overlayView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull Group groupTertiary, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineEnd, @NonNull MaterialButton materialButtonPrimary,
      @NonNull MaterialCardView cardView, @NonNull TextView bodyText,
      @NonNull MaterialButton materialButtonSecondary, @NonNull Group groupQuaternary,
      @NonNull MaterialButton materialButtonTertiary, @NonNull TextView captionText,
      @NonNull Space spacerBottom, @NonNull ImageButton imageButtonStart,
      @NonNull ImageButton imageButtonEnd, @NonNull View dividerBottom, @NonNull Space spacerEnd,
      @NonNull TextView profileText, @NonNull UserProfilePictureView profilePicture,
      @NonNull ConstraintLayout layoutA, @NonNull TextView labelText,
      @NonNull ConstraintLayout layoutB, @NonNull TextView hintText,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ViewPager2 viewPager,
      @NonNull FragmentContainerView fragmentContainer, @NonNull FloatingActionButton secondFab) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.divider = divider;
    this.spacerTop = spacerTop;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.contentLayout = contentLayout;
    this.groupPrimary = groupPrimary;
    this.groupSecondary = groupSecondary;
    this.progressBar = progressBar;
    this.animationView = animationView;
    this.spacerMiddle = spacerMiddle;
    this.composeView = composeView;
    this.overlayView = overlayView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.groupTertiary = groupTertiary;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.materialButtonPrimary = materialButtonPrimary;
    this.cardView = cardView;
    this.bodyText = bodyText;
    this.materialButtonSecondary = materialButtonSecondary;
    this.groupQuaternary = groupQuaternary;
    this.materialButtonTertiary = materialButtonTertiary;
    this.captionText = captionText;
    this.spacerBottom = spacerBottom;
    this.imageButtonStart = imageButtonStart;
    this.imageButtonEnd = imageButtonEnd;
    this.dividerBottom = dividerBottom;
    this.spacerEnd = spacerEnd;
    this.profileText = profileText;
    this.profilePicture = profilePicture;
    this.layoutA = layoutA;
    this.labelText = labelText;
    this.layoutB = layoutB;
    this.hintText = hintText;
    this.coordinatorLayout = coordinatorLayout;
    this.viewPager = viewPager;
    this.fragmentContainer = fragmentContainer;
    this.secondFab = secondFab;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes get no LayoutParams from a parent;
    // inflateWithParent with a real parent avoids that.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ScreenLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    final int layoutId = LayoutIds.screenLayout;
    // The parent produces the root's LayoutParams, and addView then attaches the root with those
    // params. With attachToParent true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(layoutId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached or not, the view goes through the same lookups, and bind throws if any named view
    // is absent.
    return bind(root);
  }

  @NonNull
  public static ScreenLayoutBinding bind(@NonNull View rootView) {
    // Starts at 0, but every path to the break sets a lookup ID first, so the message code below
    // never sees 0.
    int id = 0;
    // A break from this labeled block skips the return and goes to the error path, so reaching the
    // return means all 41 lookups succeeded.
    missingId: {
    id = ViewIds.addButton;
    // findChildViewById searches the root's children and their subtrees, not the root itself. It
    // returns null when rootView is not a ViewGroup, and then this first lookup fails and the
    // message names addButton's ID. The generic result is cast on assignment, so a view of another
    // class with this ID throws ClassCastException here.
    FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
    if (addButton == null) {
      break missingId;
    }
    
    id = ViewIds.divider;
    // Declared as plain View, so any view class with this ID is accepted; overlayView and
    // dividerBottom work the same way.
    View divider = ViewBindings.findChildViewById(rootView, id);
    if (divider == null) {
      break missingId;
    }
    
    id = ViewIds.spacerTop;
    Space spacerTop = ViewBindings.findChildViewById(rootView, id);
    if (spacerTop == null) {
      break missingId;
    }
    
    id = ViewIds.primaryButton;
    Button primaryButton = ViewBindings.findChildViewById(rootView, id);
    if (primaryButton == null) {
      break missingId;
    }
    
    id = ViewIds.secondaryButton;
    Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
    if (secondaryButton == null) {
      break missingId;
    }
    
    id = ViewIds.tertiaryButton;
    Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
    if (tertiaryButton == null) {
      break missingId;
    }
    
    id = ViewIds.contentLayout;
    LoadableLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
    if (contentLayout == null) {
      break missingId;
    }
    
    // Group and Guideline are ConstraintLayout helper types but are looked up like any other
    // child, so they too must carry their IDs in the layout.
    id = ViewIds.groupPrimary;
    Group groupPrimary = ViewBindings.findChildViewById(rootView, id);
    if (groupPrimary == null) {
      break missingId;
    }
    
    id = ViewIds.groupSecondary;
    Group groupSecondary = ViewBindings.findChildViewById(rootView, id);
    if (groupSecondary == null) {
      break missingId;
    }
    
    id = ViewIds.progressBar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      break missingId;
    }
    
    id = ViewIds.animationView;
    LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
    if (animationView == null) {
      break missingId;
    }
    
    id = ViewIds.spacerMiddle;
    Space spacerMiddle = ViewBindings.findChildViewById(rootView, id);
    if (spacerMiddle == null) {
      break missingId;
    }
    
    id = ViewIds.composeView;
    ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
    if (composeView == null) {
      break missingId;
    }
    
    id = ViewIds.overlayView;
    View overlayView = ViewBindings.findChildViewById(rootView, id);
    if (overlayView == null) {
      break missingId;
    }
    
    id = ViewIds.titleText;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      break missingId;
    }
    
    id = ViewIds.subtitleText;
    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
    if (subtitleText == null) {
      break missingId;
    }
    
    id = ViewIds.groupTertiary;
    Group groupTertiary = ViewBindings.findChildViewById(rootView, id);
    if (groupTertiary == null) {
      break missingId;
    }
    
    id = ViewIds.guidelineStart;
    Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
    if (guidelineStart == null) {
      break missingId;
    }
    
    id = ViewIds.guidelineEnd;
    Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
    if (guidelineEnd == null) {
      break missingId;
    }
    
    id = ViewIds.materialButtonPrimary;
    MaterialButton materialButtonPrimary = ViewBindings.findChildViewById(rootView, id);
    if (materialButtonPrimary == null) {
      break missingId;
    }
    
    // The order of lookups decides the error. If both cardView and captionText were absent, the
    // lookups stop here at the 21st, and the message names only cardView's ID; captionText is
    // never tried.
    id = ViewIds.cardView;
    MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
    if (cardView == null) {
      break missingId;
    }
    
    id = ViewIds.bodyText;
    TextView bodyText = ViewBindings.findChildViewById(rootView, id);
    if (bodyText == null) {
      break missingId;
    }
    
    id = ViewIds.materialButtonSecondary;
    MaterialButton materialButtonSecondary = ViewBindings.findChildViewById(rootView, id);
    if (materialButtonSecondary == null) {
      break missingId;
    }
    
    id = ViewIds.groupQuaternary;
    Group groupQuaternary = ViewBindings.findChildViewById(rootView, id);
    if (groupQuaternary == null) {
      break missingId;
    }
    
    id = ViewIds.materialButtonTertiary;
    MaterialButton materialButtonTertiary = ViewBindings.findChildViewById(rootView, id);
    if (materialButtonTertiary == null) {
      break missingId;
    }
    
    id = ViewIds.captionText;
    TextView captionText = ViewBindings.findChildViewById(rootView, id);
    if (captionText == null) {
      break missingId;
    }
    
    id = ViewIds.spacerBottom;
    Space spacerBottom = ViewBindings.findChildViewById(rootView, id);
    if (spacerBottom == null) {
      break missingId;
    }
    
    id = ViewIds.imageButtonStart;
    ImageButton imageButtonStart = ViewBindings.findChildViewById(rootView, id);
    if (imageButtonStart == null) {
      break missingId;
    }
    
    id = ViewIds.imageButtonEnd;
    ImageButton imageButtonEnd = ViewBindings.findChildViewById(rootView, id);
    if (imageButtonEnd == null) {
      break missingId;
    }
    
    id = ViewIds.dividerBottom;
    View dividerBottom = ViewBindings.findChildViewById(rootView, id);
    if (dividerBottom == null) {
      break missingId;
    }
    
    id = ViewIds.spacerEnd;
    Space spacerEnd = ViewBindings.findChildViewById(rootView, id);
    if (spacerEnd == null) {
      break missingId;
    }
    
    id = ViewIds.profileText;
    TextView profileText = ViewBindings.findChildViewById(rootView, id);
    if (profileText == null) {
      break missingId;
    }
    
    id = ViewIds.profilePicture;
    // UserProfilePictureView is a project class; this lookup only needs the ID and a matching
    // class.
    UserProfilePictureView profilePicture = ViewBindings.findChildViewById(rootView, id);
    if (profilePicture == null) {
      break missingId;
    }
    
    id = ViewIds.layoutA;
    ConstraintLayout layoutA = ViewBindings.findChildViewById(rootView, id);
    if (layoutA == null) {
      break missingId;
    }
    
    id = ViewIds.labelText;
    TextView labelText = ViewBindings.findChildViewById(rootView, id);
    if (labelText == null) {
      break missingId;
    }
    
    id = ViewIds.layoutB;
    ConstraintLayout layoutB = ViewBindings.findChildViewById(rootView, id);
    if (layoutB == null) {
      break missingId;
    }
    
    id = ViewIds.hintText;
    TextView hintText = ViewBindings.findChildViewById(rootView, id);
    if (hintText == null) {
      break missingId;
    }
    
    id = ViewIds.coordinatorLayout;
    CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
    // CoordinatorLayout, ViewPager2 and FragmentContainerView are found by ID like leaf views;
    // none of their own children are bound here.
    if (coordinatorLayout == null) {
      break missingId;
    }
    
    id = ViewIds.viewPager;
    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
    if (viewPager == null) {
      break missingId;
    }
    
    id = ViewIds.fragmentContainer;
    FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
    if (fragmentContainer == null) {
      break missingId;
    }
    
    // This is the last of the 41 lookups. A layout missing only this view still fails the whole
    // bind after the other 40 were found.
    id = ViewIds.secondFab;
    FloatingActionButton secondFab = ViewBindings.findChildViewById(rootView, id);
    if (secondFab == null) {
      break missingId;
    }
    
    // The root itself must be a ConstraintLayout. Any other root type throws ClassCastException
    // even when all 41 children were found.
    return new ScreenLayoutBinding((ConstraintLayout) rootView, addButton, divider, spacerTop,
        primaryButton, secondaryButton, tertiaryButton, contentLayout, groupPrimary,
        groupSecondary, progressBar, animationView, spacerMiddle, composeView, overlayView,
        titleText, subtitleText, groupTertiary, guidelineStart, guidelineEnd,
        materialButtonPrimary, cardView, bodyText, materialButtonSecondary, groupQuaternary,
        materialButtonTertiary, captionText, spacerBottom, imageButtonStart, imageButtonEnd,
        dividerBottom, spacerEnd, profileText, profilePicture, layoutA, labelText, layoutB,
        hintText, coordinatorLayout, viewPager, fragmentContainer, secondFab);
    }
    // getResourceName returns the package:type/entry form of the ID that failed. If the ID is not
    // a known resource, it throws Resources.NotFoundException instead, and that replaces the
    // message built below.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message ends with the resource name of the first
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
