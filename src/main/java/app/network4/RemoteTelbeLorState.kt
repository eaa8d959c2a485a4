package app.network4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The menu and banner texts may be null. A null flag, scheme title, subtitle or benefits list
 * fails decoding. JSON keys come from each property's SerialName.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.superdriverstate.RemoteTelbeLorState")
data class RemoteTelbeLorState(
    /**
     * Should the entry be shown in the menu?
     */
    @SerialName("display_menu_entry")
    val displayMenuEntry: Boolean,

    /**
     * Should the menu banner be displayed?
     */
    @SerialName("display_menu_banner")
    val displayMenuBanner: Boolean,

    /**
     * The title of the menu entry.
     */
    @SerialName("menu_entry_title")
    val menuEntryTitle: String?,

    /**
     * The title of the banner.
     */
    @SerialName("banner_title")
    val bannerTitle: String?,

    /**
     * The description of the banner.
     */
    @SerialName("banner_description")
    val bannerDescription: String?,

    /**
     * The text of the link to be used in the banner.
     */
    @SerialName("banner_link_text")
    val bannerLinkText: String?,

    /**
     * The title of the scheme.
     */
    @SerialName("scheme_title")
    val schemeTitle: String,

    /**
     * The subtitle of the scheme.
     */
    @SerialName("scheme_subtitle")
    val schemeSubtitle: String,

    /**
     * The benefits of the scheme.
     */
    @SerialName("scheme_benefits")
    val schemeBenefits: List<String>
)
