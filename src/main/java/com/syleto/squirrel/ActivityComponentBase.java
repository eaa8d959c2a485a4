package com.syleto.squirrel;

import contexts.ContextUtils;

import generated.GeneratedComponentMarker;

import managers.RetainedComponentManager;
import managers.ServiceComponentManager;

/**
 * Includes ApplicationInjector, the type BaseApplication casts its generated component to before
 * injecting MainApp.
 */
public abstract class ActivityComponentBase implements ApplicationInjector, ContextUtils.Provider,
    RetainedComponentManager.BuilderEntryPoint, ServiceComponentManager.BuilderEntryPoint,
    GeneratedComponentMarker {
}
