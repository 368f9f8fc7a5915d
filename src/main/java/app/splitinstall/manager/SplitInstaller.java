package app.splitinstall.manager;

/**
 * The name EditorActivity keeps its SplitInstallManager under.
 */
public interface SplitInstaller {
}
