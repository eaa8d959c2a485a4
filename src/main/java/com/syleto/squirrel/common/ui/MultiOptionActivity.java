/*
 * Base screen that shows options as toggle buttons, plus a text field and a submit button, and
 * leaves submission and reactions to subclasses. onBindingCreated reads the option config from the
 * intent extra or from getDefaultOptions, builds one button per option, and wires up the editor,
 * the submit button and the toolbar busy listener. The selected option lives in currentOption,
 * which is saved in state and decides which button is checked and whether submit is enabled. While
 * the toolbar reports loading, back and menu presses are ignored and the inputs are disabled.
 */
package com.syleto.squirrel.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ToggleButton;

import androidx.databinding.ViewDataBinding;

import com.syleto.root.OptionMatcher;
import com.syleto.squirrel.common.LayoutIds;
import com.syleto.squirrel.common.BasePresenter;
import com.syleto.squirrel.common.BaseActivity;
import keyboard.KeyboardKt;
import com.syleto.squirrel.common.model.Option;
import com.syleto.squirrel.common.model.OptionGroup;
import com.syleto.squirrel.common.databinding.MultiOptionBinding;
import com.evernote.android.state.State;

import lib.ui.base.ScreenContract;

public abstract class MultiOptionActivity<P extends BasePresenter> extends BaseActivity<P> implements ScreenContract, DataBindingProvider {

  private MultiOptionBinding binding;

  /**
   * Runs parallel to toggleButtons, so the button at index i stands for options[i].
   */
  private Option[] options;

  private ToggleButton[] toggleButtons;

  /**
   * Holds the selected option, or null when nothing is chosen; the state saver writes this field
   * directly, so it must stay visible within the package.
   */
  @State
  Option currentOption;

  @Override
  public int getLayoutId() {
    return LayoutIds.activity_multi_option;
  }

  @Override
  public void onBackPressed() {
    // Back is ignored while the toolbar shows loading.
    if (!toolbarController.isLoading()) {
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Defaults the result to canceled, so leaving without submitting reports cancellation unless a
    // subclass sets another result.
    setResult(Activity.RESULT_CANCELED);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (toolbarController.isLoading()) {
      // Returning true marks the item as handled, so menu actions do nothing while loading.
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBindingCreated(Bundle bundle, ViewDataBinding viewDataBinding) {
    // Assigned before calling super, so getDataBinding already returns the binding during that
    // call.
    this.binding = (MultiOptionBinding) viewDataBinding;
    super.onBindingCreated(bundle, viewDataBinding);
    MultiOptionConfig optionConfig;
    // The intent extra takes precedence. The default getDefaultOptions returns null, so a subclass
    // started without the extra must override it, or the check below throws.
    if (getIntent().hasExtra("key_options")) {
      optionConfig = getIntent().getParcelableExtra("key_options");
    } else {
      optionConfig = getDefaultOptions();
    }
    if (optionConfig == null || optionConfig.getOptions().isEmpty()) {
      throw new IllegalStateException("No options found");
    }
    // Sizes the array to the list, so three options give three buttons.
    options = optionConfig.getOptions().toArray(new Option[0]);
    toggleButtons = new ToggleButton[options.length];
    setTitle(getString(optionConfig.getTitleRes()));
    binding.descriptionText.setText((optionConfig.getDescriptionRes()));
    for (int i = 0; i < options.length; i++) {
      Option option = options[i];
      toggleButtons[i] = (ToggleButton) getLayoutInflater().inflate(LayoutIds.view_toggle_button_option, binding.optionsContainer, false);
      // Copied into a final local so that each click listener captures its own index.
      final int position = i;
      toggleButtons[i].setOnClickListener(viewClicked -> {
        selectOption(position);
        // selectOption has just set currentOption, so the subclass receives the clicked option.
        onOptionChosen(currentOption);
      });
      String optionText = getString(option.titleRes());
      toggleButtons[i].setTextOff(optionText);
      toggleButtons[i].setTextOn(optionText);
      toggleButtons[i].setText(optionText);
      // Rechecks the button that matches a restored currentOption.
      toggleButtons[i].setChecked(OptionMatcher.equal(option, currentOption));
      binding.optionsContainer.addView(toggleButtons[i]);
    }
    binding.inputLayout.setHint(getString(getHintRes()));
    binding.inputEditText.setOnEditorActionListener((view, actionId, keyEvent) -> {
      // Done submits only when the submit button is enabled, that is, when an option is chosen.
      // Any other action hides the keyboard and returns false, so the default handling still runs.
      if (actionId == EditorInfo.IME_ACTION_DONE && binding.submitButton.isEnabled()) {
        binding.submitButton.performClick();
        return true;
      } else {
        KeyboardKt.hideKeyboard(this);
        return false;
      }
    });
    binding.submitButton.setOnClickListener(v -> {
      KeyboardKt.hideKeyboard(this);
      // Passes the current option together with the raw input text, which may be empty.
      onSubmit(currentOption, binding.inputEditText.getText().toString());
    });
    binding.submitButton.setEnabled(currentOption != null);
    // While the toolbar is busy, the option buttons and the text field are disabled, and they are
    // enabled again when it becomes idle.
    toolbarController.setListener(isBusy -> {
      boolean enabled = !isBusy;
      setButtonsEnabled(enabled);
      binding.inputEditText.setEnabled(enabled);
    });
  }

  /**
   * Unchecks every button and disables submit, but currentOption keeps its value.
   */
  protected void clearSelection() {
    for (ToggleButton button : toggleButtons) {
      button.setChecked(false);
    }
    binding.submitButton.setEnabled(false);
  }

  @Override
  public MultiOptionBinding getDataBinding() {
    return this.binding;
  }

  public abstract void onSubmit(Option option, String text);

  public abstract void onOptionChosen(Option option);

  protected abstract int getHintRes();

  /**
   * Used only when the intent has no key_options extra. Returning null makes onBindingCreated
   * throw.
   */
  protected MultiOptionConfig getDefaultOptions() {
    return null;
  }

  private void setButtonsEnabled(boolean enabled) {
    for (int i = 0; i < toggleButtons.length; i++) {
      toggleButtons[i].setEnabled(enabled);
    }
  }

  /**
   * Checks only the button at position, unchecks the rest, and takes that button's option. For
   * example, clicking the second of three buttons checks button 1 alone and picks options[1]. A
   * ToggleButton flips its own state before the click listener runs, so rechecking it here means a
   * second tap does not deselect it.
   */
  private void selectOption(int position) {
    currentOption = null;
    for (int i = 0; i < toggleButtons.length; ++i) {
      toggleButtons[i].setChecked(i == position);
      if (toggleButtons[i].isChecked()) {
        currentOption = options[i];
      }
    }
    if (currentOption != null) {
      // Collapses the app bar with animation and scrolls the content to its end.
      binding.appBarLayout.setExpanded(false, true);
      binding.scrollView.fullScroll(View.FOCUS_DOWN);
      OptionGroup subGroup = currentOption.subGroup();
      if (subGroup != null) {
        // An option that has a sub group opens a SubOptionFragment for that group, tagged with the
        // fragment's class name.
        SubOptionFragment.Companion.newInstance(subGroup, null, null).show(getSupportFragmentManager(), SubOptionFragment.class.getName());
      }
    }
    // Submit is enabled exactly when an option is selected.
    binding.submitButton.setEnabled(currentOption != null);
  }
}
