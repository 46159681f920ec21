/*
 * Runnable base that wraps the subclass's doWork between the listener's onStart and onEnd calls,
 * and skips them when no listener is set; if doWork throws, onEnd is not reached.
 */
package app.analytics.tracker.sdk.task;

public abstract class Task implements Runnable {
	public TaskListener listener = null;
	public int priority = 0;
	public int getPriority(){return priority;}
	public void setPriority(int priority){this.priority = priority;}
	@Override public void run() {
		if(listener != null) listener.onStart(this);
		doWork();
		if(listener != null) listener.onEnd(this);
	}
	public abstract void doWork();
}
