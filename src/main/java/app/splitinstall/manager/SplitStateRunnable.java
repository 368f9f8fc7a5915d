package app.splitinstall.manager;

final class SplitStateRunnable implements Runnable {
    private final SplitManager manager;
    private final SplitRequest request;
    private final int status;
    private final int errorCode;

    SplitStateRunnable(SplitManager manager, SplitRequest request, int status, int errorCode) {
        this.manager = manager;
        this.request = request;
        this.status = status;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // Listeners receive copyWith's result for this status and error code, not the stored
        // request itself.
        manager.notifyListeners(this.request.copyWith(this.status, this.errorCode));
    }
}
