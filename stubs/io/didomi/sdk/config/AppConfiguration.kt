/* Stand-in for the consent SDK's configuration model io.didomi.sdk.config.AppConfiguration (the parsed
   didomi_config.json): the sections and fields the app's copy of the SDK reads (ConfigurationRepository,
   TranslationManager, LocationFetcher, LogoProvider, LabelResolver, ButtonStyler, the notice, the purposes view models), under the names its callers use. Parsed by Gson; every field has a default. */
package io.didomi.sdk.config

import android.graphics.Color
import android.view.Gravity
import androidx.core.graphics.ColorUtils
import com.google.gson.annotations.SerializedName
import io.didomi.sdk.purpose.common.model.PurposeCategory

class AppConfiguration(
    val app: App = App(),
    val languages: Languages = Languages(),
    val notice: Notice = Notice(),
    val preferences: Preferences = Preferences(),
    val texts: Map<String, Map<String, String>?> = emptyMap(),
    val theme: Theme = Theme(),
    val user: User = User(),
    val regulation: Regulation = Regulation(),
    val sync: io.didomi.sdk.config.app.SyncConfiguration = io.didomi.sdk.config.app.SyncConfiguration(),
) {
    /** Consent given before [ignoreConsentBefore] (an ISO date) is asked again. */
    class User(val ignoreConsentBefore: String? = null)

    /** The regulation the notice applies: "gdpr" or "ccpa"; [ccpa] carries the US privacy settings. */
    class Regulation(val name: String = "gdpr", val ccpa: Ccpa? = null) {
        /** [lspa]: the publisher signed the IAB's limited service provider agreement (the US privacy string's last flag). */
        class Ccpa(val lspa: Boolean = false)
    }

    class App(
        val name: String = "",
        @SerializedName("privacyPolicyURL") val privacyPolicyURL: String = "",
        /** A drawable name of the app or a web URL. */
        val logoUrl: String = "",
        /** The label of the dismiss (privacy) button when no translation is configured. */
        val defaultLabel: String = "",
        val vendors: Vendors = Vendors(),
        @SerializedName("configVersion") val configVersion: String = "1.0.0",
        /** When true the consent rules apply whatever the user's country, so no country lookup is made. */
        val gdprAppliesGlobally: Boolean = true,
        /** The publisher's country (ISO code), written into the TC string. */
        val country: String = "AA",
        /** The app's own purposes (id and per-language name and description). */
        val customPurposes: List<CustomPurpose> = emptyList(),
        /** Ids of purposes the app needs whatever the user chooses. */
        val essentialPurposes: List<String> = emptyList(),
        /** How long a consent is kept, in seconds (a number or a numeric string). */
        @SerializedName("consentDuration") val consentDuration: Any? = null,
        /** How long a consent that refuses everything is kept, in seconds (a number or a numeric string). */
        @SerializedName("deniedConsentDuration") val deniedConsentDuration: Any? = null,
        /** When true every preferences screen may be closed (ConsentViewModel.canCloseScreen). */
        val canCloseScreens: Boolean = false,
    ) {
        data class CustomPurpose(
            val id: String = "",
            val name: Map<String, String> = emptyMap(),
            val description: Map<String, String> = emptyMap(),
        )

        class Vendors(
            val iab: IabVendors = IabVendors(),
            /** Ids of the SDK's own (non-IAB) vendors the app works with. */
            val didomi: Set<String> = emptySet(),
            @SerializedName("google") val googleConfig: GoogleConfig? = null,
            /** The vendors the app declares itself. */
            val custom: Set<io.didomi.sdk.config.app.CustomVendor> = emptySet(),
        ) {
            /** The additional-consent string stored for the Google vendor: [positive] when it has consent, else [negative]. */
            class GoogleConfig(val additionalConsent: AdditionalConsent? = null) {
                class AdditionalConsent(val positive: String? = null, val negative: String? = null)
            }

            /** The IAB vendor list settings: whether it comes from the cache, and the download timeout in seconds. */
            class IabVendors(
                @SerializedName("cache") val useCache: Boolean = true,
                val timeout: Int = 0,
                /** Whether the IAB vendors are used (and the TC string stored). */
                val enabled: Boolean = true,
                /** Whether the IAB vendors need the user's consent (shown in the vendors list). */
                val requireUserConsent: Boolean = true,
                /** All IAB vendors, less [exclude]; or only [include] less [exclude] when false. */
                val all: Boolean = true,
                val include: Set<String> = emptySet(),
                val exclude: Set<String> = emptySet(),
                val restrictions: List<io.didomi.sdk.config.app.VendorRestriction> = emptyList(),
            ) {
                /** Whether the app configuration itself came from the remote (cached) source. */
                @Transient var usingCachedConfig: Boolean = false
            }
        }
    }

    class Languages(
        val enabled: Set<String> = emptySet(),
        @SerializedName("default") val defaultLanguage: String = "en",
    )

    /**
     * The consent notice: its texts, where it shows ([position]: "popup" is a dialog, "bottom" a bottom
     * sheet) and how the refusal is offered (as a button in the footer, styled by [denyAsPrimary], or as
     * a link while [denyAsLink] is set; [denyOptions], when given, decides the button, the header cross
     * and the link alone). [denyAppliesToLI]: refusing also refuses the legitimate interests.
     */
    class Notice(
        val content: Content = Content(),
        val buttons: Buttons = Buttons(),
        val position: String = "bottom",
        val type: String = "optin",
        val denyAsLink: Boolean = false,
        val denyAsPrimary: Boolean = false,
        val denyAppliesToLI: Boolean = false,
        val denyOptions: DenyOptions? = null,
        /** Days after which a given consent is asked again (0: not by age). */
        val daysBeforeShowingAgain: Int = 0,
    ) {
        /** [button] names the refusal button's style (a [io.didomi.sdk.config.notice.display.TextStyle]). */
        class DenyOptions(
            val button: String = "none",
            val cross: Boolean = false,
            val link: Boolean = false,
        )

        /** Where the notice shows; [noticePosition] is the name sent with the API events. */
        enum class Position(val noticePosition: String) {
            POPUP("popup"), BOTTOM("bottom");

            companion object {
                /** "popup" (any case) is POPUP; anything else is BOTTOM. */
                fun fromString(value: String?): Position =
                    if (value.equals("popup", ignoreCase = true)) POPUP else BOTTOM
            }
        }

        /** Per-language labels of the notice's dismiss (privacy) button. */
        class Buttons(
            val dismissLabels: Map<String, String>? = null,
        )

        class Content(
            val notice: Map<String, String> = emptyMap(),
            val dismiss: Map<String, String> = emptyMap(),
            val learnMore: Map<String, String> = emptyMap(),
            val agree: Map<String, String>? = null,
            val title: Map<String, String>? = null,
            val privacyPolicyTitle: Map<String, String>? = null,
            val partnersTitle: Map<String, String>? = null,
        )
    }

    /** The preferences screens: their texts, the purpose categories and the flags the purposes view model reads. */
    class Preferences(
        val content: Content = Content(),
        /** The purpose categories (and purposes listed on their own) in display order. */
        val categories: MutableList<PurposeCategory> = mutableListOf(),
        /** When true the purposes screen may be closed without saving. */
        val canCloseMainScreen: Boolean = false,
        val hideSwitchAllLabel: Boolean = false,
        /** When true, disagreeing to all also objects to legitimate interest. */
        val disableLegitimateInterestOnDeny: Boolean = false,
        /** When true the agree/disagree buttons stay off until the list has been scrolled to its end. */
        val disableButtonsUntilScroll: Boolean = false,
        /** Whether the vendors screens show the legitimate-interest section. */
        val showLegIntSection: Boolean = true,
    ) {
        class Content(
            val agreeToAll: Map<String, String>? = null,
            val disagreeToAll: Map<String, String>? = null,
            val save: Map<String, String>? = null,
            /** The save button's label under CCPA. */
            val saveAndClose: Map<String, String>? = null,
            val bulkActionOnPurposes: Map<String, String>? = null,
            val viewAllPurposes: Map<String, String>? = null,
            /** Custom title of the vendors' bulk action. */
            val bulkActionOnVendors: Map<String, String>? = null,
            val text: Map<String, String>? = null,
            val title: Map<String, String>? = null,
            val textVendors: Map<String, String>? = null,
            val subTextVendors: Map<String, String>? = null,
        )
    }

    /** The colours, button styles and fonts of the SDK's screens. */
    class Theme(
        val backgroundColor: String = "#FFFFFF",
        val color: String = "#05687b",
        val linkColor: String = "#05687b",
        val fullscreen: Boolean = false,
        val buttons: Buttons = Buttons(),
        val fonts: Fonts = Fonts(),
        val preferencesFonts: Fonts = Fonts(),
    ) {
        /** Text colour for a button on the theme colour: white on dark colours, black on light ones. */
        fun defaultButtonTextColor(): String =
            if (ColorUtils.calculateContrast(Color.parseColor(color), Color.BLACK) < 4.5) "#ffffff" else "#000000"

        class Buttons(
            val highlightButtons: ButtonTheme = ButtonTheme(),
            val regularButtons: ButtonTheme = ButtonTheme(),
        )

        class ButtonTheme(
            val color: String? = null,
            val textColor: String? = null,
            val backgroundColor: String? = null,
            val borderColor: String? = null,
            val borderRadius: String? = null,
            val borderWidth: String? = null,
            val sizesInDp: Boolean = false,
        )

        /** Title and description fonts: alignment, family, colour and size, with defaults for both. */
        class Fonts(
            val defaultAlignment: String? = null,
            val primaryAlignment: String? = null,
            val secondaryAlignment: String? = null,
            val defaultFontFamily: String? = null,
            val primaryFontFamily: String? = null,
            val secondaryFontFamily: String? = null,
            val defaultColor: String? = null,
            val primaryColor: String? = null,
            val secondaryColor: String? = null,
            val defaultSize: Int? = null,
            val primarySize: Int? = null,
            val secondarySize: Int? = null,
            val bold: Boolean = false,
        )

        enum class TextAlignment(val gravity: Int) {
            START(Gravity.START), CENTER(Gravity.CENTER_HORIZONTAL), END(Gravity.END), JUSTIFY(Gravity.START);

            companion object {
                /** "center", "end"/"right" and "justify" (any case); anything else is START. */
                fun fromString(value: String?): TextAlignment = when (value?.lowercase()) {
                    "center", "middle" -> CENTER
                    "end", "right" -> END
                    "justify", "justified" -> JUSTIFY
                    else -> START
                }
            }
        }
    }
}
