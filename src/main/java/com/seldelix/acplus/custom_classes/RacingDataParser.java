/*
 * Turns a stream of racing telemetry bytes into typed packets delivered to a RacingDataListener.
 * parseData collects chunks of any size in a fixed buffer, cuts out frames that end in the 0x10
 * 0x03 marker and passes each frame to parsePacket. parsePacket removes 0x10 escapes and routes
 * the frame by its first byte to a handler, which reads big-endian fields at fixed offsets and
 * calls the listener with dataTag. Position fields go through utm, which returns metres relative
 * to the first non-zero position seen; that origin stays as instance state until
 * disableReferenceLatitudeAndLongitude clears it. Incomplete frames carry over between parseData
 * calls, so chunks must be passed in arrival order.
 */
package com.seldelix.acplus.custom_classes;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.Arrays;

class RacingDataParser {

    private static final String TAG = RacingDataParser.class.getName();

    /**
     * Holds a projected point in metres, as easting (x) and northing (y), offset by the stored
     * origin.
     */
    static class UTMCoordinate {
        double x, y;

        private UTMCoordinate() {}
    }

    /* Packet IDs */
    private static final int PACKET_ID_SERVERHEARTBEAT = 0x60;
    private static final int PACKET_ID_WARPBOXHEARTBEAT = 0xB0;
    private static final int PACKET_ID_COURSEINFO = 0xB1;
    private static final int PACKET_ID_BOAT = 0xB3;
    private static final int PACKET_ID_WIND = 0xB2;
    private static final int PACKET_ID_WINDINFO = 0xBF;
    private static final int PACKET_ID_ROUNDTIME = 0xB4;
    private static final int PACKET_ID_ADVANTAGE_LINE = 0xBB;
    private static final int PACKET_ID_BUOY = 0xB5;
    private static final int PACKET_ID_COURSEBOUNDARY = 0xB9;
    private static final int PACKET_ID_PENALTY = 0xB6;
    private static final int PACKET_ID_WINDPOINT = 0xBE;
    private static final int PACKET_ID_STATENOTIFICATION = 0xB7;
    private static final int PACKET_ID_AUDIO = 0xBA;
    private static final int PACKET_ID_MESSAGE = 0xB8;

    public static final int VE_AUDIOCHANNEL_COMMENTARY_ID	= 0xFF;
    public static final int VE_AUDIOCHANNEL_UNASSIGNED_ID	= 0xFE;

    /**
     * Coordinates are sent as unsigned 32-bit values biased by 2^31, so 0x80000000 decodes to 0
     * degrees.
     */
    private static final long TWO_POW_31 = 0x80000000L;
    /**
     * The 16-bit z field uses the same bias scheme with 2^15.
     */
    private static final int TWO_POW_15 = 0x00008000;

    /**
     * Caps both a single incoming chunk and the accumulation buffer, so a partial frame plus new
     * data can never exceed 4096 bytes.
     */
    static final int MAX_PACKET_SIZE = 4096;

    // accumulates received bytes until complete packets can be parsed
    private byte[] writeBuffer = new byte[MAX_PACKET_SIZE];
    // position within write buffer,
    // new data will be copied here
    private int writeBufferPos = 0;

    /**
     * Origin for utm: refX0/refY0 are the origin's absolute easting and northing, and refLongitude
     * picks the zone meridian used for every later point.
     */
    private boolean refLatLonReceived;
    private double refX0, refY0, refLongitude;

    /**
     * May be null; every handler checks before calling it.
     */
    private RacingDataListener parserListener;
    /**
     * Passed back with every listener callback so the receiver can tell which source the data came
     * from.
     */
    private String dataTag;

    RacingDataParser(String dataTag, RacingDataListener parserListener) {

        this.parserListener = parserListener;

        refLatLonReceived = false;
        refX0 = 0;
        refY0 = 0;

        this.dataTag = dataTag;
    }

