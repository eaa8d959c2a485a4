/*
 * Holds twelve immutable TextStyle values for heading and body roles, which PixarTheme.typography
 * hands to composables through a composition local. Equality and hashing are written out field by
 * field and rely on TextStyle's own equals and hashCode. Two sets built from equal styles
 * therefore compare equal even when they are different objects. toString, equals and hashCode list
 * the same twelve fields in constructor order, so any new field must be added to all three.
 */
package app.theme

import androidx.compose.ui.text.TextStyle

class PixarTypography(
    val headingTitle: TextStyle,
    val headingSubtitle: TextStyle,
    val headingSubtitleBold: TextStyle,
    val headingHeadline: TextStyle,
    val headingHeadlineBold: TextStyle,
    val bodyMeta: TextStyle,
    val bodyMetaBold: TextStyle,
    val bodyLink: TextStyle,
    val bodyCaption: TextStyle,
    val bodyLabel: TextStyle,
    val bodyLabelMobileSmall: TextStyle,
    val bodyButton: TextStyle,
) {
    override fun toString(): String {
        return "PixarTypography(headingTitle=${headingTitle}, headingSubtitle=${headingSubtitle}, headingSubtitleBold=${headingSubtitleBold}, headingHeadline=${headingHeadline}, headingHeadlineBold=${headingHeadlineBold}, bodyMeta=${bodyMeta}, bodyMetaBold=${bodyMetaBold}, bodyLink=${bodyLink}, bodyCaption=${bodyCaption}, bodyLabel=${bodyLabel}, bodyLabelMobileSmall=${bodyLabelMobileSmall}, bodyButton=${bodyButton})"
    }

    /**
     * Stops at the first style that differs. Reaching the final line means all twelve styles
     * matched.
     */
    override fun equals(other: Any?): Boolean {
        if ((this === other)) return true
        if ((other !is PixarTypography)) return false
        if (headingTitle != other.headingTitle) return false
        if (headingSubtitle != other.headingSubtitle) return false
        if (headingSubtitleBold != other.headingSubtitleBold) return false
        if (headingHeadline != other.headingHeadline) return false
        if (headingHeadlineBold != other.headingHeadlineBold) return false
        if (bodyMeta != other.bodyMeta) return false
        if (bodyMetaBold != other.bodyMetaBold) return false
        if (bodyLink != other.bodyLink) return false
        if (bodyCaption != other.bodyCaption) return false
        if (bodyLabel != other.bodyLabel) return false
        if (bodyLabelMobileSmall != other.bodyLabelMobileSmall) return false
        if (bodyButton != other.bodyButton) return false
        return true
    }

    /**
     * Folds each style's hash into the running value as 31 * result + hash, in the same order that
     * equals checks them, so equal instances always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = headingTitle.hashCode()
        result = 31 * result + headingSubtitle.hashCode()
        result = 31 * result + headingSubtitleBold.hashCode()
        result = 31 * result + headingHeadline.hashCode()
        result = 31 * result + headingHeadlineBold.hashCode()
        result = 31 * result + bodyMeta.hashCode()
        result = 31 * result + bodyMetaBold.hashCode()
        result = 31 * result + bodyLink.hashCode()
        result = 31 * result + bodyCaption.hashCode()
        result = 31 * result + bodyLabel.hashCode()
        result = 31 * result + bodyLabelMobileSmall.hashCode()
        result = 31 * result + bodyButton.hashCode()
        return result
    }
}
