/*
 * Reads every entry of the app's private packageName_preferences file and returns them as the
 * result of an already completed task.
 */
package settings;

import android.content.Context;

import options.ClientOptions;

import tasks.Task;

public final class SettingsClient {
   public Context context;

   public SettingsClient(Context context, ClientOptions options) {
      this.context = context;
   }

   // A completed task holding the app's default shared preferences.
   public Task fetch() {
      Task task = new Task();
      // getAll returns a map of every stored entry, and a file with no entries gives an empty map.
      task.setResult(this.context.getSharedPreferences(this.context.getPackageName() + "_preferences", Context.MODE_PRIVATE).getAll());
      return task;
   }
}
