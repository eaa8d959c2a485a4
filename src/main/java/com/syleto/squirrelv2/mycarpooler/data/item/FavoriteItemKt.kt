/*
 * Extension helpers that build FavoriteItem values from MyCarpooler domain objects and remove one
 * entry from a favourites list without mutating it.
 */
@file:JvmName("FavoriteItemKt")

package com.syleto.squirrelv2.mycarpooler.data.item

import com.syleto.squirrelv2.mycarpooler.domain.MyCarpooler

/**
 * The item must be in the list: indexOf gives -1 otherwise, and subList(0, -1) throws. With
 * duplicates, only the first equal entry is dropped.
 */
fun List<FavoriteItem>.delete(item: FavoriteItem): List<FavoriteItem> {
    val index = this.indexOf(item)
    return this.subList(0, index) + this.subList(index + 1, this.size)
}

fun MyCarpooler.mapToFavoriteItem() =
    FavoriteItem(this.uuid, this.firstName, this.photoLocation, this.sharedRides)

fun List<MyCarpooler>.mapToFavoriteItems(): List<FavoriteItem> = this.map { it.mapToFavoriteItem() }
