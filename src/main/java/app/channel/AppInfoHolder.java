/*
 * Holds a kind code, three strings and a ChannelHandler that attach sets later; the constructor's
 * boolean is ignored.
 */
package app.channel;

public final class AppInfoHolder {
   public int kind;
   public String first;
   public String second;
   public String third;
   public ChannelHandler handler;

   public AppInfoHolder(int kind, boolean unused) {
      this.kind = kind;
   }

   public void attach(ChannelHandler handler) {
      this.handler = handler;
   }
}
