/*
 * Wraps an inflated card layout whose root is a MaterialCardView and exposes its image, title,
 * description and button as final fields. Both inflate overloads end in bind, which looks up each
 * child by id once, so callers read the fields instead of searching the tree again. A binding is
 * built only when all four views are found; otherwise bind throws a NullPointerException naming
 * the first id it could not find.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import resourceid.LayoutIds;
import resourceid.ViewIds;

/**
 * Binds the communication_card layout.
 */
public final class CommunicationCardBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which is typed as the card so callers need no cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView communicationCardImage;

  @NonNull
  public final TextView communicationCardTitle;

  @NonNull
  public final TextView communicationCardDescription;

  @NonNull
  public final MaterialButton communicationCardButton;

  private CommunicationCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView communicationCardImage,
      @NonNull TextView communicationCardTitle,
      @NonNull TextView communicationCardDescription,
      @NonNull MaterialButton communicationCardButton) {
    this.rootView = rootView;
    this.communicationCardImage = communicationCardImage;
    this.communicationCardTitle = communicationCardTitle;
    this.communicationCardDescription = communicationCardDescription;
    this.communicationCardButton = communicationCardButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunicationCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params from the root's layout_ attributes,
    // so the card takes whatever params a container later gives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunicationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so matching layout params are generated. Attaching is left to the
    // explicit addView below, so bind gets the inflated root itself either way. When
    // attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(LayoutIds.communicationCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunicationCardBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path while id still
    // holds the id being searched. For example, if the image is found but the title is not, id
    // equals ViewIds.communicationCardTitle at the break.
    missingId: {
      id = ViewIds.communicationCardImage;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself.
      ImageView communicationCardImage = ViewBindings.findChildViewById(rootView, id);
      if (communicationCardImage == null) {
        break missingId;
      }

      id = ViewIds.communicationCardTitle;
      TextView communicationCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (communicationCardTitle == null) {
        break missingId;
      }

      id = ViewIds.communicationCardDescription;
      TextView communicationCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (communicationCardDescription == null) {
        break missingId;
      }

      id = ViewIds.communicationCardButton;
      MaterialButton communicationCardButton = ViewBindings.findChildViewById(rootView, id);
      if (communicationCardButton == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if bind is handed a root that is not a
      // MaterialCardView.
      return new CommunicationCardBinding((MaterialCardView) rootView, communicationCardImage, communicationCardTitle, communicationCardDescription, communicationCardButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
