/*
 * A list row is a header, title or description. Each kind has a default typeId: 0, 1 and 2.
 */
package app.consent

internal sealed class ListItem2 {

    abstract val typeId: Int
    /**
     * Exposes the same typeId as a Long.
     */
    val typeIdAsLong: Long get() = typeId.toLong()

    data class Header(override val typeId: Int = 0) : ListItem2() {
        companion object
    }

    data class Description(
        val text: String,
        override val typeId: Int = 2,
    ) : ListItem2() {
        companion object
    }

    data class Title(
        val title: String,
        val description: String,
        override val typeId: Int = 1,
    ) : ListItem2() {
        companion object
    }
}
