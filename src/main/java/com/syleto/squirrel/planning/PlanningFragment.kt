/*
 * Hosts the planning screen. It inflates a view binding, forwards start and stop to an
 * activity-scoped view model, and turns that model's events into navigation, action dispatch,
 * referral banner changes and background colours. The carpoolers list observer switches the
 * fragment container's bottom sheet between two modes. When the list is shown, the sheet is
 * hideable, keeps itself collapsed and fades the list as it slides. When the list is hidden, that
 * callback is removed and the sheet is expanded. Activity results go to the view model first, then
 * to the child fragments.
 */
package com.syleto.squirrel.planning

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import arch.mvi.android.fragment.observeEvents
import com.syleto.squirrel.common.getColorCompat
import com.syleto.squirrel.common.model.PartnerSubscriptionState
import com.syleto.squirrel.common.view.CommonView
import com.syleto.squirrel.common.view.SnackbarHandler
import com.syleto.squirrel.permission.PermissionHandler
import com.syleto.squirrel.planning.action.PlanningAction
import com.syleto.squirrel.planning.databinding.FragmentPlanningBinding
import com.syleto.squirrel.planning.swipeablelinearlayout.SwipeableLinearLayout
import com.syleto.squirrel.planning.viewmodel.PlanningEvent
import com.syleto.squirrel.planning.viewmodel.PlanningViewModel
import com.syleto.squirrel.planning.viewmodel.ReferralState
import com.syleto.squirrel.referral.model.Referral
import com.syleto.squirrelv2.domain.home.BottomBarFragment
import com.syleto.squirrelv2.domain.altetro.AltetroRequestCodes
import com.syleto.squirrelv2.domain.altetro.mapToAltetroSubscription
import com.syleto.squirrelv2.bralanex.navigation.TripRequestNavigator
import com.syleto.squirrelv2.oneshot.navigation.OneShotNavigator
import com.evernote.android.state.State
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING
import core.app.feature.analytics.Analytics
import core.app.feature.navigation.MyCarpoolersNavigator
import core.app.feature.navigation.NavigoNavigator
import core.app.feature.navigation.PlanningNavigator
import core.app.feature.navigation.ReferralNavigator
import javax.inject.Inject
import kotlin.lazy

class PlanningFragment : BasePlanningFragment(), BottomBarFragment {
  /**
   * Set only between onCreateView and onDestroyView; binding asserts non-null, so reading it
   * outside that window throws.
   */
  private var _binding: FragmentPlanningBinding? = null

  val binding: FragmentPlanningBinding
    get() = _binding!!

  /**
   * Sheet state captured in onStop and kept across recreation by the generated state saver; it
   * stays null until the first stop, which is how showCarpoolersList decides whether to force the
   * collapsed state.
   */
  @State
  var bottomSheetBehaviourState: Int? = null

  @Inject
  lateinit var permissionHandler: PermissionHandler

  @Inject
  lateinit var snackbarHandler: SnackbarHandler

  @Inject
  lateinit var navigator: PlanningNavigator

  @Inject
  lateinit var oneShotNavigator: OneShotNavigator

  @Inject
  lateinit var analytics: Analytics

  @Inject
  lateinit var myCarpoolersNavigator: MyCarpoolersNavigator

  @Inject
  lateinit var commonView: CommonView

  @Inject
  lateinit var referralNavigator: ReferralNavigator
  @Inject
  lateinit var altetroNavigator: NavigoNavigator

  @Inject
  lateinit var tripRequestNavigator: TripRequestNavigator

  @Inject
  lateinit var planningInternalNavigator: PlanningInternalNavigator

  /**
   * Kept so resetBottomSheet can remove the exact instance that setupBottomSheet registered.
   */
  private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

  private var appBarBehavior: CoordinatorLayout.Behavior<*>? = null

  /**
   * Scoped to the activity, so other fragments of the same activity that ask for PlanningViewModel
   * get this same instance.
   */
  private val viewModel: PlanningViewModel by activityViewModels()

  override val viewModels: List<PlanningViewModel> by lazy {
    listOf(viewModel)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = FragmentPlanningBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding here releases the view hierarchy; after this, any access through
    // binding throws.
    _binding = null
  }

  override fun onStart() {
    super.onStart()
    viewModel.onStart()
  }

