/*
 * Maps the four generic TextProvider slots to fixed CCPA notice strings, in order: dismiss, learn
 * more, consent, title.
 */
package app.consent

internal object CcpaNoticeTexts : TextProvider {
    override val firstText: String
        get() = ccpaNoticeDismiss
    override val secondText: String
        get() = ccpaNoticeLearnMore
    override val thirdText: String
        get() = ccpaNoticeConsent
    override val fourthText: String
        get() = ccpaNoticeTitle

    /**
     * Each getter above returns one of these constants unchanged.
     */
    private const val ccpaNoticeDismiss = "ccpa_notice_dismiss"
    private const val ccpaNoticeLearnMore = "ccpa_notice_learn_more"
    private const val ccpaNoticeConsent = "ccpa_notice_consent"
    private const val ccpaNoticeTitle = "ccpa_notice_title"
}
