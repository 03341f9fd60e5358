/*
 * Requests a batch of native ads for one placement, hands them to a registered listener, and
 * fetches again on a timer. a() builds a request from the constructor's settings and the string
 * set by a(String), then passes it to the il client. The constructor registers this object with
 * that client, so results come back through a(io_2) and failures through a(ib). While autoRefresh
 * holds, each of those callbacks posts the refresh runnable on the handler, so requests repeat
 * until c() is called. On success the placement is stored first, because d() reads it to build the
 * adapter list that the listener receives.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 implements il.b {

    static {
        kk.a();
    }

    public a_2(Context context, String id, if__2 requestType, @Nullable AdSize adSize, int count) {
        this.context = context;
        this.placementId = id;
        this.requestType = requestType;
        this.adSize = adSize;
        this.adCount = count;

        // The client is created and given this object as its callback, so responses to a() arrive
        // in a(io_2) or a(ib).
        client = new il(context);
        client.a(this);
        adapterFactory = new r();
        // Starts true so the first response already schedules the next fetch.
        autoRefresh = true;

        // The no-argument Handler binds to the constructing thread's Looper, so refreshes run on
        // that thread, and construction fails on a thread without one.
        handler = new Handler();
        refresh = new b(this);
        k = hi.a(context);

        gh.a(context);
    }

    // retries the request once the network is available again
    static final class b extends lh<a_2> {
        b(a_2 instance) {
            super(instance);
        }

        @Override
        public void run() {
            // a() can return null once the owner is gone; returning then posts nothing more, which
            // ends the refresh loop.
            a_2 instance = a();

            if (instance == null) {
                return;
            }

            if (md.a(instance.context)) {
                instance.a();
            } else {
                // Without a connection nothing is sent; the check repeats every 5000 ms (5 s).
                instance.handler.postDelayed(instance.refresh, 5000L);
            }
        }
    }

    private final Context context;
    private final String placementId;
    private final if__2 requestType;
    @Nullable
    private final AdSize adSize;
    private final int adCount;
    private final r adapterFactory;
    private final Handler handler;
    private final Runnable refresh;
    private final il client;
    private final hh k;

    private gb placement;
    private a_3 listener;
    private boolean autoRefresh;
    private String n;

    /**
     * The value is passed as the last argument of the request, so it only takes effect for calls
     * to a() made after it is set.
     */
    public void a(String value) {
        this.n = value;
    }

    public interface a_3 {
        void a(ib error);

        void a(List<v> ads);
    }

    public void a(a_3 listener) {
        this.listener = listener;
    }

    public void a() {
        ih params;
        try {
            // If building the parameters throws ic, the failure goes through a(ib), which still
            // schedules a refresh and informs the listener.
            params = new ih(context, null, null, null);
        } catch (ic ex) {
            a(ib.a(ex));
            return;
        }

        // The size is optional; when present it is passed as height then width, otherwise null.
        ik request = new ik(
                context,
                new gn(context, false),
                placementId,
                adSize != null ? new ku(adSize.getHeight(), adSize.getWidth()) : null,
                requestType,
                null,
                adCount,
                AdSettings.isTestMode(context),
                AdSettings.isChildDirected(),
                params,
                ky.a(gy.B(context)),
                n);

        client.a(request);
    }

    private List<v> d() {
        fz data = placement.e();
        // The result starts as a copy of placement.d(), and native adapters created below are
        // appended to it.
        final List<v> adapters = new ArrayList<>(placement.d());
        // The loop drains placement.e() and ends only when it returns null.
        while (data != null) {
            AdAdapter candidate = adapterFactory.a(AdPlacementType.NATIVE);
            // The factory result is checked for null and for the NATIVE type before the cast to v.
            if (candidate != null && candidate.getPlacementType() == AdPlacementType.NATIVE) {
                final v adapter = (v) candidate;
                Map<String, Object> map = new HashMap<>();
                map.put("data", data.c());
                map.put("definition", placement.a());

                // The adapter is added only from its success callback; failures and the other
                // events are ignored, so entries that fail are left out.
                adapter.a(context, new ae() {
                    @Override
                    public void a(v ad) {
                        adapters.add(adapter);
                    }

                    @Override
                    public void a(v ad, ib error) {
                    }

                    @Override
                    public void b(v ad) {
                    }

                    @Override
                    public void c(v ad) {
                    }
                }, k, map, ht.P());
            }
            data = placement.e();
        }
        return adapters;
    }

    @Override
    public void a(io_2 response) {
        gb placement = response.a();
        // A response without a placement throws at the caller of this callback, and no refresh is
        // scheduled.
        if (placement == null) {
            throw new IllegalStateException("no placement in response");
        }
        // The interval comes from the placement's definition; 0 means the default 1800000 ms,
        // which is 30 minutes.
        if (autoRefresh) {
            long interval = placement.a().c();
            if (interval == 0) {
                interval = 1800000L;
            }
            handler.postDelayed(refresh, interval);
        }
        this.placement = placement;

        List<v> adapters = d();
        if (listener != null) {
            // An empty list is reported as a NO_FILL error with an empty message instead of an
            // empty success.
            if (adapters.isEmpty()) {
                listener.a(ib.a(AdErrorType.NO_FILL, ""));
            } else {
                listener.a(adapters);
            }
        }
    }

    @Override
    public void a(ib error) {
        // After an error the next attempt always waits the fixed 30 minutes.
        if (autoRefresh) {
            handler.postDelayed(refresh, 1800000L);
        }
        if (listener != null) {
            listener.a(error);
        }
    }

    /**
     * Clears the flag and drops any pending refresh; a later a() still sends one request, but that
     * request schedules no further refresh.
     */
    public void c() {
        autoRefresh = false;
        handler.removeCallbacks(refresh);
    }

    public void b() {

    }

}
