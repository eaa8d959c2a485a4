package app.esc.interactor

/** The text, or null when it is null, empty or only blanks. */
internal fun String?.nullIfBlank(): String? = takeUnless { it.isNullOrBlank() }
