/*
 * Declares a final class with no fields or methods, only its implicit public constructor.
 */
package com.syleto.squirrel;

public final class EmptyHolder {}
