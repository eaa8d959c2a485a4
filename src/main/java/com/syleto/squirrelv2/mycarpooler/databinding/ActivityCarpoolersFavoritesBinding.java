/*
 * Gives the favourites screen its views as fields, looked up once. inflate builds the layout with
 * no parent and passes its root to bind, which finds the toolbar, then the back button inside the
 * toolbar's own subtree, then the list, and hands all three to the private constructor.
 */
package com.syleto.squirrelv2.mycarpooler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrelv2.mycarpooler.R;

/**
 * The view binding of the favourites screen (layout activity_carpoolers_favorites): its toolbar's back
 * button and the favourites list.
 */
public final class ActivityCarpoolersFavoritesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The nested Toolbar binding below, not a toolbar widget; its root is the view with id toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView carpoolersFavoriteList;

  private ActivityCarpoolersFavoritesBinding(@NonNull View rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView carpoolersFavoriteList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.carpoolersFavoriteList = carpoolersFavoriteList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarpoolersFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_carpoolers_favorites, null, false));
  }

  @NonNull
  public static ActivityCarpoolersFavoritesBinding bind(@NonNull View rootView) {
    // The back button is searched from the toolbar view, so only a back_button inside the toolbar
    // matches.
    View toolbar = rootView.findViewById(R.id.toolbar);
    return new ActivityCarpoolersFavoritesBinding(rootView,
        new Toolbar(toolbar, toolbar.findViewById(R.id.back_button)),
        rootView.findViewById(R.id.carpoolers_favorite_list));
  }

  /** The toolbar's binding. */
  public static final class Toolbar {
    @NonNull
    public final View root;

    @NonNull
    public final ImageButton backButton;

    Toolbar(@NonNull View root, @NonNull ImageButton backButton) {
      this.root = root;
      this.backButton = backButton;
    }
  }
}
