/*
 * Lists KYC steps as singletons, except IdentityCheck, which carries an enabled flag.
 */
package app.banking

sealed interface KycStep {
    data class IdentityCheck(val isEnabled: Boolean) : KycStep
    data object LastName : KycStep
    data object Address : KycStep
    data object BankStatement : KycStep
}
