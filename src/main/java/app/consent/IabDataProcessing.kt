package app.consent

/**
 * One purpose, special purpose or feature of the IAB vendor list (IabVendorList), with its texts;
 * also the translation entry that PurposeTranslations applies to a consent item.
 */
internal class IabDataProcessing(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val descriptionLegal: String? = null,
)
