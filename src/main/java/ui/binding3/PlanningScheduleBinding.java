/*
 * Gives typed access to the views of the planning schedule screen, whose root is a
 * GlobalTouchListenerCoordinatorLayout. inflate creates the layout from
 * LayoutIds.planning_schedule and hands its root to bind. bind looks up each required child by id
 * in a fixed order and calls the private constructor only when every lookup succeeds. The first
 * missing view ends the lookup and is named in a NullPointerException, so a binding either holds
 * every view or is never created.
 */
package ui.binding3;

import app.ui2.LayoutIds;
import app.ui2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.syleto.squirrel.android.common.design.CompanyAffiliationBannerView;
import com.syleto.squirrel.android.common.design.EnergySavingCertificatesBannerView;
import com.syleto.squirrel.android.common.design.PendingRequestsBannerView;
import com.syleto.squirrel.android.common.design.ReferralBannerView;
import com.syleto.squirrel.android.common.design.TelbeLorBannerView;
import com.syleto.squirrel.android.planning.presentation.GlobalTouchListenerCoordinatorLayout;
import com.syleto.squirrel.android.planning.presentation.ui.AddScheduleCardView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

public final class PlanningScheduleBinding implements ViewBinding {
  /**
   * The same object as coordinatorLayout; it stays private and is returned through getRoot, so the
   * ViewBinding root comes back with its concrete type.
   */
  @NonNull
  private final GlobalTouchListenerCoordinatorLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final AddScheduleCardView addScheduleCard;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CompanyAffiliationBannerView companyAffiliationBanner;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final EnergySavingCertificatesBannerView energySavingBanner;

  /**
   * Groups, barriers and guidelines are ConstraintLayout helpers rather than visible content, yet
   * bind still requires each one and fails if any is absent.
   */
  @NonNull
  public final Group groupOne;

  @NonNull
  public final Group groupThree;

  @NonNull
  public final Group groupTwo;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final ComposeView bottomComposeView;

  @NonNull
  public final PendingRequestsBannerView pendingRequestsBanner;

  @NonNull
  public final RecyclerView requestsList;

  @NonNull
  public final Barrier startBarrier;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final TextView primaryLabel;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final TextView secondaryLabel;

  @NonNull
  public final RecyclerView schedulesList;

  /**
   * Not found by id: bind casts the root itself into this field, so this field and getRoot return
   * the same view.
   */
  @NonNull
  public final GlobalTouchListenerCoordinatorLayout coordinatorLayout;

  @NonNull
  public final ReferralBannerView referralBanner;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TelbeLorBannerView telbelorBanner;

