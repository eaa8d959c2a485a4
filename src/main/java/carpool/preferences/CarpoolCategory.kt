/*
 * Lists the four categories a carpool preference item can belong to.
 */
package carpool.preferences

enum class CarpoolCategory {
    TALKING, MUSIC, SMOKING, ANIMALS
}
