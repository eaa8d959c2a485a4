package ui.state

/**
 * Common type of the UI states and failures a screen logs.
 */
public interface UIModel
