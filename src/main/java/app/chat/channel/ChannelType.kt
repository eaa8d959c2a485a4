/*
 * Maps each channel type to its typeName string; Messaging is the only constant.
 */
package app.chat.channel

enum class ChannelType(val typeName: String) {
    Messaging("messaging")
}
