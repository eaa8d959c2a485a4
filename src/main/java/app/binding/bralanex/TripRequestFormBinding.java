/*
 * Abstract data-binding holder for a trip request form, storing a submit button, a card, an edit
 * field with its input layout, a progress bar, a radio group of options, a switch, three text
 * views, two guidelines and the root constraint container as public final fields. A subclass looks
 * the views up and passes them to the protected constructor, which initialises the data binding
 * base before assigning the fields.
 */
package app.binding.bralanex;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TripRequestFormBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioGroup optionsGroup;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  /**
   * The root container is held as a public field here, whereas the plain view bindings in this
   * package keep their root private behind getRoot.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  protected TripRequestFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton submitButton, Guideline startGuideline, Guideline endGuideline,
      MaterialCardView cardView, EditText editText, TextInputLayout inputLayout,
      ProgressBar progressBar, RadioGroup optionsGroup, SwitchCompat toggleSwitch,
      TextView firstTextView, TextView secondTextView, TextView thirdTextView,
      ConstraintLayout rootContainer) {
    // The base is set up first with the component, root and observable field count; the
    // assignments that follow only copy the supplied references.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.cardView = cardView;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.progressBar = progressBar;
    this.optionsGroup = optionsGroup;
    this.toggleSwitch = toggleSwitch;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.rootContainer = rootContainer;
  }
}
