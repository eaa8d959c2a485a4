/*
 * Holds the text and centering flag for PixarTheVoice, with equality over both fields; isCentered
 * defaults to false, which gives start alignment.
 */
package thevoice

internal class TheVoiceUiModel(
    val text: String,
    val isCentered: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TheVoiceUiModel) return false

        if (text != other.text) return false
        if (isCentered != other.isCentered) return false

        return true
    }

    override fun hashCode(): Int = text.hashCode() * 31 + isCentered.hashCode()

    override fun toString(): String = "TheVoiceUiModel(text=$text, isCentered=$isCentered)"
}
