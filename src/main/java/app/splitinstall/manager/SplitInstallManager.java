package app.splitinstall.manager;

public interface SplitInstallManager {
    void startInstall(SplitInstallListener listener);

    void deferInstall(SplitInstallListener listener);
}
