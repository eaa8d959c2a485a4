/*
 * Holds the state and actions behind a consent notice screen, turning the notice configuration and
 * translations into button labels, link texts and visibility flags. Most values are read through
 * lazy delegates, so each is worked out once on first use and then kept for the life of the view
 * model. The embedded check, taken from the configuration's isCcpa flag, picks the label set,
 * forces a plain text style and hides the agree and disagree buttons. The agree and disagree
 * handlers update consent statuses through the consent manager, dispatch a notice event and then
 * hide the notice through the Didomi singleton.
 */
package app.consent

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import androidx.lifecycle.ViewModel
import io.didomi.sdk.Didomi
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent
import io.didomi.sdk.config.AppConfiguration.Notice
import io.didomi.sdk.config.notice.display.TextStyle

internal open class NoticeViewModel(
  private val apiEventsRepository: ApiEventsRepository,
  protected val configurationRepository: ConfigurationRepository,
  private val consentRepository: ConsentManager,
  private val eventsRepository: EventDispatcher,
  resourcesHelper: ResourceProvider,
  protected val languagesHelper: TranslationManager,
  val logoProvider: LogoProvider
) : ViewModel() {

  /**
   * The SDK instance is fetched only on first use, when getDidomi or a click handler first needs
   * it.
   */
  private val didomi = lazy { Didomi.getInstance() }

  private val tcfEnabled = lazy { configurationRepository.isCcpa }

  /**
   * Each translateCustomWithDefault call below takes its default from this set: firstText for
   * agree, secondText for learn more, thirdText for the notice body and fourthText for the title.
   */
  private val labelSet = lazy<TextProvider> {
    if (isEmbeddedNotice()) CcpaNoticeTexts else NoticeStrings
  }

  private val themeConfig = lazy {
    configurationRepository.appConfig.notice
  }

  private val buttonStyle = lazy {
    if (isEmbeddedNotice()) TextStyle.NONE else getThemeConfig().getConsentStatus()
  }

  private val agreeVisible = lazy {
    !isEmbeddedNotice() && getThemeConfig().isLegalBasisEnabled()
  }

  private val disagreeVisible = lazy {
    !isEmbeddedNotice() && getThemeConfig().isOptInStatus()
  }

  /**
   * resourcesHelper is captured only here, so the tablet check runs once and the helper is not
   * kept as a field.
   */
  private val partnersVisible = lazy { resourcesHelper.isTablet() }

  fun trackEvent(event: Event) {
    eventsRepository.triggerEvent(event)
  }

  // Quotes are stripped so that any quoting style of the vendors link matches
  fun isPreferencesLink(contentText: String): Boolean {
    // For example, show('vendors') and show(vendors) both match once the quotes are stripped.
    return contentText
      .replace("'", "")
      .replace("`", "")
      .replace("\"", "")
      .contains("javascript:Didomi.preferences.show(vendors)")
  }

  // As a link: the label is underlined and the trailing arrow is shifted
  fun getContinueText(asLink: Boolean): CharSequence {
    return if (asLink) {
      val uppercase = getDeclineLabel(true).uppercase(languagesHelper.locale)
      SpannableString("$uppercase \u2192").apply {
        // The string ends in a space and the arrow, so length - 2 stops the underline before them;
        // for an eight-letter label the length is 10, the underline covers 0 to 8 and the shift
        // covers 8 to 10.
        setSpan(UnderlineSpan(), 0, length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(BaselineShiftSpan(5), length - 2, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
    } else {
      getDeclineLabel(false)
    }
  }

  fun getAgreeLabel(): String =
    languagesHelper.translateCustomWithDefault(
      getThemeConfig().content.agree,
      getLabelSet().firstText
    )

  fun buildCloseButton() = Accessibility(
    languagesHelper.getText("close"),
    languagesHelper.getText("close_consent_notice")
  )

  private fun getDeclineLabel(asLink: Boolean): String {
    // The fallback key depends on the style, with the link using continue_without_agreeing and the
    // button the decline key, while both share the notice's dismiss text.
    val defaultLabel = if (asLink) "continue_without_agreeing" else "decline_7eeb5ff4"
    return languagesHelper.translateCustomWithDefault(
      getThemeConfig().content.dismiss,
      defaultLabel
    )
  }

  fun buildAgreeButton(): Accessibility {
    return Accessibility(
      getAgreeLabel(),
      languagesHelper.getText("accept_our_data_processing_and_close_notice")
    )
  }

  fun buildRefuseButton(asLink: Boolean): Accessibility {
    return Accessibility(
      getDeclineLabel(asLink),
      languagesHelper.getText("refuse_our_data_processing_and_close_notice")
    )
  }

  private fun getButtonLabel(): String =
    languagesHelper.translateCustomWithDefault(
      getThemeConfig().content.learnMore,
      getLabelSet().secondText
    )

  fun getLearnMoreText(asLink: Boolean): CharSequence {
    val buttonLabel = getButtonLabel()
    return if (asLink) {
      // The label is uppercased with the translator's locale and underlined over its full length;
      // unlike the continue link it gets no arrow.
      SpannableString(buttonLabel.uppercase(languagesHelper.locale)).apply {
        setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
    } else {
      buttonLabel
    }
  }

  fun getTextStyle(): TextStyle {
    return buttonStyle.value
  }

  fun shouldShowAgree(): Boolean = agreeVisible.value

  fun shouldShowDisagree(): Boolean = disagreeVisible.value

  fun buildPurposeButton(): Accessibility {
    return Accessibility(
      getButtonLabel().substringBefore(" \u2192"),
      languagesHelper.getText("go_to_purpose_configuration_view")
    )
  }

  fun getDataProcessingLabel(): String =
    languagesHelper.translateCustomWithDefault(
      getThemeConfig().content.notice,
      getLabelSet().thirdText
    )

  fun getVendorsLabel(): String =
    languagesHelper.translateCustomWithDefault(
      getThemeConfig().content.title,
      getLabelSet().fourthText
    )

  fun getPrivacyPolicyLabel(): String =
    languagesHelper.translateCustomWithDefault(
      getThemeConfig().content.privacyPolicyTitle,
      "our_privacy_policy"
    )

  fun getDidomi(): Didomi = didomi.value

  fun isEmbeddedNotice(): Boolean = tcfEnabled.value

  fun getPartnersLinkText(): CharSequence {
    return SpannableString(languagesHelper.getText("view_our_partners", CaseMode.UPPER_CASE))
      .apply {
        setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
  }

  fun isPartnersVisible(): Boolean = partnersVisible.value

  fun onAgreeClicked() {
    // Every purpose and vendor consent and legitimate interest status becomes true, and the
    // statuses are stored before the agree event is sent and the notice is hidden.
    consentRepository.updateConsentStatuses(
      purposesConsentStatus = true,
      purposesLIStatus = true,
      vendorsConsentStatus = true,
      vendorsLIStatus = true,
      eventAction = "click",
      apiEventsRepository = apiEventsRepository,
      eventsRepository = eventsRepository
    )
    trackEvent(NoticeClickAgreeEvent())
    didomi.value.hideNotice()
  }

  fun onDisagreeClicked() {
    // The legitimate interest statuses stay true unless the notice's denyAppliesToLI is set.
    // The consent statuses are always false here.
    val canRefuse = !getThemeConfig().denyAppliesToLI
    consentRepository.updateConsentStatuses(
      purposesConsentStatus = false,
      purposesLIStatus = canRefuse,
      vendorsConsentStatus = false,
      vendorsLIStatus = canRefuse,
      eventAction = "click",
      apiEventsRepository = apiEventsRepository,
      eventsRepository = eventsRepository
    )
    trackEvent(NoticeClickDisagreeEvent())
    didomi.value.hideNotice()
  }

  /**
   * These handlers only dispatch events; unlike agree and disagree they change no consent status
   * and do not hide the notice.
   */
  fun onMoreInfoClicked() {
    trackEvent(NoticeClickMoreInfoEvent())
  }

  fun onViewVendorsClicked() {
    trackEvent(NoticeClickViewVendorsEvent())
  }

  private fun getLabelSet(): TextProvider {
    return labelSet.value
  }

  private fun getThemeConfig(): Notice {
    return themeConfig.value
  }

}
