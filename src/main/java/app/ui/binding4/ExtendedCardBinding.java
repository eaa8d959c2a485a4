/*
 * Binds the extended card layout: a MaterialCardView root with two images, six text views, a
 * content ConstraintLayout and a progress bar. inflate reads LayoutIds.extendedCard and hands the
 * root to bind. bind resolves the ten children in field order and builds the binding through the
 * private constructor. Each public field is final and non-null once bind returns. The first id
 * with no matching view aborts binding with a NullPointerException that names it.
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

public final class ExtendedCardBinding implements ViewBinding {
      @NonNull
            public final ImageView image;
      @NonNull
            public final ShapeableImageView avatar;
      @NonNull
            public final TextView nameText;
      @NonNull
            public final TextView roleText;
      @NonNull
            public final TextView emailText;
      @NonNull
            public final TextView phoneText;
      @NonNull
            public final ConstraintLayout content;
      @NonNull
            public final ProgressBar progress;
      @NonNull
            public final TextView noteText;
      @NonNull
            public final TextView dateText;
    /**
     * Root returned by getRoot. bind casts the view it receives to MaterialCardView, so any other
     * root type throws ClassCastException.
     */
    @NonNull
	private final MaterialCardView card;
	private ExtendedCardBinding(@NonNull MaterialCardView card, @NonNull ImageView image, @NonNull ShapeableImageView avatar, @NonNull TextView nameText, @NonNull TextView roleText, @NonNull TextView emailText, @NonNull TextView phoneText, @NonNull ConstraintLayout content, @NonNull ProgressBar progress, @NonNull TextView noteText, @NonNull TextView dateText) {
		this.card = card;
		this.image = image;
		this.avatar = avatar;
		this.nameText = nameText;
		this.roleText = roleText;
		this.emailText = emailText;
		this.phoneText = phoneText;
		this.content = content;
		this.progress = progress;
		this.noteText = noteText;
		this.dateText = dateText;
	}
	@Override
	@NonNull
	public MaterialCardView getRoot() {
		return card;
	}
	@NonNull
	public static ExtendedCardBinding bind(@NonNull View view) {
		int id;
		// id is assigned before every lookup, so the break taken at the first null carries the
		// missing id out to the message built after the block.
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
		// nameText takes whatever view carries the detailText id, and roleText below takes the
		// view with the footerText id. These are the same ids CardItemBinding binds to its
		// detailText and footerText fields.
		id = ViewIds.detailText;
		TextView nameText = (TextView) ViewBindings.findChildViewById(view, id);
			if (nameText == null) {
				id = ViewIds.detailText;
				break missingId;
			}
		id = ViewIds.footerText;
		TextView roleText = (TextView) ViewBindings.findChildViewById(view, id);
			if (roleText == null) {
				id = ViewIds.footerText;
				break missingId;
			}
		id = ViewIds.emailText;
		TextView emailText = (TextView) ViewBindings.findChildViewById(view, id);
			if (emailText == null) {
				id = ViewIds.emailText;
				break missingId;
			}
		id = ViewIds.phoneText;
		TextView phoneText = (TextView) ViewBindings.findChildViewById(view, id);
			if (phoneText == null) {
				id = ViewIds.phoneText;
				break missingId;
			}
		// The content and progress views use their own extendedContent and extendedProgress ids,
		// not the cardContent and cardProgress ids of CardItemBinding.
		id = ViewIds.extendedContent;
		ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
			if (content == null) {
				id = ViewIds.extendedContent;
				break missingId;
			}
		id = ViewIds.extendedProgress;
		ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, id);
			if (progress == null) {
				id = ViewIds.extendedProgress;
				break missingId;
			}
		id = ViewIds.noteText;
		TextView noteText = (TextView) ViewBindings.findChildViewById(view, id);
			if (noteText == null) {
				id = ViewIds.noteText;
				break missingId;
			}
		id = ViewIds.dateText;
		TextView dateText = (TextView) ViewBindings.findChildViewById(view, id);
			if (dateText == null) {
				id = ViewIds.dateText;
				break missingId;
			}
		return new ExtendedCardBinding((MaterialCardView) view, image, avatar, nameText, roleText, emailText, phoneText, content, progress, noteText, dateText);
		}
		// Converts the numeric id to its resource name for the message. getResourceName throws
		// Resources.NotFoundException if the id is unknown to the view's resources.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
	@NonNull
	public static ExtendedCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflates without attaching, so bind always receives the layout root, then adds the root
		// to parent when attachToParent is true. parent must then be non-null.
		View root = inflater.inflate(LayoutIds.extendedCard, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
