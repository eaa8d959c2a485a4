/*
 * Closed marker type with exactly two stateless singleton cases, so a when over it needs no else.
 */
package app.chat2

sealed interface Marker {
    object MarkerA : Marker {
    }

    object MarkerB : Marker {
    }
}
