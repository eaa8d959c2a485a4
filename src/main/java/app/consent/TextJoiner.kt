package app.consent

internal object TextJoiner {

    /**
     * Lines are sorted after prefixing, unlike joinLines, which keeps input order.
     */
    fun joinNames(dataProcessings: Collection<DataProcessing>): String {
        return dataProcessings.map { it.name }.joinLinesWithPrefix()
    }

    // Prefixes each line, sorts the lines and joins them with line breaks
    private fun List<String>.joinLinesWithPrefix(prefix: String? = "•") =
        (prefix?.let { p -> this.map { "$p $it" } } ?: this).sorted().joinToString("\n")

    /**
     * A null prefix leaves the lines unchanged.
     */
    fun joinLines(list: List<String>, prefix: String? = "•") =
        (prefix?.let { p -> list.map { "$p $it" } } ?: list).joinToString("\n")
}
