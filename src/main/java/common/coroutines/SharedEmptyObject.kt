/*
 * Declares an internal singleton with no members in this package.
 */
package common.coroutines

internal object SharedEmptyObject
