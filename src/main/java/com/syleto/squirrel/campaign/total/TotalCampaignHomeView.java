package com.syleto.squirrel.campaign.total;

import app.lifecycle.MvpView;

/**
 * Adds no members to MvpView. It only names the view type of the total campaign home screen.
 */
public interface TotalCampaignHomeView extends MvpView {

}
