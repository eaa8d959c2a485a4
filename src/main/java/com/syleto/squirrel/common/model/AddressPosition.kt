/*
 * Marks whether an address takes the start or the end position.
 */
package com.syleto.squirrel.common.model

enum class AddressPosition {
    START, END
}
