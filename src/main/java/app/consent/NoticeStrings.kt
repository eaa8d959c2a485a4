/*
 * Fixed text keys for the notice banner, handed to callers through TextProvider.
 */
package app.consent

internal object NoticeStrings : TextProvider {

    override val firstText: String = "agree_close_ea00d5ff"
    override val secondText: String = "learn_more_7a8d626"
    override val thirdText: String = "notice_banner_message"
    override val fourthText: String = ""
}
