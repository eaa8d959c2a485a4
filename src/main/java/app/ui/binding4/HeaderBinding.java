/*
 * Binds the header layout, a ConstraintLayout root holding a background image, an icon image, a
 * shaped photo and three text views. inflate reads LayoutIds.header and passes the root to bind.
 * bind resolves the six children by id and fails with a NullPointerException naming the first
 * missing one. The container field is not looked up; it refers to the same root view that getRoot
 * returns.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resourceid.LayoutIds;
import resourceid.ViewIds;

public final class HeaderBinding implements ViewBinding {
      @NonNull
            public final ImageView backgroundImage;
      @NonNull
            public final ImageView iconImage;
      @NonNull
            public final ShapeableImageView photo;
      @NonNull
            public final TextView titleText;
      @NonNull
            public final TextView subtitleText;
      @NonNull
            public final TextView descriptionText;
      /**
       * Same object as rootLayout. bind passes the root view for both constructor arguments, so
       * changes made through container apply to the root.
       */
      @NonNull
            public final ConstraintLayout container;
    @NonNull
	private final ConstraintLayout rootLayout;
	private HeaderBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView backgroundImage, @NonNull ImageView iconImage, @NonNull ShapeableImageView photo, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView descriptionText, @NonNull ConstraintLayout container) {
		this.rootLayout = rootLayout;
		this.backgroundImage = backgroundImage;
		this.iconImage = iconImage;
		this.photo = photo;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.descriptionText = descriptionText;
		this.container = container;
	}
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootLayout;
	}
	@NonNull
	public static HeaderBinding bind(@NonNull View view) {
		int id;
		// Lookups run in field order and each sets id first. A miss at headerPhoto, for instance,
		// breaks out with id equal to ViewIds.headerPhoto, and that name appears in the exception.
		missingId: {
		id = ViewIds.headerBackgroundImage;
		ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(view, id);
			if (backgroundImage == null) {
				id = ViewIds.headerBackgroundImage;
				break missingId;
			}
		id = ViewIds.headerIconImage;
		ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
			if (iconImage == null) {
				id = ViewIds.headerIconImage;
				break missingId;
			}
		id = ViewIds.headerPhoto;
		ShapeableImageView photo = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
			if (photo == null) {
				id = ViewIds.headerPhoto;
				break missingId;
			}
		id = ViewIds.headerTitleText;
		TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
			if (titleText == null) {
				id = ViewIds.headerTitleText;
				break missingId;
			}
		id = ViewIds.headerSubtitleText;
		TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
			if (subtitleText == null) {
				id = ViewIds.headerSubtitleText;
				break missingId;
			}
		id = ViewIds.headerDescriptionText;
		TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, id);
			if (descriptionText == null) {
				id = ViewIds.headerDescriptionText;
				break missingId;
			}
		// The root is cast to ConstraintLayout twice, once as the root and once as container. A
		// root of another type throws ClassCastException here.
		return new HeaderBinding((ConstraintLayout) view, backgroundImage, iconImage, photo, titleText, subtitleText, descriptionText, (ConstraintLayout) view);
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
	@NonNull
	public static HeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Never attaches during inflation. When attachToParent is true the root is added to parent
		// afterwards, which requires parent to be non-null.
		View root = inflater.inflate(LayoutIds.header, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
