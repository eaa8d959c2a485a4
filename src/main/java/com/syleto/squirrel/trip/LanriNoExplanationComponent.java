/*
 * Builds the injector for the explanation screen. create returns a lambda that implements inject
 * and gives the target activity a new CreateLanriNoExplanationPresenter through
 * MvpActivityMembersInjector.
 */
package com.syleto.squirrel.trip;

import app.lifecycle.MvpActivityMembersInjector;

import com.syleto.squirrel.trip.confirmtripintent.CreateLanriNoExplanationActivity;
import com.syleto.squirrel.trip.confirmtripintent.CreateLanriNoExplanationPresenter;

/**
 * Injects the order explanation screen: its presenter.
 */
public interface LanriNoExplanationComponent {

  void inject(CreateLanriNoExplanationActivity activity);

  final class Builder {
    private Builder() {
    }

    public static LanriNoExplanationComponent create(CreateLanriNoExplanationActivity activity) {
      // Each inject call constructs its own presenter, so injecting twice gives the screen a fresh
      // instance.
      return target -> MvpActivityMembersInjector.injectPresenter(target, new CreateLanriNoExplanationPresenter());
    }
  }
}
