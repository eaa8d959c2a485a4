/*
 * Hands out ChatRepository objects through the d_2 interface, where one shared factory builds a
 * new repository on each get.
 */
package com.syleto.squirrelinappchat.repository;

import e.c.d_2;

public final class ChatRepository_Factory implements d_2<ChatRepository> {
  @Override
  public ChatRepository get() {
    return newInstance();
  }

  public static ChatRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatRepository newInstance() {
    return new ChatRepository();
  }

  /**
   * The nested holder delays making the shared factory until create first runs.
   */
  private static final class InstanceHolder {
    private static final ChatRepository_Factory INSTANCE = new ChatRepository_Factory();
  }
}
