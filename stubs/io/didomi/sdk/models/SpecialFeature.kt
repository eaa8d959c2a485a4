/* Stand-in for the consent SDK's io.didomi.sdk.models.SpecialFeature model (an IAB special feature: ids, key and
   texts), which the app's copy of the SDK turns into a purpose (app.consent.SpecialFeature.kt) and builds from the
   vendor list's entries (app.consent.ConsentModelMappers). */
package io.didomi.sdk.models

class SpecialFeature(
    val id: String = "",
    val iabId: String? = null,
    val key: String = "",
    val name: String = "",
    val description: String = "",
    val descriptionLegal: String? = null,
)
