/*
 * Five address categories, used by Address through its nullable type field.
 */
package app.carpool2

enum class AddressType2 {
  HOME,
  WORK,
  HISTORY,
  MEETING_POINT,
  OTHER,
}
