package buttongroup

/**
 * Orientation and layout for ButtonGroup.
 */
enum class Orientation {
    /**
     * Horizontal puts the buttons side by side; Vertical stacks them.
     */
    Horizontal,
    Vertical
}
