package app.trip.mapper2

import app.quickstart.common.ExtraResourceIds
import theme.DirectionIcons

/**
 * The list of different passenger bonus information that may be displayed using request list
 */
enum class BonusInfoType(private val bonusInfoIcon: Int, private val bonusInfoTitle: Int) {
    /**
     * Each entry pairs an icon resource id with a title resource id. BonusInfo.NONE has no entry
     * here.
     */
    ANSWER_RATE(DirectionIcons.icAnswerRate, ExtraResourceIds.answerRateTitle),
    LAST_ACTIVE(DirectionIcons.icLastActive, ExtraResourceIds.lastActiveTitle),
    BBC_RATING(DirectionIcons.icRating, ExtraResourceIds.ratingTitle),
    COMPANY(DirectionIcons.icCompany, ExtraResourceIds.companyTitle);

    fun getBonusInfoIcon() = bonusInfoIcon

    fun getBonusInfoTitle() = bonusInfoTitle
}