    void parseData(byte[] readBuffer, int len) {

        // An oversized chunk is dropped whole, and bytes already pending in writeBuffer are kept.
        if (len > MAX_PACKET_SIZE) {
            Log.e(TAG, "data chunk too big to process");
            return;
        }

        // check if we need to reset writeBuffer
        if (writeBufferPos + len > writeBuffer.length) {
            Arrays.fill(writeBuffer, (byte) 0);
            writeBufferPos = 0;
        }

        // Scanning restarts at 0 each call because leftover bytes from the previous call were
        // shifted to the front.
        int writePos = 0;
        int packetStart = 0;

        int length = writeBufferPos + len;

        try {

            // copy in the new data
            System.arraycopy(readBuffer, 0, writeBuffer, writeBufferPos, len);

            while (writePos < length) {

                /* Skip ahead to the next 0x10 byte */
                if (writePos < length && writePos < writeBuffer.length  && writeBuffer[writePos] != 0x10) {

                    while (writePos < length && writePos < writeBuffer.length && writeBuffer[writePos] != 0x10) {
                        writePos++;
                    }
                }

                /* Header not found in current bytes recieved */
                if (writePos >= length || ++writePos >= length || writePos >= writeBuffer.length) {
                    break;
                }

                /* Ensure 10 03 sequence */
                if (writeBuffer[writePos] != 0x03) {
                    if (writeBuffer[writePos] == 0x10){
                        writePos++;
                    }

                    continue;
                } else {
                    /* End of packet */
                    writePos++;
                }

                // The frame runs from packetStart up to and including the 10 03 marker, which
                // parsePacket needs in order to dispatch.
                byte[] workingBuffer = new byte[writePos - packetStart];

                System.arraycopy(writeBuffer, packetStart, workingBuffer, 0, writePos - packetStart);
                parsePacket(workingBuffer);

                // The next frame starts right after this marker, with no separate start byte
                // expected.
                packetStart = writePos;


            }

            /* Shift all unprocessed bytes to the beginning of the buffer */
            int unprocessedBytes = length - packetStart;
            // Bytes after the last complete frame stay pending; when the chunk ended exactly on a
            // marker, this count is 0 and writeBufferPos returns to 0.
            unprocessedBytes = Math.max(unprocessedBytes, 0);
            System.arraycopy(writeBuffer, packetStart, writeBuffer, 0, unprocessedBytes);
            writeBufferPos = unprocessedBytes;

        } catch (ArrayIndexOutOfBoundsException e) {

            //Log exception info to crashlytics.
            String message = "len : " + len + ", writeBufferPos : " + writeBufferPos + ", length : " + length + " start : " + packetStart + " finish " + writePos;
            Crashlytics.log(message);
            Crashlytics.logException(e);

            //Clear out the buffer
            Arrays.fill(writeBuffer, (byte) 0);
            writeBufferPos = 0;
        }

    }

