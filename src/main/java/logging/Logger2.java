/*
 * Sends log calls to Timber at a fixed Android priority chosen by the method name, so output
 * reaches only the trees already planted through plant. Calls made before any planting go nowhere.
 * The message overloads funnel through the private at helper, while each throwable-only overload
 * calls Timber.log directly with no message. The many aliases of a level differ only in name:
 * logFormatted and errorFormat, for example, write at ERROR, while logMessage writes at DEBUG.
 */
package logging;

import android.util.Log;

import timber.log.Timber;

/**
 * The app's logger: every call goes to the trees planted with {@link #plant}. Each level has the
 * names the code calls it by; all take a message format with its arguments, a throwable, or both.
 */
public final class Logger2 {

  /** A log destination. */
  public abstract static class Tree extends Timber.Tree {
  }

  /**
   * The constructor is private, so the class is used only through its static methods.
   */
  private Logger2() {
  }

  /**
   * Adds the tree to Timber's list of trees, which keeps duplicates, so a tree planted twice
   * receives each message twice.
   */
  public static void plant(Tree tree) {
    Timber.plant(tree);
  }

  /**
   * This is the shared path for the message overloads. Timber applies args to message with
   * String.format only when args is non-empty, so a message that holds a percent sign and has no
   * args is written literally.
   */
  private static void at(int priority, Throwable t, String message, Object... args) {
    Timber.log(priority, t, message, args);
  }

  /**
   * Log.VERBOSE is 2, the lowest priority used here, and is the value a tree's isLoggable check
   * receives.
   */
  public static void v(String message, Object... args) {
    at(Log.VERBOSE, null, message, args);
  }

  public static void v(Throwable t, String message, Object... args) {
    at(Log.VERBOSE, t, message, args);
  }

  /**
   * Throwable-only forms skip at and pass no message, so Timber writes the throwable's stack trace
   * as the message.
   */
  public static void v(Throwable t) {
    Timber.log(Log.VERBOSE, t);
  }

  /**
   * DEBUG is 3. The d, debug, log and logMessage methods are four spellings of the same call.
   */
  public static void d(String message, Object... args) {
    at(Log.DEBUG, null, message, args);
  }

  public static void d(Throwable t, String message, Object... args) {
    at(Log.DEBUG, t, message, args);
  }

  public static void d(Throwable t) {
    Timber.log(Log.DEBUG, t);
  }

  public static void debug(String message, Object... args) {
    at(Log.DEBUG, null, message, args);
  }

  public static void debug(Throwable t, String message, Object... args) {
    at(Log.DEBUG, t, message, args);
  }

  public static void debug(Throwable t) {
    Timber.log(Log.DEBUG, t);
  }

  public static void log(String message, Object... args) {
    at(Log.DEBUG, null, message, args);
  }

  public static void log(Throwable t, String message, Object... args) {
    at(Log.DEBUG, t, message, args);
  }

  public static void log(Throwable t) {
    Timber.log(Log.DEBUG, t);
  }

  public static void logMessage(String message, Object... args) {
    at(Log.DEBUG, null, message, args);
  }

  public static void logMessage(Throwable t, String message, Object... args) {
    at(Log.DEBUG, t, message, args);
  }

  public static void logMessage(Throwable t) {
    Timber.log(Log.DEBUG, t);
  }

  /**
   * INFO is 4. The i and info methods behave identically.
   */
  public static void i(String message, Object... args) {
    at(Log.INFO, null, message, args);
  }

  public static void i(Throwable t, String message, Object... args) {
    at(Log.INFO, t, message, args);
  }

  public static void i(Throwable t) {
    Timber.log(Log.INFO, t);
  }

  public static void info(String message, Object... args) {
    at(Log.INFO, null, message, args);
  }

  public static void info(Throwable t, String message, Object... args) {
    at(Log.INFO, t, message, args);
  }

  public static void info(Throwable t) {
    Timber.log(Log.INFO, t);
  }

  /**
   * WARN is 5. The w, warn and warning methods behave identically.
   */
  public static void w(String message, Object... args) {
    at(Log.WARN, null, message, args);
  }

  public static void w(Throwable t, String message, Object... args) {
    at(Log.WARN, t, message, args);
  }

  public static void w(Throwable t) {
    Timber.log(Log.WARN, t);
  }

  public static void warn(String message, Object... args) {
    at(Log.WARN, null, message, args);
  }

  public static void warn(Throwable t, String message, Object... args) {
    at(Log.WARN, t, message, args);
  }

