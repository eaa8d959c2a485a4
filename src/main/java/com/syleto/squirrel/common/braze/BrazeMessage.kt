/*
 * Holds the four values read from a message's extras.
 */
package com.syleto.squirrel.common.braze

data class BrazeMessage(
    val title: String,
    val description: String,
    val contentType: BrazeContentType,
    val action: String
) {
    companion object
}
