/*
 * Each command is wrapped so that when it finishes, even by throwing, the next queued wrapper
 * starts; active is the wrapper now running.
 */
package concurrent;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Runs what it is given one at a time, in order, on the executor.
public final class SerialExecutor implements Executor {
   public final ArrayDeque tasks = new ArrayDeque();
   public Executor executor;
   public Runnable active;

   public SerialExecutor(Executor executor) {
      this.executor = executor;
   }

   @Override
   public synchronized void execute(final Runnable command) {
      this.tasks.add(new Runnable() {
         @Override
         public void run() {
            try {
               command.run();
            } finally {
               scheduleNext();
            }
         }
      });
      // A new task starts only when nothing is running; otherwise the running wrapper's finally
      // block picks it up.
      if (this.active == null) {
         scheduleNext();
      }
   }

   synchronized void scheduleNext() {
      // poll returns null on an empty queue, which clears active so the next execute starts at
      // once.
      this.active = (Runnable)this.tasks.poll();
      if (this.active != null) {
         this.executor.execute(this.active);
      }
   }
}
