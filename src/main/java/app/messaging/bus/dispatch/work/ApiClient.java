package app.messaging.bus.dispatch.work;

public class ApiClient {
    public long id;
    public int type;
    public int code;
    public String label;

    public ApiClient(long id, int type, String label) {
        this.id = id;
        this.type = type;
        this.label = label;
    }

    public ApiClient(long id, int type, int code, String label) {
        this.id = id;
        this.type = type;
        this.code = code;
        this.label = label;
    }

    public ApiClient(long id, int type, int code, int label) {
        this.id = id;
        this.type = type;
        this.code = code;
    }

    public ApiClient(long id, int type, int code, long label) {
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
