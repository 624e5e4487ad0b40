/*
 * Stand-in for the live race data server (the "virtualeye" host and port that mobileconfig.xml
 * gives): a TCP server that streams a recorded race, one frame per write, then sends a server
 * heartbeat each second while the client stays connected. The recorded race is the replay file
 * that the content stand-in serves (stubs/content/config.example/mobile/SampleRace.bin); main()
 * writes it and a second race in the frame format that RacingDataParser reads: packet bytes with
 * 0x10 doubled, each packet ending in 0x10 0x03.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RaceFeedServer {
    public static final File RACE = new File(ContentServer.ROOT, "config.example/mobile/SampleRace.bin");
    /**
     * System property: the pause in milliseconds before each streamed frame (20 when unset). A
     * property, so that a setting from any Robolectric sandbox reaches the one running server.
     */
    public static final String DELAY = "standin.racefeed.delay";

    /**
     * Starts the server once for this JVM, on the port that mobileconfig.xml gives. The flag lives
     * in the system properties, as ContentServer's routes do, so that every Robolectric sandbox sees it.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperties().containsKey("standin.racefeed")) {
            return;
        }
        String config = new String(Files.readAllBytes(new File(RACE.getParentFile(), "mobileconfig.xml").toPath()),
                StandardCharsets.UTF_8);
        Matcher port = Pattern.compile("<virtualeye[^>]*port=\"(\\d+)\"").matcher(config);
        port.find();
        final ServerSocket server = new ServerSocket(Integer.parseInt(port.group(1)), 50, ContentServer.address());
        final List<byte[]> frames = frames(Files.readAllBytes(RACE.toPath()));
        daemon(() -> {
            while (true) {
                try {
                    final Socket client = server.accept();
                    daemon(() -> stream(client, frames));
                } catch (IOException e) {
                    return;
                }
            }
        });
        System.getProperties().put("standin.racefeed", Boolean.TRUE);
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "race-feed");
        thread.setDaemon(true);
        thread.start();
    }

    private static void stream(Socket client, List<byte[]> frames) {
        try (Socket socket = client; OutputStream out = socket.getOutputStream()) {
            socket.setTcpNoDelay(true);
            for (byte[] frame : frames) {
                Thread.sleep(Long.getLong(DELAY, 20));
                out.write(frame);
                out.flush();
            }
            byte[] heartbeat = frame(0x60);
            while (true) {
                out.write(heartbeat);
                out.flush();
                Thread.sleep(1000);
            }
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    /** Splits a recorded race into its frames, each with its 0x10 0x03 ending. */
    static List<byte[]> frames(byte[] data) {
        List<byte[]> frames = new ArrayList<>();
        int start = 0;
        for (int i = 0; i + 1 < data.length; i++) {
            if (data[i] == 0x10 && data[i + 1] == 0x10) {
                i++;
            } else if (data[i] == 0x10 && data[i + 1] == 0x03) {
                byte[] frame = new byte[i + 2 - start];
                System.arraycopy(data, start, frame, 0, frame.length);
                frames.add(frame);
                start = i + 2;
                i++;
            }
        }
        return frames;
    }

    /** One packet: each value is a byte, 0x10 is doubled, and 0x10 0x03 ends it. */
    static byte[] frame(long... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (long value : values) {
            out.write((int) value);
            if ((value & 0xFF) == 0x10) {
                out.write(0x10);
            }
        }
        out.write(0x10);
        out.write(0x03);
        return out.toByteArray();
    }

    private static long[] bytes(long value, int count) {
        long[] bytes = new long[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = (value >> (8 * (count - 1 - i))) & 0xFF;
        }
        return bytes;
    }

    private static long[] concat(long[]... parts) {
        int length = 0;
        for (long[] part : parts) {
            length += part.length;
        }
        long[] all = new long[length];
        int pos = 0;
        for (long[] part : parts) {
            System.arraycopy(part, 0, all, pos, part.length);
            pos += part.length;
        }
        return all;
    }

    private static long[] of(long... values) {
        return values;
    }

    /** Latitude or longitude in the packets' offset form: 1e-7 degrees plus 2^31. */
    private static long[] coord(double degrees) {
        return bytes(Math.round(degrees * 1e7) + 0x80000000L, 4);
    }

    // Course: start line at LAT, windward mark LEG metres north; legs go up, down, up.
    private static final double LAT = 41.38, LON = 2.19, LEG = 900, METRES_PER_DEGREE = 111320;
    private static final long START_EPOCH = 1773493200L; // 2026-03-14 13:00:00 GMT
    private static final int START = 13 * 3600, LEGS = 3;

    /**
     * A race of four boats (boat id = team number * 64 + 1): marks[i] are boat i's rounding times
     * in seconds after the start, mark 0 being the start line and mark LEGS the finish.
     */
    static byte[] race(int raceId, int[] teams, int[][] marks, int penaltyTeam) {
        TreeMap<Double, List<byte[]>> timeline = new TreeMap<>();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (long[] packet : new long[][]{of(0x60), of(0xB0, 1), of(0x60), of(0xB0, 1),
                concat(of(0xB1, 1), bytes(raceId, 2), bytes(START_EPOCH, 4), of(LEGS), bytes(180, 2), of(1))}) {
            out.write(frame(packet), 0, frame(packet).length);
        }
        for (int buoy = 1; buoy <= 2; buoy++) {
            add(timeline, START - 10.5, concat(of(0xB5, 1), bytes(raceId, 2), bytes(buoy, 2), bytes(1, 2), of(buoy),
                    bytes((START - 10) * 100L, 4), coord(LAT + (buoy == 1 ? LEG : 0) / METRES_PER_DEGREE), coord(LON),
                    bytes(0, 2)));
        }
        for (int t = START - 10; t <= START + marks[0][LEGS] + 20; t += 2) {
            double leader = 0;
            for (int[] boat : marks) {
                leader = Math.max(leader, progress(boat, t - START));
            }
            for (int i = 0; i < teams.length; i++) {
                double metres = progress(marks[i], t - START);
                int leg = Math.min((int) (metres / LEG), LEGS - 1);
                double fromStart = leg % 2 == 0 ? metres - leg * LEG : (leg + 1) * LEG - metres;
                boolean racing = t - START < marks[i][LEGS];
                long speed = racing ? Math.round(LEG * 100.0 / (marks[i][leg + 1] - marks[i][leg])) : 300;
                add(timeline, t, concat(of(0xB3, 2), bytes(raceId, 2), bytes(teams[i] * 64 + 1, 2), bytes(t * 100L, 4),
                        coord(LAT + (fromStart - 10 * i) / METRES_PER_DEGREE), coord(LON + (20 * i - 30) / METRES_PER_DEGREE),
                        bytes(0x8000, 2), bytes(leg % 2 == 0 ? 0 : 18000, 2), bytes(9000 + (racing ? 500 : 0), 2),
                        bytes(9000, 2), of(1, racing ? 1 : 2), bytes(speed, 2), bytes(Math.round((leader - metres) * 1000), 3)));
            }
            if (t == START - 6) {
                // Commentary on channel 0, the first two teams on channels 1 and 2.
                add(timeline, t + 0.5, of(0xBA, 2, 0, 3, 0xFF, 1, 0, teams[0], 1, 1, teams[1], 1, 2));
            }
        }
        for (int i = 0; i < teams.length; i++) {
            for (int mark = 0; mark <= LEGS; mark++) {
                add(timeline, START + marks[i][mark] - 0.01, concat(of(0xB4, 1), bytes(raceId, 2),
                        bytes(teams[i] * 64 + 1, 2), of(mark), bytes((START + marks[i][mark]) * 100L, 4)));
            }
            if (teams[i] == penaltyTeam) {
                int time = START + (marks[i][1] + marks[i][2]) / 2;
                add(timeline, time, concat(of(0xB6, 1), bytes(raceId, 2), bytes(teams[i] * 64 + 1, 2),
                        bytes(time * 10L, 3), of(1, 1)));
            }
        }
        for (List<byte[]> frames : timeline.values()) {
            for (byte[] frame : frames) {
                out.write(frame, 0, frame.length);
            }
        }
        return out.toByteArray();
    }

    private static void add(TreeMap<Double, List<byte[]>> timeline, double time, long[] packet) {
        timeline.computeIfAbsent(time, key -> new ArrayList<>()).add(frame(packet));
    }

    /** Metres sailed at race time t by a boat with the given rounding times. */
    private static double progress(int[] marks, double t) {
        if (t <= marks[0]) {
            return 0;
        }
        for (int leg = 0; leg < LEGS; leg++) {
            if (t < marks[leg + 1]) {
                return (leg + (t - marks[leg]) / (marks[leg + 1] - marks[leg])) * LEG;
            }
        }
        return LEGS * LEG;
    }

    /** Writes the recorded races: the replay and live race, and two stored races for the viewer. */
    public static void main(String[] args) throws IOException {
        int[] teams = {3, 2, 4, 1}; // NZL, GBR, USA, SWE
        Files.write(RACE.toPath(), race(1, teams, new int[][]{
                {2, 40, 78, 116}, {1, 37, 81, 124}, {3, 42, 82, 121}, {4, 44, 85, 127}}, 2));
        File stored = new File(ContentServer.ROOT, "cdn.example/ve");
        stored.mkdirs();
        Files.write(new File(stored, "race2.bin").toPath(), race(2, teams, new int[][]{
                {1, 39, 80, 119}, {3, 41, 79, 117}, {2, 38, 77, 122}, {4, 43, 84, 125}}, 4));
        Files.write(new File(stored, "race3.bin").toPath(), race(3, teams, new int[][]{
                {3, 42, 83, 124}, {2, 40, 81, 120}, {1, 38, 78, 118}, {4, 41, 79, 119}}, 3));
    }
}
