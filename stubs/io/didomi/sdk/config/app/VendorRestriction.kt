/* Stand-in for the consent SDK's publisher restriction in the app configuration (app.vendors.iab.restrictions): for one
   purpose, which vendors (all, or a list of IAB ids) it allows, disallows, or limits to consent or to legitimate
   interest. Parsed by Gson; app.consent.PublisherRestrictions turns it into the TC string's restrictions. */
package io.didomi.sdk.config.app

import com.google.gson.annotations.SerializedName

class VendorRestriction(
    val id: String? = null,
    val purposeId: String? = null,
    val vendors: Vendors? = null,
    @SerializedName("restrictionType") val restrictionTypeName: String? = null,
) {
    val restrictionType: Type get() = Type.fromString(restrictionTypeName)

    enum class Type(val value: String) {
        ALLOW("allow"), DISALLOW("disallow"), REQUIRE_CONSENT("req-consent"), REQUIRE_LI("req-li"), UNKNOWN("unknown");

        companion object {
            fun fromString(value: String?): Type = values().firstOrNull { it.value == value?.lowercase() } ?: UNKNOWN
        }
    }

    class Vendors(
        @SerializedName("type") private val typeName: String? = null,
        val ids: Set<String> = emptySet(),
    ) {
        val type: Type get() = Type.fromString(typeName)

        enum class Type(val value: String) {
            ALL("all"), LIST("list"), UNKNOWN("unknown");

            companion object {
                fun fromString(value: String?): Type = values().firstOrNull { it.value == value?.lowercase() } ?: UNKNOWN
            }
        }
    }
}
