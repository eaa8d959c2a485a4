/* Stand-in for the consent SDK's io.didomi.sdk.DidomiInitializeParameters (not served by any registry): only the API key the app passes. */
package io.didomi.sdk

class DidomiInitializeParameters(val apiKey: String)
