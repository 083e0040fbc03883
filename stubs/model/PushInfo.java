// Stand-in for the push SDK message model: title/body holder.
package model;

public class PushInfo {
    private final String title;
    private final String body;

    public PushInfo(String title, String body) { this.title = title; this.body = body; }

    @Override
    public String toString() { return "PushInfo{title=" + title + ", body=" + body + "}"; }
}
