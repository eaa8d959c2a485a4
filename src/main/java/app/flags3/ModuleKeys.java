/*
 * Holds one public non-final string, the same literal as ModuleTags.moduleTag.
 */
package app.flags3;

public final class ModuleKeys {

    public static String moduleKey = "yf.a";
}
