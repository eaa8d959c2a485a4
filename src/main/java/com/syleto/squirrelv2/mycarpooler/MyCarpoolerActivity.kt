/*
 * Shows one carpooler in a collapsing app bar above a bottom sheet, with a send-request panel that
 * appears only while availabilities exist. onCreate inflates the layout, attaches the content and
 * navigation containers through internalNavigator, sets up the sheet, then observes two view
 * models. Selection states from carpoolerBarViewModel fill the header, or close the screen when
 * the list is empty. Availability states show or hide the send-request panel, whose controller is
 * created once and then reloaded. Vacation events recolor the bar, and the sheet callback reuses
 * that stored color. onStart asks the bar view model to select the carpooler from the launch
 * arguments.
 */
package com.syleto.squirrelv2.mycarpooler

import android.content.res.ColorStateList
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.viewModels
import app.quickstart.resources.ColorRes
import app.tracking.LogButtonEvent as ButtonEventLogger
import calnevan.viewmodel.LastActivityFormatter
import com.syleto.squirrel.common.dialog.EnterPhoneAction
import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolerButtonEvent
import com.syleto.squirrelv2.mycarpooler.data.item.CarpoolerBarItem
import com.syleto.squirrelv2.mycarpooler.data.state.AvailabilityListUIState
import com.syleto.squirrelv2.mycarpooler.data.state.BarUIEvent
import com.syleto.squirrelv2.mycarpooler.data.state.CarpoolerBarUIState
import com.syleto.squirrelv2.mycarpooler.data.state.isAvailabilitiesAlreadyCreated
import com.syleto.squirrelv2.mycarpooler.data.state.mapToSendRequestInit
import com.syleto.squirrelv2.mycarpooler.databinding.ActivityMyCarpoolersBinding
import com.syleto.squirrelv2.mycarpooler.navigation.InternalNavigator
import com.syleto.squirrelv2.mycarpooler.navigation.arguments
import com.syleto.squirrelv2.mycarpooler.ui.BaseActivity
import com.syleto.squirrelv2.mycarpooler.ui.NavigationSubscription
import com.syleto.squirrelv2.mycarpooler.viewmodel.AvailabilityListViewModel
import com.syleto.squirrelv2.mycarpooler.viewmodel.CarpoolerBarViewModel
import com.evernote.android.state.State
import com.google.android.material.bottomsheet.BottomSheetBehavior
import common.android.feature.extras.params.LaunchParams
import common.android.feature.presentation.sendrequest.SendRequestController
import imagepicker.PhotoDownloader
import navigation.CommonNavigator
import payment.navigation.PaymentMethodNavigator as PaymentNavigator
import timeformat.RelativeTimeFormatter
import uikit.ColorResolver
import toolkit.mvvm.android.lifecycle.observeEvents as observeEvent
import toolkit.mvvm.android.lifecycle.observeState
import ui.base.BaseViewModel
import ui.state.UiFailure
import timber.log.Timber
import java.time.Clock
import kotlin.time.Duration.Companion.seconds

class MyCarpoolerActivity : BaseActivity(), EnterPhoneAction.Listener {

    /**
     * These collaborators are lateinit and must be assigned before onCreate, which calls
     * internalNavigator straight away.
     */
    lateinit var internalNavigator: InternalNavigator

    lateinit var photoDownloader: PhotoDownloader

    lateinit var paymentNavigator: PaymentNavigator

    lateinit var logButtonEvent: ButtonEventLogger

    lateinit var commonNavigator: CommonNavigator

    /**
     * Color resource id, not an ARGB value, since every use wraps it in ColorRes.Resource.
     * onStateChanged reapplies it whenever the sheet leaves the expanded state.
     */
    @State
    var backgroundColor: Int = BarColors.DEFAULT

    private val carpoolerBarViewModel: CarpoolerBarViewModel by viewModels()
    private val availabilityListViewModel: AvailabilityListViewModel by viewModels()

    /**
     * Read once at construction. It is null when the launch param is absent, and valueOf throws
     * IllegalArgumentException if the text is not an InitialNavigation constant name.
     */
    private val initialNavigation = LaunchParams.get("navigate")?.let { InitialNavigation.valueOf(it) }

    /**
     * Stays null until the first Availability state. handleAvailabilityState then creates it and
     * afterwards only reloads it.
     */
    private var sendRequestController: SendRequestController? = null

    private lateinit var navigationSubscription: NavigationSubscription

    private lateinit var binding: ActivityMyCarpoolersBinding

