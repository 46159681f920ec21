package gamesdk.channel.bridge;

/** What the game hands a channel's activity delegate to hear back through. */
public interface SdkCallback {
}
