/*
 * Robolectric tests that call classes of this package through their short-named members and check
 * only what comes back. The request helper registers a listener that appends each error's a field,
 * or each list of ads, to heard, so the assertions count and inspect that list. idleMinutes moves
 * the main looper's clock forward so scheduled work runs without real waiting.
 */
package com.facebook.ads.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.internal.protocol.AdErrorType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Records callbacks in arrival order; JUnit creates a new test instance for each method, so
     * every test starts with an empty list.
     */
    final List<Object> heard = new ArrayList<>();

    /**
     * Runs the tasks due within the given virtual minutes; 0 runs only what is already due.
     */
    static void idleMinutes(int minutes) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    a_2 request(int count) {
        // The last argument is the count that the tests vary: 2, 0 and 1.
        a_2 request = new a_2(context, "placement", if__2.NATIVE, null, count);
        request.a(new a_2.a_3() {
            @Override
            public void a(ib error) {
                heard.add(error.a);
            }

            @Override
            public void a(List<v> ads) {
                heard.add(ads);
            }
        });
        return request;
    }

    @Test
    public void nativeAdsLoadAndRefreshUntilStopped() {
        a_2 request = request(2);
        request.a();
        // Idling 0 minutes delivers the first callback, which must be a list of 2 whose first
        // element has a non-null a.
        idleMinutes(0);
        List<?> ads = (List<?>) heard.get(0);
        assertEquals(2, ads.size());
        assertNotNull(((v) ads.get(0)).a);

        // No second callback at 29 minutes, and one at 30; after c(), another 60 minutes bring
        // none, so the count stays at 2.
        idleMinutes(29);
        assertEquals(1, heard.size());
        idleMinutes(1);
        assertEquals(2, heard.size());
        request.c();
        idleMinutes(60);
        assertEquals(2, heard.size());
    }

    @Test
    public void noAdsIsNoFillAndNoNetworkItsError() {
        request(0).a();
        idleMinutes(0);
        // Removing the active network before the second call should give NETWORK_ERROR, after
        // count 0 with a network gave NO_FILL; heard must hold exactly those two, in that order.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        request(1).a();
        idleMinutes(0);
        assertEquals(Arrays.asList(AdErrorType.NO_FILL, AdErrorType.NETWORK_ERROR), heard);
    }

    @Test
    public void cardsGetOuterSpacingAndTheFirstImageLoadReachesTheListener() throws Exception {
        List<ht> items = new ArrayList<>();
        // All three items point at the same local image file, so the loads need no network.
        for (int i = 0; i < 3; i++) items.add(new ht(new hv(new File("stubs/vk/p1.png").toURI().toString())));
        // onCreateViewHolder is stubbed because the test builds its holders by hand.
        ak adapter = new ak(new mo(context, 10), items) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }
        };
        // Expected left and right margins per position, in pairs: 20 and 10 for the first, 10 and
        // 10 for the middle, 10 and 20 for the last, so only the outer edges get 20.
        int[] margins = {20, 10, 10, 10, 10, 20};
        for (int i = 0; i < 3; i++) {
            mk holder = new mk(new hu(context));
            adapter.onBindViewHolder(holder, i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.a().getLayoutParams();
            assertEquals(margins[2 * i], params.leftMargin);
            assertEquals(margins[2 * i + 1], params.rightMargin);
        }

        // Only the load of position 0 is expected to fire this callback: loading position 1 first
        // leaves heard empty.
        adapter.a(() -> heard.add("loaded"));
        load(adapter, 1);
        assertEquals(0, heard.size());
        load(adapter, 0);
        assertEquals(1, heard.size());
    }

    static void load(ak adapter, int position) throws InterruptedException {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(64, 64));
        adapter.a(view, position);
        // Polls up to 100 times at 50 ms, about 5 s, idling the looper each time so that a
        // drawable ready in real time is applied.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            idleMinutes(0);
        }
        assertNotNull(view.getDrawable());
    }

    @Test
    public void valuesKeepTheirFieldsAndSerialize() throws Exception {
        // The chain sets ten values whose order the copy must keep; c() is null until a("k") sets
        // it after build.
        aq value = new aq.a_2().a("a").b("b").a(1).b(2).a(true).b(false).c("g").c(3).d(4).a(new ba()).a();
        assertNull(value.c());
        value.a("k");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Java serialization round-trip, so everything the value holds must be serializable; k()
        // is checked only for being non-null.
        new ObjectOutputStream(bytes).writeObject(value);
        aq copy = (aq) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(Arrays.asList("a", "b", "k", 1, 2, true, false, "g", 3, 4),
                Arrays.asList(copy.a(), copy.b(), copy.c(), copy.d(), copy.e(), copy.f(), copy.g(), copy.h(), copy.i(), copy.j()));
        assertNotNull(copy.k());
    }
}
