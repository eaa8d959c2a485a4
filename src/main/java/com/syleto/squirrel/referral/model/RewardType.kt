/*
 * Lists the three reward recipient options, which are parcelled by constant name.
 */
package com.syleto.squirrel.referral.model

enum class RewardType {
  REFERRER, REFERRED, REFERRER_AND_REFERRED
}
