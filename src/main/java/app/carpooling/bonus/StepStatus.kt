package app.carpooling.bonus

/**
 * Constant order fixes ordinal and compareTo, so reordering changes any sorting by status.
 */
enum class StepStatus {
    COMPLETED,

    /**
     * Step that the user has not started yet or has abandoned.
     */
    TO_DO,

    /**
     * Step where progression has been saved.
     */
    IN_PROGRESS,

    /**
     * Step that the user can't access yet, but should during the ESC process.
     */
    UNAVAILABLE,
}
