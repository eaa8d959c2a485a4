/*
 * Gson factory that reads and writes every Item subtype polymorphically. read resolves the tree's
 * "type" string through ItemTypeHolder.valueOf and binds the tree with the delegate adapter for
 * that type's actionClass. write picks the delegate from the value's runtime class. Skipping this
 * factory in getDelegateAdapter stops the lookup from landing back on this adapter.
 */
package com.syleto.squirrel.base.item

import com.syleto.squirrel.base.item.model.Item
import com.syleto.squirrel.base.item.model.ItemType
import com.syleto.squirrel.base.item.model.ItemTypeHolder
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.Streams
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class ItemTypeAdapterFactory : TypeAdapterFactory {
    private fun getCustomAction(gson: Gson): TypeAdapter<Item> {
        return object : TypeAdapter<Item>() {
            @Throws(IOException::class)
            override fun write(jsonOut: JsonWriter, item: Item?) {
                if (item == null) {
                    jsonOut.nullValue()
                    return
                }
                // Writing through the runtime class's delegate keeps subclass fields that the Item
                // type alone would not cover.
                gson.getDelegateAdapter(
                    this@ItemTypeAdapterFactory, TypeToken.get(item.javaClass)
                ).write(jsonOut, item)
            }

            override fun read(jsonIn: JsonReader?): Item? {
                val json = Streams.parse(jsonIn)

                if (!json.isJsonNull && json.asJsonObject.has("type")) {
                    // A type name that valueOf rejects with IllegalArgumentException leaves
                    // actionType null, so that item reads as null.
                    val actionType: ItemType? = try {
                        ItemTypeHolder.valueOf(
                            json.asJsonObject.get("type").asString
                        )
                    } catch (ex: IllegalArgumentException) {
                        null
                    }
                    if (actionType != null) {
                        val action = gson.getDelegateAdapter(
                            this@ItemTypeAdapterFactory,
                            TypeToken.get(actionType.actionClass)
                        )
                        if (action != null) {
                            return action.fromJsonTree(json)
                        }
                    }
                }
                // Missing or unknown types yield null
                return null
            }
        }
    }

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val cls = type.rawType
        // Any class assignable to Item, including concrete item classes, gets this adapter.
        if (Item::class.java.isAssignableFrom(cls)) {

            @Suppress("UNCHECKED_CAST")
            return getCustomAction(gson) as TypeAdapter<T>
        }
        return null
    }
}
