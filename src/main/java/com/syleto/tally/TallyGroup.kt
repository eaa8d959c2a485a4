/*
 * Group exposing its items by position, reverse lookup and optional id.
 */
package com.syleto.tally

interface TallyGroup {
    val itemCount: Int

    fun getItem(position: Int): TallyItem

    fun getPosition(item: TallyItem): Int

    val groupId: String?
}
