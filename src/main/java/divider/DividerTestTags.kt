/*
 * Models the three divider kinds a caller can ask for; each carries a test tag with a default
 * value, and only the spacing kind also carries a size.
 */
package divider

sealed interface DividerTestTags {
    data class Spacing(
        val testTag: String = "SpacingDividerTestTag",
        val size: SpacingSize,
    ) : DividerTestTags {

        enum class SpacingSize {
            Small,
            Medium,
            Large,
        }
    }

    data class Section(
        val testTag: String = "SectionDividerTestTag",
    ) : DividerTestTags

    data class Content(
        val testTag: String = "ContentDividerTestTag",
    ) : DividerTestTags
}
