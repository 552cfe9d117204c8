/*
 * Bundles many unrelated callbacks into one class whose instances each play a single role, chosen
 * by kind, and keep that role's state in two untyped slots, primary and secondary. Static helpers
 * turn platform-channel JSON for device orientations, system UI overlays and modes, and system
 * chrome styles into masks, lists and style objects. Instance methods serve the roles: they answer
 * Flutter method, binary and event-channel traffic, forward key events, build consent request
 * parameters, read and write a preference table, search event-time and cue lists, pick focusable
 * views and attach emoji spans. Most instance methods cast the slots to the types their role
 * stores, so a method works only on an instance built by the matching constructor.
 */
package app.channel;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import auth.AuthException;
import auth.AuthLog;
import auth.BinderCall;

import binder.BaseBinderProxy;

import callbacks.CallbackHolder;

import collections.MapUtils;

import com.google.android.gms.internal.auth.F_2;

import concurrent.SerialExecutor;

import consent.ConsentCallback;
import consent.ConsentRequestParameters;
import consent.DebugSettings;

import dart.BinaryReply;
import dart.DartExecutor;

import data.InfoBuilder;
import data.SqlQuery;

import db.DbUtil;

import embedding.CallbackAdapter;
import embedding.CharacterCombiner;
import embedding.Checks;
import embedding.HostActivity;
import embedding.KeyResponder;
import embedding.Responder;
import embedding.ResponderCallback;

import emoji.EmojiMetadata;
import emoji.EmojiSpan;
import emoji.ProcessCallback;
import emoji.SpannableBuilder;

import enums.EnumValues;

import exec.MainThreadExecutor;
import exec.StatusRunnable;

import extractor.DummyTrackOutput;
import extractor.TrackOutput;

import fonts.TypefaceResult;

import forms.FormListener;

import graphics.Insets;

import handlers.HandlerAdapter;

import hooks.Hook;

import layout.BoundFlags;
import layout.BoundsCallback;
import layout.KeyEventChannel;

import manifest.FilterableManifest;

import messaging.BinaryMessageHandler;
import messaging.EventSink;
import messaging.JsonMethodCodec;
import messaging.MessageCodec;
import messaging.MethodCall;
import messaging.MethodCallHandler;
import messaging.MethodChannel;
import messaging.Reply;
import messaging.Result;
import messaging.StandardMethodCodec;
import messaging.StreamHandler;

import network.HttpDataSourceFactory;

import options.ClientOptions;

import platform.ChannelResult;
import platform.SentConfiguration;
import platform.SystemChromeStyle;
import platform.SystemUiOverlay;

import runnables.ResultRunnable;

import sdk.VersionInfo;

import settings.SettingsClient;
import settings.SharedState;

import source.SampleQueue;

import strings.Concat;

import style.Brightness;

import subtitle.Subtitle;
import subtitle.SubtitleSource;

import supply.ValueSupplier;

import tasks.CompleteListener;
import tasks.CompletionSource;
import tasks.ContinuationListener;
import tasks.Task;
import tasks.TaskExecutors;

import text.Strings;

import tuples.Pair;

import ump.ConsentException;
import ump.ConsentRequest;
import ump.CutoutRect;
import ump.DebugFlag;
import ump.FormConsumer;
import ump.StoredInfoProvider;

import upstream.DataSource;
import upstream.DataSourceFactory;
import upstream.DataSourceInputStream;
import upstream.DefaultDataSource;
import upstream.Parser;

import util.DebugUtil;
import util.Util;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the many interfaces implemented here, only the ones that match the constructor used are
 * meaningful for a given instance; the rest would fail their casts.
 */
public final class ChannelHandler implements ValueSupplier, BinderCall, Responder, Parser, CompleteListener, MethodCallHandler, BinaryMessageHandler, StreamHandler, Hook, Subtitle, ConsentCallback, DataSourceFactory, Reply, ProcessCallback {
   // Selects which role this instance plays; the two slots below hold that role's state.
   public int kind;
   /**
    * Both slots change meaning with kind, and methods cast them without checks, so a method called
    * on an instance of another role throws ClassCastException.
    */
   public Object secondary;
   public Object primary;

   /**
    * Leaves both slots null; roles such as the event sink or the emoji span builder fill them
    * later, in onListen or handleEmoji.
    */
   public ChannelHandler(int kind) {
      this.kind = kind;
   }

