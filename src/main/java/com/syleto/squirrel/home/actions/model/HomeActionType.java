/*
 * Ties each home action constant to the Action subclass that carries it, so an ActionType can be
 * resolved to a class.
 */
package com.syleto.squirrel.home.actions.model;

import com.syleto.squirrel.base.item.model.Action;
import com.syleto.squirrel.base.item.model.ActionType;

public enum HomeActionType implements ActionType {
    SHOW_REFERRAL_REWARD_EARNED(ShowReferralRewardEarned.class),
    SHOW_REGISTER_CREDIT_CARD(ShowRegisterCreditCardAction.class),
    ;

    private final Class<? extends Action> actionClass;

    HomeActionType(Class<? extends Action> actionClass) {
        this.actionClass = actionClass;
    }

    @Override
    public Class<? extends Action> getActionClass() {
        return actionClass;
    }

    /**
     * The constant's own identifier is returned, so renaming a constant changes the name it
     * reports.
     */
    @Override public String getName() {
        return name();
    }
}