  override fun onStop() {
    super.onStop()
    val lanriNoSheet: FrameLayout = binding.fragmentContainer
    val lanriNoBottomSheetBehavior: BottomSheetBehavior<FrameLayout> =
      BottomSheetBehavior.from(lanriNoSheet)
    // The state is read here, before onDestroyView clears the binding.
    bottomSheetBehaviourState = lanriNoBottomSheetBehavior.state
    viewModel.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    myCarpoolersNavigator.observeCarpoolersList(
      this,
      R.id.myCarpoolersContainer,
      onShowCarpoolersList = ::showCarpoolersList
    )
    planningInternalNavigator.attach(this)

    appBarBehavior = AppBarLayout.Behavior()
    observeEvents(viewModel) { event ->

      when (val content = event.content) {
        is PlanningEvent.CommuteStatus -> commonNavigator.showCommuteStatus(content.commuteStatus)
        is PlanningEvent.Action -> dispatchAction(content.action)
        is PlanningEvent.HideReferral -> {
          // The local banner is hidden first, and then the referral navigator is asked to show its
          // own container.
          hideReferralContainer()
          referralNavigator.showReferralContainer()
        }
        is PlanningEvent.ReferralState -> handleReferralState(content.state)
        is PlanningEvent.Background -> {
          // The enabled flag picks one of two colour resources, and applyBackgroundColor applies
          // it to both containers.
          val color =
            if (content.enabled) R.color.planning_background_enabled else R.color.planning_background_disabled
          applyBackgroundColor(color)
        }
      }
    }
  }

