/*
 * Models each row of a consent screen as one sealed type, so a `when` over ConsentItem must cover
 * every variant. Each variant carries a fixed default typeId from 1 to 12 that tells the kinds
 * apart. The base class derives a stable id from that typeId. Variants that can appear more than
 * once instead mix in a hash of their text.
 */
package app.consent

// Consent items; typeId tells the kind of item apart.
sealed class ConsentItem {
    abstract val typeId: Int

    /**
     * By default the id is just the typeId widened to Long, so a PrivacyPolicy row gets id 2. Two
     * items of the same kind therefore share an id unless the variant overrides it.
     */
    open val id: Long
        get() = typeId.toLong()

    data class Disclaimer(val title: String, val description: String, override var typeId: Int = 1) :
        ConsentItem() {
        companion object
    }

    data class PrivacyPolicy(val text: String, override var typeId: Int = 2) :
        ConsentItem() {
        companion object
    }

    data class Iab(val text: String, override var typeId: Int = 3) :
        ConsentItem() {
        companion object
    }

    data class Settings(val text: String, override var typeId: Int = 4) :
        ConsentItem() {
        companion object
    }

    data class Consent(
        val isChecked: Boolean, val text: String, val statusOn: String,
        val statusOff: String, override var typeId: Int = 5
    ) :
        ConsentItem() {
        /**
         * The text hash is added in Int arithmetic and wraps on overflow before widening. Equal
         * texts give equal ids. The +5 keeps it apart from a LegitimateInterest with the same
         * text, which adds 6.
         */
        override val id: Long
            get() = (text.hashCode() + 5).toLong()

        companion object
    }

    data class LegitimateInterest(
        val isChecked: Boolean, val text: String, val statusOn: String,
        val statusOff: String, override var typeId: Int = 6
    ) : ConsentItem() {
        override val id: Long
            get() = (text.hashCode() + 6).toLong()

        companion object
    }


    data class AdditionalDataProcessing(val text: String, override var typeId: Int = 7) :
        ConsentItem() {
        companion object
    }

    data class EssentialPurpose(val text: String, override var typeId: Int = 8) :
        ConsentItem() {
        companion object
    }


    data class Cookie(val text: String, override var typeId: Int = 9) :
        ConsentItem() {
        companion object
    }

    data class DeviceStorageDisclosureTitle(
        val hasDivider: Boolean,
        val text: String,
        override var typeId: Int = 10
    ) :
        ConsentItem() {
        companion object
    }

    data class DeviceStorageDisclosure(val text: String, val index: Int, override var typeId: Int = 11) :
        ConsentItem() {
        /**
         * The index is not part of the id, so two disclosures with identical text still get the
         * same id.
         */
        override val id: Long
            get() = (text.hashCode() + 11).toLong()

        companion object
    }

    data class Footer(override var typeId: Int = 12) :
        ConsentItem() {
        companion object
    }

}
