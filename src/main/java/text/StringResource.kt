package text

/** The same text as TextResource2: a string resource with arguments, or a plain string. */
typealias StringResource = TextResource2
