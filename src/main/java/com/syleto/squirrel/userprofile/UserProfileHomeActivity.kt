/*
 * Shows a user's profile home: trips, referral, balance and settings rows in a RecyclerView, plus
 * the user's name and photo. The presenter is asked for data in onStart and answers through the
 * display callbacks, which push the results into the adapter. Row clicks are routed back to
 * presenter actions. Logout goes through a yes/no dialog, and its No answer is matched by request
 * code. Payment state comes from the launching intent.
 */
package com.syleto.squirrel.userprofile

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.syleto.photo.PhotoDownloader
import com.syleto.squirrel.common.ContactUs
import com.syleto.squirrel.common.UrlLauncher
import com.syleto.squirrel.common.dialog.YesNoDialog
import com.syleto.squirrel.common.util.UserDisplayNames
import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.model.User
import com.syleto.squirrel.trip.tally.RoundTripTallyItem
import com.syleto.squirrel.referral.model.Referral
import com.syleto.squirrel.userprofile.databinding.ActivityUserProfileHomeBinding
import com.syleto.squirrel.userprofile.listener.TripsRefreshListener
import com.syleto.squirrelpayment.payout.fragment.BalanceInfo
import com.syleto.tally.OnItemClickListener
import com.syleto.tally.TallyItem
import com.evernote.android.state.State
import javax.inject.Inject

class UserProfileHomeActivity : UserProfileActivity(),
                                OnItemClickListener,
                                YesNoDialog.YesNoDialogListener {

    @Inject
    internal lateinit var contactUs: ContactUs

    @Inject
    internal lateinit var photoDownloader: PhotoDownloader

    /**
     * Read from the launching intent on first use. The intent must carry "extra_payment_state",
     * because onStart, the payment row click and the trip list all use it.
     */
    private val paymentStateViewModel: PaymentStateViewModel by lazy {
        intent.getParcelableExtra<PaymentStateViewModel>("extra_payment_state")
    }

    /**
     * Created in onViewBound. displayBalance and displayAvailableTripsAndReferral write into it,
     * so they depend on that method having run first.
     */
    private lateinit var adapter: UserProfileHomeAdapter
    private var switchingModeView: View? = null

    /**
     * Kept across recreation by the generated state saver, under the key "Closing".
     */
    @State
    var isClosing: Boolean = false

    override fun getLayoutId() = R.layout.activity_user_profile_home

    override fun getDataBinding() = super.getDataBinding() as ActivityUserProfileHomeBinding

    override fun injectDependencies() {
        // Injection is done in onPerformInjection
    }

    override fun onPerformInjection(): Boolean {
        userProfileComponent.inject(this)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the flag is set, the activity ends right after its setup instead of showing the
        // profile again.
        if (isClosing) {
              finish()
        }
    }

    override fun onUnexpectedError(throwable: Throwable?) {
        super.onUnexpectedError(throwable)
        // If a switching-mode view is on screen, an error only removes that view and the profile
        // stays open. If there is none, the error closes the activity.
        if (switchingModeView != null) {
            dataBinding.container.removeView(switchingModeView)
            switchingModeView = null
        } else {
            finish()
        }
    }

    override fun onViewBound(savedInstanceState: Bundle?, bind: ViewDataBinding?) {
        super.onViewBound(savedInstanceState, bind)

        adapter = UserProfileHomeAdapter(context = this)
        adapter.setOnItemClickListener(this)

        dataBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        dataBinding.recyclerView.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from any screen opened from the rows below reloads
        // trips, referral and balance.
        presenter.fetchUserRoundTrips()
        presenter.fetchReferral()
        presenter.refreshBalance(paymentStateViewModel.hasPaymentMethodRegistered)
    }

    override fun onItemClick(item: TallyItem, view: View) {
        val parentItem = item.parentItem
        // The trip check comes first, so any row whose parent is a trip opens that trip's route
        // details whatever its own id is. Ids that match no branch are ignored.
        when {
            // Clicking on an upcoming trip
            parentItem is RoundTripTallyItem -> presenter.showRouteDetails(parentItem.roundTrip)
            item.id == "tag_item_favorite_users" -> presenter.showFavoriteUsers()
            // Clicking on blocked users
            item.id == "tag_item_blocked_users" -> presenter.showBlockedUsers()
            // Clicking on profile info
            item.id == "tag_item_info" -> presenter.showUserInfo()
            // Clicking on payment settings
            item.id == "tag_item_payment" -> presenter.showPaymentSettings(paymentStateViewModel.paymentUseCase)
            // Clicking on payout
            item.id == "tag_item_payout" -> presenter.openPayoutSettings()
            // Clicking on contact us
            item.id == "tag_item_contact" -> {
                logEvent("Profile", "Contact Us")
                UrlLauncher.openUrl(this, "https://helpdesk.example/hc/fr")
            }
            // Clicking on logout
            item.id == "tag_item_logout" -> {
                // Logout is only requested here. The confirmation dialog and its answers are
                // handled further down.
                logEvent("Profile", "Logout")
                presenter.onLogoutAsked()
            }
            item.id == "tag_item_history" -> presenter.showRoundTripsHistory()
        }
    }

    override fun onDialogYesClick(requestCode: Int) {
        // do nothing
    }

    override fun onDialogNoClick(requestCode: Int) {
        // Matches the request code given in onConfirmLogout. No answers from any other dialog are
        // ignored.
        if (requestCode == 19403) {
            presenter.onLogoutRefused()
        }
    }

    override fun displayUserPhoto(photoUri: Uri) {
        photoDownloader.ignoreCache(false)
        photoDownloader.setPhotoAtUrl(photoUri,
                dataBinding.avatar,
                R.drawable.photo_placeholder)
    }

    override fun displayUser(user: User) {
        super.displayUser(user)

        val userName = UserDisplayNames.getDisplayName(user, context = this)
        dataBinding.tvUsername.text = userName
    }

    override fun displayBalance(displayBalance: BalanceInfo.DisplayBalance) {
        super.displayBalance(displayBalance)
        adapter.updateBalance(displayBalance)
    }

    override fun displayAvailableTripsAndReferral(roundTrips: List<RoundTrip>, referral: Referral) {
        super.displayAvailableTripsAndReferral(roundTrips, referral)
        // The listener lets rows inside the trip list ask the presenter to reload trips without
        // holding a reference to the presenter.
        adapter.updateRoundTripTally(roundTrips,
                referral,
                object : TripsRefreshListener {
                    override fun onRefreshTrips() {
                        presenter.refreshRoundTrips()
                    }
                },
                paymentStateViewModel)
        dataBinding.recyclerView.h(0)
    }

    override fun onConfirmLogout() {
        // The same request code comes back in onDialogNoClick, where a No answer leads to
        // presenter.onLogoutRefused.
        YesNoDialog.newInstance(
                requestCode = 19403,
                title = getString(R.string.confirm_logout_title),
                description = getString(R.string.confirm_logout_description))
                .show(supportFragmentManager, "confirm_logout")
    }
}
