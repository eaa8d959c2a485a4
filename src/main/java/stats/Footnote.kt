package stats

/** A statistics period's footnote: text with a linked part. */
data class Footnote(val text: String, val textLink: String, val link: String)
