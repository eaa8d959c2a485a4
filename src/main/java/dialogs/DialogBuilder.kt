/*
 * Wraps an AlertDialog.Builder so that each setter returns this builder for chaining, taking
 * either string resources or text. create builds the dialog, and show builds and displays it.
 * Button lambdas receive the dialog and the clicked button's id.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** Builds and shows an alert dialog from string resources. */
class DialogBuilder(context: Context, themeResId: Int = 0) {

    /**
     * A theme id of 0 makes AlertDialog.Builder use the context's alert dialog theme.
     */
    private val builder = AlertDialog.Builder(context, themeResId)

    fun setCustomTitle(view: View) = apply { builder.setCustomTitle(view) }

    fun setView(view: View) = apply { builder.setView(view) }

    fun create(): AlertDialog = builder.create()

    fun setCancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }

    fun setTitle(@StringRes title: Int) = apply { builder.setTitle(title) }

    fun setMessage(@StringRes message: Int) = apply { builder.setMessage(message) }

    /** The dialog's text from a resource; a later setMessage replaces it, as AlertDialog.Builder does. */
    fun setContent(@StringRes content: Int) = apply { builder.setMessage(content) }

    fun setMessage(message: CharSequence) = apply { builder.setMessage(message) }

    fun setNegativeButton(@StringRes label: Int, onClick: (DialogInterface, Int) -> Unit) =
        apply { builder.setNegativeButton(label) { dialog, which -> onClick(dialog, which) } }

    /**
     * The Kotlin lambda is wrapped in an OnClickListener that forwards the dialog and the button
     * id.
     */
    fun setPositiveButton(@StringRes label: Int, onClick: (DialogInterface, Int) -> Unit) =
        apply { builder.setPositiveButton(label) { dialog, which -> onClick(dialog, which) } }

    fun show(): AlertDialog = builder.show()
}
