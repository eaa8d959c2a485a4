/*
 * Records, for each of five KYC inputs (address, first and last name, and identity and
 * bank-statement uploads), a NONE, OPTIONAL or MANDATORY level.
 */
package app.banking

data class KycState(
    val address: RequirementLevel,
    val firstName: RequirementLevel,
    val lastName: RequirementLevel,
    val uploadIdentityDocument: RequirementLevel,
    val uploadBankStatement: RequirementLevel
) {
    enum class RequirementLevel {
        NONE,
        OPTIONAL,
        MANDATORY
    }
}
