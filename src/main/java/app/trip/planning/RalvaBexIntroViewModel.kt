/*
 * Presenter with no behaviour of its own beyond MvpPresenter's.
 */
package app.trip.planning

import app.lifecycle.MvpPresenter
import app.lifecycle.MvpView

class RalvaBexIntroViewModel : MvpPresenter<MvpView>()
