package app.splitinstall.manager;

final class SplitStateRunnable implements Runnable {
    private final SplitManager manager;
    private final SplitRequest request;
    private final int sessionId;
    private final int status;

    SplitStateRunnable(SplitManager manager, SplitRequest request, int sessionId, int status) {
        this.manager = manager;
        this.request = request;
        this.sessionId = sessionId;
        this.status = status;
    }

    @Override
    public final void run() {
        // Listeners receive copyWith's result for this session id and status, not the stored
        // request itself.
        manager.notifyListeners(this.request.copyWith(this.sessionId, this.status));
    }
}
