/* Stand-in for the VK SDK's request parameters (see com.vk.sdk.VKSdk). */
package com.vk.sdk.api;

import java.util.HashMap;

public class VKParameters extends HashMap<String, Object> {

    /**
     * Names and values in turn.
     */
    public static VKParameters from(Object... args) {
        VKParameters params = new VKParameters();
        for (int i = 0; i + 1 < args.length; i += 2) params.put(String.valueOf(args[i]), args[i + 1]);
        return params;
    }
}
