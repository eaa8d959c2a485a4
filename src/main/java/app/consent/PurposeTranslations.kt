package app.consent

/**
 * Apply the given [translation] on a consent item.
 */
internal fun DataProcessing.applyTranslation(translation: IabDataProcessing) {
    // Only non-null values overwrite. A null leaves the current text in place.
    translation.name?.let { name = it }
    translation.description?.let { description = it }
    translation.descriptionLegal?.let { descriptionLegal = it }
}

/**
 * Apply the given [translations] to the collection of consent items.
 */
internal fun Set<DataProcessing>.applyTranslations(translations: Map<String, IabDataProcessing>) {
    // Items whose id has no entry in translations stay unchanged.
    forEach { consentItem ->
        translations[consentItem.id]?.let { translation ->
            consentItem.applyTranslation(translation)
        }
    }
}
