/*
 * Holds one int version, given at construction.
 */
package sdk;

public final class VersionInfo {
   public int version;

   public VersionInfo(int version) {
      this.version = version;
   }
}
