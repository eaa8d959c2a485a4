package design.topbar

/**
 * The defaults give a bar with the default tag, no navigation icon, no action and no loader.
 */
public data class TopBarUiModel(
    public val testTag: String = Tag.DEFAULT,
    public val navigationType: NavigationType? = null,
    public val isContextualActionEnabled: Boolean = true,
    /** Label of the contextual action. When `null` or blank, the
     *  contextual action is not shown. */
    public val contextualActionLabel: String? = null,
    public val isLoading: Boolean = false,
) {

    private object Tag {

        const val DEFAULT = "TopBarTestTag"
    }

    public enum class NavigationType {
        BACK, CLOSE
    }
}
