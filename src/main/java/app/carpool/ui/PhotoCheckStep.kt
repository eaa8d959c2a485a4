package app.carpool.ui

/**
 * Represents the different steps in the photo verification process.
 */
sealed interface PhotoCheckStep {

    /** Introduction step where the user starts the photo verification process. */
    data object Intro : PhotoCheckStep

    /** Step where the camera UI is shown to capture the photo. */
    data object Camera : PhotoCheckStep

    /** Confirmation step where the user reviews the captured photo. */
    data object Confirmation : PhotoCheckStep

    /** Final step after the photo verification process is completed. */
    data object Finish : PhotoCheckStep

    /** Step that goes back to the previous state. */
    data object Back : PhotoCheckStep
}
