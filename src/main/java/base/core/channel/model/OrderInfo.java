package base.core.channel.model;

/** An order the game pays through the channel, and its result: status 0 paid, 1 failed, 2 cancelled, below 0 refused. */
public class OrderInfo {
    private final String orderId;
    private final String productCode;
    private final String description;
    private final String path;
    private int status = -1;
    private String message;
    /** The amount to pay, in fen. */
    private int retries;

    public OrderInfo(String orderId, String productCode, String description, String path) {
        this.orderId = orderId;
        this.productCode = productCode;
        this.description = description;
        this.path = path;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getDescription() {
        return description;
    }

    /** The game's own data that the channel hands back with the payment. */
    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    @Override
    public String toString() {
        return orderId + " " + productCode + " " + status;
    }
}
