/*
 * Holds public final references to five child views for ViewDataBinding subclasses, which set them
 * once at construction: an image button, a badge image, an icon and primary and secondary texts.
 * The constructor's view parameters come in a different order from the field declarations, so
 * callers must pass the button, icon, badge, primary text and secondary text, in that order.
 */
package ui.items;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syleto.android.ui.badgeimageview.BadgeImageView;

public abstract class BadgeToolbarBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton button;
    @NonNull
    public final BadgeImageView badge;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    protected BadgeToolbarBaseBinding(Object obj, View view, int i, ImageButton imageButton, ImageView imageView, BadgeImageView badgeImageView, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.button = imageButton;
        this.iconView = imageView;
        this.badge = badgeImageView;
        this.primaryText = textView;
        this.secondaryText = textView2;
    }
}
