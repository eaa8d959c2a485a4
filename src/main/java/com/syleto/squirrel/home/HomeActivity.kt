/*
 * Hosts the home screen: it forwards user actions, intents and activity results to HomePresenter,
 * and implements HomeView so the presenter can drive the icons, campaign cards, dialogs and
 * alerts. A lazily built HomeComponent injects the activity and is handed to children through
 * HomeComponentProvider. Launch and new intents go through checkForPendingDataOnNewIntent. Results
 * from launched screens feed LanriNoUpdate values into pendingLanriNoEmitter or
 * pendingLanriNoUpdate, and getLanriNoUpdates merges the two for subscribers. Fields marked @State
 * are written and read by HomeActivityStateSaver, so the flags and the pending update survive
 * recreation. The rating flow shows at most two AppRatingDialog steps before reporting completion
 * to the presenter.
 */
package com.syleto.squirrel.home

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.syleto.squirrel.common.ContactUs
import com.syleto.squirrel.common.DrawableUtils
import com.syleto.squirrel.common.SquirrelActivity
import com.syleto.squirrel.common.dialog.SuccessDialog
import com.syleto.squirrel.common.model.getIsDrivingExtra
import com.syleto.squirrel.common.model.getLanriNoIdExtra
import com.syleto.squirrel.common.pushnotification.PushNotificationType
import com.syleto.squirrel.common.pushnotification.model.ChatChannelMessage
import com.syleto.squirrel.common.pushnotification.model.LanriNoMessage
import com.syleto.squirrel.common.util.KeyboardUtils
import common.AlerterHandler
import com.syleto.squirrel.common.viewmodel.DataUpdate
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.squirrel.home.databinding.ActivityHomeBinding
import com.syleto.squirrel.home.swipeablelinearlayout.SwipeableLinearLayout
import com.syleto.squirrel.referral.ReferralDialog
import com.evernote.android.state.State
import com.google.android.material.appbar.AppBarLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import di.SquirrelComponent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.tools.debugdrawer.builder.DebugDrawerBuilder
import io.tools.debugdrawer.modules.DebugModuleA
import io.tools.debugdrawer.modules.DebugModuleB
import io.tools.debugdrawer.modules.DebugModuleE
import javax.inject.Inject
import shared.base.ui.dialog.confirmation.ConfirmationDialog
import shared.base.util.rx.RxUtil

