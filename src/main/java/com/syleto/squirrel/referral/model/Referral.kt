/*
 * Holds whether referrals are enabled, plus a code, an optional reward, a link and a share
 * message, and flattens them into an Android Parcel. writeToParcel writes the fields in a fixed
 * order and puts a 1/0 marker before the reward. Creator.createFromParcel reads them back in that
 * same order and hands the nested reward to ReferralReward.CREATOR.
 */
package com.syleto.squirrel.referral.model

import android.os.Parcel
import android.os.Parcelable

data class Referral(val referralEnabled: Boolean,
                    val code: String?,
                    val reward: ReferralReward?,
                    val link: String?,
                    val shareMessage: String?) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(if (referralEnabled) 1 else 0)
    dest.writeString(code)
    // The marker tells the reader whether reward data follows, so a null reward is written as a
    // single 0.
    if (reward != null) {
      dest.writeInt(1)
      reward.writeToParcel(dest, flags)
    } else {
      dest.writeInt(0)
    }
    dest.writeString(link)
    dest.writeString(shareMessage)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<Referral> {
    override fun createFromParcel(parcel: Parcel): Referral {
      // Arguments are read in write order; for example, a marker of 0 yields a null reward and the
      // next string read is the link.
      return Referral(
          parcel.readInt() != 0,
          parcel.readString(),
          parcel.run { if (readInt() == 0) null else ReferralReward.CREATOR.createFromParcel(this) },
          parcel.readString(),
          parcel.readString())
    }

    override fun newArray(size: Int): Array<Referral?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Referral> = Creator()
  }
}
