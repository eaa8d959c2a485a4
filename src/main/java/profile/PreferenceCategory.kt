/*
 * Names the topics a carpool preference can cover, plus an UNSUPPORTED value.
 */
package profile

enum class PreferenceCategory {
    TALKING,
    MUSIC,
    SMOKING,
    ANIMALS,
    UNSUPPORTED,
}
