package lib.ui.base

/**
 * Marks an activity as a screen of the app.
 */
interface ScreenContract
