/*
 * Runs Tasks on one of three executors owned by a single shared TaskRunner: a two-thread pool, a
 * cached pool and a single-thread executor. execute(task, type) picks the pool by type code, with
 * the cached pool as the default. Plain Runnables are wrapped in a Task that sleeps for the
 * requested delay, logs, then runs them.
 */
package app.analytics.tracker.sdk.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.analytics.tracker.logging.Logger3;
import hidden.SecondaryStringDecoder;
import hidden.StringDecoder;

public class TaskRunner {
	public ExecutorService fixedPool = null;
	public ExecutorService cachedPool = null;
	public ExecutorService singlePool = null;

	public static final class InstanceHolder{
		public static final TaskRunner instance = new TaskRunner();
		public static TaskRunner instance(){return instance;}
	}
	public static TaskRunner getInstance(){return InstanceHolder.instance();}

	public TaskRunner(){
		fixedPool = Executors.newFixedThreadPool(2);
		cachedPool = Executors.newCachedThreadPool();
		singlePool = Executors.newSingleThreadExecutor();
	}
	public void execute(Task task,int type){
		ExecutorService executor = null;
		// Type 1 runs tasks one at a time in submission order, 2 uses the cached pool and 3 the
		// two-thread pool; any other code leaves executor null, and the task is dropped without
		// error.
		switch (type){
		case 1:executor = singlePool;
		      break;
		case 2:executor = cachedPool;
		      break;
		case 3:executor = fixedPool;
		      break;
		}
		if(executor != null)executor.execute(task);
	}
	public void execute(Task task){
		execute(task,2);
	}
	public void execute(final Runnable runnable){
		executeDelayed(runnable, 0);
	}
	public void executeDelayed(final Runnable runnable,final long delayMillis){
		if(runnable != null){
			Task task = new Task() {
				@Override public void doWork() {
					// The delay is spent blocking a cached-pool thread, so each pending delayed
					// runnable holds a thread; an interrupt ends the wait early and the runnable
					// still runs.
					try {Thread.sleep(delayMillis);} catch (InterruptedException e) {e.printStackTrace();}
					String info = StringDecoder.decode(new byte[] {}, 54)+this.getPriority();
					Logger3.log(SecondaryStringDecoder.decode(new byte[] {72}, 60), info);
					runnable.run();
				}
			};
			// Priority becomes the submission time in whole seconds, e.g. 5250 ms gives 5; none of
			// the executors orders tasks by it, and it only shows up in the logged info.
			task.setPriority((int) (System.currentTimeMillis()/1000));
			execute(task);
		}
	}
}
