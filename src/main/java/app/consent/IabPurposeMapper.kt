package app.consent

import io.didomi.sdk.m9_2

fun m9_2.mapIabPurposeIds(
    iabPurposeIds: List<String>?
): List<String> {
    // Mappings are built lazily on first use.
    ensureIabMappings()
    val ids = iabPurposeIds
        ?.filter { e().containsKey(it) }
        ?.mapNotNull { e()[it] }
    // A null input gives an empty list, and unknown IAB ids are dropped.
    return ids.orEmpty().toList()
}

// Заполняет соответствия IAB id <-> id цели, если они ещё не построены
private fun m9_2.ensureIabMappings() {
    // Maps are built only when both are empty. Purposes with a null or blank iabId are skipped.
    if (e().isEmpty() && f().isEmpty()) {
        c()
            .filter { !it.iabId.isNullOrBlank() }
            .forEach {
                e()[it.iabId as String] = it.id
                f()[it.id] = it.iabId
            }
    }
}
