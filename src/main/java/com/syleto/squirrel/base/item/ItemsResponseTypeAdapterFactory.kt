/*
 * Rewrites an items response JSON tree before standard Gson binding. read indexes the top-level
 * "actions" array by type string, drops items with a missing or unknown type, and for each kept
 * item builds an "actions" array from its "actions_metadata", recursing into nested "items". The
 * delegate adapter, obtained past this factory, then binds the edited tree, and write goes
 * straight to that delegate.
 */
package com.syleto.squirrel.base.item

import com.syleto.squirrel.base.item.model.ItemTypeHolder
import com.syleto.squirrel.base.item.net.ItemsResponse
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.Streams
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class ItemsResponseTypeAdapterFactory : TypeAdapterFactory {
    /**
     * Shared by both filtering passes; true means the element is removed.
     */
    private val itemFilter: (JsonElement) -> Boolean = {
        isItemElement(it)
    }

    private fun getTypeAdapter(gson: Gson): TypeAdapter<ItemsResponse> {

        // Fetched once per created adapter; skipping this factory keeps the delegate from
        // resolving back to this adapter.
        @Suppress("UNCHECKED_CAST")
        val adapter = gson.getDelegateAdapter(
            this, TypeToken.get(ItemsResponse::class.java)
        ) as TypeAdapter<ItemsResponse>

        return object : TypeAdapter<ItemsResponse>() {
            @Throws(IOException::class)
            override fun write(jsonOut: JsonWriter, value: ItemsResponse?) {
                if (value == null) {
                    jsonOut.nullValue()
                    return
                }
                adapter.write(jsonOut, value)
            }

            override fun read(jsonIn: JsonReader): ItemsResponse {
                val responseJson = Streams.parse(jsonIn).asJsonObject

                // With toMap, a later action of the same type replaces an earlier one; each entry
                // needs a type key.
                val actions = if (responseJson.has("actions")) {
                    responseJson
                        .get("actions")
                        .asJsonArray
                        .map {
                            it.asJsonObject.get("type").asString to it
                        }.toMap()
                } else {
                    emptyMap()
                }

                val items = responseJson.get("items")
                // Filtering runs before metadata attachment, so dropped items are never expanded.
                items
                    .asJsonArray
                    .removeAll(itemFilter)

                items
                    .asJsonArray
                    .forEach {
                        attachActionMetadata(it.asJsonObject, actions)
                    }

                // Binds the edited tree, so the response holds only kept items and their rebuilt
                // actions.
                return adapter.fromJsonTree(responseJson)
            }
        }
    }

    /**
     * True for elements to drop: an object with no type, or whose type ItemTypeHolder.contains
     * does not report.
     */
    private fun isItemElement(element: JsonElement): Boolean {
        val json = element.asJsonObject
        if (json.has("type")) {
            return !ItemTypeHolder.contains(json.get("type").asString)
        }

        return true
    }

    /**
     * Metadata keys overwrite same-named keys on the action, then reach every nested action too.
     */
    private fun copyActionMetadata(actionObject: JsonObject, actionMetadata: JsonObject) {
        actionMetadata.entrySet().forEach {
            actionObject.add(it.key, it.value)
        }

        // Recursively copy metadata down to the action's children
        if (actionObject.has("actions")) {
            actionObject
                .get("actions")
                .asJsonArray
                .forEach {
                    copyActionMetadata(it.asJsonObject, actionMetadata)
                }
        }
    }

    /**
     * For example, metadata [{"type":"open","label":"A"}] with map entry "open" to
     * {"type":"open","url":"u"} yields actions [{"type":"open","url":"u","label":"A"}]; metadata
     * whose type has no map entry adds nothing.
     */
    private fun attachActionMetadata(itemObject: JsonObject, actionsMap: Map<String, JsonElement>) {
        if (itemObject.has("actions_metadata")) {

            // Any actions array the item already had is replaced, not extended.
            itemObject.asJsonObject.add("actions", JsonArray())

            itemObject
                .get("actions_metadata")
                .asJsonArray
                .map { it.asJsonObject }
                .forEach {
                    // deepCopy keeps one item's metadata out of the shared map entry and out of
                    // other items' actions.
                    val action =
                        actionsMap[it.get("type").asString]?.deepCopy()
                    if (action != null) {
                        // The type key is not copied into the action
                        it.remove("type")
                        copyActionMetadata(action.asJsonObject, it)
                        itemObject
                            .get("actions")
                            .asJsonArray
                            .add(action)
                    }
                }
        }

        // Nested items get the same filter and the same top-level actions map.
        if (itemObject.has("items")) {
            itemObject
                .get("items")
                .asJsonArray
                .removeAll(itemFilter)

            itemObject
                .get("items")
                .asJsonArray
                .forEach {
                    attachActionMetadata(it.asJsonObject, actionsMap)
                }
        }
    }

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        return if (type.rawType == ItemsResponse::class.java) {

            @Suppress("UNCHECKED_CAST")
            getTypeAdapter(gson) as TypeAdapter<T>
        } else {
            null
        }
    }
}
