/*
 * Returns one fixed key string as this object's label through the LabelProvider interface.
 */
package app.consent

object SaveKeyProvider : LabelProvider {

    private const val KEY = "save_11a80ec3"

    override fun getLabel() = KEY

}