   /**
    * Reads each string of the array, matches it against the four orientation names, ORs one bit
    * per match into mask, and then maps the final mask to a single result code.
    */
   public static int decodePreferredOrientations(ChannelHandler handler, JSONArray array) {
      try {
         int result = 0;
         int index = 0;
         int mask = 0;
         int firstMask = 0;
         // The label lets a match jump straight to the next array entry, so the throw after the
         // inner loop is reached only when no name matched.
         outer:
         while (index < array.length()) {
            String string = array.getString(index);
            for (int value : EnumValues.values(4)) {
               String name;
               if (value != 1) {
                  if (value != 2) {
                     if (value != 3) {
                        if (value != 4) {
                           throw null;
                        }
                        name = "DeviceOrientation.landscapeRight";
                     } else {
                        name = "DeviceOrientation.landscapeLeft";
                     }
                  } else {
                     name = "DeviceOrientation.portraitDown";
                  }
               } else {
                  name = "DeviceOrientation.portraitUp";
               }
               if (name.equals(string)) {
                  // Ordinal 0 sets bit 1, ordinal 1 sets bit 4, ordinal 2 sets bit 2 and ordinal 3
                  // sets bit 8; a repeated entry sets the same bit again and changes nothing.
                  int ordinal = EnumValues.ordinal(value);
                  if (ordinal != 0) {
                     if (ordinal != 1) {
                        if (ordinal != 2) {
                           if (ordinal == 3) {
                              mask |= 8;
                           }
                        } else {
                           mask |= 2;
                        }
                     } else {
                        mask |= 4;
                     }
                  } else {
                     mask |= 1;
                  }
                  // Records the bit of the first matched entry; mixed masks use it to break ties.
                  if (firstMask == 0) {
                     firstMask = mask;
                  }
                  index++;
                  continue outer;
               }
            }
            // An unknown name aborts the whole decode, even when earlier entries were valid.
            throw new NoSuchFieldException(Concat.join("No such DeviceOrientation: ", string));
         }
         // Single-bit and some mixed masks map directly: for example, mask 5 (bits 1 and 4)
         // returns 12, mask 10 returns 11, mask 15 returns 13, mask 4 breaks to the assignment of
         // 9 below, and mask 2 returns the untouched result of 0.
         if (mask != 0) {
            switch (mask) {
               case 2:
                  return result;
               case 3:
               case 6:
               case 7:
               case 9:
               case 12:
               case 13:
               case 14:
                  // For these mixed masks the first entry decides: a first bit of 2 gives 0, 4
                  // gives 9, 8 gives 8 and anything else gives 1. For example, bit 4 first and
                  // then bit 2 (mask 6) returns 9.
                  if (firstMask != 2) {
                     if (firstMask != 4) {
                        if (firstMask != 8) {
                           return 1;
                        }
                        return 8;
                     }
                     break;
                  }
                  return result;
               case 4:
                  break;
               case 5:
                  return 12;
               case 8:
                  return 8;
               case 10:
                  return 11;
               case 11:
                  return 2;
               case 15:
                  return 13;
               default:
                  return 1;
            }
            result = 9;
         } else {
            // No bit set, as happens with an empty array, yields -1.
            result = -1;
         }
         return result;
      } catch (Throwable thrown) {
         // rethrow throws the original Throwable itself, so checked NoSuchFieldException and
         // JSONException leave unchanged and this outer throw never completes.
         throw rethrow(thrown);
      }
   }

   /**
    * Maps each string to an overlay by its encodedName; the result keeps the array's order and
    * keeps duplicates, and an empty array gives an empty list.
    */
   public static ArrayList decodeSystemUiOverlays(ChannelHandler handler, JSONArray array) throws NoSuchFieldException, JSONException {
      ArrayList list = new ArrayList<>();
      int index = 0;
      outer:
      while (index < array.length()) {
         String string = array.getString(index);
         for (SystemUiOverlay overlay : SystemUiOverlay.values()) {
            if (overlay.encodedName.equals(string)) {
               int ordinal = overlay.ordinal();
               // Only ordinals 0 and 1 add an entry; a name that matches any other overlay is
               // accepted but contributes nothing.
               if (ordinal != 0) {
                  if (ordinal == 1) {
                     list.add(SystemUiOverlay.BOTTOM_OVERLAYS);
                  }
               } else {
                  list.add(SystemUiOverlay.TOP_OVERLAYS);
               }
               index++;
               continue outer;
            }
         }
         // Reached only when no overlay's encodedName equals the string.
         throw new NoSuchFieldException(Concat.join("No such SystemUiOverlay: ", string));
      }
      return list;
   }

