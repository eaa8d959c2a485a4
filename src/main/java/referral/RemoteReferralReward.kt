/*
 * Holds referral reward content decoded with kotlinx.serialization, mapping each snake_case JSON
 * key to a Kotlin property. Every property is a non-null String except rewardType, which takes one
 * of the RemoteReferralRewardType constants.
 */
package referral

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding throws if any of the fifteen keys is missing or null, and
 * an unrecognised reward_type name also throws.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.referral.RemoteReferralReward")
data class RemoteReferralReward(

    @SerialName("banner_title")
    val bannerTitle: String,

    @SerialName("banner_description")
    val bannerDescription: String,

    @SerialName("banner_small_text")
    val bannerSmallText: String,

    @SerialName("referrer_retribution")
    val referrerRetribution: String,

    @SerialName("referred_retribution")
    val referredRetribution: String,

    @SerialName("reward_type")
    val rewardType: RemoteReferralRewardType,

    @SerialName("scheme_title")
    val schemeTitle: String,

    @SerialName("scheme_condition_header")
    val schemeConditionHeader: String,

    @SerialName("scheme_condition_header_colleagues")
    val schemeConditionHeaderColleagues: String,

    @SerialName("scheme_condition_title")
    val schemeConditionTitle: String,

    @SerialName("scheme_condition_subtitle")
    val schemeConditionSubtitle: String,

    @SerialName("scheme_reward_title")
    val schemeRewardTitle: String,

    @SerialName("scheme_reward_subtitle")
    val schemeRewardSubtitle: String,

    @SerialName("scheme_description")
    val schemeDescription: String,

    @SerialName("scheme_description_colleagues")
    val schemeDescriptionColleagues: String
)
