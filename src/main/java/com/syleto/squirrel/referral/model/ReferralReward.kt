/*
 * Carries a reward's banner texts, both retribution strings, its RewardType and the scheme texts,
 * and parcels all fifteen values as strings. writeToParcel and Creator.createFromParcel walk the
 * fields in one shared order, and the constructor arguments are positional, so adding or moving a
 * field means changing both lists in step. The enum travels as its constant name.
 */
package com.syleto.squirrel.referral.model

import android.os.Parcel
import android.os.Parcelable

data class ReferralReward(val bannerTitle: String? = "",
                          val bannerDescription: String? = "",
                          val bannerSmallText: String? = "",
                          val referrerRetribution: String,
                          val referredRetribution: String,
                          val rewardType: RewardType,
                          val schemeTitle: String? = "",
                          val schemeConditionHeader: String? = "",
                          val schemeConditionHeaderColleagues: String? = "",
                          val schemeConditionTitle: String? = "",
                          val schemeConditionSubtitle: String? = "",
                          val schemeRewardTitle: String? = "",
                          val schemeRewardSubtitle: String? = "",
                          val schemeDescription: String? = "",
                          val schemeDescriptionColleagues: String? = "") : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(bannerTitle)
    dest.writeString(bannerDescription)
    dest.writeString(bannerSmallText)
    // Both retribution fields are non-null, so a real string is always written here, and the
    // creator reads them back with !!.
    dest.writeString(referrerRetribution)
    dest.writeString(referredRetribution)
    // The constant's name is written instead of its ordinal, so reordering RewardType constants
    // does not change how a parcel is read back.
    dest.writeString(rewardType.name)
    dest.writeString(schemeTitle)
    dest.writeString(schemeConditionHeader)
    dest.writeString(schemeConditionHeaderColleagues)
    dest.writeString(schemeConditionTitle)
    dest.writeString(schemeConditionSubtitle)
    dest.writeString(schemeRewardTitle)
    dest.writeString(schemeRewardSubtitle)
    dest.writeString(schemeDescription)
    dest.writeString(schemeDescriptionColleagues)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<ReferralReward> {
    override fun createFromParcel(parcel: Parcel): ReferralReward {
      // Every argument is passed from the parcel, so the "" defaults never apply here and a null
      // written for a nullable field comes back as null. RewardType.valueOf throws
      // IllegalArgumentException if the stored name matches no constant.
      return ReferralReward(
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString()!!,
          parcel.readString()!!,
          RewardType.valueOf(parcel.readString()!!),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString())
    }

    /**
     * Called by the framework to size arrays when reading lists of rewards.
     */
    override fun newArray(size: Int): Array<ReferralReward?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * Exposed as a static field so the framework, and Referral's creator, can reach it.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ReferralReward> = Creator()
  }
}
