/*
 * Dagger factory that builds a new ServerUnreachablePresenter on each call; get delegates to the
 * static provide.
 */
package com.syleto.squirrel.common.ui;

import dagger.internal.Factory;

public final class ServerUnreachablePresenterProvider
    implements Factory<ServerUnreachableActivity.ServerUnreachablePresenter> {
  public static ServerUnreachableActivity.ServerUnreachablePresenter provide() {
    return new ServerUnreachableActivity.ServerUnreachablePresenter();
  }

  @Override
  public ServerUnreachableActivity.ServerUnreachablePresenter get() {
    return provide();
  }
}
