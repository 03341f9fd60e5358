/* Stand-in for the VK SDK's error (see com.vk.sdk.VKSdk). */
package com.vk.sdk.api;

public class VKError {

    public final String errorMessage;

    public VKError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