    /**
     * Unescapes a frame and dispatches it: a 0x10 followed by 0x03 ends a frame, a 0x10 followed
     * by any other byte stores only that byte (10 10 becomes 10), and all other bytes are stored
     * as-is. Returns how many frames were dispatched.
     */
    private int parsePacket(byte[] packet) {

        int pos = 0;
        int data_pos = 0;
        int data_size = packet.length;
        int packet_count = 0;

        // Freshly zeroed on each call, so handlers read 0 for any field beyond the received
        // length; bytes past index 1023 are not stored, although data_pos keeps counting.
        long[] packetBuffer = new long[1024];

        while (pos < data_size) {

            if (packet[pos] == 0x10) {

                pos++;

                if (pos < data_size && packet[pos] == 0x03) {

                    // The first unescaped byte selects the handler, and the handlers read fields
                    // at fixed indices counted from this ID byte.
                    int packet_id = (int) packetBuffer[0];

                    switch (packet_id) {
                        case PACKET_ID_SERVERHEARTBEAT:
                            processServerHeartbeat(packetBuffer, data_pos);
                            break;
                        case PACKET_ID_WARPBOXHEARTBEAT:
                            processWarpboxHeartbeat(packetBuffer, data_pos);
                            break;
                        case PACKET_ID_COURSEINFO:
                            processV2CourseInfoPacket(packetBuffer, data_pos);
                            break;
                        case PACKET_ID_BUOY:
                            processV2BuoyPacket(packetBuffer, data_pos);
                            break;
                        case PACKET_ID_BOAT:
                            processBoatPacketV2(packetBuffer, data_pos);
                            break;
                        case PACKET_ID_PENALTY:
                            processPenaltyPacketV2(packetBuffer, data_pos);
                            break;
                        case PACKET_ID_ROUNDTIME:
                            processV2RoundingTimePacket(packetBuffer, data_pos);
                            break;
                        case PACKET_ID_AUDIO:
                            processAudioPacket(packetBuffer, data_pos);
                            break;
                        // These IDs are recognised but produce no callback and, unlike unknown
                        // IDs, no log entry.
                        case PACKET_ID_WIND:
                        case PACKET_ID_WINDINFO:
                        case PACKET_ID_WINDPOINT:
                        case PACKET_ID_ADVANTAGE_LINE:
                        case PACKET_ID_COURSEBOUNDARY:
                        case PACKET_ID_MESSAGE:
                        case PACKET_ID_STATENOTIFICATION:
                            break;
                        default:
                            Log.e(TAG, "unknown packet ID : " + Integer.toHexString(packet_id));
                    }

                    pos++;

                    // Resetting data_pos lets a second frame in the same array overwrite from
                    // index 0, but values beyond its length are left over from the earlier frame.
                    data_pos = 0;
                    packet_count++;

                    continue;

                } else if (pos < data_size) {
                    if (data_pos < packetBuffer.length) {
                        packetBuffer[data_pos] = (packet[pos] & 0xFF);
                    }
                    data_pos++;
                } else {
                    // A lone 0x10 as the last byte ends parsing without dispatching.
                    break;
                }
            } else {
                if (data_pos < packetBuffer.length) {
                    packetBuffer[data_pos] = (packet[pos] & 0xFF);
                }
                data_pos++;
            }

            pos++;
        }

        return packet_count;
    }

    private int teamIdFromBoatId(int boatID) {
        // Extracts bits 6 to 14; for example, 0x1040 (4160) shifted right by 6 gives 65, and
        // masking with 511 leaves 65.
        return (boatID >> 6) & 511;
    }

    private double convert4ByteToTimeOffset(long[] packet_data, int pos) {
        // Big-endian unsigned 32-bit value in hundredths; bytes 00 00 01 2C give 300, which
        // returns 3.0. Each element holds 0 to 255, so no sign extension occurs.
        return ((packet_data[pos]   << 24) |
                (packet_data[pos+1] << 16) |
                (packet_data[pos+2] << 8 ) |
                (packet_data[pos+3] )) / 100.0;
    }

    private double convert3ByteToTimeOffset(long[] packet_data, int pos) {
        // Big-endian 24-bit value in tenths; bytes 00 01 F4 give 500, which returns 50.0.
        return ((packet_data[pos]   << 16) |
                (packet_data[pos+1] << 8 ) |
                (packet_data[pos+2] )) / 10.0;
    }

    private double convert4ByteToCoord(long[] packet_data, int pos) {
        double value;
        long val = ((packet_data[pos]   << 24) |
                (packet_data[pos+1] << 16) |
                (packet_data[pos+2] << 8 ) |
                (packet_data[pos+3]));

        // Removes the 2^31 bias and scales by 1e-7 degrees; 0x80989680 (2^31 + 10,000,000) decodes
        // to 1.0.
        value = ((double)val - (double)TWO_POW_31) / 10000000.0;
        return value;
    }

    private double convert2ByteToCoord(long[] packet_data, int pos) {
        // Returns whole units with no scaling: 0x8005 gives 5 and 0x0000 gives -32768.
        long val = ((packet_data[pos]   << 8 ) |
                (packet_data[pos+1])) - TWO_POW_15;
        return val;
    }

