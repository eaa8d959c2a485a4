/* Stand-in for the consent SDK's io.didomi.sdk.Purpose model: its id and its IAB id (the master configuration
   lists purposes with both; the app's copy of the SDK maps IAB purpose ids through them). */
package io.didomi.sdk

class Purpose(val id: String = "", val iabId: String? = null)