   /**
    * Returns 1, 2 or 3 for the modes at ordinals 0, 1 and 2, and keeps the default 4 for any other
    * matched ordinal.
    */
   public static int decodeSystemUiMode(ChannelHandler handler, String encoded) {
      try {
         // Stays 4 when the matched ordinal is not 0, 1 or 2.
         int mode = 4;
         for (int value : EnumValues.values(4)) {
            String name;
            if (value != 1) {
               if (value != 2) {
                  if (value != 3) {
                     if (value != 4) {
                        throw null;
                     }
                     name = "SystemUiMode.edgeToEdge";
                  } else {
                     name = "SystemUiMode.immersiveSticky";
                  }
               } else {
                  name = "SystemUiMode.immersive";
               }
            } else {
               name = "SystemUiMode.leanBack";
            }
            if (name.equals(encoded)) {
               int ordinal = EnumValues.ordinal(value);
               if (ordinal != 0) {
                  if (ordinal != 1) {
                     if (ordinal == 2) {
                        mode = 3;
                     }
                  } else {
                     mode = 2;
                  }
               } else {
                  mode = 1;
               }
               return mode;
            }
         }
         // Throws only after all four names fail to match the encoded string.
         throw new NoSuchFieldException(Concat.join("No such SystemUiMode: ", encoded));
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Builds a style object in which every key that is missing or JSON null stays unset: null for
    * colors and booleans, 0 for icon brightness.
    */
   public static SystemChromeStyle decodeSystemChromeStyle(ChannelHandler handler, JSONObject object) throws JSONException {
      // JSONObject.isNull is true both for an absent key and for an explicit null, so either form
      // leaves the field null.
      Integer statusBarColor = !object.isNull("statusBarColor") ? Integer.valueOf(object.getInt("statusBarColor")) : null;
      // Brightness.fromValue is consulted only when a value is present; absent values fall back to
      // 0.
      int statusBarIconBrightness = !object.isNull("statusBarIconBrightness") ? Brightness.fromValue(object.getString("statusBarIconBrightness")) : 0;
      Boolean statusBarContrastEnforced = !object.isNull("systemStatusBarContrastEnforced")
            ? Boolean.valueOf(object.getBoolean("systemStatusBarContrastEnforced")) : null;
      Integer navigationBarColor = !object.isNull("systemNavigationBarColor")
            ? Integer.valueOf(object.getInt("systemNavigationBarColor")) : null;
      int navigationBarIconBrightness = !object.isNull("systemNavigationBarIconBrightness")
            ? Brightness.fromValue(object.getString("systemNavigationBarIconBrightness")) : 0;
      Integer navigationBarDividerColor = !object.isNull("systemNavigationBarDividerColor")
            ? Integer.valueOf(object.getInt("systemNavigationBarDividerColor")) : null;
      Boolean navigationBarContrastEnforced = !object.isNull("systemNavigationBarContrastEnforced")
            ? Boolean.valueOf(object.getBoolean("systemNavigationBarContrastEnforced")) : null;
      SystemChromeStyle style = new SystemChromeStyle();
      style.statusBarColor = statusBarColor;
      style.statusBarIconBrightness = statusBarIconBrightness;
      style.systemStatusBarContrastEnforced = statusBarContrastEnforced;
      style.systemNavigationBarColor = navigationBarColor;
      style.systemNavigationBarIconBrightness = navigationBarIconBrightness;
      style.systemNavigationBarDividerColor = navigationBarDividerColor;
      style.systemNavigationBarContrastEnforced = navigationBarContrastEnforced;
      return style;
   }

   // Counts the groups of groupSize needed for count items, rounding a partial trailing group up.
   public static int countGroups(int count, int groupSize) {
      // Example: count 7, groupSize 3 fills two full groups, leaves filled at 1 and returns 3;
      // count 0 returns 0.
      int filled = 0;
      int groups = 0;
      for (int i = 0; i < count; i++) {
         if (++filled == groupSize) {
            groups++;
            filled = 0;
         } else if (filled > groupSize) {
            groups++;
            filled = 1;
         }
      }
      return filled > 0 ? groups + 1 : groups;
   }

   /**
    * Takes primary before kind, while the four-argument form below takes secondary first; swapping
    * the arguments swaps the slots.
    */
   public ChannelHandler(Object primary, int kind, Object secondary) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
   }

   public ChannelHandler(Object secondary, Object primary, int kind, boolean unused) {
      this.kind = kind;
      this.secondary = secondary;
      this.primary = primary;
   }

   /**
    * Role 11: secondary is the object being described and primary collects "key=value" strings for
    * appendParam and toString.
    */
   public ChannelHandler(Object target) {
      this.kind = 11;
      this.secondary = target;
      this.primary = new ArrayList<>();
   }

   /**
    * Role 5 keeps two sparse integer maps; clearSparseArray empties only the primary one.
    */
   public ChannelHandler() {
      this.kind = 5;
      this.primary = new SparseIntArray();
      this.secondary = new SparseIntArray();
   }

   /**
    * Role 3 for handleEvent: secondary combines unicode characters across events and primary is
    * the channel that receives them.
    */
   public ChannelHandler(KeyEventChannel keyChannel) {
      this.kind = 3;
      this.secondary = new CharacterCombiner();
      this.primary = keyChannel;
   }

   public ChannelHandler(CallbackHolder holder) {
      this.kind = 13;
      this.secondary = holder;
      this.primary = new HashMap<>();
   }

   /**
    * Role 0 for getLongPreference and insertRecord: primary is the database and secondary the
    * adapter that inserts rows into it.
    */
   public ChannelHandler(WorkDatabase_Impl database) {
      this.kind = 0;
      this.primary = database;
      this.secondary = new EntityAdapter(database, 1);
   }

   public ChannelHandler(SubtitleSource source) {
      this.kind = 22;
      StateHolder state = new StateHolder(12);
      this.primary = source;
      this.secondary = state;
   }

   /**
    * Role 25 for createDataSource; only the application context is kept, never the passed context
    * itself.
    */
   public ChannelHandler(Context context, DataSourceFactory factory) {
      this.kind = 25;
      this.primary = context.getApplicationContext();
      this.secondary = factory;
   }

   public ChannelHandler(BoundsCallback callback) {
      this.kind = 6;
      this.primary = callback;
      BoundFlags flags = new BoundFlags();
      flags.flags = 0;
      this.secondary = flags;
   }

   /**
    * Creates a method channel on the executor and registers an adapter bound to this instance as
    * its handler, so incoming calls reach this object.
    */
   public ChannelHandler(DartExecutor executor, int kind) {
      this.kind = kind;
      switch(kind) {
         case 15:
            // Kind 15 uses the platform-views channel with the standard binary codec; every other
            // kind uses the platform channel with the JSON codec.
            PlatformViewsHandler handler = new PlatformViewsHandler(this, 15);
            MethodChannel viewsChannel = new MethodChannel(executor, "flutter/platform_views", StandardMethodCodec.INSTANCE, null);
            this.primary = viewsChannel;
            viewsChannel.setMethodCallHandler(handler);
            break;
         default:
            HandlerAdapter adapter = new HandlerAdapter(this, 12);
            MethodChannel platformChannel = new MethodChannel(executor, "flutter/platform", JsonMethodCodec.INSTANCE, null);
            this.primary = platformChannel;
            platformChannel.setMethodCallHandler(adapter);
      }

   }

   /**
    * Role 12 copies parallel lists into an int array of values and a float array of positions;
    * positions must hold at least as many entries as values, and any null element throws when
    * unboxed.
    */
   public ChannelHandler(ArrayList values, ArrayList positions) {
      this.kind = 12;
      int n = values.size();
      this.primary = new int[n];
      this.secondary = new float[n];

      for(int i = 0; i < n; ++i) {
         ((int[])this.primary)[i] = (Integer)values.get(i);
         ((float[])this.secondary)[i] = (Float)positions.get(i);
      }

   }

   /**
    * Two values placed at positions 0 and 1.
    */
   public ChannelHandler(int start, int end) {
      this.kind = 12;
      this.primary = new int[]{start, end};
      this.secondary = new float[]{0.0F, 1.0F};
   }

   /**
    * Three values placed at positions 0, 0.5 and 1.
    */
   public ChannelHandler(int start, int center, int end) {
      this.kind = 12;
      this.primary = new int[]{start, center, end};
      this.secondary = new float[]{0.0F, 0.5F, 1.0F};
   }

   public ChannelHandler(AppInfoHolder holder) {
      this.kind = 28;
      this.primary = holder;
      // The holder receives this instance only after primary is set, so it can use the primary
      // slot right away.
      holder.attach(this);
   }

   @Override
   public int getEventTimeCount() {
      // Secondary holds the sorted list of event times that getEventTime and getNextEventTimeIndex
      // search.
      return ((ArrayList)this.secondary).size();
   }

   /**
    * Searches primary's track types in order and returns the sample queue at the same index in
    * secondary; the first match wins.
    */
   public TrackOutput getTrackOutput(int id) {
      int ix = 0;

      while(true) {
         int[] types = (int[])this.primary;
         if (ix >= types.length) {
            break;
         }

         if (id == types[ix]) {
            return ((SampleQueue[])this.secondary)[ix];
         }

         ++ix;
      }

      // An unknown type is logged and gets a fresh DummyTrackOutput, so callers always receive a
      // non-null output.
      DebugUtil.logWarning("BaseMediaChunkOutput", "Unmatched track of type: " + id);
      return new DummyTrackOutput();
   }

   public ChannelHandler(Context context, int kind) {
      this.kind = kind;
      switch (kind) {
         case 25:
            // Same as ChannelHandler(Context, DataSourceFactory) with a default HTTP factory.
            this.primary = context.getApplicationContext();
            // The default HTTP factory takes the place of the factory argument of the other
            // role-25 constructor.
            this.secondary = new HttpDataSourceFactory(3, (byte) 0);
            return;
         default:
            this.primary = new SettingsClient(context, ClientOptions.DEFAULT);
            SharedState instance;
            // Creates the process-wide SharedState once under the class lock; later calls reuse
            // it, whatever context they pass.
            synchronized (SharedState.class) {
               if (SharedState.instance == null) {
                  SharedState.instance = new SharedState(context.getApplicationContext(), 0);
               }
               instance = SharedState.instance;
            }
            this.secondary = instance;
            return;
      }
   }

   /**
    * Builds a consent request from the request's debug settings, manifest meta-data, stored info,
    * locale, device, display, cutout and package data. Any failure, including a missing
    * application ID, is rethrown unchecked.
    */
   public ConsentRequest buildConsentParameters(HostActivity activity, ConsentRequestParameters request) {
      try {
         DebugSettings debugSettings = request.debugSettings;
         // The primary slot must hold an Application for this role.
         Context context = (Application)this.primary;
         // Without debug settings in the request, settings built from the context are used
         // instead.
         if (debugSettings == null) {
            debugSettings = (new InfoBuilder(context)).build();
         }

         ConsentRequest consentRequest = new ConsentRequest(0);
         consentRequest.storedInfo = Collections.emptyMap();
         consentRequest.debugFlags = Collections.emptyList();
         String applicationId;
         // TextUtils.isEmpty(null) is true, so control always takes the else branch and reads the
         // application ID from the manifest.
         if (!TextUtils.isEmpty(null)) {
            applicationId = null;
         } else {
            BaseBundle bundle = null;

            // A missing package leaves bundle null, which is then reported as a missing
            // application ID.
            try {
               bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
            }

            if (bundle != null) {
               applicationId = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
            } else {
               applicationId = null;
            }

            // Missing meta-data, a missing key or an empty value all end in ConsentException with
            // code 3.
            if (TextUtils.isEmpty(applicationId)) {
               throw new ConsentException(3, "The UMP SDK requires a valid application ID in your AndroidManifest.xml through a com.google.android.gms.ads.APPLICATION_ID meta-data tag.\nExample AndroidManifest:\n    <meta-data\n        android:name=\"com.google.android.gms.ads.APPLICATION_ID\"\n        android:value=\"ca-app-pub-0000000000000000~0000000000\">");
            }
         }

         consentRequest.applicationId = applicationId;
         List debugGeographies;
         // Disabled debug settings send no debug flags at all.
         if (!debugSettings.enabled) {
            debugGeographies = Collections.emptyList();
         } else {
            ArrayList geographies = new ArrayList<>();
            int geography = debugSettings.geography;
            // Geographies 1 to 4 each add one override flag; any other value adds none, but the
            // preview flag below is still added.
            if (geography != 1) {
               if (geography != 2) {
                  if (geography != 3) {
                     if (geography == 4) {
                        geographies.add(DebugFlag.GEO_OVERRIDE_OTHER);
                     }
                  } else {
                     geographies.add(DebugFlag.GEO_OVERRIDE_REGULATED_US_STATE);
                  }
               } else {
                  geographies.add(DebugFlag.GEO_OVERRIDE_NON_EEA);
               }
            } else {
               geographies.add(DebugFlag.GEO_OVERRIDE_EEA);
            }

            geographies.add(DebugFlag.PREVIEWING_DEBUG_MESSAGES);
            debugGeographies = geographies;
         }

         consentRequest.debugFlags = debugGeographies;
         // Stored info comes from the secondary slot, which must be a StoredInfoProvider for this
         // role.
         consentRequest.storedInfo = ((StoredInfoProvider)this.secondary).getStoredInfo();
         consentRequest.tagForUnderAgeOfConsent = request.tagForUnderAgeOfConsent;
         consentRequest.languageTag = Locale.getDefault().toLanguageTag();
         InfoBuilder deviceInfo = new InfoBuilder(7, (byte) 0);
         int sdkInt = Build.VERSION.SDK_INT;
         deviceInfo.apiLevel = sdkInt;
         deviceInfo.model = Build.MODEL;
         deviceInfo.platform = 2;
         consentRequest.deviceInfo = deviceInfo;
         Configuration configuration = context.getResources().getConfiguration();
         ValueHolder displayInfo = new ValueHolder();
         displayInfo.entries = Collections.emptyList();
         displayInfo.width = configuration.screenWidthDp;
         displayInfo.height = configuration.screenHeightDp;
         displayInfo.value = (double)context.getResources().getDisplayMetrics().density;
         List cutouts;
         // Display cutouts exist only from API 28, so older devices report none.
         if (sdkInt < Build.VERSION_CODES.P) {
            cutouts = Collections.emptyList();
         } else {
            Window window;
            // Each step of activity, window, decor view, insets and cutout may be missing; any
            // null along the chain yields an empty cutout list.
            if (activity == null) {
               window = null;
            } else {
               window = activity.getWindow();
            }

            View view;
            if (window == null) {
               view = null;
            } else {
               view = window.getDecorView();
            }

            WindowInsets insets;
            if (view == null) {
               insets = null;
            } else {
               insets = view.getRootWindowInsets();
            }

            DisplayCutout cutout;
            if (insets == null) {
               cutout = null;
            } else {
               cutout = insets.getDisplayCutout();
            }

            if (cutout == null) {
               cutouts = Collections.emptyList();
            } else {
               Checks.verify(cutout);
               ArrayList cutoutRects = new ArrayList<>();

               for(Rect rect : cutout.getBoundingRects()) {
                  // Null bounding rectangles are skipped, so the list may be shorter than the
                  // cutout's own list.
                  if (rect != null) {
                     CutoutRect cutoutRect = new CutoutRect();
                     cutoutRect.left = rect.left;
                     cutoutRect.right = rect.right;
                     cutoutRect.top = rect.top;
                     cutoutRect.bottom = rect.bottom;
                     cutoutRects.add(cutoutRect);
                  }
               }

               cutouts = cutoutRects;
            }
         }

         displayInfo.entries = cutouts;
         consentRequest.displayInfo = displayInfo;
         // If the package lookup fails, the version field of the app info stays unset, but the
         // name and label are still filled.
         PackageInfo packageInfo = null;

         try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         } catch (PackageManager.NameNotFoundException e) {
         }

         AppInfoHolder appInfo = new AppInfoHolder(10, false);
         appInfo.first = context.getPackageName();
         CharSequence applicationLabel = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
         appInfo.second = applicationLabel != null ? applicationLabel.toString() : null;
         if (packageInfo != null) {
            // Uses the long version code on API 28 and later, and the int versionCode before that.
            appInfo.third = Long.toString(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode);
         }

         consentRequest.appInfo = appInfo;
         consentRequest.sdkInfo = new VersionInfo(16);
         return consentRequest;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public void clearSparseArray() {
      ((SparseIntArray)this.primary).clear();
   }

   /**
    * Hands the outcome to the serial executor in secondary: status 0 posts the typeface, any other
    * status posts that status code.
    */
   public void dispatchTask(TypefaceResult result) {
      int event = result.status;
      SerialExecutor target = (SerialExecutor)this.secondary;
      CallbackHolder ui = (CallbackHolder)this.primary;
      if (event == 0) {
         target.execute(new ResultRunnable(ui, result.typeface, 7, false));
      } else {
         target.execute(new StatusRunnable(event, 1, ui));
      }

   }

   @Override
   public void onMessage(ByteBuffer data, BinaryReply reply) throws InterruptedException {
      MethodChannel channel = (MethodChannel)this.secondary;
      // Decoding runs outside the try block, so a malformed message propagates instead of being
      // answered with an error envelope.
      MethodCall call = channel.codec.decodeMethodCall(data);

      // The result wrapper carries the reply, so the handler answers through it.
      try {
         ((MethodCallHandler)this.primary).onMethodCall(call, new ChannelResult(this, 1, reply));
      } catch (RuntimeException e) {
         Log.e("MethodChannel#" + channel.name, "Failed to handle method call", e);
         String msg = e.getMessage();
         String details = Log.getStackTraceString(e);
         reply.reply(channel.codec.encodeErrorEnvelope(msg, details));
      }

   }

   @Override
   public void onCancel() {
      // Dropping the sink makes sendEvent a no-op until onListen supplies a new one.
      this.secondary = null;
   }

   @Override
   public Task get() {
      // Chains a continuation onto the settings fetch; the returned task is a fresh one that the
      // listener completes on the main-thread executor.
      Task source = ((SettingsClient)this.primary).fetch();
      HandlerAdapter continuation = new HandlerAdapter(this, 20);
      MainThreadExecutor executor = TaskExecutors.MAIN_THREAD;
      Task result = new Task();
      ContinuationListener listener = new ContinuationListener(executor, continuation, result, 1);
      source.listeners.add(listener);
      // Flushing happens after the listener is registered, so the new listener is among those
      // flushed.
      source.flush();
      return result;
   }

   @Override
   public int getNextEventTimeIndex(long timeUs) {
      Long boxed = timeUs;
      ArrayList list = (ArrayList)this.secondary;
      // The list must be sorted ascending for the binary search to be valid.
      int index = Collections.binarySearch(list, boxed);
      if (index < 0) {
         // When time is absent, the bitwise complement of the search result is the insertion
         // point, i.e. the first later time.
         index = ~index;
      } else {
         int size = list.size();
         // binarySearch may land on any of several equal entries, so this skips past all of them.
         // Example: times [10, 20, 20, 30] and 20 give index 3; 25 also gives 3.
         while (++index < size && ((Comparable)list.get(index)).compareTo(boxed) == 0) {
         }
      }

      // Past the end there is no later event, so -1 is returned; for example 30 in the list above.
      return index >= list.size() ? -1 : index;
   }

   @Override
   public DefaultDataSource createDataSource() {
      // Each call asks the factory in secondary for a new base source and wraps it together with
      // the stored application context.
      DataSource baseDataSource = ((DataSourceFactory)this.secondary).createDataSource();
      Context context = (Context)this.primary;
      return new DefaultDataSource(context, baseDataSource);
   }

   @Override
   public long getEventTime(int index) {
      // Indexes outside 0 to size minus one fail the argument checks before the list is read.
      DebugUtil.checkArgument(index >= 0);
      ArrayList list = (ArrayList)this.secondary;
      DebugUtil.checkArgument(index < list.size());
      return (Long)list.get(index);
   }

   public void appendParam(Object value, String key) {
      // The value is converted with String.valueOf, so null becomes "null"; the value comes first
      // in the parameter list, the key second.
      String entry = Strings.concat(key, "=", String.valueOf(value));
      ((ArrayList)this.primary).add(entry);
   }

   public void sendEvent(String type, HashMap payload) {
      EventSink sink = (EventSink)this.secondary;
      // Events sent while no listener is attached are dropped.
      if (sink != null) {
         sink.success(MapUtils.plus(payload, new Pair("event", type)));
      }
   }

   public boolean isNavigableView(View view) {
      // Loads the parent and child edges into the shared flag helper and tests them against a
      // fixed flag set.
      BoundsCallback callback = (BoundsCallback)this.primary;
      int parentStart = callback.getParentStart();
      int parentEnd = callback.getParentEnd();
      int childStart = callback.getChildStart(view);
      int childEnd = callback.getChildEnd(view);
      BoundFlags helper = (BoundFlags)this.secondary;
      helper.parentStart = parentStart;
      helper.parentEnd = parentEnd;
      helper.childStart = childStart;
      helper.childEnd = childEnd;
      // This value replaces any flags left over from findNextFocusable, since both methods share
      // the same helper object.
      helper.flags = 24579;
      return helper.matches();
   }

   @Override
   public Object exec(IBinder binder) throws AuthException, RemoteException, IOException {
      // Reaches the authentication service through the binder, sends the string from primary and
      // the bundle from secondary, and turns the reply bundle into success or an exception.
      int initMarker = F_2.z;
      com.google.android.gms.internal.auth.N service;
      if (binder == null) {
         service = null;
      } else {
         // A service object in this process is used directly; otherwise a proxy is wrapped around
         // the binder.
         IInterface local = binder.queryLocalInterface("com.google.android.auth.IAuthManagerService");
         service = local instanceof com.google.android.gms.internal.auth.N ? (com.google.android.gms.internal.auth.N)local
               : new com.google.android.gms.internal.auth.q_2(binder, "com.google.android.auth.IAuthManagerService", 4);
      }

      BaseBinderProxy proxy = (com.google.android.gms.internal.auth.q_2)service;
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(proxy.descriptor);
      data.writeString((String)this.primary);
      com.google.android.gms.internal.auth.d_2.b(data, (Bundle)this.secondary);
      Parcel reply = proxy.transact(data, 2);
      // The bundle is read before the reply parcel is recycled; the order matters because the
      // parcel cannot be read after recycling.
      BaseBundle bundle = (Bundle)com.google.android.gms.internal.auth.d_2.a(reply, Bundle.CREATOR);
      reply.recycle();
      // A null reply bundle means the service gave no result, reported as an IOException.
      if (bundle == null) {
         AuthLog.LOGGER.warn("Service call returned null.");
         throw new IOException("Service unavailable.");
      }

      String error = bundle.getString("Error");
      // A false booleanResult turns the bundle's "Error" string, which may be null, into an
      // AuthException.
      if (!bundle.getBoolean("booleanResult")) {
         throw new AuthException(error);
      }

      // Success carries no value; callers only learn that no exception was thrown.
      return null;
   }

   @Override
   public Object parse(Uri uri, DataSourceInputStream inputStream) throws IOException {
      // Parses with the wrapped parser, then keeps only the listed stream keys when the list is
      // non-null and non-empty; otherwise the full manifest is returned.
      FilterableManifest manifest = (FilterableManifest)((Parser)this.primary).parse(uri, inputStream);
      List streamKeys = (List)this.secondary;
      return streamKeys != null && !streamKeys.isEmpty() ? manifest.copy(streamKeys) : manifest;
   }

   @Override
   public void onListen(EventSink sink) {
      // Stores the sink that sendEvent and onCancel use.
      this.secondary = sink;
   }

   @Override
   public void reply(Object message) {
      // Kind 16 acknowledges a sent settings configuration; every other kind encodes the message
      // and forwards it as a binary reply.
      switch (this.kind) {
         case 16:
            SharedState state = (SharedState)this.secondary;
            ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue)state.value;
            SentConfiguration configuration = (SentConfiguration)this.primary;
            queue.remove(configuration);
            // An error is logged whenever other configurations are still queued after this one is
            // removed.
            if (!queue.isEmpty()) {
               Log.e("SettingsChannel", "The queue becomes empty after removing config generation " + configuration.generation);
            }
            return;
         default:
            // The codec is reached through two nested holders in secondary; primary must be the
            // BinaryReply to answer.
            ByteBuffer buffer = ((MessageCodec)((ValueHolder)((Wrapper)this.secondary).value).value).encodeMessage(message);
            ((BinaryReply)this.primary).reply(buffer);
            return;
      }

   }

   /**
    * Removes the finished completion source, stored in primary, from the map held by secondary's
    * wrapper.
    */
   @Override
   public void onComplete(Task task) {
      ((Map)((Wrapper)this.secondary).value).remove((CompletionSource)this.primary);
   }

   @Override
   public void handleEvent(KeyEvent event, ResponderCallback callback) {
      // Only down and up actions are forwarded; every other action is answered false at once and
      // nothing is sent.
      int action = event.getAction();
      if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
         callback.complete(false);
         return;
      }

      // The combiner keeps state across events, so this call can depend on the keys handled before
      // it.
      Character character = ((CharacterCombiner)this.secondary).combine(event.getUnicodeChar());
      // Every event that is not a down action, which here means an up action, is reported as
      // keyup.
      boolean keyUp = action != KeyEvent.ACTION_DOWN;
      CallbackAdapter callbackAdapter = new CallbackAdapter(callback, 0);
      KeyEventChannel keyChannel = (KeyEventChannel)this.primary;
      HashMap message = new HashMap<>();
      message.put("type", keyUp ? "keyup" : "keydown");
      message.put("keymap", "android");
      message.put("flags", event.getFlags());
      // getUnicodeChar(0) gives the character with no meta state applied, while codePoint below
      // includes the event's modifiers.
      message.put("plainCodePoint", event.getUnicodeChar(0));
      message.put("codePoint", event.getUnicodeChar());
      message.put("keyCode", event.getKeyCode());
      message.put("scanCode", event.getScanCode());
      message.put("metaState", event.getMetaState());
      message.put("character", character.toString());
      message.put("source", event.getSource());
      message.put("deviceId", event.getDeviceId());
      message.put("repeatCount", event.getRepeatCount());
      // The caller's callback is wrapped twice, and that wrapped callback receives the channel's
      // reply.
      CallbackAdapter replyAdapter = new CallbackAdapter(callbackAdapter, 3);
      ((ValueHolder)keyChannel.messageChannel).send(message, replyAdapter);
   }

