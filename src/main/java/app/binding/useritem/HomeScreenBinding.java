/*
 * Binds the home-screen layout to typed references. inflate builds the view tree detached,
 * optionally adds it to the parent, then hands it to bind. bind looks up each required descendant
 * by id and throws a NullPointerException naming the first id it cannot find. The root must be a
 * ConstraintLayout and is kept both as the root and as contentLayout, while the nested banner
 * stack is wrapped in its own BannerStackBinding. Every field is final and set once by the private
 * constructor, so a binding keeps pointing at the tree it was built from.
 */
package app.binding.useritem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syleto.squirrel.android.common.design.CompanyAffiliationBannerView;
import com.syleto.squirrel.android.common.design.EnergySavingCertificatesBannerView;
import com.syleto.squirrel.android.common.design.IncentivizationBannerView;
import com.syleto.squirrel.android.common.design.TelbeLorBannerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.ui.resources.LayoutResources;
import app.ui.resources.ViewIdResources;

import app.ui.binding9.BannerStackBinding;

/**
 * Implements ViewBinding so callers can use it generically through getRoot(); instances come only
 * from bind or inflate because the constructor is private.
 */
public final class HomeScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot(); when built through bind it is the same object as contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Holds the binding created for the included banner stack rather than the included view itself.
   */
  @NonNull
  public final BannerStackBinding bannerStack;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TelbeLorBannerView telbeLorBanner;

  @NonNull
  public final CompanyAffiliationBannerView companyAffiliationBanner;

  @NonNull
  public final EnergySavingCertificatesBannerView energySavingBanner;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final IncentivizationBannerView incentivizationBanner;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Not a separate child: bind fills it with the root view, so it and getRoot() share one
   * instance.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final MaterialCardView card;

  /**
   * Stores references only and validates nothing, so it relies on bind having checked every view
   * for null first.
   */
  private HomeScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull NestedScrollView scrollView, @NonNull BannerStackBinding bannerStack,
      @NonNull Group emptyGroup, @NonNull Toolbar toolbar, @NonNull Group contentGroup,
      @NonNull MaterialButton button, @NonNull ProgressBar progress,
      @NonNull ExtendedFloatingActionButton fab, @NonNull TextView titleText,
      @NonNull TelbeLorBannerView telbeLorBanner,
      @NonNull CompanyAffiliationBannerView companyAffiliationBanner,
      @NonNull EnergySavingCertificatesBannerView energySavingBanner,
      @NonNull ComposeView composeView, @NonNull IncentivizationBannerView incentivizationBanner,
      @NonNull TextView subtitleText, @NonNull TextView footerText, @NonNull ImageView logoImage,
      @NonNull RecyclerView recycler, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout frame, @NonNull MaterialCardView card) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.scrollView = scrollView;
    this.bannerStack = bannerStack;
    this.emptyGroup = emptyGroup;
    this.toolbar = toolbar;
    this.contentGroup = contentGroup;
    this.button = button;
    this.progress = progress;
    this.fab = fab;
    this.titleText = titleText;
    this.telbeLorBanner = telbeLorBanner;
    this.companyAffiliationBanner = companyAffiliationBanner;
    this.energySavingBanner = energySavingBanner;
    this.composeView = composeView;
    this.incentivizationBanner = incentivizationBanner;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.logoImage = logoImage;
    this.recycler = recycler;
    this.contentLayout = contentLayout;
    this.frame = frame;
    this.card = card;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null or the addView call fails; with false,
   * parent may be null and the caller attaches the root later.
   */
  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params for the root, while
    // attaching is left to the explicit addView below so bind always sees the finished tree first.
    View root = inflater.inflate(LayoutResources.homeScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out to the error path below,
    // while success returns from inside the block.
    missingId: {
      id = ViewIdResources.appBar;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none matches.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIdResources.emptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = ViewIdResources.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewIdResources.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIdResources.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIdResources.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIdResources.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = ViewIdResources.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIdResources.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIdResources.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root view itself serves as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIdResources.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIdResources.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ViewIdResources.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIdResources.bannerStack;
      // Looked up as a plain View because the field keeps the included layout's binding, not the
      // view.
      View bannerStack = ViewBindings.findChildViewById(rootView, id);
      if (bannerStack == null) {
        break missingId;
      }
      // Binds the included subtree into its own binding object, which is what the bannerStack
      // field receives.
      BannerStackBinding bindingBannerStack = BannerStackBinding.bind(bannerStack);

      id = ViewIdResources.telbeLorBanner;
      TelbeLorBannerView telbeLorBanner = ViewBindings.findChildViewById(rootView, id);
      if (telbeLorBanner == null) {
        break missingId;
      }

      id = ViewIdResources.companyAffiliationBanner;
      CompanyAffiliationBannerView companyAffiliationBanner = ViewBindings.findChildViewById(rootView, id);
      if (companyAffiliationBanner == null) {
        break missingId;
      }

      id = ViewIdResources.energySavingBanner;
      EnergySavingCertificatesBannerView energySavingBanner = ViewBindings.findChildViewById(rootView, id);
      if (energySavingBanner == null) {
        break missingId;
      }

      id = ViewIdResources.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIdResources.incentivizationBanner;
      IncentivizationBannerView incentivizationBanner = ViewBindings.findChildViewById(rootView, id);
      if (incentivizationBanner == null) {
        break missingId;
      }

      id = ViewIdResources.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIdResources.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // contentLayout fills both the root slot and the contentLayout slot of the constructor.
      return new HomeScreenBinding(contentLayout, appBar, scrollView, bindingBannerStack, emptyGroup, toolbar, contentGroup, button, progress, fab, titleText, telbeLorBanner, companyAffiliationBanner, energySavingBanner, composeView, incentivizationBanner, subtitleText, footerText, logoImage, recycler, contentLayout, frame, card);
    }
    // Reached only through a break, since every successful path returns inside the block;
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
