/* Stand-in for the VK SDK's method groups (see com.vk.sdk.VKSdk). */
package com.vk.sdk.api;

public class VKApi {

    public static VKApiUsers users() {
        return new VKApiUsers();
    }

    public static class VKApiUsers {

        public VKRequest search(VKParameters params) {
            return new VKRequest("users.search", params);
        }
    }
}
