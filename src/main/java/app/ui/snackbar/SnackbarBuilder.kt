/*
 * Builds an indefinite Snackbar that shows a custom layout with a message, a background color and
 * a close icon in place of its own empty text. buildSnackbar goes through createSnackbar, which
 * makes the Snackbar transparent, zeroes its margins and padding and lets decorate insert the
 * custom view. It then wires three dismissal paths: the close icon, anchor detach and system bars
 * becoming visible. A dismiss callback unregisters the system bars check. The returned Snackbar is
 * not shown here.
 */
package app.ui.snackbar

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.os.areSystemBarsVisible
import com.google.android.material.snackbar.Snackbar
import ui.binding2.ConstraintBinding

class SnackbarBuilder(
    private val activity: Activity,
    private val backgroundColor: BackgroundColor,
    private val anchorView: View,
    private val onCloseCallback: (() -> Unit)?,
) {
    /**
     * colorResId is a color resource that decorate resolves through ContextCompat; Default is the
     * only variant.
     */
    sealed class BackgroundColor(val colorResId: Int) {
        object Default : BackgroundColor(ColorResources.DEFAULT)
    }

    /**
     * Inflates the layout without a parent, then adds it at index 0 of the Snackbar's view, so it
     * is drawn before the Snackbar's own children.
     */
    private fun decorate(
        snackbar: Snackbar,
        message: String,
        backgroundColorResId: Int,
    ): Snackbar {
        // inflate the layout
        val binding =
            ConstraintBinding.bind(View.inflate(snackbar.context, Layouts.SNACKBAR, null))

        // set the background color
        with(binding.root) {
            setBackgroundColor(
                ContextCompat.getColor(snackbar.context, backgroundColorResId),
            )
        }

        // set the message
        with(binding) {
            label.text = message
        }

        // set onClose callback
        with(binding.icon) {
            // The close callback runs before the dismissal.
            setOnClickListener { onButtonClick(snackbar) }
        }

        // add our custom layout
        (snackbar.view as ViewGroup).addView(binding.root, 0)

        return snackbar
    }

    private fun onButtonClick(snackbar: Snackbar) {
        onCloseCallback?.invoke()
        snackbar.dismiss()
    }

    private fun createSnackbar(anchor: View, message: String): Snackbar {
        val snackbar = Snackbar.make(
            anchor,
            "", // empty message, we're maintaining a custom view
            Snackbar.LENGTH_INDEFINITE,
        ).apply { view.setBackgroundColor(Color.TRANSPARENT) } // make the whole snackbar transparent

        // Margins and padding are zeroed before decorating so the custom layout fills the
        // Snackbar; resetMargins throws if the layout params carry no margins, and that exception
        // escapes buildSnackbar.
        val decoratedSnackbar = decorate(
            snackbar
                .resetMargins()
                .resetPadding(),
            message,
            backgroundColor.colorResId,
        )

        // dismiss if anchor view is no longer attached to window
        if (!anchor.isAttachedToWindow) {
            decoratedSnackbar.dismiss()
        } else {
            // dismiss if anchor view detaches
            anchor.addOnAttachStateChangeListener(DetachListener(anchor, decoratedSnackbar))
        }

        // dismiss once the system bars are visible
        val treeObserver = anchor.viewTreeObserver
        // Runs before every frame and always returns true, so drawing is never cancelled; it
        // removes itself once it has dismissed the Snackbar.
        val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (activity.areSystemBarsVisible()) {
                    decoratedSnackbar.dismiss()
                    anchor.viewTreeObserver.removeOnPreDrawListener(this)
                }

                return true
            }
        }
        treeObserver.addOnPreDrawListener(preDrawListener)

        // stop the system bars check once the snackbar is dismissed in any way
        decoratedSnackbar.addCallback(
            object : Snackbar.Callback() {
                // Removing from a dead observer throws, so the saved one is checked first; removal
                // is repeated on the anchor's current observer, which may not be the saved one.
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    if (treeObserver.isAlive) {
                        treeObserver.removeOnPreDrawListener(preDrawListener)
                    }
                    anchor.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                }
            },
        )

        return decoratedSnackbar
    }

    private fun Snackbar.resetMargins(): Snackbar {
        (this.view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { marginLayoutParams ->
            this@resetMargins.view.layoutParams.apply {
                marginLayoutParams.setMargins(0, 0, 0, 0)
                // Reassigning the params makes the view apply the new margins.
                this@resetMargins.view.layoutParams = this
            }
        } ?: error("Unsupported view type: ${view::class.java.simpleName}")

        return this
    }

    private fun Snackbar.resetPadding(): Snackbar = view.run { setPadding(0, 0, 0, 0); this@resetPadding }

    private class DetachListener(
        private val attachedView: View,
        private val snackbar: Snackbar,
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            // nothing
        }

        override fun onViewDetachedFromWindow(view: View) {
            // Unregisters itself so the dismissal happens on the first detach only.
            attachedView.removeOnAttachStateChangeListener(this)

            snackbar.dismiss()
        }
    }

    fun buildSnackbar(message: String): Snackbar = createSnackbar(anchorView, message)
}
