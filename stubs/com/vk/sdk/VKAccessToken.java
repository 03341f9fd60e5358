/* Stand-in for the VK SDK's token (see VKSdk). */
package com.vk.sdk;

public class VKAccessToken {

    public static final String ACCESS_TOKEN = "access_token";

    public final String accessToken;

    public VKAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
