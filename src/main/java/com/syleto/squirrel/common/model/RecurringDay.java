/*
 * The seven days of the week, Monday first, plus a NONE value.
 */
package com.syleto.squirrel.common.model;

public enum RecurringDay {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY,
    NONE;

}
