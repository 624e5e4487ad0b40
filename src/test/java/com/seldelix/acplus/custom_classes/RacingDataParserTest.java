/*
 * Feeds byte frames to a RacingDataParser tagged Live and checks what reaches its listener. Each
 * listener method turns its packet into one string in seen, so a test compares the whole ordered
 * list. frame() builds a packet in wire form, doubling each 0x10 byte and adding the 0x10 0x03 end
 * marker, and parse() hands each frame to parseData as its own chunk. The cases cover every packet
 * type, positions on either side of a meridian, a frame split over two chunks, and broken input
 * that must be skipped while the next packet is still read.
 */
package com.seldelix.acplus.custom_classes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RacingDataParserTest {
    private final List<String> seen = new ArrayList<>();
    /**
     * Only the boat string includes the tag, so these checks show the parser passes its tag
     * through to boatData; the other methods ignore it.
     */
    private final RacingDataParser parser = new RacingDataParser("Live", new RacingDataListener() {
        public void boatData(String tag, BoatPacket p) {
            // x and y are rounded, so the expected strings do not depend on floating-point detail
            // in the position conversion.
            seen.add(tag + " boat " + p.RID + " " + p.BID + " " + p.time + " " + Math.round(p.x) + " " + Math.round(p.y)
                    + " " + p.z + " " + p.heading + " " + p.heel + " " + p.speed + " " + p.distance_from_leader);
        }

        public void audioPacket(String tag, AudioPacket p) {
            // Only the first three channel and team ids are printed; Arrays.copyOf pads with zeros
            // if an array is shorter.
            seen.add("audio " + p.n_channels + " " + Arrays.toString(Arrays.copyOf(p.channel_ids, 3))
                    + " " + Arrays.toString(Arrays.copyOf(p.team_ids, 3)));
        }

        public void courseInfoData(String tag, CourseInfoPacket p) {
            seen.add("course " + p.RID + " " + p.start_time + " " + p.n_legs + " " + p.course_angle + " " + p.race_status);
        }

        public void roundingMarkData(String tag, RoundingMarkPacket p) {
            seen.add("mark " + p.BID + " " + p.markID + " " + p.time);
        }

        public void penaltyData(String tag, PenaltyPacket p) {
            seen.add("penalty " + p.boatID + " " + p.time + " " + p.numberOfPenalities);
        }

        public void buoyData(String tag, BuoyPacket p) {
            seen.add("buoy " + p.buoyID + " " + p.state + " " + p.model + " " + p.time + " " + Math.round(p.x) + " " + Math.round(p.y));
        }

        public void warpboxHeartbeat(String tag) {
            seen.add("warpbox");
        }

        public void serverHeartbeat(String tag) {
            seen.add("server");
        }
    });

    /** One packet as sent: 0x10 doubled, 0x10 0x03 at the end. */
    static byte[] frame(int... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int value : values) {
            out.write(value);
            // Each 0x10 data byte is written twice so it cannot be read as the start of the end
            // marker; for example frame(0xB4, 0x10) gives B4 10 10 10 03.
            if (value == 0x10) {
                out.write(0x10);
            }
        }
        out.write(0x10);
        out.write(0x03);
        return out.toByteArray();
    }

    /**
     * Each frame is passed with its full length as the byte count, so every call holds exactly one
     * complete packet.
     */
    private void parse(byte[]... frames) {
        for (byte[] frame : frames) {
            parser.parseData(frame, frame.length);
        }
    }

    // 41.0 and 2.0 degrees in 1e-7 units offset by 2^31
    private static final int[] LAT_41 = {0x98, 0x70, 0xAE, 0x80}, LON_2 = {0x81, 0x31, 0x2D, 0x00};

    /**
     * Concatenates the int arrays in order, so frames can be assembled from the shared coordinate
     * pieces.
     */
    private static int[] join(int[]... parts) {
        return Arrays.stream(parts).flatMapToInt(Arrays::stream).toArray();
    }

    @Test
    public void readsEachPacketType() {
        // One frame per packet type; their order fixes the order of seen, so the expected list
        // below matches it entry for entry.
        parse(frame(0x60), frame(0xB0, 1),
                frame(0xB1, 1, 0, 7, 0x69, 0xB5, 0x5B, 0xD0, 3, 0, 180, 1),
                frame(join(new int[]{0xB5, 1, 0, 7, 0, 2, 0, 1, 4, 0, 0x47, 0x65, 0x58}, LAT_41, LON_2, new int[]{0x11, 0x94})),
                frame(join(new int[]{0xB3, 2, 0, 7, 0, 0x41, 0, 0x47, 0x65, 0x58}, LAT_41,
                        new int[]{0x81, 0x31, 0x3C, 0xA2}, new int[]{0x80, 0x05, 0x46, 0x50, 0x25, 0x1C, 0x23, 0x28, 1, 1,
                                0x05, 0xDC, 0x00, 0x30, 0x39})),
                frame(0xB4, 1, 0, 7, 0, 0x41, 2, 0, 0x47, 0x65, 0x58),
                frame(0xB6, 1, 0, 7, 0, 0x81, 0x07, 0x26, 0x16, 1, 2),
                frame(0xBA, 1, 2, 255, 3),
                frame(0xBA, 2, 0, 3, 255, 1, 7, 5, 0, 6, 2, 9, 0));
        // The two audio frames take different layouts, chosen by their second byte: version 1 and
        // version 2, the same versions the broken-packet test refers to.
        assertEquals(Arrays.asList("server", "warpbox",
                "course 7 1773493200 3 180.0 1",
                // the first position is the origin of all later ones
                "buoy 2 1 4 46790.0 0 0",
                "Live boat 7 65 46790.0 34 0 5.0 180.0 5.0 1500 12345",
                "mark 65 2 46790.0",
                "penalty 129 46850.2 2",
                "audio 2 [0, 1, 0] [255, 3, 0]",
                "audio 3 [7, 254, 9] [255, 5, 6]"), seen);
    }

    @Test
    public void positionsEitherSideOfASixDegreeMeridianStayTogether() {
        // two buoys 0.002 degrees apart at 41 N, on either side of 6 E
        int[] buoy = {0xB5, 1, 0, 7, 0, 1, 0, 1, 4, 0, 0x47, 0x65, 0x58};
        parse(frame(join(buoy, LAT_41, new int[]{0x83, 0x93, 0x5F, 0xF0, 0, 0})),
                frame(join(buoy, LAT_41, new int[]{0x83, 0x93, 0xAE, 0x10, 0, 0})));
        // The second buoy comes out 168 and 6 from the first, so the offset stays small and does
        // not jump when the longitude crosses 6 degrees east.
        assertEquals(Arrays.asList("buoy 1 1 4 46790.0 0 0", "buoy 1 1 4 46790.0 168 6"), seen);
    }

    @Test
    public void framesSplitAcrossChunksAndEscapedBytesAreJoined() {
        // boat id 0x1010 carries two escaped 0x10 bytes; the frame comes in two chunks
        byte[] frame = frame(join(new int[]{0xB4, 1, 0, 1, 0x10, 0x10, 0x10, 0, 0, 0, 100}));
        // The six-byte cut falls inside the run of doubled 0x10 bytes, so nothing can be reported
        // yet; the parser must keep the partial frame and its escape state until the next call.
        parser.parseData(Arrays.copyOf(frame, 6), 6);
        assertEquals(0, seen.size());
        parser.parseData(Arrays.copyOfRange(frame, 6, frame.length), frame.length - 6);
        assertEquals(Arrays.asList("mark 4112 16 1.0"), seen);
    }

    @Test
    public void brokenPacketsAreSkippedAndTheNextOneIsRead() {
        // None of the broken inputs may cause a callback, and the heartbeat after them must still
        // arrive, so the parser has to recover after each bad packet.
        parse(frame(0x42, 1, 2, 3),          // unknown packet id
                frame(0xBA, 2, 1, 1, 5, 1, 7), // audio version 2 with a nonzero byte 2
                frame(0xBA, 3, 1, 5),          // unknown audio version
                new byte[RacingDataParser.MAX_PACKET_SIZE + 1], // too big a chunk, dropped whole
                frame(0x60));
        assertEquals(Arrays.asList("server"), seen);
    }
}
