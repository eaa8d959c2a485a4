/*
 * Internal exception with a fixed message, meant for when chat with the carpooler cannot be
 * offered.
 */
package com.syleto.squirrelv2.commonui.contactcarpooler.error

internal class NoChatAvailableException : Exception("Chat is not available")
