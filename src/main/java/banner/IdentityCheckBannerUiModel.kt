package banner

import app.ui4.ButtonSpec
import text.TextResource

/** UI model for the identity check banner. */
data class IdentityCheckBannerUiModel(
  val imageRes: ButtonSpec,
  val level: Level,
  val onClick: () -> Unit,
  val titleRes: TextResource,
) {
  /**
   * Chooses the card's container colour in toContainerColor.
   */
  enum class Level {
    LOW,
    HIGH
  }
}
