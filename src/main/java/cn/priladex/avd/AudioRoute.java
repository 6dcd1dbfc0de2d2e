/*
 * Routes call audio between the loudspeaker, a wired headset and a Bluetooth SCO headset through
 * one lazily created instance, whose AudioManager comes from the engine context at construction.
 * init takes the current speakerphone state as the hands-free preference, finds the Bluetooth
 * adapter and registers a broadcast receiver. uninit unregisters it and shuts down the headset
 * proxy and SCO. The receiver forces the speaker off for wired or Bluetooth headsets and restores
 * the stored preference when they go away. A Bluetooth connection asks for a HEADSET profile
 * proxy, and its listener starts SCO once the proxy arrives.
 */
package cn.priladex.avd;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AudioRoute {

    /**
     * Kept only in source and has no members, so it marks the parameter of setAudioMode without
     * restricting which ints are passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioMode {
    }

    private static final  String TAG = AudioRoute.class.getSimpleName();

    /**
     * Null when the engine had no context at construction; the methods that use it check for null
     * first.
     */
    private AudioManager audioManager;

    /**
     * The wanted speaker state, which the receiver reapplies when a wired or Bluetooth headset is
     * removed.
     */
    private boolean isHandFree;
    /**
     * Set and read only through its accessors and cleared by uninit; no routing step here consults
     * it.
     */
    private boolean autoRoute;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothManager bluetoothManager;
    /**
     * Set by bluetoothListener on connect and nulled on disconnect; SCO start and stop do nothing
     * while it is null.
     */
    private BluetoothHeadset bluetoothHeadset;
    /**
     * Holds the mode read at construction, or MODE_NORMAL when there was no context.
     */
    private int preMode =AudioManager.MODE_NORMAL;

    /**
     * When false, init, uninit and setHandFree return at once, so it must not change between init
     * and uninit or the receiver registration and unregistration no longer match.
     */
    boolean isEnable = true;

    /**
     * The holder class is initialized on the first instance() call, so the constructor runs once,
     * lazily, and the engine context must exist by then or audioManager stays null for good.
     */
    private static class Builder {
        static final AudioRoute INSTANCE = new AudioRoute();
    }

    private AudioRoute() {
        if (AVDEngine.instance().getContext() != null) {
            audioManager = (AudioManager) AVDEngine.instance().getContext().getSystemService(Context.AUDIO_SERVICE);
            //默认的预模式
            preMode= audioManager.getMode();
        }
    }

    public static AudioRoute instance() {
        return Builder.INSTANCE;
    }

    public void enable(boolean enable){
        isEnable = enable;
    }

    /**
     * Without an audio manager nothing is registered and isHandFree keeps its old value.
     */
    public void init() {
        if(!isEnable) return;
        if (audioManager != null) {
            isHandFree = audioManager.isSpeakerphoneOn();
            initBluetoothAdapter();
            registerBluetoothReceiver();
        }
    }

    /**
     * Closing the proxy does not clear bluetoothHeadset here, so stopBluetoothHeadset still sees
     * it and turns SCO off.
     */
    public void uninit() {
        if(!isEnable) return ;

        if (AVDEngine.instance().getContext() != null) {
            AVDEngine.instance().getContext().unregisterReceiver(bluetoothReceiver);
        }

        isHandFree = false;
        autoRoute = false;
        stopBluetoothProxy();
        stopBluetoothHeadset();
    }

    /**
     * Writes the speaker directly and leaves isHandFree alone, so a headset can force the speaker
     * off while the preference survives for later restoring.
     */
    private void setSpeakerOn(boolean isOn) {
        Tlog.i(TAG, "setSpeakerOn, isCheck=" + isOn);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(isOn);
        }
    }

    public boolean isHandFree() {
        return isHandFree;
    }

    public void setHandFree(boolean handFree) {
        Tlog.i(TAG, "setHandFree in.");
        if(!isEnable) return;
        // While any headset is attached the request is dropped and not stored, e.g.
        // setHandFree(true) with a wired headset leaves isHandFree false.
        if (isConnectPlugInEarphone() || isConnectBluetooth()) {
            return;
        }
        // Compares against the real speaker state, not the stored flag. If the speaker already
        // matches, or there is no audio manager, isHandFree stays as it was.
        if (audioManager == null || audioManager.isSpeakerphoneOn() == handFree) {
            return;
        }
        Tlog.i(TAG, "setHandFree: " + handFree);
        isHandFree = handFree;
        setSpeakerOn(isHandFree);
    }

    public boolean isAutoRoute() {
        return autoRoute;
    }

    public void setAutoRoute(boolean autoRoute) {
        this.autoRoute = autoRoute;
    }

    /**
     * Voice-call stream volume, or 0 when there is no audio manager.
     */
    public int getSpeakerVolume(){
        if(audioManager != null)
            return audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        return 0;
    }


    /**
     * Passes no flags, so no volume panel is shown; the value is not clamped here.
     */
    public void setSpeakerVolume(int volume){
        if(audioManager != null)
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,volume,0);
    }



    /**
     * API 18 and up go through BluetoothManager, older releases through the default adapter; the
     * adapter stays null without a context or Bluetooth hardware.
     */
    private void initBluetoothAdapter() {
        if (AVDEngine.instance().getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                bluetoothManager = (BluetoothManager) AVDEngine.instance().getContext().getSystemService(Context.BLUETOOTH_SERVICE);
                if (bluetoothManager != null) {
                    bluetoothAdapter = bluetoothManager.getAdapter();
                }
            } else {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
        }
    }

    private boolean isBluetoothAdapterOpened() {
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * The proxy arrives asynchronously at bluetoothListener; nothing is requested while Bluetooth
     * is off.
     */
    private void startBluetoothProxy() {
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() && AVDEngine.instance().getContext() != null) {
            bluetoothAdapter.getProfileProxy(AVDEngine.instance().getContext(), bluetoothListener, BluetoothProfile.HEADSET);
        }
    }

    private void  stopBluetoothProxy() {
        if (bluetoothAdapter != null && bluetoothHeadset != null) {
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
        }
    }

    private void stopBluetoothHeadset() {
        if (audioManager != null && bluetoothAdapter != null && bluetoothHeadset != null) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    /**
     * The speaker is switched off before SCO starts, without touching isHandFree, so a later
     * disconnect can restore the preference.
     */
    private void switchBluetoothEarphone() {
        if (audioManager != null && bluetoothAdapter != null && bluetoothHeadset != null && bluetoothAdapter.isEnabled()) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        }
    }

    private BluetoothProfile.ServiceListener bluetoothListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                Tlog.i(TAG, "蓝牙-> onServiceConnected");
                // A proxy for the HEADSET profile is a BluetoothHeadset, which
                // switchBluetoothEarphone needs to be non-null.
                bluetoothHeadset = (BluetoothHeadset) proxy;
                switchBluetoothEarphone();
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                Tlog.i(TAG, "蓝牙-> onServiceDisconnected");
                bluetoothHeadset = null;
            }
        }
    };

    private void registerBluetoothReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // SCO state updates are received but fall through to the default case below.
        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        if (AVDEngine.instance().getContext() != null) {
            AVDEngine.instance().getContext().registerReceiver(bluetoothReceiver, intentFilter);
        }
    }

    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Appending a null action yields the text "null", which matches no case, so a missing
            // action ends in default rather than throwing in the switch.
            String action = "";
            if (intent != null) {
                action += intent.getAction();
            }
            switch (action) {
                case Intent.ACTION_HEADSET_PLUG:
                    // Plug broadcasts carry state 1 for plugged and 0 for unplugged; without it
                    // the event is ignored.
                    if (!intent.hasExtra("state")) {
                        return;
                    }
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) {
                        Tlog.i(TAG, "有线耳机： 已连接");
                        // 有线耳机插入的监听
                        if (!isConnectBluetooth()) { // 是否已接了蓝牙
                            setSpeakerOn(false);
                        }
                    } else if (state == 0) {
                        Tlog.i(TAG, "有线耳机： 已断开");
                        // 有线耳机拔出
                        if (!isConnectBluetooth()) { // 是否已接了蓝牙
                            // An unplug restores the hands-free preference unless Bluetooth audio
                            // has taken over.
                            setSpeakerOn(isHandFree);
                        }
                    }
                    break;
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                    // A missing extra defaults to 0, the value of STATE_DISCONNECTED, so it is
                    // handled as a disconnection.
                    int bluetoothConnectState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
                    Log.i(TAG, "蓝牙耳机状态: " + bluetoothConnectState);
                    switch (bluetoothConnectState) {
                        case BluetoothProfile.STATE_DISCONNECTED:
                            stopBluetoothProxy();
                            stopBluetoothHeadset();
                            // Example: isHandFree true and no wired headset gives speaker on; a
                            // wired headset still plugged gives speaker off.
                            setSpeakerOn(!isConnectPlugInEarphone() && isHandFree);
                            break;
                        case BluetoothProfile.STATE_CONNECTED:
                            // SCO starts only later, when the requested proxy connects.
                            startBluetoothProxy();
                            break;
                        case BluetoothProfile.STATE_CONNECTING:

                            break;
                        case BluetoothProfile.STATE_DISCONNECTING:

                            break;

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 判断是否接了有线耳机
     */
    private boolean isConnectPlugInEarphone() {
        if (audioManager == null) {
            return false;
        }
        // Below API 23 the older isWiredHeadsetOn query is used; from 23 the output devices are
        // scanned for wired headphone or headset types.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return audioManager.isWiredHeadsetOn();
        } else {
            AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (int i = 0; i < audioDevices.length; i++) {
                AudioDeviceInfo deviceInfo = audioDevices[i];
                if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 判断是否连了蓝牙
     */
    private boolean isConnectBluetooth() {
        if (audioManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // A2DP counts as well as SCO, so a media-only Bluetooth device also blocks setHandFree
            // and the wired-plug speaker changes.
            return audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn();
        } else {
            AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (int i = 0; i < audioDevices.length; i++) {
                AudioDeviceInfo deviceInfo = audioDevices[i];
                if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP // 音频
                        || deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) { // 电话
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * The mode goes to AudioManager unchecked; with no audio manager the call does nothing.
     */
    public void setAudioMode(@AudioMode int mode){
        if (audioManager != null) {
            audioManager.setMode(mode);
        }
    }
}
