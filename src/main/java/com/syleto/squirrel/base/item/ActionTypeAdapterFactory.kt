/*
 * Gson factory that reads and writes every Action subtype polymorphically. On read it parses the
 * JSON tree, resolves the "type" string through ActionTypeHolder.valueOf, and hands the tree to
 * Gson's delegate adapter for that type's actionClass. On write it delegates by the value's
 * runtime class. Passing this factory to getDelegateAdapter keeps Gson from returning this same
 * adapter again.
 */
package com.syleto.squirrel.base.item

import com.syleto.squirrel.base.item.model.Action
import com.syleto.squirrel.base.item.model.ActionType
import com.syleto.squirrel.base.item.model.ActionTypeHolder
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.Streams
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class ActionTypeAdapterFactory : TypeAdapterFactory {
    private fun getCustomAction(gson: Gson): TypeAdapter<Action> {
        return object : TypeAdapter<Action>() {
            @Throws(IOException::class)
            override fun write(jsonOut: JsonWriter, action: Action?) {
                if (action == null) {
                    jsonOut.nullValue()
                    return
                }
                // The runtime class, not the declared type, picks the delegate, so the subclass's
                // own fields are written.
                gson.getDelegateAdapter(
                    this@ActionTypeAdapterFactory, TypeToken.get(action.javaClass)
                ).write(jsonOut, action)
            }

            override fun read(jsonIn: JsonReader?): Action? {
                val json = Streams.parse(jsonIn)

                if (!json.isJsonNull && json.asJsonObject.has("type")) {
                    // If valueOf rejects the name with IllegalArgumentException, actionType
                    // becomes null and the read returns null instead of failing.
                    val actionType: ActionType? = try {
                        ActionTypeHolder.valueOf(
                            json.asJsonObject.get("type").asString
                        )
                    } catch (ex: IllegalArgumentException) {
                        null
                    }
                    if (actionType != null) {
                        val action = gson.getDelegateAdapter(
                            this@ActionTypeAdapterFactory,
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
        // isAssignableFrom matches Action and any subclass, so concrete action classes requested
        // directly are also routed through this adapter.
        if (Action::class.java.isAssignableFrom(cls)) {

            @Suppress("UNCHECKED_CAST")
            return getCustomAction(gson) as TypeAdapter<T>
        }
        return null
    }
}