class HomeActivity
    : SquirrelActivity<HomePresenter>(), HomeView, HomeComponentProvider,
        OnRecyclerViewAdapterChanged,
        SuccessDialog.SuccessDialogListener {

    @Inject lateinit var alerterHandler: AlerterHandler

    @Inject lateinit var contactUs: ContactUs

    // Injected flag that, together with the API level check in onCreate, decides whether the debug
    // drawer is built.
    @Inject @JvmField
    var isWeek: Boolean = false

    // Endpoint debug module, passed to the debug drawer together with three stock modules.
    @Inject lateinit var endpointModule: TempServerEndpointDebugModule

    // Set before the first loadHomeActions call in onStart so later starts skip it; the
    // modify-commute button clears it so the next onStart reloads the actions.
    @State var hasRequestedHomeActions: Boolean = false

    // True while the update-recommended dialog is showing; onClientUpdateRecommended sets it and
    // the dialog's dismiss listener clears it.
    @State var isClientUpdateDialogShown: Boolean = false

    // Update held for the next subscriber of getLanriNoUpdates, which clears it after emitting; it
    // is saved with the instance state, so it survives recreation while no subscriber has taken
    // it.
    @State var pendingLanriNoUpdate: LanriNoUpdate? = null

    // Value inserted into the referral banner title; saveReferrerRetribution sets it and
    // displayReferralCampaign reads it when the banner is first shown.
    @State var referrerRetribution: String? = null

    // Live channel for updates; a PublishSubject delivers only to subscribers present at emission
    // time, which is why onStaleLanriNoUpdated also stores its update in pendingLanriNoUpdate.
    private val pendingLanriNoEmitter = PublishSubject.create<LanriNoUpdate>()

    private var homeComponent: HomeComponent? = null

    override fun getScreenName(): String? = "Home Parent"

    override fun getLayoutId(): Int = R.layout.activity_home

    // Builds the component on the first call and returns the same instance afterwards, so
    // injection here and any child using HomeComponentProvider share one component.
    override fun getHomeComponent(): HomeComponent {
        if (homeComponent == null) {
            homeComponent = SquirrelComponent.builder(this).home()
                    .apply { activity(this@HomeActivity) }
                    .build()
        }
        return homeComponent!!
    }

    // Each new subscriber gets the live updates plus, once, any update stored in
    // pendingLanriNoUpdate. The created source never completes, so the merged stream stays
    // open for live emissions.
    override fun getLanriNoUpdates(): Observable<LanriNoUpdate> =
            pendingLanriNoEmitter
                    .mergeWith(Observable.create { emitter ->
                        pendingLanriNoUpdate?.let { update ->
                            emitter.onNext(update)
                            pendingLanriNoUpdate = null
                        }
                    })

    override fun getDataBinding(): ActivityHomeBinding =
            super.getDataBinding() as ActivityHomeBinding

    override fun injectDependencies() {
        // Injection is done in onPerformInjection.
    }

    override fun onPerformInjection(): Boolean {
        getHomeComponent().inject(this)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // DRAWER LIBRARY
        // Only Android API 21+
        if (isWeek && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DebugDrawerBuilder(this).apply {
                modules(
                        endpointModule,
                        DebugModuleB(),
                        DebugModuleA(),
                        DebugModuleE()
                )
                build()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Passing a null bundle means every new intent is handled, whereas the launch intent in
        // onViewBound is skipped when there is saved state.
        checkForPendingDataOnNewIntent(null, intent)
    }

    override fun onStart() {
        super.onStart()
        if (!hasRequestedHomeActions) {
            hasRequestedHomeActions = true
            presenter.loadHomeActions()
        }
    }

    override fun onViewBound(savedInstanceState: Bundle?, bind: ViewDataBinding) {
        super.onViewBound(savedInstanceState, bind)
        // The launch intent is processed only when there is no saved state, so recreation does not
        // show the same alert or open the same chat a second time.
        checkForPendingDataOnNewIntent(savedInstanceState, intent)
        dataBinding.apply {
            ivBackground.setOnClickListener { presenter.onHomeClicked() }
            ivLogo.setOnClickListener { presenter.onHomeClicked() }
            ivMessages.setOnClickListener { presenter.onMessagesClicked() }
            btnAction.setOnClickListener {
                // Clearing the flag makes the next onStart call reload the home actions.
                hasRequestedHomeActions = false
                presenter.onModifyCommuteClicked()
            }
            AppBarLayout.Behavior()
            btnAction.setImageResource(R.drawable.ic_calendar)
            btnAction.contentDescription = getString(R.string.action_home_modify_commute_only)
            ivLogo.setImageResource(R.drawable.ic_logo_small)
        }
    }

    // Results are matched in a fixed order, and anything unmatched goes to the superclass; this
    // includes codes 10 to 12 or 1100 when the result is not OK.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes 10, 11 and 12 do not emit at once. The update is stored and delivered to the next
        // subscriber of getLanriNoUpdates.
        if ((requestCode == 10 ||
                requestCode == 12 ||
                requestCode == 11
                ) && resultCode == Activity.RESULT_OK
        ) {
            // If data is null or the extra is missing, null is stored, and that replaces any
            // update still pending.
            pendingLanriNoUpdate = data?.getParcelableExtra("extra_trip_instance_update")
        } else if ((requestCode == 1100) && (resultCode == Activity.RESULT_OK)) {
            // An OK 1100 result with null data is consumed here with no alert, no emission and no
            // presenter call.
            if (data != null) {
                val isDriving = data.getIsDrivingExtra()
                val lanriNoId = data.getLanriNoIdExtra()

                // The driver or passenger role only decides which confirmation text is shown.
                if (isDriving()) {
                    alerterHandler.show(getString(R.string.message_confirm_order_posted_as_driver))
                } else {
                    alerterHandler.show(getString(R.string.message_confirm_order_posted_as_passenger))
                }

                // This OK update is emitted live only and not stored, so a subscriber that
                // attaches later does not receive it.
                pendingLanriNoEmitter.onNext(LanriNoUpdate(DataUpdate.Status.OK, lanriNoId, null))
                presenter.onLanriNoPosted(lanriNoId)
            }
        } else if ((requestCode == 1108) && (resultCode == Activity.RESULT_OK)) {
            alerterHandler.showSuccess(R.string.payment_means_of_payment_card_success_message)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // The intent is checked in priority order: a notification type extra wins over the round-trip
    // action, which wins over a referral code, so each call handles at most one of them.
    private fun checkForPendingDataOnNewIntent(savedInstanceState: Bundle?, intent: Intent) {
        if (savedInstanceState == null) {
            if (intent.hasExtra("extra_notification_type")) {
                handleNotificationIntent(
                        intent.getSerializableExtra("extra_notification_type") as PushNotificationType, intent)
            } else if ("action_highlight_posted_round_trip" == intent.action) {
                val isRoundTripEdit = intent.getBooleanExtra("extra_is_round_trip_edit", false)
                val isDriving = intent.getIsDrivingExtra()
                // An edit confirmation takes precedence over the driver or passenger split; a
                // driver placement is left to the presenter, while a passenger gets an alert here.
                if (isRoundTripEdit) {
                    alerterHandler.showSuccess(R.string.message_confirm_trip_edited)
                } else if (isDriving()) {
                    presenter.onDriverTripPlaced()
                } else {
                    alerterHandler.showSuccess(R.string.message_confirm_trip_placed_as_passenger)
                }
            } else if (intent.hasExtra("extra_referral_code")) {
                val referralCode = intent.getStringExtra("extra_referral_code")
                presenter.onReferralCodeReceived(referralCode)
            }
        }
    }

    private fun handleNotificationIntent(notificationType: PushNotificationType, intent: Intent) {
        // The event name is built from the enum constant; for example, NEW_CHAT_MESSAGE gives
        // NEW_CHAT_MESSAGE_OPEN.
        logEvent("Push", String.format("%s_OPEN", notificationType.name))

        when (notificationType) {
            // Each type reads its payload from the extra named by its own extraName; request types
            // pass the message's lanriNoId to the presenter and do nothing when that extra is
            // absent.
            PushNotificationType.NEW_PSGR_TO_DRVR_TRIP_REQUEST, PushNotificationType.NEW_DRVR_TO_PSGR_TRIP_REQUEST, PushNotificationType.TRIP_REQUEST_ACCEPTED_BY_PASSENGER, PushNotificationType.TRIP_REQUEST_ACCEPTED_BY_DRV -> {
                intent.getParcelableExtra<LanriNoMessage>(notificationType.extraName)?.let {
                    presenter.onTripRequestReceived(it.lanriNoId)
                }
            }

            PushNotificationType.NEW_CHAT_MESSAGE -> {
                val chatChannelMessage = intent.getParcelableExtra<ChatChannelMessage>(notificationType.extraName)
                presenter.requireNavigator().openChat(chatChannelMessage.fromUserId)
            }

            // Timeouts and cancellations share one presenter call with the affected lanriNoId.
            PushNotificationType.PSGR_TRIP_INSTANCE_TIMEOUT, PushNotificationType.DRVR_TRIP_INSTANCE_TIMEOUT, PushNotificationType.TRIP_REQUEST_CANCELLED_BY_DRV, PushNotificationType.TRIP_REQUEST_CANCELLED_BY_PASSENGER ->
                intent.getParcelableExtra<LanriNoMessage>(notificationType.extraName)?.let {
                    presenter.onLanriNoTimeout(it.lanriNoId)
                }

            PushNotificationType.PAYMENTS_KYC_DATA_REQUIRED -> {
                // send the user to payments KYC
                presenter.requireNavigator().openPaymentsKyc()
            }
            else -> {
                // no action to take
            }
        }
    }

    override fun onDialogYesClick(dialog: SuccessDialog) {
        // Nothing for now.
    }

    // Only ReferralDialog and ConfirmationDialog dismissals reach the presenter, with the
    // ReferralDialog check first; other SuccessDialog types are ignored.
    override fun onDialogNoClick(dialog: SuccessDialog) {
        if (dialog is ReferralDialog) {
            presenter.onReferralDialogDismissed()
        } else if (dialog is ConfirmationDialog) {
            presenter.onConfirmationDialogDismissed()
        }
    }

    override fun setUnreadMessagesIcon() {
        dataBinding.ivMessages.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.messaging_icon_new_messages))
    }

    override fun setReadMessageIcon() {
        dataBinding.ivMessages.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.messaging_icon_no_message))
    }

    // Starts the rating flow at its first step; the answers are handled by the two
    // AppRatingDialogType callbacks below.
    override fun showRatingsDialog() {
        logEvent("App Rating", "Rating Dialog")
        AppRatingDialog.newInstance(AppRatingDialogType.RATING_TYPE_APP).show(supportFragmentManager, "app_rating_dialog_tag")
    }

    override fun onReferralCreated() {
        alerterHandler.apply {
            showSuccess(R.string.referral_use_referral_code_success_message)
        }
    }

    override fun onReferralAlreadyReferred() {
        alerterHandler.apply {
            show(R.string.referral_use_referral_code_already_used_message)
        }
    }

    override fun onReferralFailed() {
        alerterHandler.apply {
            show(R.string.referral_use_referral_code_failure_message)
        }
    }

    // Yes on the first step moves on to the store step; yes on the store or feedback step ends the
    // flow.
    override fun onDialogYesClick(appRatingDialogType: AppRatingDialogType) {
        when (appRatingDialogType) {

            AppRatingDialogType.RATING_TYPE_APP -> {
                logEvent("App Rating", "Rating positive")
                // Request store rating
                AppRatingDialog.newInstance(AppRatingDialogType.RATING_TYPE_PLAY_STORE).show(supportFragmentManager, "dialog")
            }

            AppRatingDialogType.RATING_TYPE_PLAY_STORE -> {
                logEvent("App Rating", "Store yes")
                KeyboardUtils.openAppStore(this, "com.blablalines")
                onFinishAppRating()

            }

            AppRatingDialogType.RATING_TYPE_FEEDBACK -> {
                logEvent("App Rating", "Feedback yes")
                // The unbound scope means this subscription is not disposed with the activity;
                // errors go to the presenter's ignoring handler, and onFinishAppRating runs right
                // after subscribing rather than after the email.
                presenter.userObservable().`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND)).subscribe({ user ->
                    contactUs.sendEmail(dataBinding.root, user, R.string.contact_us_improve_app_subject)
                }, presenter.ignoreErrors())
                onFinishAppRating()
            }
        }
    }

    // No on the first step asks for feedback instead; no on the feedback or store step ends the
    // flow.
    override fun onDialogNoClick(appRatingDialogType: AppRatingDialogType) {
        when (appRatingDialogType) {
            AppRatingDialogType.RATING_TYPE_APP -> {
                logEvent("App Rating", "Rating negative")
                // Request feedback
                AppRatingDialog.newInstance(AppRatingDialogType.RATING_TYPE_FEEDBACK).show(supportFragmentManager, "dialog")
            }
            AppRatingDialogType.RATING_TYPE_FEEDBACK -> {
                logEvent("App Rating", "Feedback no")
                onFinishAppRating()
            }
            AppRatingDialogType.RATING_TYPE_PLAY_STORE -> {
                logEvent("App Rating", "Store no")
                onFinishAppRating()
            }
        }
    }

    override fun displayReferralCampaign() {
        with(dataBinding.referralCampaignContainer) {
            // Skipped when the banner is already visible, so repeated calls neither reset its text
            // nor replay the slide-in animation.
            if (visibility != View.VISIBLE) {
                dataBinding.tvReferralCampaignTitle.text = getString(R.string.referral_home_banner_title, referrerRetribution)
                // Both cards are hidden first, so at most one campaign card is on screen at a
                // time.
                hideAllCampaigns()
                displayCampaignCard(dataBinding.referralCampaignContainer)
                dataBinding.referralCampaignContainer.setOnClickListener {
                    presenter.onReferralCampaignClicked()
                }
            }
        }
    }

    override fun showChatIcon() {
        dataBinding.ivMessages.visibility = View.VISIBLE
    }

    override fun hideChatIcon() {
        // INVISIBLE keeps the icon's space in the layout, unlike the campaign cards, which use
        // GONE.
        dataBinding.ivMessages.visibility = View.INVISIBLE
    }

    override fun hideReferralCampaign() {
        dataBinding.referralCampaignContainer.visibility = View.GONE
    }

    override fun displayTotalCampaign() {
        with(dataBinding.totalCampaignContainer) {
            // Same visibility guard as the referral banner, so the slide-in and listener setup run
            // only when the card is not already shown.
            if (visibility != View.VISIBLE) {
                hideAllCampaigns()
                displayCampaignCard(dataBinding.totalCampaignContainer)
                dataBinding.totalCampaignContainer.setOnClickListener {
                    logEvent("Home", "Open Total Driver Offer")
                    presenter.onTotalCampaignClicked()
                }
            }
        }
    }

    override fun hideTotalCampaign() {
        dataBinding.totalCampaignContainer.visibility = View.GONE
    }

    private fun hideAllCampaigns() {
        hideReferralCampaign()
        hideTotalCampaign()
    }

    private fun onFinishAppRating() {
        presenter.onAppRatingFinished()
    }

    @SuppressLint("CheckResult")
    override fun handleLocationPermission() {
        // The presenter is asked for permissions both when permission is missing and when the
        // availability check reports location as unavailable; an error from the check is only
        // logged.
        if (!hasLocationPermission()) {
            presenter.onRequirePermissions()
        } else {
            locationAvailabilityChecker.checkAvailability()
                    .compose(RxUtil.schedulers())
                    .subscribe(
                            { locationResult ->
                                if (!locationResult.isAvailable()) {
                                    presenter.onRequirePermissions()
                                }
                            },
                            RxUtil.logOnError()
                    )
        }
    }

    // Slides the card in from below; a swipe on it performs its click.
    private fun displayCampaignCard(campaignContainer: SwipeableLinearLayout) {
        with(campaignContainer) {
            visibility = View.VISIBLE
            // Measuring with unspecified specs gives the card's natural height before layout, and
            // that height becomes the start offset: a card 120 px tall starts at translationY 120,
            // just below its resting place, and animates to 0.
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            translationY = measuredHeight.toFloat()
            animate().translationY(0f)
            onSwipeCallback = SwipeCallback(this)
        }
    }

    // The update goes live to current subscribers and is also kept as pending, so a subscriber
    // attached now gets it at once and one attaching later gets it once on subscribe.
    override fun onStaleLanriNoUpdated(updatedInstance: LanriNoUpdate) {
        pendingLanriNoEmitter.onNext(updatedInstance)
        pendingLanriNoUpdate = updatedInstance
    }

    // Only an expired request is logged; the update is forwarded either way.
    override fun onStaleLanriNoWithRequestUpdated(updatedInstance: LanriNoUpdate, hasValidRequest: Boolean) {
        onStaleLanriNoUpdated(updatedInstance)
        if (!hasValidRequest) {
            logEvent("Push", "Request expired")
        }
    }

    override fun onClientUpdateRecommended() {
        // The flag blocks a second dialog while one is showing; either button closes the dialog,
        // which fires the dismiss listener and clears the flag.
        if (!isClientUpdateDialogShown) {
            isClientUpdateDialogShown = true
            logEvent("System", "Update App Display")
            AlertDialog.Builder(this)
                .setMessage(R.string.generic_version_update_update_recommended_title)
                .setPositiveButton(R.string.generic_version_update_action_update_now) { _, _ ->
                    logEvent("System", "Update Now")
                    KeyboardUtils.openAppStore(this, "com.blablalines")
                }
                .setNegativeButton(R.string.generic_action_later) { _, _ ->
                    logEvent("System", "Update Later")
                }
                .setOnDismissListener { onClientUpdateDialogDismissed() }
                .show()
        }
    }

    override fun saveReferrerRetribution(referrerRetribution: String?) {
        this.referrerRetribution = referrerRetribution
    }

    private fun onClientUpdateDialogDismissed() {
        isClientUpdateDialogShown = false
    }

    override fun onRecyclerViewAdapterChanged(isScrollable: Boolean) {
    }

    // Lets a swipe on a campaign card fire the same click listener that display*Campaign set for a
    // tap, and returns true after the click.
    private class SwipeCallback(private val layout: SwipeableLinearLayout) : SwipeableLinearLayout.OnSwipeCallback {
        override fun onSwipe(): Boolean {
            layout.performClick()
            return true
        }
    }
}
