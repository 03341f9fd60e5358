/*
 * Stand-in for the VK SDK (com.vk:androidsdk), which can only reach VK's own host. Sign-in is a
 * plain stand-in: login starts an activity for result, and onActivityResult turns an OK result
 * into a token.
 */
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.sdk.api.VKError;

public class VKSdk {

    public static final String ACTION_LOGIN = "com.vk.sdk.action.LOGIN";
    public static final int REQUEST_CODE = 0xE1A;

    public static void initialize(Context context) {
        VKUIHelper.applicationContext = context.getApplicationContext();
    }

    public static void login(Activity activity, String... scope) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra("scope", scope), REQUEST_CODE);
    }

    /**
     * Returns false for results that are not the sign-in's.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data,
                                           VKCallback<VKAccessToken> callback) {
        if (requestCode != REQUEST_CODE) return false;
        if (resultCode == Activity.RESULT_OK && data != null)
            callback.onResult(new VKAccessToken(data.getStringExtra(VKAccessToken.ACCESS_TOKEN)));
        else callback.onError(new VKError("sign-in cancelled"));
        return true;
    }
}
