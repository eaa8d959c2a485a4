/*
 * Exception whose message names the given key that held null.
 */
package com.syleto.squirrelv2.exception

class UIDataNullException(intentExtraKey: String) : Exception("The $intentExtraKey cannot be null")
