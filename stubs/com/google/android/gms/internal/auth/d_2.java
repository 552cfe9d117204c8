// Stand-in for the sign-in service's client parcel helper: a parcelable behind a 1, or a 0 for
// null.
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class d_2 {
   public static void b(Parcel parcel, Parcelable value) {
      if (value == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         value.writeToParcel(parcel, 0);
      }
   }

   public static Parcelable a(Parcel parcel, Parcelable.Creator creator) {
      return parcel.readInt() == 0 ? null : (Parcelable)creator.createFromParcel(parcel);
   }
}
