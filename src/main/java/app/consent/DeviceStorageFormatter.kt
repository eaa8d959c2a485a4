/*
 * Builds localized, line-per-field descriptions of a device storage disclosure by overriding hooks
 * of VendorDataStorageViewModel. Labels come from the translation helper, and fields that are null
 * or empty are skipped before the lines are joined.
 */
package app.consent

import io.didomi.sdk.models.DeviceStorageDisclosure

internal class DeviceStorageFormatter(
    configurationRepository: ConfigurationRepository,
    private val languagesHelper: TranslationManager,
    vendorRepository: VendorPurposeIndex,
    logoProvider : LogoProvider
) : VendorDataStorageViewModel(configurationRepository, languagesHelper, vendorRepository, logoProvider) {

    /**
     * Fields are added in a fixed order: name, type, domain, expiration, purposes. Expiration is
     * added whenever getMaxAgeText returns non-null, even if that text is empty.
     */
    override fun describeDisclosure(disclosure: DeviceStorageDisclosure): String {
        val sb = mutableListOf<String>()

        disclosure.identifier?.let {
            if (it.isNotEmpty()) {
                sb.add("${languagesHelper.getText("name")}: $it")
            }
        }

        getTypeText(disclosure)?.let {
            if (it.isNotEmpty()) {
                sb.add("${languagesHelper.getText("type")}: $it")
            }
        }

        disclosure.domain?.let {
            if (it.isNotEmpty()) {
                sb.add("${languagesHelper.getText("domain")}: $it")
            }
        }

        getMaxAgeText(disclosure)?.let { maxAgeText ->
            sb.add("${languagesHelper.getText("expiration")}: $maxAgeText")
        }

        getPurposesText(disclosure).let { purposesText ->
            if (purposesText.isNotEmpty()) {
                sb.add("${languagesHelper.getText("used_for_purposes")}: $purposesText")
            }
        }

        return TextJoiner.joinLines(sb)
    }

    /**
     * Purpose names are translated first and then sorted, so the order follows the translated
     * text; translated names "B" and "A" yield "A, B".
     */
    override fun getPurposesText(disclosure: DeviceStorageDisclosure): String {
        return getPurposes(disclosure).map {
            languagesHelper.translateKey(it.name)
        }.sorted().joinToString(separator = ", ")
    }

    /**
     * Reads selectedDisclosure; when it is null, string interpolation prints "null" after the
     * label.
     */
    fun buildStorageSummary(): String {
        val data = selectedDisclosure
        return "${languagesHelper.translateKey("device_storage", CaseMode.UPPER_CASE)}: ${data?.identifier}"
    }
}
