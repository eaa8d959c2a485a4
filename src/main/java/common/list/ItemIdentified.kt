package common.list

/**
 * A list row that keeps one id across updates of its shown fields.
 */
interface ItemIdentified {
    val itemId: String
}
