/*
 * Five carpool preference categories, including an UNSUPPORTED value beside the four named ones.
 */
package app.carpool4

enum class CarpoolCategory {
    TALKING,
    MUSIC,
    SMOKING,
    ANIMALS,
    UNSUPPORTED
}
