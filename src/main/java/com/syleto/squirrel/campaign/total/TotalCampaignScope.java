/*
 * Runtime-retained, package-private annotation placed on TotalCampaignActivityComponent.
 */
package com.syleto.squirrel.campaign.total;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@interface TotalCampaignScope {
}
