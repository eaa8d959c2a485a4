/*
 * Implemented by drawers whose main paint colour can be replaced at run time.
 */
package indicator

interface Colorable {
    fun setColor(color: Int): Unit
}
