/* Stand-in for the consent SDK's io.didomi.sdk.functionalinterfaces.DidomiCallable: the block onReady runs. */
package io.didomi.sdk.functionalinterfaces

fun interface DidomiCallable {
    fun call()
}
