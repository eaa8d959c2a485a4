/*
 * Describes one popup menu row with an icon, a title, a subtitle and an optional subtitle color.
 * It can be built from explicit values or from a MenuItem. createView inflates the row layout and
 * fills its icon and two text views from these fields.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syleto.squirrel.common.CommonViewIds;
import com.syleto.squirrel.common.ContextExtensionsKt;
import com.syleto.squirrel.common.LayoutIds;

public class MenuItemEntry extends PopupMenuItem {

    private final Drawable icon;
    private final CharSequence title;
    private final CharSequence subtitle;
    /**
     * A color resource id, boxed so that null can mean "keep the layout's own subtitle color".
     */
    private Integer textColor;

    public MenuItemEntry(MenuItem item) {
        // The item's condensed title becomes this row's title, and its full title becomes the
        // subtitle.
        this(item.getItemId(), item.getIcon(), item.getTitleCondensed(), item.getTitle());
    }

    public MenuItemEntry(int id, Drawable icon, CharSequence title, CharSequence subtitle) {
        super(id);

        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public View createView(Context context, ViewGroup root) {
        // Passing root with attachToRoot false applies the parent's layout params but leaves
        // attaching the row to the caller.
        final ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(
                LayoutIds.popupMenuItem, root, false
        );

        final ImageView iconView = (ImageView) ContextExtensionsKt.bindView(layout, CommonViewIds.icon);
        iconView.setImageDrawable(icon);

        final TextView titleView = (TextView) ContextExtensionsKt.bindView(layout, android.R.id.text1);
        titleView.setText(title);

        final TextView subtitleView = (TextView) ContextExtensionsKt.bindView(layout, android.R.id.text2);
        subtitleView.setText(subtitle);

        if (textColor != null) {
            // The stored value is resolved as a color resource, and only the subtitle is
            // recolored.
            subtitleView.setTextColor(ContextCompat.getColor(context, textColor));
        }

        return layout;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
