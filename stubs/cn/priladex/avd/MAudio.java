/*
 * Stand-in for the real-time SDK's MAudio (cn.priladex.avd), the maker's SDK that no registry
 * serves. The microphone is a status (ready: closed, published: open, muted: open but muted);
 * every change reaches all members. Audio levels are the stand-in's own figures: members with an
 * open, unmuted microphone take turns at being loudest. The speaker route is AudioRoute's.
 */
package cn.priladex.avd;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class MAudio {

    public interface Listener {
        void onOpenMicrophoneResult(int result);

        void onCloseMicrophoneResult(int result);

        void onMicrophoneStatusNotify(Device.DeviceStatus status, String userId);

        void onMediaPlayNotify(String userId, String userName, String fileName, int ret);

        void onMediaPlayProgressNotify(int progress);

        void onAudioLevelMonitorNotify(AudioInfo info);

        void onAudioData(String userId, long timestamp, int sampleRate, int sampleBit, byte[] data, int size);
    }

    public static class AudioInfo {
        private final int inputLevel;
        private final Map<String, Integer> activeStreams;

        AudioInfo(int inputLevel, Map<String, Integer> activeStreams) {
            this.inputLevel = inputLevel;
            this.activeStreams = activeStreams;
        }

        public int getInputLevel() {
            return inputLevel;
        }

        public Map<String, Integer> getActiveStreams() {
            return activeStreams;
        }
    }

    private static final int MONITOR_INTERVAL = 1000;
    private final Room room;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private Device.DeviceStatus status = Device.DeviceStatus.ready;
    private boolean speakerMuted;
    private boolean monitoring;
    private int tick;
    private final Runnable monitor = new Runnable() {
        @Override
        public void run() {
            if (!monitoring) {
                return;
            }
            tick++;
            Map<String, Integer> levels = new HashMap<>();
            int self = 0;
            int i = 0;
            for (Room r : room.members()) {
                int level = r.audio.status == Device.DeviceStatus.published ? 1 + (tick + i++) % 9 : 0;
                if (r == room) {
                    self = level;
                } else {
                    levels.put(r.self.getUserId(), level);
                }
            }
            if (listener != null) {
                listener.onAudioLevelMonitorNotify(new AudioInfo(self, levels));
            }
            handler.postDelayed(this, MONITOR_INTERVAL);
        }
    };

    MAudio(Room room) {
        this.room = room;
    }

    public static MAudio getAudio(Room room) {
        return room == null ? null : room.audio;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void setStatus(final Device.DeviceStatus newStatus) {
        if (!room.joined || status == newStatus) {
            return;
        }
        final Device.DeviceStatus old = status;
        status = newStatus;
        final String userId = room.self.getUserId();
        Room.post(() -> {
            if (listener != null) {
                if (old == Device.DeviceStatus.ready) {
                    listener.onOpenMicrophoneResult(ErrorCode.AVD_OK);
                } else if (newStatus == Device.DeviceStatus.ready) {
                    listener.onCloseMicrophoneResult(ErrorCode.AVD_OK);
                }
            }
        });
        for (final Room r : room.members()) {
            Room.post(() -> {
                if (r.audio.listener != null) {
                    r.audio.listener.onMicrophoneStatusNotify(newStatus, userId);
                }
            });
        }
    }

    public void openMicrophone() {
        setStatus(Device.DeviceStatus.published);
    }

    public void closeMicrophone() {
        setStatus(Device.DeviceStatus.ready);
    }

    public void muteMicrophone() {
        if (status != Device.DeviceStatus.ready) {
            setStatus(Device.DeviceStatus.muted);
        }
    }

    public void unmuteMicrophone() {
        if (status != Device.DeviceStatus.ready) {
            setStatus(Device.DeviceStatus.published);
        }
    }

    public boolean isOpenMicrophone() {
        return status != Device.DeviceStatus.ready;
    }

    public boolean ismuteMicrophone() {
        return status == Device.DeviceStatus.muted;
    }

    public Device.DeviceStatus getMicrophoneStatus() {
        return status;
    }

    public Device.DeviceStatus getRemoteMicrophoneStatus(String userId) {
        Room r = room.member(userId);
        return r == null ? Device.DeviceStatus.none : r.audio.status;
    }

    /** A host's commands: the member's device obeys them. */
    public void remotecmdOpenMicrophone(String userId) {
        Room r = room.member(userId);
        if (r != null) {
            r.audio.openMicrophone();
        }
    }

    public void remotecmdMuteMicrophone(String userId) {
        Room r = room.member(userId);
        if (r != null) {
            r.audio.muteMicrophone();
        }
    }

    public void remotecmdUnmuteMicrophone(String userId) {
        Room r = room.member(userId);
        if (r != null) {
            r.audio.unmuteMicrophone();
        }
    }

    public void muteSpeaker() {
        speakerMuted = true;
    }

    public void unmuteSpeaker() {
        speakerMuted = false;
    }

    public boolean ismuteSpeaker() {
        return speakerMuted;
    }

    public boolean isHandFree() {
        return AudioRoute.instance().isHandFree();
    }

    public void setHandFree(boolean handFree) {
        AudioRoute.instance().setHandFree(handFree);
    }

    public void monitorAudioLevel() {
        if (!monitoring) {
            monitoring = true;
            handler.postDelayed(monitor, MONITOR_INTERVAL);
        }
    }

    public void unmonitorAudioLevel() {
        monitoring = false;
        handler.removeCallbacks(monitor);
    }

    public boolean ismonitorAudioLevel() {
        return monitoring;
    }
}
