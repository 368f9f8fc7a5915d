/*
 * Final class with no members; it is usable only as a type.
 */
package app.splitinstall.manager;

public final class SplitInstallConstants {
}
