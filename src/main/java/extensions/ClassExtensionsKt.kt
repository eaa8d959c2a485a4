package extensions

import kotlin.reflect.KClass

/**
 * Get int hash of [KClass]
 */
val <T : Any> KClass<T>.classHash: Int
    get() = this.hashCode()
