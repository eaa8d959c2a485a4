/*
 * Lets the user edit their name. bindView shows the form, has the injected UserInfoFormBinder
 * connect both inputs and the confirm button to the presenter, then prefills the inputs from the
 * hosting activity's intent extras.
 */
package com.syleto.squirrel.userprofile.changeinfo;

import resources.LayoutIds;

import app.quickstart.common.ExtraResourceIds;

import app.resources.UserInfoFormBinder;

import app.resources.UserNameAgePresenter;

import ui.binding.EditFormBinding;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

public class ChangeUserNameFragment extends HiltChangeUserNameFragment<UserNameAgePresenter> {

    /**
     * Holds the same object as the base class's binding, cast once to EditFormBinding in bindView.
     */
    private EditFormBinding binding;

    @Override
    public EditFormBinding getBinding() {
        return (EditFormBinding) super.getBinding();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragmentChangeUserName;
    }

    UserInfoFormBinder presenter;

    @Override
    public void bindView(Bundle savedInstanceState, ViewDataBinding binding) {
        this.binding = (EditFormBinding) binding;
        setupConfirmButton(this.binding.confirmButton);
        this.binding.helperView.setText(getString(ExtraResourceIds.changeNameHelperText));
        this.binding.confirmButton.setText(ExtraResourceIds.confirmButtonText);

        // presenter stays null until injection has run, so this call depends on the fragment
        // having been injected first.
        this.presenter.bindForm(getPresenter(), this.binding.secondInput, this.binding.firstInput, this.binding.confirmButton);

        // secondInput gets the first-name extra and firstInput the last-name extra, in the same
        // order they were passed to bindForm above.
        this.binding.secondInput.setText(getActivity()
                .getIntent().getStringExtra("user_first_name"));
        this.binding.firstInput.setText(getActivity()
                .getIntent().getStringExtra("user_last_name"));
    }
}
