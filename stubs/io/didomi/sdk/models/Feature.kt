/* Stand-in for the consent SDK's io.didomi.sdk.models.Feature model: an IAB feature (a way vendors process data that the user cannot refuse on its own), with its ids and its texts, which the
   app's copy of the SDK lists (app.consent.VendorPurposeIndex, ConsentModelMappers) and translates as an
   app.consent.DataProcessing. */
package io.didomi.sdk.models

import app.consent.DataProcessing
import kotlinx.parcelize.Parcelize

@Parcelize
data class Feature(
    override val id: String = "",
    val iabId: String? = null,
    val key: String = "",
    override var name: String = "",
    override var description: String = "",
    override var descriptionLegal: String = "",
) : DataProcessing
