/*
 * Debug settings and an under-age flag for a consent request.
 */
package consent;

public final class ConsentRequestParameters {
   public DebugSettings debugSettings;
   public boolean tagForUnderAgeOfConsent;
}