    private fun showCarpooler(carpooler: CarpoolerBarItem.Carpooler) {
        binding.appbarCarpooler.run {
            appbarContainer.visibility = View.VISIBLE
            tvCarpoolerName.text = carpooler.name
            // lastSeenDelta is taken as a count of seconds, so a delta of 90 becomes a 90-second
            // Duration before formatting.
            tvCarpoolerStatus.text = LastActivityFormatter(RelativeTimeFormatter(Clock.systemDefaultZone()))
                .formatLastActivity(carpooler.lastSeenDelta.seconds).resolve(baseContext)
            // With no picture URL nothing is loaded, so the avatar view keeps whatever it showed
            // before.
            carpooler.pictureUrl?.let { url ->
                val carpoolerAvatar = Uri.parse(url)
                photoDownloader.load(
                    carpoolerAvatar,
                    civCarpooler,
                    R.drawable.ic_user_picture_placeholder
                )
            }

            // The listener is replaced on each call, so it always captures the carpooler shown
            // last.
            btnContactCarpooler.setOnClickListener {
                logButtonEvent.trackEvent(MyCarpoolerButtonEvent.EVENT_CONTACT_MY_CARPOOLER)
                commonNavigator.openContact(
                    carpooler.id,
                    carpooler.name,
                    carpooler.phoneNumber,
                    carpooler.isChatEnabled
                )
            }
        }
    }

    /**
     * Passed to the send-request controller as a callback. The resulting NoAvailability state
     * comes back through the observer in onCreate, which hides the panel.
     */
    private fun displayNoAvailability() {
        availabilityListViewModel.displayNoAvailability()
    }

