/*
 * Builds a Purpose from a special feature, copying ids and texts and marking it special.
 */
package app.consent

import io.didomi.sdk.Purpose
import io.didomi.sdk.models.SpecialFeature

internal fun SpecialFeature.toPurpose(): Purpose = Purpose(
    id = id,
    iabId = iabId,
    name = name,
    description = description,
    descriptionLegal = descriptionLegal,
    isSpecial = true
)
