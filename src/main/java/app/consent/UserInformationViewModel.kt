package app.consent

import android.util.Base64
import androidx.lifecycle.ViewModel

import charsets.CharsetConstants
import common.coroutines.LazyFactory

internal class UserInformationViewModel(
    private val configurationRepository: ConfigurationRepository,
    consentRepository: ConsentManager,
    contextHelper: ContextHelper,
    private val languagesHelper: LanguagesHelper,
    userRepository: UserIdStore,
    val logoProvider: LogoProvider
) : ViewModel() {

    /**
     * Builds "<token label>:\n<base64 of the consent token JSON>". NO_WRAP keeps the base64 on a
     * single line.
     */
    private val tokenLazy = LazyFactory.create {
        val jsonConsentToken = consentRepository.consentToken.toJSON().toString()
        val base64 = Base64.encodeToString(jsonConsentToken.toByteArray(CharsetConstants.DEFAULT), Base64.NO_WRAP)
        "${languagesHelper.getTranslation("user_information_token")}:\n$base64"
    }

    private val userIdInfo: String =
        "${languagesHelper.getTranslation("user_information_user_id")}:\n${userRepository.userId}"

    private val sdkVersionInfo: String =
        "${languagesHelper.getTranslation("user_information_sdk_version")} ${contextHelper.sdkVersion}"

    private val tokenText: String
        get() = tokenLazy.value

    /**
     * This is recomputed on every read.
     */
    val formattedPolicy: String
        get() = LabelResolver.resolveLabel(configurationRepository, languagesHelper)

    /**
     * Initializers run in declaration order, so this line must stay below tokenLazy, userIdInfo
     * and sdkVersionInfo. It reads tokenText at construction, which forces the lazy token.
     */
    val informationText: String = "$tokenText\n\n$userIdInfo\n\n$sdkVersionInfo"

    val copiedMessage: String
        get() = languagesHelper.getTranslation("user_information_copied")

    val title: String
        get() = languagesHelper.getTranslation("user_information_title")

    val copyButton: AccessibilityInfo
        get() = AccessibilityInfo(
            languagesHelper.getTranslation("user_information_description"),
            languagesHelper.getTranslation("copy_to_clipboard_action")
        )

    val closeButton: AccessibilityInfo
        get() = AccessibilityInfo(
            languagesHelper.getTranslation("close"),
            languagesHelper.getTranslation("go_back_to_partners_list")
        )
}
