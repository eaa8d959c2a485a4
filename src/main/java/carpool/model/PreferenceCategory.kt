/*
 * Lists the four topics a carpool preference can describe.
 */
package carpool.model

enum class PreferenceCategory {
    TALKING, MUSIC, SMOKING, ANIMALS
}
