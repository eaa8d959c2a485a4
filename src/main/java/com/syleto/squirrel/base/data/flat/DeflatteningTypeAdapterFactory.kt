/*
 * Gson factory that rewrites a FlatResponse's JSON before normal deserialization, replacing ID
 * attributes in the registered element with the objects they point to elsewhere in the same
 * response. read parses the whole response into one mutable tree, indexes each referenced section
 * by ID, inflates the element in place, then hands the tree to Gson's next adapter for the type.
 * Indexing must finish before inflation, which only reads the index. Writing goes straight to the
 * delegate without re-flattening.
 */
package com.syleto.squirrel.base.data.flat

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.Streams
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class DeflatteningTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // This matches FlatResponse and every subclass; returning null lets Gson try other
        // factories for all other types.
        return if (FlatResponse::class.java.isAssignableFrom(type.rawType)) {
            getDeflatteningTypeAdapter(gson, type.rawType as Class<FlatResponse>) as TypeAdapter<T>
        } else {
            null
        }
    }

    private fun <T : FlatResponse> getDeflatteningTypeAdapter(gson: Gson, type: Class<T>): TypeAdapter<T> {
        return object : TypeAdapter<T>() {
            override fun write(jsonOut: JsonWriter?, value: T) {
                gson.getDelegateAdapter(this@DeflatteningTypeAdapterFactory, TypeToken.get(type)).write(jsonOut, value)
            }

            override fun read(jsonIn: JsonReader?): T {
                // Parsing into a tree lets rules find referenced sections wherever they appear in
                // the stream; asJsonObject throws if the root is not an object.
                val rootJsonObject = Streams.parse(jsonIn).asJsonObject

                val toInflateJsonElement = rootJsonObject.get(DeflatteningRules.getElementToInflate(type))
                val deflatteningRules = DeflatteningRules.getRules(type)
                val referencesByTypeById = indexReferences(rootJsonObject, deflatteningRules)

                // When the element is absent, the tree reaches the delegate unchanged.
                toInflateJsonElement?.let {
                    inflateElement(rootJsonObject, it, deflatteningRules, referencesByTypeById)
                }

                // getDelegateAdapter skips this factory, so the inflated tree is deserialized by
                // the next adapter instead of recursing back into this one.
                return gson
                    .getDelegateAdapter(this@DeflatteningTypeAdapterFactory, TypeToken.get(type))
                    .fromJsonTree(rootJsonObject)
            }
        }
    }

    private fun inflateElement(
        rootJsonElement: JsonObject,
        toInflateJsonElement: JsonElement,
        deflatteningRules: List<DeflatteningRules.DeflatteningRule>,
        referencesByTypeById: Map<String, Map<String, JsonObject>>,
    ) {
        // Arrays are walked element by element, so each object in a list gets its own references
        // replaced.
        if (toInflateJsonElement.isJsonArray) {
            toInflateJsonElement.asJsonArray
                .forEach { inflateElement(rootJsonElement, it, deflatteningRules, referencesByTypeById) }
            return
        }

        // Element can't have attribute, no inflation can be done
        if (!toInflateJsonElement.isJsonObject) {
            return
        }

        val toInflateJsonObject = toInflateJsonElement.asJsonObject
        deflatteningRules.forEach { deflatteningRule ->
            if (toInflateJsonObject.has(deflatteningRule.attributeToInflate)) {
                val idValueList = toInflateJsonObject.get(deflatteningRule.attributeToInflate)
                when {
                    // With a rule whose attributeToInflate is ownerIds, whereToLook is owners and
                    // replacementAttributeName is owners, a value ownerIds: ["7","9"] becomes
                    // owners: [obj7, obj9].
                    idValueList.isJsonArray -> {
                        val idArray = idValueList.asJsonArray
                        inflateArray(idArray, toInflateJsonObject, deflatteningRule, referencesByTypeById)
                    }

                    idValueList.isJsonNull -> {
                        // An unset reference has nothing to inflate.
                    }

                    else -> {
                        // A numeric ID such as 5 reads as "5", which matches how indexReferences
                        // builds its keys; a nested object here throws.
                        val idValue = idValueList.asString
                        inflateSingle(idValue, toInflateJsonObject, deflatteningRule, referencesByTypeById)
                    }
                }
            }
        }
    }

    private fun inflateArray(
        idArray: JsonArray,
        toInflateJsonObject: JsonObject,
        deflatteningRule: DeflatteningRules.DeflatteningRule,
        referencesByTypeById: Map<String, Map<String, JsonObject>>,
    ) {
        val idValueList = JsonArray()
        idArray.forEach { idElement ->
            val idValue = idElement.asString
            // Any unresolved ID fails the whole parse instead of leaving a gap in the list.
            val deflatteningElement = referencesByTypeById[deflatteningRule.whereToLook]?.get(idValue) ?: throw JsonIOException("Could not find replacement for deflatteningRule=$deflatteningRule idValue=$idValue")
            idValueList.add(deflatteningElement)
        }

        // Removing the ID attribute means the delegate never sees the raw IDs, even when the
        // replacement goes under another name.
        toInflateJsonObject.remove(deflatteningRule.attributeToInflate)
        toInflateJsonObject.add(deflatteningRule.replacementAttributeName, idValueList)
    }

    private fun inflateSingle(
        idValue: String,
        toInflateJsonObject: JsonObject,
        deflatteningRule: DeflatteningRules.DeflatteningRule,
        referencesByTypeById: Map<String, Map<String, JsonObject>>,
    ) {
        // This is the same lookup as in inflateArray: a missing section or ID throws
        // JsonIOException.
        val referenceElement = referencesByTypeById[deflatteningRule.whereToLook]?.get(idValue)
            ?: throw JsonIOException("Could not find replacement for deflatteningRule=$deflatteningRule idValue=$idValue")
        toInflateJsonObject.remove(deflatteningRule.attributeToInflate)
        toInflateJsonObject.add(deflatteningRule.replacementAttributeName, referenceElement)
    }

    private fun indexReferences(
        rootJsonElement: JsonObject,
        deflatteningRules: List<DeflatteningRules.DeflatteningRule>,
    ): Map<String, Map<String, JsonObject>> {
        // The outer key is whereToLook and the inner key is the referenced object's ID, for
        // example owners maps "7" to that owner's object.
        val referencesByTypeById = mutableMapOf<String, MutableMap<String, JsonObject>>()

        deflatteningRules.forEach { rule ->
            val referencesById = referencesByTypeById.getOrPut(rule.whereToLook) { mutableMapOf() }
            referencesByTypeById[rule.whereToLook] = referencesById

            if (rootJsonElement.has(rule.whereToLook)) {
                val referenceList = rootJsonElement.get(rule.whereToLook)
                when {
                    referenceList.isJsonArray -> {
                        // Each entry must be an object that carries idAttributeName, otherwise
                        // asJsonObject or asString throws. A duplicate ID keeps the last object.
                        referenceList.asJsonArray
                            .map { it.asJsonObject }
                            .forEach { jsonObject ->
                                referencesById[jsonObject.get(rule.idAttributeName).asString] =
                                    jsonObject
                            }
                    }

                    else -> {
                        referenceList.asJsonObject
                            .also { jsonObject ->
                                referencesById[jsonObject.get(rule.idAttributeName).asString] =
                                    jsonObject
                            }
                    }
                }
            }
        }

        return referencesByTypeById
    }
}
