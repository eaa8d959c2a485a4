package com.syleto.squirrel.common;

import An.h_2;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Injects SquirrelFirebaseMessagingService through SquirrelMessagingServiceComponent when the
 * service is created.
 */
abstract class BaseSquirrelFirebaseMessagingService extends FirebaseMessagingService implements Dn.b_2 {
  private volatile h_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Provides the component manager which manages this Service's component.
   */
  public final h_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager to be provided.
   */
  protected h_2 createComponentManager() {
    return new h_2(this);
  }

  /**
   * Injects the Service, if it has not already been injected.
   */
  protected void inject() {
    // The flag is set before injecting, so a repeated call does nothing.
    if (!injected) {
      injected = true;
      SquirrelMessagingServiceComponent injector = ((SquirrelMessagingServiceComponent) l0());
      SquirrelFirebaseMessagingService unsafeService = (SquirrelFirebaseMessagingService) Dn.d_2.a(this);
      injector.inject(unsafeService);
    }
  }

  /**
   * Returns the generated component used to inject the Service.
   */
  @Override
  public final Object l0() {
    return getComponentManager().l0();
  }

  /**
   * Injects the Service before calling super.onCreate().
   */
  @Override
  public void onCreate() {
    // Injection must come before super.onCreate() so injected fields are already set during the
    // superclass's setup.
    inject();
    super.onCreate();
  }
}
