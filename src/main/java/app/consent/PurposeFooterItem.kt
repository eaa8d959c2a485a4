/*
 * A footer list item holding a label. Every instance has id -5 and type Footer, and equality and
 * hashCode compare only the label, so two footers with the same label are equal.
 */
package app.consent

class PurposeFooterItem(val label: String) : VendorListItem {

  override val id: Long = -5L

  override val type: VendorListItem.ItemType2 = VendorListItem.ItemType2.Footer

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PurposeFooterItem) return false

    if (label != other.label) return false

    return true
  }

  override fun hashCode(): Int {
    return label.hashCode()
  }

  override fun toString(): String {
    return "PurposeDisplayFooter(label=$label)"
  }
}
