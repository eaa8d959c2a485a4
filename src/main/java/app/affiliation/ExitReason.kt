/*
 * Closed set of six singleton exit reasons; a when over them needs no else branch.
 */
package app.affiliation

sealed interface ExitReason {
  data object NoMoreTrips : ExitReason
  data object UsingAnotherService : ExitReason
  data object TooExpensive : ExitReason
  data object NoGoodTrips : ExitReason
  data object OtherReasons : ExitReason
  data object IWillBeBack : ExitReason
}
