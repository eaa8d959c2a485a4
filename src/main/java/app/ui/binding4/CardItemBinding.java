/*
 * Holds typed references to the views of the card item layout, whose root is a MaterialCardView.
 * inflate builds the layout from LayoutIds.cardItem and hands the root to bind. bind resolves
 * eight child views by id and passes them, with the root, to the private constructor. Callers
 * reach the tree through getRoot and the children through public final fields that are set once.
 * The first id that resolves to no view stops binding with an exception naming that id.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resourceid.LayoutIds;
import resourceid.ViewIds;

public final class CardItemBinding implements ViewBinding {
      @NonNull
            public final ImageView image;
      @NonNull
            public final ShapeableImageView avatar;
      @NonNull
            public final ProgressBar progress;
      @NonNull
            public final TextView titleText;
      @NonNull
            public final TextView subtitleText;
      @NonNull
            public final TextView detailText;
      @NonNull
            public final ConstraintLayout content;
      @NonNull
            public final TextView footerText;
    /**
     * Root returned by getRoot. bind stores the view it was given here, cast to MaterialCardView,
     * so a root of another type fails with ClassCastException.
     */
    @NonNull
	private final MaterialCardView card;
	private CardItemBinding(@NonNull MaterialCardView card, @NonNull ImageView image, @NonNull ShapeableImageView avatar, @NonNull ProgressBar progress, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull ConstraintLayout content, @NonNull TextView footerText) {
		this.card = card;
		this.image = image;
		this.avatar = avatar;
		this.progress = progress;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.detailText = detailText;
		this.content = content;
		this.footerText = footerText;
	}
	@Override
	@NonNull
	public MaterialCardView getRoot() {
		return card;
	}
	@NonNull
	public static CardItemBinding bind(@NonNull View view) {
		int id;
		// Each lookup sets id before searching. When a view is missing, the break leaves the
		// labelled block with id naming that view, and the code below reports it. Lookups run in
		// field order and stop at the first miss.
		missingId: {
		id = ViewIds.image;
		ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
			if (image == null) {
				id = ViewIds.image;
				break missingId;
			}
		id = ViewIds.avatar;
		ShapeableImageView avatar = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
			if (avatar == null) {
				id = ViewIds.avatar;
				break missingId;
			}
		id = ViewIds.cardProgress;
		ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, id);
			if (progress == null) {
				id = ViewIds.cardProgress;
				break missingId;
			}
		id = ViewIds.cardTitleText;
		TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
			if (titleText == null) {
				id = ViewIds.cardTitleText;
				break missingId;
			}
		id = ViewIds.cardSubtitleText;
		TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
			if (subtitleText == null) {
				id = ViewIds.cardSubtitleText;
				break missingId;
			}
		id = ViewIds.detailText;
		TextView detailText = (TextView) ViewBindings.findChildViewById(view, id);
			if (detailText == null) {
				id = ViewIds.detailText;
				break missingId;
			}
		id = ViewIds.cardContent;
		ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
			if (content == null) {
				id = ViewIds.cardContent;
				break missingId;
			}
		id = ViewIds.footerText;
		TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
			if (footerText == null) {
				id = ViewIds.footerText;
				break missingId;
			}
		return new CardItemBinding((MaterialCardView) view, image, avatar, progress, titleText, subtitleText, detailText, content, footerText);
		}
		// Reached only after a break. getResourceName turns the numeric id into its resource name
		// for the message, so a missing avatar view is reported under the avatar id's name.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
	@NonNull
	public static CardItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflates with attachToParent false, so the returned view is the layout root itself, then
		// adds it to parent by hand when asked. parent must be non-null when attachToParent is
		// true.
		View root = inflater.inflate(LayoutIds.cardItem, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
