package app.analytics.tracker.sdk.task;

public interface ApiClient {
	public void onStart(Task task);
	public void onEnd(Task task);
}
