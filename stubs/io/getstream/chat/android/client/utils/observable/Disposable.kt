/* Stand-in for the chat SDK's io.getstream.chat.android.client.utils.observable.Disposable. */
package io.getstream.chat.android.client.utils.observable

interface Disposable {
    val isDisposed: Boolean
    fun dispose()
}
