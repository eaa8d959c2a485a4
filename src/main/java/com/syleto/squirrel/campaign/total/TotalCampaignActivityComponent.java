/*
 * Declares the single injection entry point for TotalCampaignHomeActivity, under
 * TotalCampaignScope.
 */
package com.syleto.squirrel.campaign.total;

@TotalCampaignScope
public interface TotalCampaignActivityComponent {

        void inject(TotalCampaignHomeActivity activity);
}
