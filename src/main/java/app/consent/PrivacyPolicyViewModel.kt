package app.consent

import android.graphics.Bitmap
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent

internal class PrivacyPolicyViewModel(
    apiEventsRepository: ApiEventsRepository,
    configurationRepository: ConfigurationRepository,
    consentRepository: ConsentRepository,
    eventsRepository: EventsRepository,
    languagesHelper: LanguagesHelper,
    resourcesHelper: ResourcesHelper,
    private val uiStateRepository: UIStateRepository,
    logoProvider: LogoProvider
) : NoticeViewModel(
    apiEventsRepository,
    configurationRepository,
    consentRepository,
    eventsRepository,
    resourcesHelper,
    languagesHelper,
    logoProvider
) {

    /**
     * The configured partners title is used, with the our_partners_title translation as fallback.
     * Re-read on each access.
     */
    override val partnersTitle: String
        get() = languagesHelper.getCustomTranslationWithDefault(
            customText =
            configurationRepository.appConfig.notice.content.partnersTitle,
            key = "our_partners_title"
        )

    /**
     * Only sets a flag in the UI state repository. No view is touched here.
     */
    fun hideBanner() {
        uiStateRepository.noticeWasHidden = true
    }

    /**
     * Same fallback pattern as partnersTitle, returned in upper case.
     */
    val privacyPolicyLabel: String
        get() = languagesHelper.translateCustomWithDefault(
            configurationRepository.appConfig.notice.content.privacyPolicyTitle,
            "our_privacy_policy",
            CaseMode.UPPER_CASE
        )

    val selectColon: String
        get() = languagesHelper.getTranslatedText("select_colon")

    fun onPrivacyPolicyClick() {
        trackEvent(NoticeClickPrivacyPolicyEvent())
    }

    /**
     * Returns a QR code bitmap encoding the privacy policy URL at the requested size, rebuilt on
     * every call.
     */
    fun getLogo(size: Int): Bitmap =
        QrCodeGenerator.encode(configurationRepository.appConfig.app.privacyPolicyUrl, size)

    /**
     * The {url} placeholder in the translated text is replaced by the privacy policy URL.
     */
    val externalLinkDescription: String
        get() = languagesHelper.getTranslatedText(
            "external_link_description",
            parameters = mapOf("{url}" to configurationRepository.appConfig.app.privacyPolicyUrl)
        )
}
