/*
 * Global registry, keyed by FlatResponse class, that names the top-level JSON element to inflate
 * and the rules that swap ID attributes for referenced objects. An unregistered type gets a null
 * element and an empty rule list.
 */
package com.syleto.squirrel.base.data.flat

object DeflatteningRules {

    private val rulesByType = mutableMapOf<Class<out FlatResponse>, MutableList<DeflatteningRule>>()
    private val elementByType = mutableMapOf<Class<out FlatResponse>, String>()

    fun <T : FlatResponse> getElementToInflate(type: Class<T>) = elementByType[type]

    fun <T : FlatResponse> getRules(type: Class<T>): List<DeflatteningRule> {
        return rulesByType[type] ?: emptyList()
    }

    fun <T : FlatResponse> register(type: Class<T>, elementToInflate: String, vararg rules: DeflatteningRule) {
        // A later call for the same type overwrites the element name but appends its rules to the
        // existing list.
        elementByType[type] = elementToInflate
        rulesByType.getOrPut(type) { mutableListOf() }
            .addAll(rules)
    }

    data class DeflatteningRule(
        val attributeToInflate: String,
        val whereToLook: String,
        val idAttributeName: String,
        val replacementAttributeName: String,
    )
}
