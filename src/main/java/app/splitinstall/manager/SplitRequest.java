package app.splitinstall.manager;

/**
 * State of one install session: status 5 is installed, 6 failed with errorCode.
 */
public class SplitRequest {
    public final int sessionId;
    public final int status;
    public final int errorCode;

    public SplitRequest(int sessionId, int status, int errorCode) {
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
    }

    public SplitRequest copyWith(int status, int errorCode) {
        return new SplitRequest(sessionId, status, errorCode);
    }
}
