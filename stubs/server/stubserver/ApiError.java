// Stand-in for the app's backend (not to be had): an in-memory HTTP server for tests and the run command.
package stubserver;

/** A refused request: the code and message go into the line's envelope. */
final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final String code;

    ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
