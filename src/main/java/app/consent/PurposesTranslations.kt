package app.consent

/**
 * The IAB purpose texts of one language (didomi_iab_purposes_v2_<language>.json, parsed by Gson in
 * PurposeTranslationsLoader; for English, taken from the IAB vendor list), keyed by id.
 */
internal class PurposesTranslations(
    val legIntPurposes: Map<String, IabDataProcessing> = emptyMap(),
    val purposes: Map<String, IabDataProcessing> = emptyMap(),
    val specialPurposes: Map<String, IabDataProcessing> = emptyMap(),
    val features: Map<String, IabDataProcessing> = emptyMap(),
    val specialFeatures: Map<String, IabDataProcessing> = emptyMap(),
)
