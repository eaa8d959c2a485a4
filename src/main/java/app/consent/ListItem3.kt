/*
 * Defines three list row kinds whose item id is their numeric type, so Header, Title and
 * Description give ids 1, 2 and 3 unless typeId is changed.
 */
package app.consent

sealed class ListItem3 {
  data class Header(
    override var typeId: Int = 1
  ) : ListItem3()

  data class Title(
    val title: String,
    val subtitle: String,
    override var typeId: Int = 2
  ) : ListItem3()

  data class Description(
    val text: String,
    override var typeId: Int = 3
  ) : ListItem3()

  open fun getItemId(): Long {
    return typeId.toLong()
  }

  abstract val typeId: Int
}
