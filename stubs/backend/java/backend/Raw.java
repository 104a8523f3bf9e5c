// Backend stand-in: a small HTTP server in place of the app's JSON backend (test-only code).
package backend;

import java.nio.charset.StandardCharsets;

/** A non-JSON reply (uploaded files, web pages). */
public final class Raw {
    public final String contentType;
    public final byte[] bytes;

    public Raw(String contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }

    public static Raw html(String html) {
        return new Raw("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
