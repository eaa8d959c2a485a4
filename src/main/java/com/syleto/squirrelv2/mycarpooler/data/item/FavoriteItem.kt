/*
 * Immutable display data for one favourite carpooler, including the shared ride count.
 */
package com.syleto.squirrelv2.mycarpooler.data.item

data class FavoriteItem(val id: String, val name: String, val pictureUrl: String? = null, val sharedRides: Int)
