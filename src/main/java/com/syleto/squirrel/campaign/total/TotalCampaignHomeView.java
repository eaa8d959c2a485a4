package com.syleto.squirrel.campaign.total;

import core.presentation.base.ChatView;

/**
 * Adds no members to ChatView. It only names the view type of the total campaign home screen.
 */
public interface TotalCampaignHomeView extends ChatView {

}
