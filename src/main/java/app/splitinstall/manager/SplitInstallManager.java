package app.splitinstall.manager;

public interface SplitInstallManager extends SplitInstaller {
    void startInstall(SplitInstallListener listener);

    void deferInstall(SplitInstallListener listener);
}
