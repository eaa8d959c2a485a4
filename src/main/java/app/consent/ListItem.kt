/*
 * Models the rows of a consent list as a sealed hierarchy where each row carries a view type id
 * and a long key. Most rows use their type id as key, so two rows of such a type get equal keys,
 * while Section, Purpose and additional data processing items derive keys from their content.
 */
package app.consent

sealed class ListItem {
    abstract val typeId: Int

    /**
     * The default key is the type id widened to Long, so Header gives 1 and Footer 10.
     */
    open val key: Long
        get() = typeId.toLong()

    data class Header(override val typeId: Int = TypeId.HEADER) : ListItem()

    data class Title(
        val text: String,
        override val typeId: Int = TypeId.TITLE,
    ) : ListItem()

    data class Description(
        val text: String,
        override val typeId: Int = TypeId.DESCRIPTION,
    ) : ListItem()

    data class Section(
        val text: String,
        override val typeId: Int = TypeId.SECTION,
    ) : ListItem(){
        // Computed once from the text hash plus 5, so two sections with the same text get the same
        // key.
        override val key: Long = (text.hashCode() + 5).toLong()
    }

    /**
     * isChecked is mutable and part of data-class equality, so toggling it changes equals and
     * hashCode but not key.
     */
    data class Bulk(
        val title: String,
        val status: String,
        var isChecked: Boolean,
        override var typeId: Int = TypeId.BULK,
    ) : ListItem()

    data class Purpose(
        val purpose: io.didomi.sdk.Purpose,
        val title: String,
        val status: String,
        var isChecked: Boolean,
        override var typeId: Int = TypeId.PURPOSE,
    ) : ListItem(){
        /**
         * Adds 7 to the SDK purpose's hash, so equal purposes give equal keys.
         */
        override val key: Long = (purpose.hashCode() + 7).toLong()
    }

    data class AdditionalDataProcessingHeader(
        val text: String,
        override val typeId: Int = TypeId.ADDITIONAL_DATA_PROCESSING_HEADER,
    ) : ListItem()

    data class AdditionalDataProcessingItem(
        val text: String,
        val index: Int,
        val dataProcessing: DataProcessing,
        override val typeId: Int = TypeId.ADDITIONAL_DATA_PROCESSING_ITEM,
    ) : ListItem(){
        /**
         * The key is the index plus one past the footer type id, so index 0 gives key 11. It is
         * computed once, at construction.
         */
        override val key: Long = (index + TypeId.FOOTER + 1).toLong()
    }

    data class Footer(override val typeId: Int = TypeId.FOOTER) : ListItem()

    /**
     * These ids also feed the default keys and the item key offset, so changing FOOTER shifts
     * every additional data processing item key.
     */
    private object TypeId {
        const val HEADER: Int = 1
        const val TITLE: Int = 2
        const val DESCRIPTION: Int = 3
        const val SECTION: Int = 5
        const val BULK: Int = 6
        const val PURPOSE: Int = 7
        const val ADDITIONAL_DATA_PROCESSING_HEADER: Int = 8
        const val ADDITIONAL_DATA_PROCESSING_ITEM: Int = 9
        const val FOOTER: Int = 10
    }
}
