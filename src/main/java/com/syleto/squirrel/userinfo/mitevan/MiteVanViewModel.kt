package com.syleto.squirrel.userinfo.mitevan

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.format.fullName
import io.reactivex.disposables.CompositeDisposable
import logging.Logger2
import mitevan.MiteVanPresenter
import mitevan.MiteVanScreen
import tracking.EventTrackerManager

/**
 * The carpool account connect section of a screen: on start it shows the linked account's info, or the connect
 * button for the signed-in user; a login result carrying an access token links the account.
 */
abstract class MiteVanViewModel<V : MiteVanScreen, P : MiteVanPresenter>(
    private val presenter: P,
    private val eventTrackerManager: EventTrackerManager,
) : DefaultLifecycleObserver {

    private var view: V? = null
    private val disposables = CompositeDisposable()

    /** The event name sent when a login starts, by login kind. */
    abstract fun buildLoginUrl(isWebLogin: Boolean): String

    fun attachView(view: V) {
        this.view = view
    }

    override fun onStart(owner: LifecycleOwner) {
        disposables.add(presenter.loadUser().subscribe({ user ->
            val info = user.blablacarInfo
            if (user.hasBlablacarInfo && info != null) {
                view?.showBlablacarInfo(info)
            } else {
                view?.showUser(user.fullName, user.photoLocation)
            }
        }, { error ->
            Logger2.e(error, "Carpool account section: user not loaded")
            view?.showLoginError()
        }))
    }

    override fun onStop(owner: LifecycleOwner) {
        disposables.clear()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        view = null
    }

    /** The account is linked on the web: the screen asks the user first. */
    fun login(isWebLogin: Boolean) {
        if (view?.isActive() != true) return
        eventTrackerManager.trackEvent(buildLoginUrl(isWebLogin))
        view?.showWebLogin()
    }

    /** True when the result is the web login's: its access token links the account. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_CODE_WEB_LOGIN) return false
        val accessToken = data?.getStringExtra(EXTRA_ACCESS_TOKEN)
        if (resultCode != Activity.RESULT_OK || accessToken == null) {
            view?.showDefaultUser()
            return true
        }
        disposables.add(presenter.linkAccount(accessToken).subscribe({ user ->
            user.blablacarInfo?.let { view?.showBlablacarInfo(it) } ?: view?.showDefaultUser()
        }, { error ->
            Logger2.e(error, "Carpool account section: account not linked")
            view?.showLoginError()
        }))
        return true
    }

    companion object {
        const val REQUEST_CODE_WEB_LOGIN = 1001
        const val EXTRA_ACCESS_TOKEN = "extra_blablacar_access_token"
    }
}
