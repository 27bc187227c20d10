/*
 * Holds one global, mutable flag that starts out true.
 */
package app.match;

public final class Settings {
    public static boolean enabled = true;
}