    private void enableReferenceLatitudeAndLongitude(double latitude, double longitude) {

        /* Always have default reference at 0, 0 */
        if (latitude == 0 && longitude == 0) {
            return;
        }

        // can only set ref lat-lon once (per UTM conversion session)
        if (refLatLonReceived) {
            return;
        }

        // The flag and refLongitude are set before calling utm, and refX0/refY0 are zeroed, so the
        // nested utm call returns the absolute projection and its own enable call returns early
        // instead of recursing.
        refLatLonReceived = true;
        refLongitude = longitude;
        refX0 = 0;
        refY0 = 0;

        UTMCoordinate coord = utm(latitude, longitude);

        refX0 = coord.x;
        refY0 = coord.y;
    }

    /**
     * After this call, the next non-zero position passed to utm becomes the new origin.
     */
    private void disableReferenceLatitudeAndLongitude() {
        refLatLonReceived = false;
        refX0 = 0;
        refY0 = 0;
    }

    private UTMCoordinate utm(double latitude, double longitude) {

        // The first non-zero point becomes the origin here, so its own projection comes back as
        // (0, 0).
        enableReferenceLatitudeAndLongitude(latitude, longitude);

        // WGS84 semi-major and semi-minor axes in metres, with the standard UTM scale factor k0.
        double k0 = 0.9996;
        double a = 6378137;
        double b = 6356752.3142;
        int central_meridian = 0;

        // Every point is projected about the origin's meridian, so points on both sides of a band
        // edge stay in one plane.
        double bandLongitude = refLatLonReceived ? refLongitude : longitude;
        if (bandLongitude >= 0) {
            // Central meridian of the 6-degree band: 8.5 gives 9 and -8.5 gives -9, since Java's %
            // keeps the sign of the longitude.
            central_meridian = (((int) bandLongitude - ((int) bandLongitude % 6)) + 3);
        } else {
            central_meridian = (((int) bandLongitude - ((int) bandLongitude % 6)) - 3);
        }

        // Convert the inputs and the meridian to radians for the trigonometric series.
        double lat = latitude * (Math.PI / 180);
        double lng = longitude * (Math.PI / 180);
        double lng_cm = central_meridian * (Math.PI / 180);

        double sin_lat = Math.sin(lat);
        double cos_lat = Math.cos(lat);
        double tan_lat = Math.tan(lat);

        // The southern false northing is applied whenever latitude is not positive, which includes
        // the equator.
        double falseNorth = latitude > 0 ? 0 : 10000000;

        // e is the first eccentricity and e2 the second eccentricity squared, both used in the
        // series terms below.
        double e = Math.sqrt(1 - ((b * b) / (a * a)));
        double e2 = (e * e) / (1 - (e * e));
        double t = tan_lat * tan_lat;
        double c = e2 * (cos_lat * cos_lat);
        double A = cos_lat * (lng - lng_cm);


        // Meridional arc length from the equator to this latitude, as a series in e.
        double M = a * ((1 - e * e / 4 - 3 * e * e * e * e / 64 - 5 * e * e * e * e * e * e / 256) * lat
                - (3 * e * e / 8 + 3 * e * e * e * e / 32 + 45 * e * e * e * e * e * e / 1024)
                * Math.sin(2 * lat) + (15 * e * e * e * e / 256 + 45 * e * e * e * e * e * e / 1024)
                * Math.sin(4 * lat) - (35 * e * e * e * e * e * e / 3072) * Math.sin(6 * lat));

        // Radius of curvature in the prime vertical at this latitude.
        double V = a / Math.sqrt(1 - (e * e) * (sin_lat * sin_lat));

        // The 500000 m false easting cancels out when the origin is subtracted, but it is kept so
        // that refX0 stays an absolute easting.
        double easting = k0 * V * (A + ((1 - t + c) * Math.pow(A, 3) / 6) + (5 - 18 * t + t * t + 72 * c - 58 * e2) * Math.pow(A, 5) / 120) + 500000;
        double northing = k0 * (M + V * tan_lat * (A * A / 2 + (5 - t + 9 * c + 4 * (c * c)) * Math.pow(A, 4) / 24 + (61 - 58 * t + t * t + 600 * c - 330 * e2) * Math.pow(A, 6) / 720)) + falseNorth;


        UTMCoordinate coord = new UTMCoordinate();
        // Subtracting the origin gives metres relative to the first position; while no origin is
        // set, refX0 and refY0 are 0 and the values are absolute UTM.
        coord.x = easting - refX0;
        coord.y = northing - refY0;

        return coord;

    }