  public static void warn(Throwable t) {
    Timber.log(Log.WARN, t);
  }

  public static void warning(String message, Object... args) {
    at(Log.WARN, null, message, args);
  }

  public static void warning(Throwable t, String message, Object... args) {
    at(Log.WARN, t, message, args);
  }

  public static void warning(Throwable t) {
    Timber.log(Log.WARN, t);
  }

  /**
   * ERROR is 6. The e and error methods, and every later method up to logFormatted, write at this
   * same level whatever their names suggest about formatting or exceptions.
   */
  public static void e(String message, Object... args) {
    at(Log.ERROR, null, message, args);
  }

  public static void e(Throwable t, String message, Object... args) {
    at(Log.ERROR, t, message, args);
  }

  public static void e(Throwable t) {
    Timber.log(Log.ERROR, t);
  }

  public static void error(String message, Object... args) {
    at(Log.ERROR, null, message, args);
  }

  public static void error(Throwable t, String message, Object... args) {
    at(Log.ERROR, t, message, args);
  }

  public static void error(Throwable t) {
    Timber.log(Log.ERROR, t);
  }

  public static void logError(String message, Object... args) {
    at(Log.ERROR, null, message, args);
  }

  public static void logError(Throwable t, String message, Object... args) {
    at(Log.ERROR, t, message, args);
  }

  public static void logError(Throwable t) {
    Timber.log(Log.ERROR, t);
  }

  /**
   * errorFormat, errorWithArgs and errorWithFormat take the same arguments as error, and their
   * names do not change how the message is built.
   */
  public static void errorFormat(String message, Object... args) {
    at(Log.ERROR, null, message, args);
  }

  public static void errorFormat(Throwable t, String message, Object... args) {
    at(Log.ERROR, t, message, args);
  }

  public static void errorFormat(Throwable t) {
    Timber.log(Log.ERROR, t);
  }

  public static void errorWithArgs(String message, Object... args) {
    at(Log.ERROR, null, message, args);
  }

  public static void errorWithArgs(Throwable t, String message, Object... args) {
    at(Log.ERROR, t, message, args);
  }

  public static void errorWithArgs(Throwable t) {
    Timber.log(Log.ERROR, t);
  }

  public static void errorWithFormat(String message, Object... args) {
    at(Log.ERROR, null, message, args);
  }

  public static void errorWithFormat(Throwable t, String message, Object... args) {
    at(Log.ERROR, t, message, args);
  }

  public static void errorWithFormat(Throwable t) {
    Timber.log(Log.ERROR, t);
  }

  public static void logErrorMessage(String message, Object... args) {
    at(Log.ERROR, null, message, args);
  }

  public static void logErrorMessage(Throwable t, String message, Object... args) {
    at(Log.ERROR, t, message, args);
  }

  public static void logErrorMessage(Throwable t) {
    Timber.log(Log.ERROR, t);
  }

  public static void logErrorWithMessage(String message, Object... args) {
    at(Log.ERROR, null, message, args);
  }

  public static void logErrorWithMessage(Throwable t, String message, Object... args) {
    at(Log.ERROR, t, message, args);
  }

  public static void logErrorWithMessage(Throwable t) {
    Timber.log(Log.ERROR, t);
  }

  /**
   * logException also accepts a message with no throwable and writes it at ERROR, just as error
   * does.
   */
  public static void logException(String message, Object... args) {
    at(Log.ERROR, null, message, args);
  }

  public static void logException(Throwable t, String message, Object... args) {
    at(Log.ERROR, t, message, args);
  }

  public static void logException(Throwable t) {
    Timber.log(Log.ERROR, t);
  }

  /**
   * logFormatted is an ERROR call rather than a separate formatting step; the same String.format
   * rule as in at applies.
   */
  public static void logFormatted(String message, Object... args) {
    at(Log.ERROR, null, message, args);
  }

  public static void logFormatted(Throwable t, String message, Object... args) {
    at(Log.ERROR, t, message, args);
  }

  public static void logFormatted(Throwable t) {
    Timber.log(Log.ERROR, t);
  }

  /**
   * ASSERT is 7, the highest priority used here. What happens to the message is left to the
   * planted trees, because this class only forwards it.
   */
  public static void wtf(String message, Object... args) {
    at(Log.ASSERT, null, message, args);
  }

  public static void wtf(Throwable t, String message, Object... args) {
    at(Log.ASSERT, t, message, args);
  }

  public static void wtf(Throwable t) {
    Timber.log(Log.ASSERT, t);
  }
}
