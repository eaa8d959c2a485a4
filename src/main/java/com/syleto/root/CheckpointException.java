/*
 * An exception that records a source throwable and a cause and starts with a short stack trace of
 * at most the source's first two frames, which callers can then extend at either end. A one-shot
 * checked flag lets a holder record that the exception was dealt with, and marking it a second
 * time throws.
 */
package com.syleto.root;

import java.util.Arrays;

public class CheckpointException extends Exception {

    /**
     * The same object is given to super as the cause; getWrappedCause returns this field.
     */
    private final Throwable cause;
    private final Throwable source;
    private boolean checked = false;

    /**
     * throwable supplies only the starting frames; a null throwable fails with
     * NullPointerException at getStackTrace.
     */
    public CheckpointException(String message, Throwable throwable, Throwable cause) {
        super(message, cause);
        this.source = throwable;
        this.cause = cause;
        // Keep only the first two frames of the origin throwable's stack trace.
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        // With 5 frames, copyOfRange(0, 2) keeps frames 0 and 1; with 1 frame, min gives 1, so no
        // index past the end is read.
        setStackTrace(Arrays.copyOfRange(stackTraceElements, 0, Math.min(2, stackTraceElements.length)));
    }

    public Throwable getWrappedCause() {
        return cause;
    }

    public boolean isChecked() {
        return checked;
    }

    public void markChecked() {
        // Throws on any second call, so only one caller can succeed in marking it.
        if (checked) {
            throw new IllegalStateException("CheckpointException already checked");
        }
        checked = true;
    }

    /**
     * The result holds the old frames and then the given ones: 2 old plus 3 new gives 5, with the
     * new frames at indices 2 to 4.
     */
    public void appendStackTrace(StackTraceElement[] stackTraceElements) {
        StackTraceElement[] currentStackTrace = getStackTrace();
        StackTraceElement[] newStackTraceElements = new StackTraceElement[currentStackTrace.length + stackTraceElements.length];
        for (int i = 0; i < currentStackTrace.length; i++) {
            newStackTraceElements[i] = currentStackTrace[i];
        }

        for (int i = currentStackTrace.length; i < newStackTraceElements.length; i++) {
            newStackTraceElements[i] = stackTraceElements[i - currentStackTrace.length];
        }
        setStackTrace(newStackTraceElements);
    }

    /**
     * Puts the frame at index 0 and shifts every existing frame one place later.
     */
    public void prependStackTrace(StackTraceElement stackTraceElement) {
        StackTraceElement[] currentStackTrace = getStackTrace();
        StackTraceElement[] newStackTraceElements = new StackTraceElement[currentStackTrace.length + 1];
        newStackTraceElements[0] = stackTraceElement;
        for (int i = 1; i < newStackTraceElements.length; i++) {
            newStackTraceElements[i] = currentStackTrace[i - 1];
        }
        setStackTrace(newStackTraceElements);
    }
}
