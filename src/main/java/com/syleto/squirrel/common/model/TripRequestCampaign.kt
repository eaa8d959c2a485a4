/*
 * Names the campaign of a trip request: none or referral.
 */
package com.syleto.squirrel.common.model

enum class TripRequestCampaign {
    NONE, REFERRAL
}
