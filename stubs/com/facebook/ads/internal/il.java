/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.internal.protocol.AdErrorType;

/**
 * The request client: answers on the main looper, with an error when there is no network, else
 * with a placement holding as many ads as the request asked for.
 */
public class il {

    final Context a;
    b listener;

    public il(Context context) {
        this.a = context;
    }

    public void a(b listener) {
        this.listener = listener;
    }

    public void a(final ik request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (md.a(a)) listener.a(new io_2(new gb(0, request.g)));
            else listener.a(ib.a(AdErrorType.NETWORK_ERROR, "no network"));
        });
    }

    public interface b {

        void a(io_2 response);

        void a(ib error);
    }
}
