/*
 * UI-thread task that holds a mask editor status value and the callback that created it.
 */
package app.eraser;

class StatusChangeTask implements Runnable {
    final StateCallback owner;
    final int state;

    StatusChangeTask(StateCallback owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void run() {
    }
}
