/* Stand-in for the consent SDK's io.didomi.sdk.Vendor model (the app's copy of the SDK holds it by type only). */
package io.didomi.sdk

class Vendor(val id: String)
