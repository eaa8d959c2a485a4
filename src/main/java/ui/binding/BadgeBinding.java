/*
 * Declares the two views a badge layout exposes, a ConstraintLayout root and a BadgeImageView, as
 * non-null fields assigned once in the constructor; BadgeBindingImpl supplies both.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syleto.android.ui.badgeimageview.BadgeImageView;

public abstract class BadgeBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BadgeImageView badge;

    protected BadgeBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout root, BadgeImageView badge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.badge = badge;
    }
}
