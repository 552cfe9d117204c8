/*
 * Holds one shared MainThreadExecutor, created when the class loads.
 */
package tasks;

import exec.MainThreadExecutor;

public final class TaskExecutors {
   public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();
}
