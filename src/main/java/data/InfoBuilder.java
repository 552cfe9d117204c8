package data;

import android.content.Context;

import consent.DebugSettings;

/**
 * Built from a context, it gives the default debug settings. Built with a kind, it holds device
 * info.
 */
public final class InfoBuilder {
   public int kind;
   public int platform;
   public int apiLevel;
   public String model;

   public InfoBuilder(Context context) {
   }

   /**
    * The byte only selects this constructor.
    */
   public InfoBuilder(int kind, byte unused) {
      this.kind = kind;
   }

   /**
    * Each call returns new DebugSettings with every field at its default.
    */
   public DebugSettings build() {
      return new DebugSettings();
   }
}
