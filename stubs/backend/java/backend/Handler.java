// Backend stand-in: a small HTTP server in place of the app's JSON backend (test-only code).
package backend;

/** Answers one path; the result is written as JSON with Gson (a {@link Raw} is written as is). */
public interface Handler {
    Object handle(Req req) throws Exception;
}
