/*
 * Holds an integer code plus a variable-length argument array, exposed as public fields and
 * through getters.
 */
package app.lifecycle.deeplink;

public class Event {
    public int code;
    public Object[] args;

    public Event(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public int getCode() {
        return code;
    }
}
