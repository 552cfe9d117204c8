/*
 * Robolectric tests for ChannelHandler in its service roles: reading shared preferences into a
 * Task, task completion bookkeeping, font results, a preference table, building consent requests,
 * delivering a consent form and a sign-in binder call. Asynchronous paths are checked by idling
 * the main looper before any result is read. The binder call runs against an in-process Binder
 * that plays the remote service.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import androidx.work.impl.WorkDatabase_Impl;

import auth.AuthException;

import callbacks.CallbackHolder;

import concurrent.SerialExecutor;

import consent.ConsentRequestParameters;
import consent.DebugSettings;

import embedding.HostActivity;

import fonts.TypefaceResult;

import forms.FormListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tasks.CompletionSource;
import tasks.Task;
import tasks.TaskExecutors;

import ump.ConsentException;
import ump.ConsentRequest;
import ump.DebugFlag;
import ump.StoredInfoProvider;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
   private final Application app = RuntimeEnvironment.getApplication();

   @Test
   public void settingsFetch() {
      // Writes the default preferences file, named after the package, with commit, so the values
      // are stored before the fetch starts.
      app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putString("theme", "dark").putInt("size", 3).commit();
      Task task = new ChannelHandler(app, 0).get();
      // The fetch is still pending right after get, so the task is not complete yet.
      assertFalse(task.complete);
      // Idling the main looper runs the queued work; the result is then a map of every stored
      // entry.
      shadowOf(Looper.getMainLooper()).idle();
      Map expected = new HashMap();
      expected.put("theme", "dark");
      expected.put("size", 3);
      assertEquals(expected, task.result);
   }

   @Test
   public void taskBookkeeping() {
      CompletionSource mine = new CompletionSource();
      CompletionSource other = new CompletionSource();
      // A shared map from completion sources to labels, which the listener is expected to update
      // when the task completes.
      Wrapper sources = new Wrapper();
      sources.value = new HashMap();
      ((Map)sources.value).put(mine, "mine");
      ((Map)sources.value).put(other, "other");
      Task task = new Task();
      // The handler is registered as a task listener on behalf of mine.
      task.listeners.add(new ChannelHandler(mine, 0, sources));
      // setResult marks the task complete and flushes it, which runs the listener and removes only
      // mine from the map.
      task.setResult("done");
      assertEquals(Collections.singletonMap(other, "other"), sources.value);
   }

   @Test
   public void fontResult() {
      List delivered = new ArrayList();
      CallbackHolder ui = new CallbackHolder() {
         @Override
         public void onTypefaceRetrieved(Typeface typeface) {
            delivered.add(typeface);
         }

         @Override
         public void onTypefaceRequestFailed(int reason) {
            delivered.add(reason);
         }
      };
      // Results go through a serial executor on the main thread, so the callbacks run only once
      // the looper is idled.
      ChannelHandler fonts = new ChannelHandler(ui, 0, new SerialExecutor(TaskExecutors.MAIN_THREAD));
      TypefaceResult retrieved = new TypefaceResult();
      retrieved.typeface = Typeface.MONOSPACE;
      TypefaceResult failed = new TypefaceResult();
      // A result with no typeface and status -3 counts as a failure.
      failed.status = -3;
      fonts.dispatchTask(retrieved);
      fonts.dispatchTask(failed);
      shadowOf(Looper.getMainLooper()).idle();
      // Callbacks arrive in dispatch order: the typeface first, then the failure code passed to
      // onTypefaceRequestFailed.
      assertEquals(Arrays.asList(Typeface.MONOSPACE, -3), delivered);
   }

   @Test
   public void storedPreferences() {
      // Uses the Preference table that WorkDatabase_Impl creates in the app's database.
      ChannelHandler preferences = new ChannelHandler(new WorkDatabase_Impl(app));
      preferences.insertRecord(new PreferenceRecord("last_cancel_all_time_ms", 5L));
      assertEquals(Long.valueOf(5), preferences.getLongPreference("last_cancel_all_time_ms"));
      // Inserting the same key again replaces its value, so 5 becomes 7.
      preferences.insertRecord(new PreferenceRecord("last_cancel_all_time_ms", 7L));
      assertEquals(Long.valueOf(7), preferences.getLongPreference("last_cancel_all_time_ms"));
      preferences.insertRecord(new PreferenceRecord("reschedule_needed", null));
      // A stored null long reads back as null, just like a key that was never written.
      assertNull(preferences.getLongPreference("reschedule_needed"));
      assertNull(preferences.getLongPreference("next_job_id"));
   }

   @Test
   public void consentRequest() {
      PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
      info.applicationInfo.metaData = new Bundle();
      // The application ID is read from this manifest meta-data entry.
      info.applicationInfo.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", "ca-app-pub-1~2");
      // Version code 12 comes back as the string 12 in appInfo.third.
      info.setLongVersionCode(12);
      // A fixed stored-info map that the request must carry unchanged.
      StoredInfoProvider stored = () -> Collections.singletonMap("IABTCF_gdprApplies", 1);
      ChannelHandler consent = new ChannelHandler(app, 0, stored);
      HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
      ConsentRequestParameters parameters = new ConsentRequestParameters();
      parameters.debugSettings = new DebugSettings();
      parameters.debugSettings.enabled = true;
      // With debug enabled and geography 2, two flags result: the non-EEA geography override
      // first, then the previewing flag.
      parameters.debugSettings.geography = 2;
      ConsentRequest request = consent.buildConsentParameters(activity, parameters);
      assertEquals("ca-app-pub-1~2", request.applicationId);
      assertEquals(stored.getStoredInfo(), request.storedInfo);
      assertEquals(Arrays.asList(DebugFlag.GEO_OVERRIDE_NON_EEA, DebugFlag.PREVIEWING_DEBUG_MESSAGES), request.debugFlags);
      // Locale, device, display and app fields come from the running environment, so they are
      // compared against live values.
      assertEquals(java.util.Locale.getDefault().toLanguageTag(), request.languageTag);
      assertEquals(Build.VERSION.SDK_INT, request.deviceInfo.apiLevel);
      assertEquals(Build.MODEL, request.deviceInfo.model);
      assertEquals(app.getResources().getConfiguration().screenWidthDp, request.displayInfo.width);
      assertEquals(Collections.emptyList(), request.displayInfo.entries);
      assertEquals(app.getPackageName(), request.appInfo.first);
      assertEquals(app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString(), request.appInfo.second);
      assertEquals("12", request.appInfo.third);

      parameters.debugSettings.enabled = false;
      // Debug settings that are turned off give no flags.
      assertEquals(Collections.emptyList(), consent.buildConsentParameters(activity, parameters).debugFlags);
      parameters.debugSettings = null;
      // With no debug settings at all, a null activity is accepted and no flags result.
      assertEquals(Collections.emptyList(), consent.buildConsentParameters(null, parameters).debugFlags);

      // Without the meta-data bundle the application ID is missing, which raises ConsentException
      // with code 3.
      info.applicationInfo.metaData = null;
      ConsentException missing = assertThrows(ConsentException.class, () -> consent.buildConsentParameters(activity, new ConsentRequestParameters()));
      assertEquals(3, missing.code);
   }

   @Test
   public void consentForm() {
      HostActivity activity = Robolectric.buildActivity(HostActivity.class).get();
      FormListener listener = new FormListener() { };
      List delivered = new ArrayList();
      // deliver passes the stored activity and listener, in that order, to the consumer.
      new ChannelHandler(activity, 0, listener).deliver((host, formListener) -> delivered.addAll(Arrays.asList(host, formListener)));
      assertEquals(Arrays.asList(activity, listener), delivered);
   }

   @Test
   public void signInCall() throws Exception {
      Bundle[] answer = new Bundle[1];
      List tokens = new ArrayList();
      // Plays the remote auth service: it checks the interface token and records the account token
      // and the scope from the options bundle. It then replies with answer[0], preceded by a
      // presence flag.
      Binder service = new Binder() {
         @Override
         protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.google.android.auth.IAuthManagerService");
            tokens.add(data.readString());
            // An int of 1 marks a bundle that follows; any other value means no options were sent.
            tokens.add(data.readInt() == 1 ? Bundle.CREATOR.createFromParcel(data).getString("scope") : null);
            reply.writeNoException();
            // Writes 1 followed by the bundle when an answer exists, and 0 alone when it is null.
            reply.writeInt(answer[0] == null ? 0 : 1);
            if (answer[0] != null) {
               answer[0].writeToParcel(reply, 0);
            }
            return true;
         }
      };
      Bundle options = new Bundle();
      options.putString("scope", "email");
      // The account token and options bundle that the call is expected to send.
      ChannelHandler signIn = new ChannelHandler("token-1", 0, options);
      answer[0] = new Bundle();
      answer[0].putBoolean("booleanResult", true);
      // A booleanResult of true means success, and exec returns null.
      assertNull(signIn.exec(service));
      assertEquals(Arrays.asList("token-1", "email"), tokens);

      answer[0].putBoolean("booleanResult", false);
      answer[0].putString("Error", "BadAuthentication");
      // A false result raises AuthException, whose message is the bundle's Error value.
      assertEquals("BadAuthentication", assertThrows(AuthException.class, () -> signIn.exec(service)).getMessage());
      answer[0] = null;
      // A reply without a bundle raises IOException with the message Service unavailable.
      assertEquals("Service unavailable.", assertThrows(IOException.class, () -> signIn.exec(service)).getMessage());
   }
}
