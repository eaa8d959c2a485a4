package com.syleto.squirrel.common.ui;

import app.factory.InstanceFactory;

public final class ServerUnreachablePresenterProvider
    implements InstanceFactory<ServerUnreachableActivity.ServerUnreachablePresenter> {
  /**
   * Returns a new presenter on every call; nothing is cached.
   */
  public static ServerUnreachableActivity.ServerUnreachablePresenter provide() {
    return new ServerUnreachableActivity.ServerUnreachablePresenter();
  }
}
