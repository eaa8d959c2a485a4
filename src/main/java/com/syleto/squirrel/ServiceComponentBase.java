/*
 * Joins the service entry point and the view-model factory holder in one abstract marked type, so
 * one object serves both casts.
 */
package com.syleto.squirrel;

import components.ServiceEntryPoint;

import generated.GeneratedComponentMarker;

import viewmodels.ViewModelProviderFactory;

public abstract class ServiceComponentBase implements ServiceEntryPoint, ViewModelProviderFactory.Holder,
    GeneratedComponentMarker {
}
