/*
 * Holds purposes enabled and disabled both for consent and for legitimate interest.
 */
package app.consent

import io.didomi.sdk.Purpose

internal data class InitialPurposesHolder(
  val enabledPurposes: Set<Purpose>,
  val disabledPurposes: Set<Purpose>,
  val enabledLegitimatePurposes: Set<Purpose>,
  val disabledLegitimatePurposes: Set<Purpose>
)
