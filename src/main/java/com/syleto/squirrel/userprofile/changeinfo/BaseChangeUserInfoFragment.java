/*
 * Shared base for the profile-edit fragments that answers both UserInfoRefreshListener callbacks
 * with empty bodies, so subclasses override only the ones they need, and sends confirm-button
 * setup through ConfirmButtonHelper.
 */
package com.syleto.squirrel.userprofile.changeinfo;

import resources.UserInfoRefreshListener;

import text.TextResource;

import com.syleto.squirrel.common.BaseFragme;
import com.syleto.squirrel.common.BasePresenter;
import com.syleto.squirrel.common.view.ConfirmButton;

public abstract class BaseChangeUserInfoFragment<P extends BasePresenter<?, ?>> extends BaseFragme<P>
        implements UserInfoRefreshListener {

    @Override
    public void onUserUpdated(TextResource refreshError) {
        // No-op by default.
    }

    @Override
    public void onRefreshed() {
        // No-op by default.
    }

    protected void setupConfirmButton(ConfirmButton confirmButton) {
        ConfirmButtonHelper.setUp(confirmButton);
    }
}
