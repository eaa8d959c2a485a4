/*
 * Declares three campaign status constants: NONE, TOTAL and REFERRAL.
 */
package com.syleto.squirrel.campaign;

public enum CampaignStatus {
  NONE, TOTAL, REFERRAL
}
