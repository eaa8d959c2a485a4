/*
 * Status values a location restriction check can report, from OK to IGNORE_STATUS.
 */
package com.syleto.squirrel.common.model;

public enum LocationRestrictionStatus {
    OK,
    TOO_SHORT,
    TOO_LONG,
    NO_LINES,
    NOT_ROUTABLE,
    OUTSIDE_OPEN_AREA,
    IGNORE_STATUS
}
