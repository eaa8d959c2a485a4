/*
 * Supplies a fixed name and identifier for the LabeledItem contract.
 */
package app.consent

class SdkIdentity : LabeledItem {
    override val name: String = "app"
    override val identifier: String = "sdk-mobile"
}