   /**
    * Clears both slots, detaching this instance from whatever it held.
    */
   public void resetFields() {
      this.primary = null;
      this.secondary = null;
   }

   /**
    * Walks children from startIndex toward endIndex, endIndex excluded, and returns the first
    * child matching directionFirst; otherwise it returns the last child matching directionSecond,
    * or null.
    */
   public View findNextFocusable(int startIndex, int endIndex, int directionFirst, int directionSecond) {
      BoundsCallback callback = (BoundsCallback)this.primary;
      int parentStart = callback.getParentStart();
      int parentEnd = callback.getParentEnd();
      // Steps by +1 or -1; equal indices run no iterations and return null. Example: 0 to 3 visits
      // 0, 1 and 2.
      int next = endIndex > startIndex ? 1 : -1;
      View second = null;

      for(int i = startIndex; i != endIndex; i += next) {
         View current = callback.getChildAt(i);
         int childStart = callback.getChildStart(current);
         int childEnd = callback.getChildEnd(current);
         BoundFlags helper = (BoundFlags)this.secondary;
         helper.parentStart = parentStart;
         helper.parentEnd = parentEnd;
         helper.childStart = childStart;
         helper.childEnd = childEnd;
         // A zero flag value turns off that test.
         if (directionFirst != 0) {
            helper.flags = directionFirst;
            if (helper.matches()) {
               return current;
            }
         }

         if (directionSecond != 0) {
            helper.flags = directionSecond;
            if (helper.matches()) {
               // Later matches overwrite earlier ones, so the last matching child in walk order is
               // kept.
               second = current;
            }
         }
      }

      return second;
   }

