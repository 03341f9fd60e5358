/* Stand-in for the VK SDK's helper (see VKSdk): the context that VKSdk.initialize was given. */
package com.vk.sdk;

import android.content.Context;

public class VKUIHelper {

    static Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
