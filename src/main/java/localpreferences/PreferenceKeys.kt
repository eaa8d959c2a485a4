/*
 * Declares the app's typed preference keys; the type argument fixes which read method and valueOf
 * calls accept each key, and the name string is the stored entry name.
 */
package localpreferences

// Altetro
internal val altetroExplanationKey = primaryKey<Boolean>(name = "pref_altetro_explanation")

internal val altetroExplanationSessionKey = secondaryKey<String>(name = "pref_altetro_explanation_session")

// Notifications
internal val notificationsPermissionRequestedKey = primaryKey<Boolean>(name = "is_notifications_permission_requested")

// Onboarding
internal val signUpTokenKey = secondaryKey<String>(name = "sign_up_token")

internal val signUpProfilePictureUriKey = secondaryKey<String>(name = "sign_up_profile_picture_uri")

// Rides
internal val showCarpoolAcceptedDialogKey = tertiaryKey<Boolean>(name = "pref_show_carpool_accepted_dialog")
