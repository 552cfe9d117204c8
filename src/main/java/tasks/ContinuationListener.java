/*
 * Links one task to another: added as a listener on a source Task, it passes the finished source
 * to the continuation on the executor, then stores the continuation's return value in result.
 */
package tasks;

import handlers.HandlerAdapter;

import java.util.concurrent.Executor;

// When the source completes, the continuation's answer completes result, on the executor.
public final class ContinuationListener implements CompleteListener {
   public int kind;
   public Executor executor;
   public HandlerAdapter continuation;
   public Task result;

   public ContinuationListener(Executor executor, HandlerAdapter continuation, Task result, int kind) {
      this.executor = executor;
      this.continuation = continuation;
      this.result = result;
      this.kind = kind;
   }

   @Override
   public void onComplete(final Task source) {
      this.executor.execute(new Runnable() {
         @Override
         public void run() {
            // Setting result marks it complete and flushes it, so listeners waiting on result run
            // on the executor's thread.
            ContinuationListener.this.result.setResult(ContinuationListener.this.continuation.then(source));
         }
      });
   }
}
