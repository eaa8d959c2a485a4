/*
 * Declares a single boolean check, isEnabled, for implementers to answer.
 */
package app.measurement.ipc;

public interface FlagChecker {

    boolean isEnabled();
}
