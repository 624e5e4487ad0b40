/*
 * Checks NetworkHandler against the servers TestSupport starts. Each listener callback adds one
 * tag to events, and any parsed body to results, so a test waits on the size of events and then
 * checks their order. The cases are a first load reported as changed and a reload reported as
 * unchanged, a cache-first load that hands over the stored copy before refreshing, and a host that
 * always fails, which must be retried exactly once.
 */
package com.seldelix.acplus.custom_classes;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.androidnetworking.error.ANError;
import com.google.gson.reflect.TypeToken;
import com.seldelix.acplus.TestSupport;
import com.seldelix.acplus.json_models.Partners;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkHandlerTest {
    /**
     * The first test shows what this URL returns: a partners list of four entries, the first named
     * Harbour Bank.
     */
    private static final String PARTNERS = "https://www.regatta-app.example/en/app/partners.json";
    /**
     * Holds one entry per callback, in call order; every wait counts these entries, so each
     * callback must add exactly one.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Partners> results = new ArrayList<>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The servers outlive the test: give the host back to the files for later tests.
        ContentServer.route("www.seldelix.com", null);
    }

    /**
     * Each call builds a fresh handler whose listener writes into the shared lists, so two loads
     * on one handler show up as two ordered events.
     */
    private NetworkHandler<Partners> handler() {
        return new NetworkHandler<>(context, new NetworkHandler.NetworkHandlerCacheListener<Partners>() {
            @Override
            public void response(Partners response, boolean hasBeenModified) {
                results.add(response);
                events.add(hasBeenModified ? "changed" : "unchanged");
            }

            @Override
            public void networkError(ANError error) {
                // In the retry test the error code is the HTTP status the server sent, which gives
                // the text "error 503".
                events.add("error " + error.getErrorCode());
            }

            @Override
            public void cacheResponse(Partners cachedResponse) {
                results.add(cachedResponse);
                events.add("cached");
            }
        });
    }

    /**
     * The count is the running total of events, not the number for this call, so the second load
     * on a handler passes 2; the first flag stays off here, so no cached copy is handed out first.
     */
    private void load(NetworkHandler<Partners> handler, int count) throws Exception {
        handler.loadData(PARTNERS, false, false, new TypeToken<Partners>() {
        });
        await(() -> events.size() == count);
    }

    @Test
    public void firstLoadIsChangedAndA304ReloadIsNot() throws Exception {
        NetworkHandler<Partners> handler = handler();
        load(handler, 1);
        load(handler, 2);
        assertEquals(List.of("changed", "unchanged"), events);
        assertEquals(4, results.get(0).getPartners().size());
        assertEquals("Harbour Bank", results.get(1).getPartners().get(0).getPartnerName());
    }

    @Test
    public void cacheFirstHandsTheCachedCopyThenRefreshes() throws Exception {
        NetworkHandler<Partners> handler = handler();
        load(handler, 1);
        // With the first flag set, the handler first passes the copy stored by the earlier load to
        // cacheResponse and then fetches again; the server answers not modified, which makes three
        // events in all.
        handler.loadData(PARTNERS, true, false, new TypeToken<Partners>() {
        });
        await(() -> events.size() == 3);
        assertEquals(List.of("changed", "cached", "unchanged"), events);
        assertNotNull(results.get(1).getPartners());
    }

    @Test
    public void failedRequestIsRetriedOnceThenReported() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Every request to this host is counted and answered with a 503 and an empty body, so no
        // attempt can succeed.
        ContentServer.route("www.seldelix.com", exchange -> {
            requests.incrementAndGet();
            ContentServer.send(exchange, 503, new byte[0]);
        });
        handler().loadData("https://www.seldelix.com/en/app/results-index.json", false, false,
                new TypeToken<Partners>() {
                });
        await(() -> events.size() == 2);
        // The pause leaves time for any further retry to arrive, so the exact counts of two errors
        // and two requests mean one retry and no more.
        Thread.sleep(300);
        TestSupport.await(() -> true);
        assertEquals(List.of("error 503", "error 503"), events);
        assertEquals(2, requests.get());
    }
}
