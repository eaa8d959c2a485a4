package com.syleto.baseapp.data

/**
 * Where a cached item is stored: the kind of item and its id.
 */
data class ItemKey(val type: String, val key: String)
