/*
 * Carries one download event: an id, a numeric type, an optional numeric code and a label, set
 * through overloaded constructors and read back through getters.
 */
package app.messaging.bus.dispatch.work;

public class DownloadEvent {
    public long id;
    public int type;
    public int code;
    public String label;

    /**
     * Leaves code at its default 0, so getCode returns 0 for events built this way.
     */
    public DownloadEvent(long id, int type, String label) {
        this.id = id;
        this.type = type;
        this.label = label;
    }

    public DownloadEvent(long id, int type, int code, String label) {
        this.id = id;
        this.type = type;
        this.code = code;
        this.label = label;
    }

    public DownloadEvent(long id, int type, int code, int percent) {
        this.id = id;
        this.type = type;
        this.code = code;
    }

    /**
     * Chosen over the int overload only when the last argument is a long.
     */
    public DownloadEvent(long id, int type, int code, long size) {
        this.id = id;
        this.type = type;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }
}
