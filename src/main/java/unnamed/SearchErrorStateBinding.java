/*
 * Holds the views of the search error state: an information group with an image and a subtitle,
 * and a sponsor group with a logo and a text. Its constructor is package-private and is called
 * here by ActivitySearchBinding with the included root, so each lookup searches only within that
 * root.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/search_error_state, included in the search results: the error and the sponsor. */
public final class SearchErrorStateBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final View infoGroup;
  @NonNull public final ImageView image;
  @NonNull public final TextView subtitle;
  @NonNull public final View sponsorGroup;
  @NonNull public final ImageView sponsorLogo;
  @NonNull public final TextView sponsorText;

  SearchErrorStateBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.infoGroup = rootView.findViewById(R.id.infoGroup);
    this.image = rootView.findViewById(R.id.image);
    this.subtitle = rootView.findViewById(R.id.subtitle);
    this.sponsorGroup = rootView.findViewById(R.id.sponsorGroup);
    this.sponsorLogo = rootView.findViewById(R.id.sponsorLogo);
    this.sponsorText = rootView.findViewById(R.id.sponsorText);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
