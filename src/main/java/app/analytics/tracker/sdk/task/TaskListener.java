/*
 * Callback pair that receives a Task at its start and at its end.
 */
package app.analytics.tracker.sdk.task;

public interface TaskListener {
	public void onStart(Task task);
	public void onEnd(Task task);
}
