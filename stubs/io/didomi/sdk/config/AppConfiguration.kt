/* Stand-in for the consent SDK's configuration model io.didomi.sdk.config.AppConfiguration (the parsed
   didomi_config.json): the sections and fields the app's copy of the SDK reads (ConfigurationRepository,
   TranslationManager, LocationFetcher, LogoProvider, LabelResolver, ButtonStyler), under the names its callers use. Parsed by Gson; every field has a default. */
package io.didomi.sdk.config

import android.graphics.Color
import android.view.Gravity
import androidx.core.graphics.ColorUtils
import com.google.gson.annotations.SerializedName

class AppConfiguration(
    val app: App = App(),
    val languages: Languages = Languages(),
    val notice: Notice = Notice(),
    val preferences: Preferences = Preferences(),
    val texts: Map<String, Map<String, String>?> = emptyMap(),
    val theme: Theme = Theme(),
) {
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
    ) {
        class Vendors(
            val iab: IabVendors = IabVendors(),
        ) {
            /** The IAB vendor list settings: whether it comes from the cache, and the download timeout in seconds. */
            class IabVendors(
                @SerializedName("cache") val useCache: Boolean = true,
                val timeout: Int = 0,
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

    class Notice(
        val content: Content = Content(),
        val buttons: Buttons = Buttons(),
    ) {
        /** Per-language labels of the notice's dismiss (privacy) button. */
        class Buttons(
            val dismissLabels: Map<String, String>? = null,
        )

        class Content(
            val notice: Map<String, String> = emptyMap(),
            val dismiss: Map<String, String> = emptyMap(),
            val learnMore: Map<String, String> = emptyMap(),
        )
    }

    class Preferences(
        val content: Content = Content(),
    ) {
        class Content(
            val agreeToAll: Map<String, String>? = null,
            val disagreeToAll: Map<String, String>? = null,
            val save: Map<String, String>? = null,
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
