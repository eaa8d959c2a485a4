package app.ui2

import androidx.fragment.app.DialogFragment

/**
 * Base of the planning's pop-ups: a dialog fragment whose subclass builds the dialog in
 * onCreateDialog.
 */
abstract class BaseDialog : DialogFragment()
