/* Stand-in for the chat SDK's io.getstream.chat.android.client.token.TokenProvider. */
package io.getstream.chat.android.client.token

interface TokenProvider {
    fun loadToken(): String
}
