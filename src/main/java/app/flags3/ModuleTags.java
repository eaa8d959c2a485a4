/*
 * Holds one public non-final string, the same literal as ModuleKeys.moduleKey.
 */
package app.flags3;

public final class ModuleTags {
    public static String moduleTag = "yf.a";
}