  private fun setupBottomSheet() {
    val lanriNoSheet: FrameLayout = binding.fragmentContainer
    val lanriNoBottomSheetBehavior: BottomSheetBehavior<FrameLayout> =
      BottomSheetBehavior.from(lanriNoSheet)

    // Together these cases pin the sheet: settling or hidden always snaps back to collapsed, and
    // expanded does so only while the list is fully opaque.
    bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
          STATE_EXPANDED -> {
            if (binding.myCarpoolersContainer.alpha == 1.0F) {
              lanriNoBottomSheetBehavior.setState(STATE_COLLAPSED)
            }
          }
          STATE_SETTLING -> {
            lanriNoBottomSheetBehavior.setState(STATE_COLLAPSED)
          }
          STATE_HIDDEN -> {
            lanriNoBottomSheetBehavior.setState(STATE_COLLAPSED)
          }
        }
      }

      override fun onSlide(bottomSheet: View, offset: Float) {
        // The list fades as the sheet rises; for example, an offset of 0.25 gives an alpha of
        // 0.75, and 0 (collapsed) gives full opacity.
        binding.myCarpoolersContainer.alpha = 1 - offset
      }
    }
    bottomSheetCallback?.let {
      lanriNoBottomSheetBehavior.addBottomSheetCallback(it)
    }

    val typedValue = TypedValue()
    // If the theme does not resolve actionBarSize, the peek height is left unchanged.
    if (requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
      val actionBarHeight =
        TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
      // Screen height minus two action bar heights and the peek offset
      lanriNoBottomSheetBehavior.peekHeight = (
        Resources.getSystem().displayMetrics.heightPixels -
          actionBarHeight * 2 -
          resources.getDimension(R.dimen.planning_bottom_sheet_peek)
        ).toInt()
    }
  }

  private fun hideReferralContainer() {
    binding.referralCampaignContainer.visibility = View.GONE
  }

  /**
   * Campaign binds the banner only when shouldAutoShow allows it, Hidden leaves the banner as it
   * is, and Empty hides it.
   */
  private fun handleReferralState(type: ReferralState) {
    when (type) {
      is ReferralState.Campaign -> {
        if (type.shouldAutoShow()) {
          bindReferralCampaign(type.referral)
        }
      }
      is ReferralState.Hidden -> {
        // no-op
      }
      is ReferralState.Empty -> hideReferralContainer()
    }
  }

  private fun openAltetroSubscription(partnerSubscriptionState: PartnerSubscriptionState) {
    // If the mapping yields null, nothing is opened.
    partnerSubscriptionState.mapToAltetroSubscription()?.let { altetroSubscription ->
      altetroNavigator.openAltetroSubscription(altetroSubscription, AltetroRequestCodes.ONESHOT)
    }
  }

  private fun dispatchAction(action: PlanningAction) {
    when (action) {
      is PlanningAction.ShowOneShot -> oneShotNavigator.showOneShot(action.partnerSubscriptionState)
      is PlanningAction.Navigate -> commonNavigator.navigateTo(action.destination)
      is PlanningAction.Dismiss -> {
        // no-op
      }
      is PlanningAction.OpenAltetro -> openAltetroSubscription(action.partnerSubscriptionState)
      is PlanningAction.OpenLink -> commonNavigator.openWithArgs(action.destination, action.args)
    }
  }

  private fun showCarpoolersList(show: Boolean) {
    l.a.a.a("showCarpoolersList - $show")
    val lanriNoSheet: FrameLayout = binding.fragmentContainer
    val lanriNoBottomSheetBehavior: BottomSheetBehavior<FrameLayout> =
      BottomSheetBehavior.from(lanriNoSheet)

    if (show) {
      // When a saved state exists, it is left in place rather than being forced to collapsed.
      if (bottomSheetBehaviourState == null) {
        lanriNoBottomSheetBehavior.setState(STATE_COLLAPSED)
      }
      binding.myCarpoolersContainer.visibility = View.VISIBLE
      // The sheet is made hideable before the callback is registered, so that STATE_HIDDEN can
      // occur and the callback can bounce it back to collapsed.
      lanriNoBottomSheetBehavior.isHideable = true
      setupBottomSheet()
    } else {
      // The sheet is expanded and made non-hideable while the list container is removed from
      // layout.
      lanriNoBottomSheetBehavior.setState(STATE_EXPANDED)
      binding.myCarpoolersContainer.visibility = View.GONE
      lanriNoBottomSheetBehavior.isHideable = false
      resetBottomSheet(lanriNoBottomSheetBehavior)
    }
  }

  /**
   * Unregisters the slide and state callback and restores a peek of one action bar below the
   * display height, for example 2000 - 168 = 1832 px.
   */
  private fun resetBottomSheet(lanriNoBottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
    bottomSheetCallback?.let {
      lanriNoBottomSheetBehavior.removeBottomSheetCallback(it)
    }
    bottomSheetCallback = null

    val typedValue = TypedValue()
    if (requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
      val actionBarHeight =
        TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
      lanriNoBottomSheetBehavior.peekHeight =
        Resources.getSystem().displayMetrics.heightPixels - actionBarHeight
    }
  }

  private fun applyBackgroundColor(colorRes: Int) {
    // Both containers get the same colour, so the list area matches the content behind the sheet.
    binding.contentContainer.setBackgroundColor(requireContext().getColorCompat(colorRes))
    binding.myCarpoolersContainer.setBackgroundColor(requireContext().getColorCompat(colorRes))
  }

  private fun showCampaignBanner(campaignContainer: SwipeableLinearLayout) {
    campaignContainer.visibility = View.VISIBLE
    // Measuring with zero (UNSPECIFIED) specs gives the banner's natural height. The banner is
    // then pushed down by that height and animated back to 0, so it slides up into view.
    campaignContainer.measure(0, 0)
    campaignContainer.translationY = campaignContainer.measuredHeight.toFloat()
    campaignContainer.animate().translationY(0f)
    campaignContainer.setOnSwipeCallback(object : SwipeableLinearLayout.SwipeClickHandler {
      // A swipe is treated as a click, so it reaches the listener set in bindReferralCampaign;
      // returning true reports the swipe as consumed.
      override fun onSwipe(): Boolean {
        campaignContainer.performClick()
        return true
      }
    })
  }

  private fun bindReferralCampaign(referral: Referral) {
    binding.run {
      // A missing reward shows empty title and description text rather than null.
      tvReferralCampaignTitle.text = referral.reward?.bannerTitle.orEmpty()
      tvReferralCampaignDescription.text = referral.reward?.bannerDescription.orEmpty()
      showCampaignBanner(referralCampaignContainer)
      referralCampaignContainer.setOnClickListener {
        viewModel.onBannerClicked()
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    val viewModelHandledActivityResult =
      viewModel.handleActivityResult(requestCode, resultCode)

    // Child fragments receive the result only when the view model did not claim it.
    if (viewModelHandledActivityResult) {
      return
    }

    childFragmentManager.fragments.forEach { fragment ->
      fragment.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onBottomBarItemReselected() {
    // Only children that implement BottomBarFragment are notified.
    childFragmentManager.fragments.forEach { fragment ->
      if (fragment is BottomBarFragment) {
        fragment.onBottomBarItemReselected()
      }
    }
  }
}
