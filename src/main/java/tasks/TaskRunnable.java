package tasks;

/**
 * A callback object that can also be run as a task.
 */
public interface TaskRunnable extends Runnable {
}
