/*
 * Models the rows of a consent list as a sealed hierarchy in which each case carries a numeric
 * type and a hashKey derived from it.
 */
package app.consent

/**
 * Represents an entry of the consent list.
 * Possible typeIds are:
 *  - 1: [Header]
 *  - 2: [Title]
 *  - 3: [Description]
 *  - 4: [Section]
 *  - 5: [Bulk]
 *  - 6: [Vendor]
 *  - 7: [Footer]
 */
sealed class ListEntry {
    abstract val typeId: Int

    /**
     * By default the key is just the type id, so, for example, every Header shares key 1.
     */
    open val hashKey: Long
        get() = typeId.toLong()

    data class Header(override val typeId: Int = 1) : ListEntry() {
        companion object
    }

    data class Title(val text: String, override val typeId: Int = 2) : ListEntry() {
        companion object
    }

    data class Description(val text: String, override val typeId: Int = 3) : ListEntry() {
        companion object
    }

    data class Section(val text: String, override val typeId: Int = 4) : ListEntry() {
        /**
         * The key comes from the text: text whose hashCode is 10 gives key 14, and the Int sum can
         * wrap on overflow before it is widened to Long.
         */
        override val hashKey: Long
            get() = (text.hashCode() + 4).toLong()

        companion object
    }

    data class Bulk(
        val title: String,
        val status: String,
        val isChecked: Boolean,
        override val typeId: Int = 5
    ) : ListEntry() {
        companion object
    }

    data class Vendor(
        val vendor: io.didomi.sdk.Vendor,
        val hasState: Boolean,
        val title: String,
        val status: String,
        val isChecked: Boolean,
        override val typeId: Int = 6
    ) : ListEntry() {
        /**
         * The key comes from the title plus 6, not from the wrapped vendor object.
         */
        override val hashKey: Long
            get() = (title.hashCode() + 6).toLong()

        companion object
    }

    data class Footer(override val typeId: Int = 7) : ListEntry() {
        companion object
    }
}
