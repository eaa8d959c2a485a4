/*
 * Gathers into one abstract type the entry points Hilt uses at application level: MainApp
 * injection through ApplicationInjector, the activity-retained and service component builders, and
 * the fragment getContext flag.
 */
package com.syleto.squirrel;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class ActivityComponentBase implements ApplicationInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    GeneratedComponent {
}
