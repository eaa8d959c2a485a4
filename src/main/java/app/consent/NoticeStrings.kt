package app.consent

/**
 * Fixed translation keys for the notice texts.
 */
internal object NoticeStrings : TextProvider {

    override val agreeButtonKey: String = "agree_close_ea00d5ff"
    override val learnMoreButtonKey: String = "learn_more_7a8d626"
    override val noticeMessageKey: String = "notice_banner_message"
    override val titleKey: String = ""
}
