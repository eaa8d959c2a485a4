/* Stand-in for the Ixsafen capture SDK's generated binding of the NFC PIN entry layout (ixsafen_fragment_nfc_pin_entry). */
package com.ixsafen.android.sdk.capture.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsafen.android.sdk.capture.R;
import com.ixsafen.android.sdk.capture.ui.widget.IxsafenButton;

/**
 * Unlike a binding class that Android's view binding generates, this one has no inflate methods,
 * and its constructor is private, so bind on a view that is already inflated is the only way to
 * get one.
 */
public final class IxsafenFragmentNfcPinEntryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final IxsafenButton continueButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView helperIcon;

  @NonNull
  public final LinearLayout helperLayout;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final EditText pinInputEditText;

  @NonNull
  public final TextView title;

  private IxsafenFragmentNfcPinEntryBinding(@NonNull View rootView, @NonNull Button btnSkip,
      @NonNull IxsafenButton continueButton, @NonNull TextView description,
      @NonNull ImageView helperIcon, @NonNull LinearLayout helperLayout, @NonNull TextView helperText,
      @NonNull EditText pinInputEditText, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.continueButton = continueButton;
    this.description = description;
    this.helperIcon = helperIcon;
    this.helperLayout = helperLayout;
    this.helperText = helperText;
    this.pinInputEditText = pinInputEditText;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IxsafenFragmentNfcPinEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) break missingId;
      id = R.id.continueButton;
      IxsafenButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) break missingId;
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) break missingId;
      id = R.id.helperIcon;
      ImageView helperIcon = ViewBindings.findChildViewById(rootView, id);
      if (helperIcon == null) break missingId;
      id = R.id.helperLayout;
      LinearLayout helperLayout = ViewBindings.findChildViewById(rootView, id);
      if (helperLayout == null) break missingId;
      id = R.id.helperText;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) break missingId;
      id = R.id.pinInputEditText;
      EditText pinInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (pinInputEditText == null) break missingId;
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      return new IxsafenFragmentNfcPinEntryBinding(rootView, btnSkip, continueButton,
          description, helperIcon, helperLayout, helperText, pinInputEditText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
