/*
 * Fixed set of three campaign states; NONE is declared first, so its ordinal is zero.
 */
package com.syleto.squirrel.common.model;

public enum CampaignStatus {
  NONE,
  TOTAL,
  REFERRAL
}
