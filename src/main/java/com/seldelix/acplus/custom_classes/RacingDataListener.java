/*
 * Receives typed race packets per session: one callback per packet kind plus heartbeats with no
 * payload, each tagged with a session id. The nested packet classes are plain holders with public
 * or package-private fields and an info summary string; being declared in an interface they are
 * implicitly public and static, so they can be created without a listener instance.
 */
package com.seldelix.acplus.custom_classes;

public interface RacingDataListener {

    /**
     * Implicitly a public static constant; it sets the length of both per-channel arrays in
     * AudioPacket.
     */
    int MAX_AUDIO_CHANNELS =32;
    void boatData(String sessionID, BoatPacket packet);
    void audioPacket(String sessionID, AudioPacket packet);
    void courseInfoData(String sessionID, CourseInfoPacket packet);
    void roundingMarkData(String sessionID, RoundingMarkPacket packet);
    void penaltyData(String sessionID, PenaltyPacket packet);
    void buoyData(String sessionID, BuoyPacket packet);
    void warpboxHeartbeat(String sessionID);
    void serverHeartbeat(String sessionID);



        class BoatPacket
        {
            public long BID;
            public long RID;
            public double time;
            public double x;
            public double y;
            public double z;
            public double heel;
            public double pitch;
            public double heading;
            public long version;
            public long sails;
            public long speed;
            public long distance_from_leader;
            public long status;


            /**
             * Starting values before any update: leg -1, not finished, and last rounding time 0.
             */
            public long currentLeg=-1;
            public boolean finished=false;
            public double lastRoundingTime=0;

            public String info(){

                return "Boat : "+BID+", Race :"+RID+", Time : "+time+ ", DFL:"+distance_from_leader+", Leg : "+currentLeg;
            }
        }

    class AudioPacket
    {
        /**
         * PID and time have package access, so only this package can read them; info reports only
         * n_channels.
         */
        long PID;
        double time;
        public long version;
        public long n_channels;
        public long[] team_ids=new long[MAX_AUDIO_CHANNELS];
        public long[] channel_ids = new long[MAX_AUDIO_CHANNELS];


        /**
         * Fixed channel id values, named for commentary and unused slots.
         */
        public static final long COMMENTARY_CHANNEL_ID=0xff;
        public static final long UNUSED_CHANNEL_ID=0xfe;


        String info(){
            return "Audio       : , Num channels :"+n_channels;
        }
    }

    class CourseInfoPacket
    {
        public long start_time;
        public long race_status;
        public long  RID;
        public long  n_legs;
        public double course_angle;

        String info(){
            return "Course Info  : , Race :"+RID;
        }
    }

    class RoundingMarkPacket
    {
        long BID;
        long RID;
        public long markID;
        public double time;

        String info(){
            return "Rounding mark :  Boat : "+BID+", Race :"+RID+", Mark: "+markID+", Time : "+time;
        }
    }

    class BuoyPacket
    {
        /**
         * Only state is public; the id, position, heading and model are package-private.
         */
        long buoyID;
       public long state;
       double time;
       double x;
       double y;
       long model;
       double heading;

        String info(){
            return "Buoy : "+buoyID+", x :"+x+", u :"+y+", model:"+model;
        }

    }

    class PenaltyPacket
    {

        public long boatID;
        public long type;
        double time;
        public long numberOfPenalities;

        String info(){
            return "Penalty      : , Boat :"+boatID;
        }
    }
}
