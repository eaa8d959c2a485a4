/*
 * Declares the three views a card layout exposes: a ConstraintLayout root, a BadgeImageView and a
 * TextView label. Each is non-null and assigned once in the constructor from the views that
 * CardBindingImpl looks up.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syleto.android.ui.badgeimageview.BadgeImageView;

public abstract class CardBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BadgeImageView badge;

    @NonNull
    public final TextView label;

    protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout root, BadgeImageView badge, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.badge = badge;
        this.label = label;
    }
}
