/* Stand-in for the consent SDK's io.didomi.sdk.exceptions.DidomiNotReadyException: thrown when the SDK is
   used before it is ready; the app's copy of the SDK catches it around calls on the SDK instance. */
package io.didomi.sdk.exceptions

class DidomiNotReadyException(message: String = "The SDK is not ready") : Exception(message)
