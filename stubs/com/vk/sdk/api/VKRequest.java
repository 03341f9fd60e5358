/*
 * Stand-in for the VK SDK's request (see com.vk.sdk.VKSdk): VKApiReplacement answers it, and the
 * listener hears on the main looper, as from the SDK.
 */
package com.vk.sdk.api;

import android.os.Handler;
import android.os.Looper;

public class VKRequest {

    final String method;
    final VKParameters params;

    public VKRequest(String method, VKParameters params) {
        this.method = method;
        this.params = params;
    }

    public void executeWithListener(final VKRequestListener listener) {
        Runnable answer;
        try {
            // This is answered at once on the calling thread, not as a background request as in
            // the SDK.
            final VKResponse response = new VKResponse(VKApiReplacement.call(method, params));
            answer = () -> listener.onComplete(response);
        } catch (Exception e) {
            final VKError error = new VKError(e.toString());
            answer = () -> listener.onError(error);
        }
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public abstract static class VKRequestListener {

        public void onComplete(VKResponse response) {
        }

        public void onError(VKError error) {
        }
    }
}