    private fun setSendRequestVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.sendRequestContainer.visibility = View.VISIBLE
        } else {
            binding.sendRequestContainer.visibility = View.GONE
        }
    }

    private fun setupBottomSheet() {
        val behavior = BottomSheetBehavior.from(binding.fragmentContainer)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset runs from 0 when collapsed to 1 when expanded, so the content fades
                // out as the sheet rises; an offset of 0.25 gives alpha 0.75.
                binding.myCarpoolersContainer.alpha = 1 - slideOffset
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Timber.e("Alpha: ${binding.myCarpoolersContainer.alpha}")
                Timber.e("State: $newState")
                when (newState) {
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        // Half-expanded is not kept as a resting state; the sheet is sent back to
                        // collapsed.
                        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // If the content is still fully opaque, the sheet reached expanded without
                        // any slide fading it, so it snaps back to collapsed instead of switching
                        // to the sheet color.
                        if (binding.myCarpoolersContainer.alpha == 1F) {
                            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        } else {
                            binding.backgroundLayout.setBackgroundColor(ColorResolver.resolve(baseContext, ColorRes.Resource(BarColors.SHEET)))
                            binding.appBar.backgroundTintList = ColorStateList.valueOf(ColorResolver.resolve(baseContext, ColorRes.Resource(BarColors.SHEET)))
                        }
                    }
                    // Hiding is undone the same way, so the sheet only rests collapsed or
                    // expanded.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    else -> {
                        // Any other state restores the stored bar color, which may be the vacation
                        // color.
                        binding.backgroundLayout.setBackgroundColor(ColorResolver.resolve(baseContext, ColorRes.Resource(backgroundColor)))
                        binding.appBar.backgroundTintList = ColorStateList.valueOf(ColorResolver.resolve(baseContext, ColorRes.Resource(backgroundColor)))
                    }
                }
            }
        })

        val tv = TypedValue()
        // The peek height is only set when the theme defines actionBarSize; otherwise the behavior
        // keeps its default.
        if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            val actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
            // Screen height minus the action bar and the sheet offset
            behavior.peekHeight =
                (Resources.getSystem().displayMetrics.heightPixels -
                    actionBarSize -
                    resources.getDimension(BottomSheetDimens.PEEK_HEIGHT)).toInt()
        }
    }

    private fun animateAppBarOut() {
        binding.appBar.visibility = View.VISIBLE
        // Shifts the app bar upward by the toolbar container's width over 600 ms. animateAppBarIn
        // shifts it by the same amount in the other direction.
        binding.appBar.animate()
            .translationY(binding.toolbarContainer.width * -1.toFloat())
            .setDuration(600)
    }

    private fun handleAvailabilityState(state: AvailabilityListUIState.Availability) {
        Timber.e("onAvailabilityState")
        // The state is converted into send-request init params before the controller check, so
        // both the reload path and the create path use the same params.
        val initParams = state.mapToSendRequestInit()
        sendRequestController?.apply {
            reload(initParams)
        } ?: run {
            sendRequestController = internalNavigator.attachSendRequest(
                NavigationTarget.SEND_REQUEST_CONTAINER,
                initParams,
                ::displayNoAvailability
            )
        }
        // The panel is shown in both paths, after the controller exists.
        setSendRequestVisible(true)
    }

    private fun hideSendRequest() {
        setSendRequestVisible(false)
    }

    private fun handleSelection(state: CarpoolerBarUIState.Selection) {
        // An empty carpooler list ends the screen, since there is no one left to show.
        if (state.list.isEmpty()) {
            Timber.i("Finish, no more carpooler")
            finish()
        } else {
            // The panel is hidden on every new selection and only returns when the next
            // Availability state arrives. A null selectedItem leaves the header unchanged.
            setSendRequestVisible(false)
            state.selectedItem?.let(::showCarpooler)
        }
    }

    private fun animateAppBarIn() {
        binding.appBar.visibility = View.VISIBLE
        binding.appBar.animate()
            .translationY(binding.toolbarContainer.width * 1.toFloat())
            .setDuration(600)
    }

    private fun applyBackgroundColor(color: Int) {
        // Same resolution as in the sheet callback. Both the layout background and the app bar
        // tint get the color.
        binding.backgroundLayout.setBackgroundColor(ColorResolver.resolve(this@MyCarpoolerActivity, ColorRes.Resource(color)))
        binding.appBar.backgroundTintList = ColorStateList.valueOf(ColorResolver.resolve(baseContext, ColorRes.Resource(color)))
    }

    override fun onPaymentDialogConfirmed(dialog: EnterPhoneAction) {
        startActivity(paymentNavigator.createAddPaymentMethodIntent())
    }

    override fun onDialogDismissed(dialog: EnterPhoneAction) { }

    /**
     * The exit animation starts before super.onBackPressed finishes the activity. The fade
     * transition is then set for that finish.
     */
    override fun onBackPressed() {
        animateAppBarOut()
        super.onBackPressed()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        supportFinishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyCarpoolersBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        animateAppBarIn()

        // Favorites are opened before the content and navigation containers are attached.
        if (initialNavigation == InitialNavigation.FAVORITES) {
            internalNavigator.openFavorites()
        }
        internalNavigator.addContent(NavigationTarget.CONTENT_CONTAINER, arguments(this))
        // The returned subscription is kept in a field for the lifetime of the activity.
        navigationSubscription = internalNavigator.addNavigation(NavigationTarget.NAVIGATION_CONTAINER, arguments(this))

        setupBottomSheet()
        setSupportActionBar(binding.tbMyCarpooler)
        // The toolbar's own navigation icon is removed; back is handled by the custom toolbarBack
        // button below.
        binding.tbMyCarpooler.navigationIcon = null

        binding.appbarCarpooler.toolbarBack.setOnClickListener { onBackPressed() }

        Timber.e("listening states and events")
        observeState(this, carpoolerBarViewModel) { state ->
            when (state) {
                is CarpoolerBarUIState.Selection -> handleSelection(state)
            }
        }

        observeState(this, availabilityListViewModel) { state ->
            when (state) {
                is AvailabilityListUIState.NoAvailability -> { hideSendRequest() }
                is AvailabilityListUIState.Availability -> { handleAvailabilityState(state) }
            }
        }

        observeEvent(this, carpoolerBarViewModel) { event ->
            when (val e = event.content) {
                is BarUIEvent.VacationMode -> {
                    // The choice is stored as well as applied, so the sheet callback can restore
                    // it.
                    backgroundColor = if (e.enabled) BarColors.VACATION else BarColors.DEFAULT
                    applyBackgroundColor(backgroundColor)
                }
            }
        }
    }

    override fun onError(event: UiFailure.ErrorFailure) {
        // Errors saying availabilities already exist are swallowed; every other error goes to the
        // base handling.
        if (!event.isAvailabilitiesAlreadyCreated()) {
            super.onError(event)
        }
    }

    override fun onStart() {
        super.onStart()
        // The carpooler is selected again on every start, so returning to the screen refreshes the
        // selection from the same arguments.
        carpoolerBarViewModel.onStart()
        carpoolerBarViewModel.selectCarpooler(arguments(this))
    }

    /**
     * Built lazily, so the list only touches the viewModels() delegates the first time the base
     * class reads it.
     */
    override val viewModels: List<BaseViewModel> by lazy {
        listOf(
            carpoolerBarViewModel,
            availabilityListViewModel
        )
    }
}
