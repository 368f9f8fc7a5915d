package app.eraser;

/**
 * StateCallback posts this on the UI thread for each status change.
 */
class ProgressUpdateTask implements Runnable {
    final StateCallback owner;
    final int state;

    ProgressUpdateTask(StateCallback owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void run() {
    }
}
