package app.consent

/**
 * Exposes the key strings for the CCPA notice through TextProvider; each getter returns one of the
 * private constants below.
 */
object CcpaNoticeTexts : TextProvider {
    override val dismissKey: String
        get() = ccpaNoticeDismiss
    override val learnMoreKey: String
        get() = ccpaNoticeLearnMore
    override val consentKey: String
        get() = ccpaNoticeConsent
    override val titleKey: String
        get() = ccpaNoticeTitle

    private const val ccpaNoticeDismiss = "ccpa_notice_dismiss"
    private const val ccpaNoticeLearnMore = "ccpa_notice_learn_more"
    private const val ccpaNoticeConsent = "ccpa_notice_consent"
    private const val ccpaNoticeTitle = "ccpa_notice_title"
}