   @Override
   public List getCues(long timeUs) {
      Long boxed = timeUs;
      // Finds the last cue time not after timeUs in the sorted times in secondary.
      int index = Util.binarySearchFloor((ArrayList)this.secondary, boxed, false);
      // Times before the first cue return an empty list.
      if (index == -1) {
         return Collections.emptyList();
      }

      // The cue lists in primary run parallel to the times, one list per index.
      return (List)((ArrayList)this.primary).get(index);
   }

   @Override
   public void onMethodCall(MethodCall call, Result result) {
      // Answers keyboard-state queries with a map kept in primary, which starts as an empty
      // HashMap.
      CallbackHolder holder = (CallbackHolder)this.secondary;
      // With no delegate, every method name is answered with the last stored map, even one that
      // was never requested by name.
      if (holder.delegate == null) {
         Map state = (Map)this.primary;
         result.success(state);
      } else {
         String method = call.method;
         // With a delegate, only getKeyboardState is supported.
         if (!method.equals("getKeyboardState")) {
            result.notImplemented();
         } else {
            try {
               // Stores a read-only view of the first responder's pressed keys; being a view, it
               // shows later changes to that set.
               this.primary = Collections.unmodifiableMap(((KeyResponder)((Responder[])((SharedState)holder.delegate).value)[0]).pressedKeys);
            } catch (IllegalStateException e) {
               String message = e.getMessage();
               // The previous map remains in primary when reading the keys fails.
               result.error(null, "error", message);
               return;
            }

            Map state = (Map)this.primary;
            result.success(state);
         }
      }
   }

