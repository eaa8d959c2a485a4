/*
 * An open base type carrying the label text shown for each list item.
 */
package app.items2

open class Item(val label: String)
