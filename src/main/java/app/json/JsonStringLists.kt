/*
 * Converts between org.json arrays and string lists, mapping null input to null output. Reading
 * skips elements for which optString yields null and returns an unmodifiable list. Writing drops
 * null or empty strings, so the array can be shorter than the list.
 */
package app.json

import java.util.Collections
import org.json.JSONArray

object JsonStringLists {

    @JvmStatic
    fun toStringList(jsonArray: JSONArray?): List<String>? = jsonArray?.run {
        val strings = mutableListOf<String>()
        for (i in 0 until length()) {
            optString(i, null)?.let {
                strings.add(it)
            }
        }
        Collections.unmodifiableList(strings)
    }

    @JvmStatic
    fun toJsonArray(stringList: List<String>?): JSONArray? = stringList?.run {
        val array = JSONArray()
        filter { !it.isNullOrEmpty() }.forEach { array.put(it) }
        array
    }
}
