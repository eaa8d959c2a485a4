/*
 * Supplies a fixed identifier and name for a platform entry through LabeledItem.
 */
package app.consent

class CtvPlatformInfo() : LabeledItem {

  override val identifier: String
    get() = "sdk-ctv"

  override val name: String
    get() = "ctv"
}
