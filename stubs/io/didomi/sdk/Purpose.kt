/* Stand-in for the consent SDK's io.didomi.sdk.Purpose model (the app's copy of the SDK holds it by type only). */
package io.didomi.sdk

class Purpose(val id: String)
