/*
 * Binds a layout of eight required child views to typed fields: three TextViews, three images, a
 * divider and a Space. inflate attaches the layout to a parent and binds that parent, so getRoot
 * is the parent. bind stops at the first missing child and throws NullPointerException naming it.
 */
package ui.binding2;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import app.ui.snackbar.Ids;
import app.ui.snackbar.Layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;

public final class DividerItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView caption;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  /**
   * Parameters are in alphabetical order, not lookup order. Three are TextViews and icon and
   * thumbnail are both plain ImageViews, so swapping caption, subtitle and title, or icon and
   * thumbnail, in the call in bind still compiles but wires the wrong views.
   */
  private DividerItemBinding(@NonNull View rootView, @NonNull ShapeableImageView avatar,
      @NonNull TextView caption, @NonNull MaterialDivider divider, @NonNull ImageView icon,
      @NonNull Space spacer, @NonNull TextView subtitle, @NonNull ImageView thumbnail,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.caption = caption;
    this.divider = divider;
    this.icon = icon;
    this.spacer = spacer;
    this.subtitle = subtitle;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the bare message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because root is non-null, inflate attaches the layout to parent, which is what lets bind
    // find the children under parent.
    inflater.inflate(Layouts.dividerItem, parent);
    return bind(parent);
  }

  @NonNull
  public static DividerItemBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order, icon first and caption last. id is updated before each one, so
    // the exception names the first absent child, and children after it are never checked.
    int id = Ids.dividerItemIcon;
    ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (icon != null) {
      id = Ids.dividerItemTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        id = Ids.dividerItemDivider;
        MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
          id = Ids.dividerItemSubtitle;
          TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (subtitle != null) {
            id = Ids.dividerItemAvatar;
            // The cast requires a ShapeableImageView. A plain ImageView under this id raises
            // ClassCastException instead of the missing-view message.
            ShapeableImageView avatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
              id = Ids.dividerItemSpacer;
              Space spaceView = (Space) ViewBindings.findChildViewById(rootView, id);
              if (spaceView != null) {
                id = Ids.dividerItemThumbnail;
                ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (thumbnail != null) {
                  id = Ids.dividerItemCaption;
                  TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
                  if (caption != null) {
                    return new DividerItemBinding(rootView, avatar, caption, divider, icon,
                            spaceView, subtitle, thumbnail, title);
                  }
                }
              }
            }
          }
        }
      }
    }
    // If id is not a known resource, getResourceName throws Resources.NotFoundException instead.
    String resName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resName);
  }
}
