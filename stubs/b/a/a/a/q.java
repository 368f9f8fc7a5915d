// Stand-in for Volley's toolbox JsonObjectRequest.
package b.a.a.a;

import org.json.JSONObject;

public class q extends b.a.a.n<JSONObject> {
    private final b.a.a.s.b_2<JSONObject> listener;

    /**
     * The app only makes GET requests without a body (method 0, body null).
     */
    public q(int method, String url, JSONObject body, b.a.a.s.b_2<JSONObject> listener, b.a.a.s.a_2 errorListener) {
        super(url, errorListener);
        this.listener = listener;
    }

    @Override
    protected JSONObject parse(byte[] data) throws Exception {
        return new JSONObject(new String(data, "UTF-8"));
    }

    @Override
    protected void deliver(JSONObject response) {
        listener.a(response);
    }
}