   @Override
   public Object getResult() {
      // Stays null until handleEmoji marks at least one emoji.
      return (SpannableBuilder)this.primary;
   }

   @Override
   public boolean handleEmoji(CharSequence text, int start, int end, EmojiMetadata metadata) {
      // Metadata with bit 4 set gets no span, but the method still returns true.
      if ((metadata.flags & 4) > 0) {
         return true;
      }

      if (this.primary == null) {
         // Spannable text is used directly; any other text is copied into a SpannableString once,
         // on the first emoji.
         this.primary = new SpannableBuilder(text instanceof Spannable ? (Spannable)text : new SpannableString(text));
      }

      EmojiSpan span = new EmojiSpan(metadata);
      ((SpannableBuilder)this.primary).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // Always returns true, for both the span and the skipped case.
      return true;
   }

   @Override
   public String toString() {
      switch(this.kind) {
         case 11:
            // Example: a target of class Foo with parameters a=1 and b=2 prints Foo{a=1, b=2}.
            StringBuilder builder = new StringBuilder(100);
            builder.append(this.secondary.getClass().getSimpleName());
            builder.append('{');
            ArrayList params = (ArrayList)this.primary;
            int max = params.size();

            for(int i = 0; i < max; ++i) {
               builder.append((String)params.get(i));
               if (i < max - 1) {
                  builder.append(", ");
               }
            }

            return builder.append('}').toString();
         case 21:
            // Kind 21 prints the two insets held in the slots as lower and upper bounds.
            return "Bounds{lower=" + (Insets)this.primary + " upper=" + (Insets)this.secondary + "}";
         default:
            return super.toString();
      }
   }

