// Stand-in for the push SDK request data (obfuscated package t6): appId/userId holder.
package t6;

public class PushRequestData {
    private final String appId;
    private final String userId;

    public PushRequestData(String appId, String userId) { this.appId = appId; this.userId = userId; }

    @Override
    public String toString() { return "PushRequestData{appId=" + appId + ", userId=" + userId + "}"; }
}
