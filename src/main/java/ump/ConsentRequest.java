/*
 * Plain carrier for one consent request: app id, stored info, debug flags, language tag, and
 * device, display, app and SDK details. The constructor sets only kind, and callers fill in the
 * other fields one by one.
 */
package ump;

import app.channel.AppInfoHolder;
import app.channel.ValueHolder;

import data.InfoBuilder;

import java.util.List;
import java.util.Map;

import sdk.VersionInfo;

public final class ConsentRequest {
   public int kind;
   public String applicationId;
   public Map storedInfo;
   public List debugFlags;
   public boolean tagForUnderAgeOfConsent;
   public String languageTag;
   public InfoBuilder deviceInfo;
   public ValueHolder displayInfo;
   public AppInfoHolder appInfo;
   public VersionInfo sdkInfo;

   public ConsentRequest(int kind) {
      this.kind = kind;
   }
}