   public Long getLongPreference(String key) {
      // The key is bound as a parameter, not spliced into the SQL.
      SqlQuery query = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
      query.bindString(1, key);
      WorkDatabase db = (WorkDatabase_Impl)this.primary;
      // Asserts that the call is not made while a transaction is suspended, before the query runs.
      db.assertNotSuspendingTransaction();
      Cursor cursor = DbUtil.query(db, query, false);
      try {
         // Returns null both when no row exists and when the stored value is SQL NULL.
         return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
      } finally {
         // The cursor is closed and the query released even if reading throws.
         cursor.close();
         query.release();
      }
   }

   public void insertRecord(PreferenceRecord record) {
      // Wraps the insert in a transaction, which is committed only if the insert returns.
      WorkDatabase db = (WorkDatabase_Impl)this.primary;
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      try {
         ((EntityAdapter)this.secondary).insert(record);
         // setTransactionSuccessful is reached only when insert returns normally, while endTransaction
         // in finally always runs.
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

   }

   @Override
   public void deliver(FormConsumer consumer) {
      // Passes the activity in primary and the listener in secondary to the consumer.
      FormListener listener = (FormListener)this.secondary;
      consumer.accept((HostActivity)this.primary, listener);
   }

   // Throws a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast is erased at runtime, so the original exception is thrown as-is, even a
      // checked one.
      throw (T) thrown;
   }
}