    private void processServerHeartbeat(long[] packet_data, int pos) {
        if (parserListener != null) {
            parserListener.serverHeartbeat(dataTag);
        }
    }

    private void processWarpboxHeartbeat(long[] packet_data, int pos) {

        if (parserListener != null) {
            parserListener.warpboxHeartbeat(dataTag);
        }
    }

    /**
     * Layout after the ID: [1] version, [2-3] RID, [4-5] BID, [6-9] time, [10-13] and [14-17]
     * coordinates, [18-19] z, [20-25] heading/heel/pitch, [26] sails, [27] status, [28-29] speed
     * and [30-32] distance.
     */
    private void processBoatPacketV2(long[] packet_data, int pos) {

        RacingDataListener.BoatPacket packet = new RacingDataListener.BoatPacket();

        packet.version = packet_data[1];
        packet.RID     = (packet_data[2] << 8) | (packet_data[3]);
        packet.BID     = (packet_data[4] << 8) | (packet_data[5]);
        packet.time    = convert4ByteToTimeOffset(packet_data, 6);
        double x       = convert4ByteToCoord(packet_data, 10);
        double y       = convert4ByteToCoord(packet_data, 14);

        // The value decoded at offset 10 is passed as latitude and the one at offset 14 as
        // longitude.
        UTMCoordinate coord = utm(x, y);
        packet.x = coord.x;
        packet.y = coord.y;

        packet.z            = convert2ByteToCoord(packet_data, 18);
        packet.heading      = ((float)((packet_data[20] << 8) | packet_data[21]) / 100);
        // Heel and pitch are sent in hundredths offset by 90: a raw 9000 gives 0 degrees and a raw
        // 0 gives -90.
        packet.heel         = (((float)((packet_data[22] << 8) | packet_data[23]) / 100) - 90);
        packet.pitch        = (((float)((packet_data[24] << 8) | packet_data[25]) / 100) - 90);
        packet.sails        = packet_data[26];
        packet.status       = packet_data[27];
        packet.speed        = (packet_data[28] << 8) | packet_data[29];
        packet.distance_from_leader = (packet_data[30] << 16) | (packet_data[31] << 8) | packet_data[32];

        if (parserListener != null) {
            parserListener.boatData(dataTag, packet);
        }

    }

    private void processV2CourseInfoPacket(long[] packet_data, int pos) {

        RacingDataListener.CourseInfoPacket course_info_packet = new RacingDataListener.CourseInfoPacket();

        course_info_packet.RID                  = (packet_data[2] << 8) | (packet_data[3]);
        // Start time is kept as the raw 32-bit value without scaling, unlike the other time
        // fields.
        course_info_packet.start_time           = (packet_data[4] << 24) | (packet_data[5] << 16) | (packet_data[6] << 8) | packet_data[7];
        course_info_packet.n_legs               = packet_data[8];
        course_info_packet.course_angle         = (packet_data[9] << 8) | packet_data[10];
        course_info_packet.race_status          = packet_data[11];

        if (parserListener != null) {
            parserListener.courseInfoData(dataTag, course_info_packet);
        }

    }

    private void processV2RoundingTimePacket(long[] packet_data, int pos) {

        RacingDataListener.RoundingMarkPacket packet = new RacingDataListener.RoundingMarkPacket();

        packet.RID          = (packet_data[2] << 8) | (packet_data[3]);
        packet.BID          = (packet_data[4] << 8) | (packet_data[5]);
        packet.markID       = packet_data[6];
        // The rounding time starts right after the one-byte mark ID, at offset 7.
        packet.time         = convert4ByteToTimeOffset(packet_data, 7);

        if (parserListener != null) {
            parserListener.roundingMarkData(dataTag, packet);
        }

    }

