package telbelor.scheme

/**
 * Texts for the super driver scheme, with one string per benefit.
 */
data class TalmeRioContent(
    /**
     * The title to be displayed
     */
    val schemeTitle: String,

    /**
     * The subtitle to be displayed
     */
    val schemeSubtitle: String,

    /**
     * The benefits to be displayed
     */
    val schemeBenefits: List<String>
)
