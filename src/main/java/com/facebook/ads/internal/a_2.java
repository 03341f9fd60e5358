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

    /**
     * Builds the request objects without sending anything; the request is sent by a().
     * Auto-refresh is on until c() is called.
     */
    public a_2(Context context, String id, if__2 requestType, @Nullable AdSize adSize, int count) {
        this.a = context;
        this.b = id;
        this.e = requestType;
        this.f = adSize;
        this.g = count;

        c = new il(context);
        c.a(this);
        d = new r();
        h = true;

        i = new Handler();
        j = new b(this);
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
            a_2 instance = a();

            if (instance == null) {
                return;
            }

            if (md.a(instance.a)) {
                instance.a();
            } else {
                instance.i.postDelayed(instance.j, 5000L);
            }
        }
    }

    private final Context a;
    private final String b;
    private final if__2 e;
    @Nullable
    private final AdSize f;
    private final int g;
    private final r d;
    private final Handler i;
    private final Runnable j;
    private final il c;
    private final hh k;

    private gb m;
    private a_3 l;
    private boolean h;
    private String n;

    public void a(String value) {
        this.n = value;
    }

    public interface a_3 {
        void a(ib error);

        void a(List<v> ads);
    }

    public void a(a_3 listener) {
        this.l = listener;
    }

    /**
     * When building the parameters throws, the listener gets the error and no request is sent.
     */
    public void a() {
        ih params;
        try {
            params = new ih(a, null, null, null);
        } catch (ic ex) {
            a(ib.a(ex));
            return;
        }

        ik request = new ik(
                a,
                new gn(a, false),
                b,
                f != null ? new ku(f.getHeight(), f.getWidth()) : null,
                e,
                null,
                g,
                AdSettings.isTestMode(a),
                AdSettings.isChildDirected(),
                params,
                ky.a(gy.B(a)),
                n);

        c.a(request);
    }

    /**
     * Consumes placement.e() until it returns null, so it can run only once per placement. Only
     * adapters that report a load through the callback are added, and only if they call back
     * before the list is returned or read.
     */
    private List<v> d() {
        gb placement = this.m;
        fz data = placement.e();
        final List<v> adapters = new ArrayList<>(placement.d());
        while (data != null) {
            AdAdapter candidate = d.a(AdPlacementType.NATIVE);
            if (candidate != null && candidate.getPlacementType() == AdPlacementType.NATIVE) {
                final v adapter = (v) candidate;
                Map<String, Object> map = new HashMap<>();
                map.put("data", data.c());
                map.put("definition", placement.a());

                adapter.a(a, new ae() {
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
        // A response without a placement throws here, before the refresh is scheduled or the
        // listener is called.
        if (placement == null) {
            throw new IllegalStateException("no placement in response");
        }
        if (h) {
            long interval = placement.a().c();
            // An interval of 0 means the placement gives none, so the 30 minute default applies.
            if (interval == 0) {
                // 30 minutes when the placement gives no interval
                interval = 1800000L;
            }
            i.postDelayed(j, interval);
        }
        this.m = placement;

        List<v> adapters = d();
        if (l != null) {
            if (adapters.isEmpty()) {
                // An empty result goes to the listener as NO_FILL, never as an empty list.
                l.a(ib.a(AdErrorType.NO_FILL, ""));
            } else {
                l.a(adapters);
            }
        }
    }

    @Override
    public void a(ib error) {
        if (h) {
            // After a failure the next attempt is always 30 minutes later, whatever the
            // placement's interval.
            i.postDelayed(j, 1800000L);
        }
        if (l != null) {
            l.a(error);
        }
    }

    /**
     * Clears the flag first, so callbacks still pending don't schedule the runnable again after
     * its removal.
     */
    public void c() {
        h = false;
        i.removeCallbacks(j);
    }

    public void b() {

    }

}
