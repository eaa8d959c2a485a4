/*
 * Converts channel items into conversation rows, one row per item in the same order, and hands the
 * same photo downloader and context to every row.
 */
package com.syleto.squirrelinappchat.recyclerview

import android.content.Context

import com.syleto.photo.PhotoDownloader
import com.syleto.squirrelinappchat.model.ChatChannelItem
import com.syleto.squirrelinappchat.recyclerview.item.ChatConversationTallyItem

private fun ChatChannelItem.toTallyItem(photoDownloader: PhotoDownloader, context: Context) =
        ChatConversationTallyItem(this, photoDownloader, context)

internal fun List<ChatChannelItem>.toTallyItems(photoDownloader: PhotoDownloader, context: Context): List<ChatConversationTallyItem> =
        map { it.toTallyItem(photoDownloader, context) }
