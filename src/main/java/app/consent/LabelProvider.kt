/*
 * Declares a contract for any object that supplies a text label.
 */
package app.consent

interface LabelProvider {
    fun getLabel(): String
}
