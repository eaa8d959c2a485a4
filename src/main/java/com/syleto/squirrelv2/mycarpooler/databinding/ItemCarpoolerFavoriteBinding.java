/*
 * Gives one favourites row its picture and name views. inflate always inflates against the parent
 * without attaching, so the row gets layout params from the parent, then attaches it by hand only
 * when asked and a parent exists; bind then finds both views under the row's root.
 */
package com.syleto.squirrelv2.mycarpooler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrelv2.mycarpooler.R;

/** The view binding of a favourites row (layout item_carpooler_favorite): the picture and the first name. */
public final class ItemCarpoolerFavoriteBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView favoritePicture;

  @NonNull
  public final TextView favoriteName;

  private ItemCarpoolerFavoriteBinding(@NonNull View rootView, @NonNull ImageView favoritePicture,
      @NonNull TextView favoriteName) {
    this.rootView = rootView;
    this.favoritePicture = favoritePicture;
    this.favoriteName = favoriteName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarpoolerFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding below keeps attaching optional; a RecyclerView adapter passes
    // attachToParent false, since the RecyclerView attaches rows itself.
    View root = inflater.inflate(R.layout.item_carpooler_favorite, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarpoolerFavoriteBinding bind(@NonNull View rootView) {
    return new ItemCarpoolerFavoriteBinding(rootView,
        rootView.findViewById(R.id.favorite_picture), rootView.findViewById(R.id.favorite_name));
  }
}
