package app.core.sdk.common.module.feature;

/** This month's paid total as a store outside the app keeps it (the game's server); the game hands it in. */
public interface ConfigStore {
    /** Adds a paid amount, in fen. */
    void applyRetries(int amount);

    /** This month's paid total, in fen. */
    int getAccumulatedValue();
}
