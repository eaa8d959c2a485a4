package app.consent

import io.didomi.sdk.e6_2

/**
 * Apply the given [translation] on a consent item.
 */
internal fun ConsentItem.applyTranslation(translation: e6_2) {
    // Only non-null values overwrite. A null leaves the current text in place.
    translation.e()?.let { setName(it) }
    translation.a()?.let { setDescription(it) }
    translation.b()?.let { setDescriptionLegal(it) }
}

/**
 * Apply the given [translations] to the collection of consent items.
 */
internal fun Set<ConsentItem>.applyTranslations(translations: Map<String, e6_2>) {
    // Items whose id has no entry in translations stay unchanged.
    forEach { consentItem ->
        translations[consentItem.id]?.let { translation ->
            consentItem.applyTranslation(translation)
        }
    }
}
