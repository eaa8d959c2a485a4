/*
 * Categories of a trip address, such as home, work or a meeting point.
 */
package trip.model

enum class AddressType2 {
    HOME,
    WORK,
    HISTORY,
    MEETING_POINT,
    OTHER
}