  /**
   * The parameters come in a different order from the fields: the start guideline comes before the
   * end guideline, and the groups run one, two, three. Each value is assigned by name, so callers
   * must follow the parameter list, not the field list.
   */
  private PlanningScheduleBinding(@NonNull GlobalTouchListenerCoordinatorLayout rootView,
      @NonNull ImageView backImage, @NonNull ImageView closeImage,
      @NonNull AddScheduleCardView addScheduleCard, @NonNull AppBarLayout appBar,
      @NonNull CompanyAffiliationBannerView companyAffiliationBanner,
      @NonNull ComposeView composeView, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline,
      @NonNull EnergySavingCertificatesBannerView energySavingBanner, @NonNull Group groupOne,
      @NonNull Group groupTwo, @NonNull Group groupThree, @NonNull ImageView infoImage,
      @NonNull ComposeView bottomComposeView,
      @NonNull PendingRequestsBannerView pendingRequestsBanner, @NonNull RecyclerView requestsList,
      @NonNull Barrier startBarrier, @NonNull Barrier endBarrier, @NonNull MaterialDivider divider,
      @NonNull MaterialButton primaryButton, @NonNull TextView primaryLabel,
      @NonNull MaterialButton secondaryButton, @NonNull TextView secondaryLabel,
      @NonNull RecyclerView schedulesList, @NonNull ReferralBannerView referralBanner,
      @NonNull GlobalTouchListenerCoordinatorLayout coordinatorLayout,
      @NonNull NestedScrollView scrollView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView titleText,
      @NonNull TelbeLorBannerView telbelorBanner) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.closeImage = closeImage;
    this.addScheduleCard = addScheduleCard;
    this.appBar = appBar;
    this.companyAffiliationBanner = companyAffiliationBanner;
    this.composeView = composeView;
    this.endGuideline = endGuideline;
    this.energySavingBanner = energySavingBanner;
    this.groupOne = groupOne;
    this.groupThree = groupThree;
    this.groupTwo = groupTwo;
    this.infoImage = infoImage;
    this.bottomComposeView = bottomComposeView;
    this.pendingRequestsBanner = pendingRequestsBanner;
    this.requestsList = requestsList;
    this.startBarrier = startBarrier;
    this.startGuideline = startGuideline;
    this.endBarrier = endBarrier;
    this.divider = divider;
    this.primaryButton = primaryButton;
    this.primaryLabel = primaryLabel;
    this.secondaryButton = secondaryButton;
    this.secondaryLabel = secondaryLabel;
    this.schedulesList = schedulesList;
    this.coordinatorLayout = coordinatorLayout;
    this.referralBanner = referralBanner;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.telbelorBanner = telbelorBanner;
  }

  @Override
  @NonNull
  public GlobalTouchListenerCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanningScheduleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout parameters, and it
    // returns the layout's own root rather than the parent. Attaching happens separately, so bind
    // always receives that root. A null parent works only when attachToParent is false; otherwise
    // addView is called on null.
    View root = inflater.inflate(LayoutIds.planning_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view inflated from the planning schedule layout; the root must be a
   * GlobalTouchListenerCoordinatorLayout, and each lookup searches only the views beneath it.
   */
  @NonNull
  public static PlanningScheduleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is overwritten before every lookup, so after a break it names exactly the view that
      // failed. For example, if only the close image is absent, id still holds ViewIds.close_image
      // when the block is left.
      id = ViewIds.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = ViewIds.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ViewIds.add_schedule_card;
      AddScheduleCardView addScheduleCard = ViewBindings.findChildViewById(rootView, id);
      if (addScheduleCard == null) {
        break missingId;
      }

      id = ViewIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.company_affiliation_banner;
      CompanyAffiliationBannerView companyAffiliationBanner = ViewBindings.findChildViewById(rootView, id);
      if (companyAffiliationBanner == null) {
        break missingId;
      }

      // This ComposeView, like bottom_compose_view further down, is looked up as an ordinary child
      // view; a layout without either one fails before the binding exists.
      id = ViewIds.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The lookup order decides only which error is reported. If start_guideline and toolbar are
      // both missing, the exception names start_guideline because it is checked first.
      id = ViewIds.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.energy_saving_banner;
      EnergySavingCertificatesBannerView energySavingBanner = ViewBindings.findChildViewById(rootView, id);
      if (energySavingBanner == null) {
        break missingId;
      }

      // The three groups are checked in the order one, two, three, which matches the constructor's
      // parameters and not the order of the fields.
      id = ViewIds.group_one;
      Group groupOne = ViewBindings.findChildViewById(rootView, id);
      if (groupOne == null) {
        break missingId;
      }

      id = ViewIds.group_two;
      Group groupTwo = ViewBindings.findChildViewById(rootView, id);
      if (groupTwo == null) {
        break missingId;
      }

      id = ViewIds.group_three;
      Group groupThree = ViewBindings.findChildViewById(rootView, id);
      if (groupThree == null) {
        break missingId;
      }

      id = ViewIds.info_image;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = ViewIds.bottom_compose_view;
      ComposeView bottomComposeView = ViewBindings.findChildViewById(rootView, id);
      if (bottomComposeView == null) {
        break missingId;
      }

      id = ViewIds.pending_requests_banner;
      PendingRequestsBannerView pendingRequestsBanner = ViewBindings.findChildViewById(rootView, id);
      if (pendingRequestsBanner == null) {
        break missingId;
      }

      id = ViewIds.requests_list;
      RecyclerView requestsList = ViewBindings.findChildViewById(rootView, id);
      if (requestsList == null) {
        break missingId;
      }

      // Both barriers are required; with only end_barrier absent, the block breaks here after the
      // start barrier has been found.
      id = ViewIds.start_barrier;
      Barrier startBarrier = ViewBindings.findChildViewById(rootView, id);
      if (startBarrier == null) {
        break missingId;
      }

      id = ViewIds.end_barrier;
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = ViewIds.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The primary and secondary controls are checked as button, label, button, label; each pair
      // must be present in full for the binding to exist.
      id = ViewIds.primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.primary_label;
      TextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = ViewIds.secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.secondary_label;
      TextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      // A second RecyclerView, after requests_list; both lists are stored as they are, and this
      // class sets no adapter or layout manager on either.
      id = ViewIds.schedules_list;
      RecyclerView schedulesList = ViewBindings.findChildViewById(rootView, id);
      if (schedulesList == null) {
        break missingId;
      }

      id = ViewIds.referral_banner;
      ReferralBannerView referralBanner = ViewBindings.findChildViewById(rootView, id);
      if (referralBanner == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root of another type throws ClassCastException
      // here, not the missing-view exception, and only after every earlier lookup has succeeded.
      GlobalTouchListenerCoordinatorLayout coordinatorLayout = (GlobalTouchListenerCoordinatorLayout) rootView;

      id = ViewIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means no local is null, which is what
      // lets every field be declared @NonNull.
      id = ViewIds.telbelor_banner;
      TelbeLorBannerView telbelorBanner = ViewBindings.findChildViewById(rootView, id);
      if (telbelorBanner == null) {
        break missingId;
      }

      // coordinatorLayout is passed twice, once as the private root and once as the public
      // coordinatorLayout field.
      return new PlanningScheduleBinding(coordinatorLayout, backImage,
          closeImage, addScheduleCard, appBar, companyAffiliationBanner, composeView,
          startGuideline, endGuideline, energySavingBanner, groupOne, groupTwo, groupThree,
          infoImage, bottomComposeView, pendingRequestsBanner, requestsList, startBarrier,
          endBarrier, divider, primaryButton, primaryLabel, secondaryButton, secondaryLabel,
          schedulesList, referralBanner, coordinatorLayout, scrollView, toolbar, titleText,
          telbelorBanner);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message points at the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
