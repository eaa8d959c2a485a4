/*
 * Combines the messaging-service component, the live-service injector and the common entry point
 * in one abstract marked type, so one object can be cast to each of them.
 */
package com.syleto.squirrel;

import com.syleto.squirrel.common.SquirrelMessagingServiceComponent;

import components.CommonEntryPoint;

import generated.GeneratedComponentMarker;

import live.LiveServiceInjector;

public abstract class CommonComponentBase implements SquirrelMessagingServiceComponent, LiveServiceInjector,
    CommonEntryPoint, GeneratedComponentMarker {
}
