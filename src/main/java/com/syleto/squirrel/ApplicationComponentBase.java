package com.syleto.squirrel;

import components.ActivityRetainedComponent;

import generated.GeneratedComponentMarker;

import managers.ComponentManager;
import managers.RetainedComponentManager;

/**
 * Has no members of its own. Everything comes from the retained-component, provider and lifecycle
 * entry-point interfaces listed here.
 */
public abstract class ApplicationComponentBase implements ActivityRetainedComponent, ComponentManager.Provider,
    RetainedComponentManager.LifecycleEntryPoint, GeneratedComponentMarker {
}