    private void processPenaltyPacketV2(long[] packet_data, int pos) {

        RacingDataListener.PenaltyPacket packet = new RacingDataListener.PenaltyPacket();

        packet.boatID                  = (packet_data[4] << 8) | (packet_data[5]);
        // Time takes bytes 6 to 8 in tenths; the penalty count is then read from offset 10.
        packet.time                    = convert3ByteToTimeOffset(packet_data, 6);
        packet.numberOfPenalities      = packet_data[10];

        if (parserListener != null) {
            parserListener.penaltyData(dataTag, packet);
        }

    }

    private void processV2BuoyPacket(long[] packet_data, int pos) {

        RacingDataListener.BuoyPacket packet = new RacingDataListener.BuoyPacket();

        packet.buoyID       = (packet_data[4] << 8) | (packet_data[5]);
        packet.state        = (packet_data[6] << 8) | (packet_data[7]);
        packet.model        = packet_data[8];
        packet.time         = convert4ByteToTimeOffset(packet_data, 9);
        // Latitude is at offsets 13 to 16 and longitude at 17 to 20, after a 4-byte time starting
        // at 9.
        double x = convert4ByteToCoord(packet_data, 13);
        double y = convert4ByteToCoord(packet_data, 17);

        UTMCoordinate coord = utm(x, y);
        packet.x = coord.x;
        packet.y = coord.y;

        packet.heading      = ((float)((packet_data[21] << 8) | (packet_data[22])) / 100);

        if (parserListener != null) {
            parserListener.buoyData(dataTag, packet);
        }

    }

    private void processAudioPacketV2(long[] packet_data, int pos) {

        RacingDataListener.AudioPacket packet = new RacingDataListener.AudioPacket();

    }

    private void processAudioPacket(long[] packet_data, int pos) {

        RacingDataListener.AudioPacket packet = new RacingDataListener.AudioPacket();

        packet.PID = packet_data[0];
        packet.version = packet_data[1];

        // Version 1 lists one team ID per channel starting at offset 3, and the channel number is
        // the list position.
        if (packet.version == 1) {

            // The channel count is capped at MAX_AUDIO_CHANNELS, so extra entries are ignored.
            packet.n_channels = Math.min(packet_data[2], RacingDataListener.MAX_AUDIO_CHANNELS);

            for (int i = 0; i < packet.n_channels; i++) {

                long team_id = packet_data[3+i];

                packet.channel_ids[i] = i;
                packet.team_ids[i] = team_id;

            }

            if (parserListener != null) {
                parserListener.audioPacket(dataTag, packet);
            }

        } else if (packet.version == 2) {

            // Version 2 is decoded only when the byte at offset 2 is 0; any other value, or any
            // other version, produces no callback.
            int k = 2;

            if (packet_data[k] == 0) {

                long num_channels = packet_data[++k];

                k++;

                packet.n_channels = Math.min(num_channels, RacingDataListener.MAX_AUDIO_CHANNELS);

                // Slots beyond n_channels keep the unassigned marker (0xFE) in both arrays.
                Arrays.fill(packet.channel_ids, VE_AUDIOCHANNEL_UNASSIGNED_ID);
                Arrays.fill(packet.team_ids, VE_AUDIOCHANNEL_UNASSIGNED_ID);

                for (int i = 0; i < packet.n_channels; i++) {

                    // Each entry is a team ID, a length, and then length bytes whose first byte is
                    // the channel ID. For example, bytes 00 02 05 01 07 09 00 from offset 2 give
                    // team 5 on channel 7 and team 9 with length 0, which stays at 0xFE.
                    long team_id = packet_data[k++];
                    long length = packet_data[k++];
                    long channel_id = VE_AUDIOCHANNEL_UNASSIGNED_ID;

                    if (length > 0) {
                        channel_id = packet_data[k];
                    }

                    // Skips the whole variable-length block, so bytes after the first one are not
                    // read.
                    k += length;

                    packet.channel_ids[i] = channel_id;
                    packet.team_ids[i] = team_id;

                }

                if (parserListener != null) {
                    parserListener.audioPacket(dataTag, packet);
                }

            }
        }


    }

}
