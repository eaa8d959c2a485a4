/* Stand-in for the consent SDK's io.didomi.sdk.models.SpecialPurpose model: an IAB special purpose (a purpose vendors pursue whatever the user chooses), with its ids and its texts, which the
   app's copy of the SDK lists (app.consent.VendorPurposeIndex, ConsentModelMappers) and translates as an
   app.consent.DataProcessing. */
package io.didomi.sdk.models

import app.consent.DataProcessing
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpecialPurpose(
    override val id: String = "",
    val iabId: String? = null,
    val key: String = "",
    override var name: String = "",
    override var description: String = "",
    override var descriptionLegal: String = "",
) : DataProcessing
