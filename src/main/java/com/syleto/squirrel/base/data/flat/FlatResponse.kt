package com.syleto.squirrel.base.data.flat

/**
 * A response whose server JSON is flat: its elements name other objects by id, and
 * [DeflatteningTypeAdapterFactory] puts those objects in place by the [DeflatteningRules] registered
 * for the type.
 */
interface FlatResponse
