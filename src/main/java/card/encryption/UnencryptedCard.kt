package card.encryption

/**
 * Representation of an unencrypted card
 */
class UnencryptedCard(
    val number: String?,
    val expiryMonth: String?,
    val expiryYear: String?,
    val cvc: String?,
    private val cardHolderName: String?
) {

    /**
     * Builder to turn the supplied fields into an [UnencryptedCard]
     */
    class UnencryptedCardBuilder {
        /**
         * All fields start null, so build() succeeds even when a setter was never called.
         */
        private var number: String? = null
        private var expiryMonth: String? = null
        private var expiryYear: String? = null
        private var cvc: String? = null
        private var cardHolderName: String? = null

        /**
         * Create an [UnencryptedCard] from the supplied fields
         */
        @Throws(NullPointerException::class, IllegalStateException::class)
        fun build(): UnencryptedCard {
            // Fields that were never set are passed on as null; nothing here checks that the card
            // is complete.
            return UnencryptedCard(
                number, expiryMonth, expiryYear, cvc, cardHolderName
            )
        }

        /**
         * Add in the cvc security code
         */
        fun setCvc(cvc: String): UnencryptedCardBuilder {
            this.cvc = cvc.removeWhitespace()
            return this
        }

        /**
         * Add in the expiry date
         */
        fun setExpiry(expiryMonth: String, expiryYear: String): UnencryptedCardBuilder {
            // Month and year are cleaned separately and stored as given, with no range or format
            // check.
            this.expiryMonth = expiryMonth.removeWhitespace()
            this.expiryYear = expiryYear.removeWhitespace()
            return this
        }

        /**
         * Add in the card number
         */
        fun setNumber(number: String): UnencryptedCardBuilder {
            this.number = number.removeWhitespace()
            return this
        }

        /**
         * Removes every whitespace character, including tabs and newlines, so "4111 1111" becomes
         * "41111111"; null stays null.
         */
        private fun String?.removeWhitespace(): String? {
            return this?.replace(Regex("\\s"), "")
        }
    }
}
