package accountdeletion

/** Why the user deletes the account: one of the delete screen's choices. */
sealed interface DeleteReason {
    data object NoMoreTrips : DeleteReason
    data object NoGoodTrips : DeleteReason
    data object UsingAnotherService : DeleteReason
    data object TooExpensive : DeleteReason
    data object WillBeBack : DeleteReason
    data object Other : DeleteReason
}
