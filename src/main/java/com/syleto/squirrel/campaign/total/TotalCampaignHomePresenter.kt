package com.syleto.squirrel.campaign.total

import com.syleto.squirrel.common.BasePresenter
import referral.navigation.TripRequestNavigator

/**
 * Presenter of the total campaign home screen; the screen's buttons act on the activity itself, so it
 * only passes the navigator to BasePresenter.
 */
class TotalCampaignHomePresenter(navigator: TripRequestNavigator) :
    BasePresenter<TotalCampaignHomeView, TripRequestNavigator>(navigator)
