package app.consent

/**
 * One purpose, special purpose or feature of the IAB vendor list (IabVendorList), with its texts;
 * also the translation entry that PurposeTranslations applies to a consent item. ConsentModelMappers
 * turns it into the SDK's models, with its IAB id, its key and whether vendors disclose it.
 */
internal class IabDataProcessing(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val descriptionLegal: String? = null,
    val iabId: String? = null,
    val key: String? = null,
    val isVendorDisclosed: Boolean? = null,
)
