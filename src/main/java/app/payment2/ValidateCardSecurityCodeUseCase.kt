package app.payment2

/**
 * A card security code is three or four digits.
 */
class ValidateCardSecurityCodeUseCase {
    fun isValid(securityCode: String): Boolean =
        securityCode.length in 3..4 && securityCode.all(Char::isDigit)
}
