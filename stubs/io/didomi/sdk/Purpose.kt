/* Stand-in for the consent SDK's io.didomi.sdk.Purpose model: its id and its IAB id (the master configuration
   lists purposes with both; the app's copy of the SDK maps IAB purpose ids through them), its texts, whether it
   is a special feature, and whether a vendor asks consent for it. */
package io.didomi.sdk

class Purpose(
    val id: String = "",
    val iabId: String? = null,
    val name: String = "",
    val description: String = "",
    val descriptionLegal: String? = null,
    val isSpecial: Boolean = false,
    var consent: Boolean = false,
)
