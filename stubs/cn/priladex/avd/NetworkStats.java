/*
 * Stand-in for the real-time SDK's NetworkStats (cn.priladex.avd), the maker's SDK that no
 * registry serves: the figures Room computes from the streams in the room.
 */
package cn.priladex.avd;

public class NetworkStats {

    public static class RoomStats {
        private final int lostpercent, lostpercentSent, lostpercentReceived;
        private final int availableSendBandwidth, availableReceiveBandwidth;

        RoomStats(int lost, int lostSent, int lostReceived, int sendBandwidth, int receiveBandwidth) {
            lostpercent = lost;
            lostpercentSent = lostSent;
            lostpercentReceived = lostReceived;
            availableSendBandwidth = sendBandwidth;
            availableReceiveBandwidth = receiveBandwidth;
        }

        public int getLostpercent() {
            return lostpercent;
        }

        public int getLostpercent_sent() {
            return lostpercentSent;
        }

        public int getLostpercent_received() {
            return lostpercentReceived;
        }

        public int getAvailable_send_bandwidth() {
            return availableSendBandwidth;
        }

        public int getAvailable_receive_bandwidth() {
            return availableReceiveBandwidth;
        }
    }

    public static class MediaStats {
        private final int bpsSent, bpsReceived, frameRate, frameWidth, frameHeight;

        MediaStats(int bpsSent, int bpsReceived, int frameRate, int frameWidth, int frameHeight) {
            this.bpsSent = bpsSent;
            this.bpsReceived = bpsReceived;
            this.frameRate = frameRate;
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
        }

        public int getBps_sent() {
            return bpsSent;
        }

        public int getBps_received() {
            return bpsReceived;
        }

        public int getFrame_rate() {
            return frameRate;
        }

        public int getFrame_width() {
            return frameWidth;
        }

        public int getFrame_height() {
            return frameHeight;
        }
    }
}
