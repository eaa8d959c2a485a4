/*
 * Open base that holds a nullable, mutable user auth item, which starts as null.
 */
package app.consent

internal open class ItemHolder {
    var item: UserAuth? = null
}
