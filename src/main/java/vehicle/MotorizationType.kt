/*
 * Kinds of vehicle drive, with OTHER for anything not electric or hybrid.
 */
package vehicle

enum class MotorizationType {
    ELECTRIC,
    HYBRID,
    OTHER
}
