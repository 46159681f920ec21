package app.messaging.bus.dispatch.api.listeners;

public interface Logger3 {
    void run();
}
