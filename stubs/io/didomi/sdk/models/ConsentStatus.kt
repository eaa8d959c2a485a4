/* Stand-in for the consent SDK's io.didomi.sdk.models.ConsentStatus: the enabled and disabled ids of one kind
   (purposes or vendors, by consent or legitimate interest) that API events and the sync request carry. */
package io.didomi.sdk.models

class ConsentStatus(val enabled: Set<String> = emptySet(), val disabled: Set<String> = emptySet())
