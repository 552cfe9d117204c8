package exec;

import callbacks.CallbackHolder;

// Kind 1 brings the failed request's status to the callback.
public final class StatusRunnable implements Runnable {
   public int kind;
   public int status;
   public CallbackHolder ui;

   public StatusRunnable(int status, int kind, CallbackHolder ui) {
      this.status = status;
      this.kind = kind;
      this.ui = ui;
   }

   @Override
   public void run() {
      // run does not read kind. Every instance reports its status as a failure.
      this.ui.onTypefaceRequestFailed(this.status);
   }
}
