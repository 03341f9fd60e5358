/*
 * Static helpers over the private "settings" preferences file: a flag recording that the GDPR
 * notice was shown, and a stored show count that defaults to 0.
 */
package com.norbelia.vkfinder;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils {
    static SharedPreferences getPref(Context ctx) {
        return ctx.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    static boolean isGDPRShown(Context ctx) {
        return getPref(ctx).getBoolean("isShowGDPR", false);
    }

    static void setGDPRShown(Context ctx) {
        // apply() writes in the background; this flag is only ever set to true here.
        getPref(ctx).edit().putBoolean("isShowGDPR", true).apply();
    }

    static int getShows(Context ctx) {
        return getPref(ctx).getInt("shows", 0);
    }

    static void setShows(Context ctx, int shows) {
        // Overwrites the stored count; callers read it with getShows and pass the new value.
        getPref(ctx).edit().putInt("shows", shows).apply();
    }

}
