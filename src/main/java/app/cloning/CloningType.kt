/*
 * Enumerates cloning types, each paired with an integer code.
 */
package app.cloning

enum class CloningType(val code: Int) {
    CLONING(1016)
}
