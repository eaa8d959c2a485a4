/*
 * Adapts a DelegateSubMenu to the platform SubMenu interface, building on MenuWrapper for the
 * general menu calls. Each header and icon setter forwards to the delegate and returns this
 * wrapper rather than anything from the delegate, so chained calls stay on the wrapper. getItem
 * passes the delegate's item through wrapMenuItem before returning it.
 */
package app.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import support.DelegateSubMenu;

class SubMenuWrapper extends MenuWrapper implements SubMenu {

    /**
     * Typed reference to the same object given to super, needed for the submenu-only calls.
     */
    private final DelegateSubMenu delegate;

    SubMenuWrapper(Context context, DelegateSubMenu delegate) {
        super(context, delegate);
        this.delegate = delegate;
    }

    @Override
    public void clearHeader() {
        delegate.clearHeader();
    }

    @Override
    public MenuItem getItem() {
        return wrapMenuItem(delegate.getItem());
    }

    @Override
    public SubMenu setHeaderIcon(int resId) {
        delegate.setHeaderIcon(resId);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable drawable) {
        delegate.setHeaderIcon(drawable);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(int title) {
        delegate.setHeaderTitle(title);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        delegate.setHeaderTitle(title);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        delegate.setHeaderView(view);
        return this;
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        delegate.setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        delegate.setIcon(icon);
        return this;
    }
}
