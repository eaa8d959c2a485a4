/*
 * Shows a profile card for a user passed in the launching intent, with name, optional age,
 * last-active text, completed-trip count, avatar and an optional Blablacar panel. The call and
 * message buttons forward taps to the presenter, which calls back into this view to dial, send a
 * text or show a toast. Dialing and texting log an event and then close the screen. Everything is
 * filled in onViewBound, which also stores the display name that the calling-not-allowed toast
 * reuses later.
 */
package com.syleto.squirrel.feature.usersnippet

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.syleto.photo.PhotoDownloader
import com.syleto.squirrel.common.SquirrelActivity
import com.syleto.squirrel.common.util.KeyboardUtils
import com.syleto.squirrel.common.util.UserDisplayNames
import com.syleto.squirrel.common.model.BlablacarUserInfo
import com.syleto.squirrel.common.model.getIsDrivingExtra
import com.syleto.squirrel.common.model.User
import com.syleto.squirrel.common.view.ConfirmButton
import com.syleto.squirrel.feature.usersnippet.databinding.ActivityUserSnippetBinding
import javax.inject.Inject

class UserSnippetActivity : SquirrelActivity<UserSnippetPresenter>(), UserSnippetView {
    @Suppress("LateinitUsage")
    @Inject
    lateinit var photoDownloader: PhotoDownloader

    @Suppress("LateinitUsage")
    private lateinit var userName: String

    override fun getLayoutId() = R.layout.activity_user_snippet

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarTransparent()
        super.onCreate(savedInstanceState)
    }

    /**
     * The let discards the injector's result and always returns true to report that injection was
     * done.
     */
    override fun onPerformInjection() = UserSnippetComponent.Initializer.init(this)
            .inject(this).let { true }

    override fun onViewBound(savedInstanceState: Bundle?, bind: ViewDataBinding) {
        super.onViewBound(savedInstanceState, bind)

        // The "extra_user" extra is required; if it is missing, the !! throws
        // NullPointerException.
        val user = getIntent().getParcelableExtra<User>("extra_user")!!
        userName = UserDisplayNames.getDisplayName(user)
        dataBinding.tvUserName.text = userName

        val age = user.age
        // An age of zero or below hides the field with GONE, so it takes no layout space.
        if (age > 0) {
            dataBinding.tvUserAge.text = UserDisplayNames.getAgeText(user, this)
            dataBinding.tvUserAge.visibility = View.VISIBLE
        } else {
            dataBinding.tvUserAge.visibility = View.GONE
        }

        // The button is enabled only when the user has a phone number, but taps while disabled
        // still reach presenter.callUser, so the presenter handles taps in both states.
        dataBinding.btnCallUser.isEnabled = user.hasPhoneNumber()
        dataBinding.btnCallUser.setOnClickListener { presenter.callUser(user.phoneNumber) }
        dataBinding.btnCallUser.setOnDisabledClickListener(
                object : ConfirmButton.OnDisabledClickListener {
                    override fun onDisabledClick(view: View) {
                        presenter.callUser(user.phoneNumber)
                    }
                }
        )

        // The message button is always enabled, yet it also registers the same action for disabled
        // taps.
        dataBinding.btnSendMsg.isEnabled = true
        dataBinding.btnSendMsg.setOnClickListener {
            presenter.sendMessage(user.phoneNumber, user.chatEnabled, user.uuid)
        }
        dataBinding.btnSendMsg.setOnDisabledClickListener(
                object : ConfirmButton.OnDisabledClickListener {
                    override fun onDisabledClick(view: View) {
                        presenter.sendMessage(user.phoneNumber, user.chatEnabled, user.uuid)
                    }
                }
        )

        dataBinding.tvLastActive.text = UserDisplayNames.getLastActiveText(user, this)

        if (user.validTripsCount > 0) {
            // The count chooses the plural form and also fills the format argument, so 1 and 5
            // trips yield different label forms.
            dataBinding.tvNumCompletedTrips.text = resources.getQuantityString(
                    R.plurals.user_num_completed_trips_label, user.validTripsCount,
                    Integer.valueOf(user.validTripsCount)
            )
        } else {
            dataBinding.tvNumCompletedTrips.visibility = View.GONE
        }

        photoDownloader.load(Uri.parse(user.photoLocation), dataBinding.civUserAvatar, R.drawable.photo_placeholder)

        if (user.hasBlablacarInfo) {
            // The !! relies on hasBlablacarInfo being true only when blablacarInfo is non-null.
            showBlablacarUserInfo(user.blablacarInfo!!)
        }
    }

    override fun showCallingNotAllowedMessage() {
        // getIsDrivingExtra returns a function that is invoked to read the flag; a driving user
        // gets the passenger wording, and the display name fills the placeholder.
        val stringResId = getIsDrivingExtra(intent).invoke()
                .let { isDriving -> if (isDriving) R.string.accept_request_to_call_passenger else R.string.accept_request_to_call_driver }
        toastHandler.show(getString(stringResId, userName))
    }

    @SuppressLint("DefaultLocale")
    override fun dialPhoneNumber(phoneNumber: String) {
        // A screenName containing "passenger" in any case logs "Call Passenger", and any other
        // name logs "Call Driver"; a null screenName throws.
        logEvent(screenName, "Call ${if (screenName!!.toLowerCase().contains("passenger")) "Passenger" else "Driver"}")
        KeyboardUtils.dial(this, phoneNumber)
        finish()
    }

    @SuppressLint("DefaultLocale")
    override fun sendSms(phoneNumber: String) {
        // This uses the same passenger or driver label rule as dialPhoneNumber, and finish()
        // closes the card once the SMS intent is launched.
        logEvent(screenName, "Text ${if (screenName!!.toLowerCase().contains("passenger")) "Passenger" else "Driver"}")
        KeyboardUtils.sendSms(this, phoneNumber)
        finish()
    }

    private fun showBlablacarUserInfo(info: BlablacarUserInfo) {
        KeyboardUtils.prepareBlablacarInfo(dataBinding.frBlablacarInfo, dataBinding.ivBlablacarHalo, dataBinding.frCallButton)
        dataBinding.frBlablacarInfo.setBlablacarUserInfo(info)
    }

    override fun doNotTrack() = false
    /**
     * The cast exposes this layout's typed views, such as tvUserName, to the rest of the class.
     */
    override fun getDataBinding() = super.getDataBinding() as ActivityUserSnippetBinding

    /**
     * This is left empty because injection happens in onPerformInjection.
     */
    override fun injectDependencies() {}
}
