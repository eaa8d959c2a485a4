/*
 * Base list holder rooted at the binding's root view, which shares a button styler with its
 * subclasses.
 */
package app.consent

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

internal abstract class BaseThemedViewHolder(
    binding: ViewBinding,
    protected val themeProvider: ButtonStyler
): RecyclerView.ViewHolder(binding.root)
