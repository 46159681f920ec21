package gamesdk.channel.bridge;

/** A channel's session, as its activity delegate gives it. */
public interface SdkSession {
}
