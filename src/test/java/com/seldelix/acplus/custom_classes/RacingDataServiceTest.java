/*
 * Runs RacingDataService under Robolectric and reads its private processThread and socket fields
 * by reflection to watch the feed connection open, close and retry. start() brings up the local
 * servers, initialises AndroidNetworking, creates and starts the service, and waits until the
 * processing thread exists. startWithFeedPort first routes config.example to a mobileconfig that
 * names the given port. The tests check that destroy closes the socket, that a feed closed by the
 * other side leaves a closed socket and a timed wait that destroy ends, and that an unreachable
 * port leaves the state at Error while the thread waits.
 */
package com.seldelix.acplus.custom_classes;

import static com.seldelix.acplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.androidnetworking.AndroidNetworking;
import com.seldelix.acplus.TestSupport;
import com.seldelix.acplus.custom_classes.RacingDataService.RacingServerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.net.Socket;

import standin.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class RacingDataServiceTest {
    private ServiceController<RacingDataService> controller;

    private RacingDataService start() throws Exception {
        TestSupport.startServers();
        AndroidNetworking.initialize(RuntimeEnvironment.getApplication());
        // startCommand(0, 1) passes no flags and start id 1; the feed work runs on the service's
        // own thread, so this returns before any connection is made.
        controller = Robolectric.buildService(RacingDataService.class).create().startCommand(0, 1);
        // Every later reflection read assumes processThread is set, so setup waits for it here.
        await(() -> thread() != null);
        return controller.get();
    }

    /** Starts the service with mobileconfig.xml naming this port for the race feed. */
    private RacingDataService startWithFeedPort(int port) throws Exception {
        // Only the virtualeye port changes, which lets each test point the feed at a socket it
        // controls.
        byte[] config = ("<mobileconfig><platform type=\"android\"><virtualeye host=\"race.regatta-data.example\" port=\""
                + port + "\"/></platform></mobileconfig>").getBytes("UTF-8");
        ContentServer.route("config.example", exchange -> ContentServer.send(exchange, 200, config));
        return start();
    }

    private Thread thread() {
        return ReflectionHelpers.getField(controller.get(), "processThread");
    }

    @After
    public void tearDown() {
        // Clears the config.example route set by startWithFeedPort, so it does not carry over into
        // other tests.
        ContentServer.route("config.example", null);
    }

    @Test
    public void destroyClosesTheFeedAndAHeartbeatParsedAfterItIsTaken() throws Exception {
        RacingDataService service = start();
        // Once the state has left NotConnected, the socket field is there to be read.
        await(() -> service.serverState != RacingServerState.NotConnected);
        Socket socket = ReflectionHelpers.getField(service, "socket");
        controller.destroy();
        assertTrue(socket.isClosed());
        thread().join(2000);
        // a warpbox heartbeat read just before the destroy, with the replayer gone
        byte[] warpbox = RacingDataParserTest.frame(0xB0, 1);
        // Even after destroy, parsing the heartbeat must still set ConnectedWarpBox, so handling a
        // heartbeat cannot depend on anything destroy tore down.
        service.liveDataParser.parseData(warpbox, warpbox.length);
        assertEquals(RacingServerState.ConnectedWarpBox, service.serverState);
    }

    @Test
    public void aFeedThatClosesIsClosedAndADestroyDuringTheWaitEndsTheThread() throws Exception {
        ServerSocket feed = new ServerSocket(0, 50, ContentServer.address());
        // Accepts each connection and closes it at once, so every connect the service makes ends
        // immediately.
        Thread server = new Thread(() -> {
            try {
                while (true) {
                    feed.accept().close();
                }
            } catch (Exception e) {
                // closed at the end of the test
            }
        });
        server.setDaemon(true);
        server.start();
        try {
            RacingDataService service = startWithFeedPort(feed.getLocalPort());
            // A thread in TIMED_WAITING shows the service has dealt with the dropped feed and is
            // waiting before it tries again; destroy must then end that wait.
            await(() -> thread().getState() == Thread.State.TIMED_WAITING);
            assertTrue(ReflectionHelpers.<Socket>getField(service, "socket").isClosed());
            controller.destroy();
            thread().join(2000);
            assertFalse(thread().isAlive());
        } finally {
            feed.close();
        }
    }

    @Test
    public void anUnreachableFeedWaitsBeforeTryingAgain() throws Exception {
        // Binding and then closing a socket gives a port with nothing listening, so the service's
        // connect is refused.
        ServerSocket unused = new ServerSocket(0, 50, ContentServer.address());
        unused.close();
        RacingDataService service = startWithFeedPort(unused.getLocalPort());
        await(() -> thread().getState() == Thread.State.TIMED_WAITING);
        // The Error state must already be set while the thread waits to retry.
        assertEquals(RacingServerState.Error, service.serverState);
        controller.destroy();
    }
}
