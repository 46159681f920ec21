package base.core.channel;

/** Told when a polled state changes. */
public interface PollCallback {
    void onPoll();
}
