/*
 * Supplies the user-profile screen's login identifiers to the shared MiteVan view model, choosing
 * between a web and an automatic variant.
 */
package com.syleto.squirrel.userprofile.mitevan

import mitevan.MiteVanPresenter
import mitevan.MiteVanScreen
import tracking.EventTrackerManager

import com.syleto.squirrel.userinfo.mitevan.MiteVanViewModel

class UserProfileMiteVanViewModel(miteVanPresenter: MiteVanPresenter,
                                        eventTrackerManager: EventTrackerManager) : MiteVanViewModel<MiteVanScreen,
        MiteVanPresenter>(miteVanPresenter, eventTrackerManager) {

    /**
     * A true flag returns the web string and false returns the auto string; both are fixed text.
     */
    override fun buildLoginUrl(isWebLogin: Boolean): String = if (isWebLogin) {
        "profile_select_mitevan_web"
    } else {
        "profile_select_mitevan_auto"
    }
}
