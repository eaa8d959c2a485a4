/*
 * Two-state marker for whether the interlocutor avatar is shown.
 */
package app.trip.bot

sealed interface InterlocutorAvatarState {
    object AvatarHidden : InterlocutorAvatarState
    object AvatarVisible : InterlocutorAvatarState
}
