/*
 * run casts value to Typeface and hands it to onTypefaceRetrieved; a value of any other non-null
 * type throws ClassCastException.
 */
package runnables;

import android.graphics.Typeface;

import callbacks.CallbackHolder;

// Kind 7 brings the retrieved typeface to the callback.
public final class ResultRunnable implements Runnable {
   public int kind;
   public CallbackHolder ui;
   public Object value;

   public ResultRunnable(CallbackHolder ui, Object value, int kind, boolean unused) {
      this.ui = ui;
      this.value = value;
      this.kind = kind;
   }

   @Override
   public void run() {
      this.ui.onTypefaceRetrieved((Typeface)this.value);
   }
}
