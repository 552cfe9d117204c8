package callbacks;

import android.graphics.Typeface;

// The font request's callbacks, left for the caller to override.
public class CallbackHolder {
   public Object delegate;

   public void onTypefaceRetrieved(Typeface typeface) {
   }

   /**
    * reason is the failure status handed over by StatusRunnable.
    */
   public void onTypefaceRequestFailed(int reason) {
   }
}
