/*
 * Builds the texts for a user-information screen: a copyable block with the encoded consent token,
 * the user id and the SDK version, plus translated titles, messages and accessibility labels.
 * Translations come from languagesHelper. Getters resolve again on each access, but
 * informationText is computed once when the view model is built.
 */
package app.consent

import android.util.Base64
import androidx.lifecycle.ViewModel

internal class UserInformationViewModel(
    private val configurationRepository: ConfigurationRepository,
    consentRepository: ConsentManager,
    contextHelper: ContextHelper,
    private val languagesHelper: TranslationManager,
    userRepository: UserIdStore,
    val logoProvider: LogoProvider
) : ViewModel() {

    /**
     * The consent token JSON is encoded as UTF-8, then Base64 without line breaks, and prefixed
     * with a translated label and a newline.
     */
    private val tokenLazy = lazy {
        val jsonConsentToken = consentRepository.getConsentToken().toJson().toString()
        val base64 = Base64.encodeToString(jsonConsentToken.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        "${languagesHelper.getText("user_information_token")}:\n$base64"
    }

    private val userIdInfo: String =
        "${languagesHelper.getText("user_information_user_id")}:\n${userRepository.userId}"

    private val sdkVersionInfo: String =
        "${languagesHelper.getText("user_information_sdk_version")} ${contextHelper.sdkVersion}"

    private val tokenText: String
        get() = tokenLazy.value

    /**
     * The policy label is resolved again from configuration and translations on every read.
     */
    val formattedPolicy: String
        get() = LabelResolver.resolveLabel(configurationRepository, languagesHelper)

    /**
     * Kotlin initialises properties in declaration order, so the fields above are ready here.
     * Reading tokenText forces the lazy token during construction, which fixes this text for the
     * view model's lifetime.
     */
    val informationText: String = "$tokenText\n\n$userIdInfo\n\n$sdkVersionInfo"

    val copiedMessage: String
        get() = languagesHelper.getText("user_information_copied")

    val title: String
        get() = languagesHelper.getText("user_information_title")

    val copyButton: Accessibility
        get() = Accessibility(
            languagesHelper.getText("user_information_description"),
            languagesHelper.getText("copy_to_clipboard_action")
        )

    val closeButton: Accessibility
        get() = Accessibility(
            languagesHelper.getText("close"),
            languagesHelper.getText("go_back_to_partners_list")
        )
}
