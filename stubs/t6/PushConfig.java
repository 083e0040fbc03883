// Stand-in for the push SDK config (obfuscated package t6): holds the request data.
package t6;

public class PushConfig {
    private static PushConfig instance;
    private volatile PushRequestData requestData;

    private PushConfig() { }

    public static synchronized PushConfig getInstance() {
        if (instance == null) instance = new PushConfig();
        return instance;
    }

    public PushRequestData getRequestData() { return requestData; }

    public void setRequestData(PushRequestData requestData) { this.requestData = requestData; }
}
