// Stand-in for the TQL smart-pen SDK com.midera.tqlpencomm.PenCommAgent: no Bluetooth link is made. One pen is in range
// (address PenCommAgent.penAddress, switched on unless setPenOn(false)); a scan reports it, connect() links to it, and
// every answer comes through the TQLPenSignal listener on the main thread. A run or a test makes the pen write with
// PenCommAgent.write(dots): while linked each dot goes to onReceiveDot, otherwise the pen stores it as offline data;
// store(dots) adds stored data directly. getPenOfflineDataList() reports the stored dot count (onOfflineDataList),
// ReqOfflineDataTransfer(true) sends them (onReceiveOfflineStrokes, onReceiveOfflineProgress, onFinishedOfflineDownload)
// and RemoveOfflineData() clears them. A command that needs a link while there is none answers onWriteCmdResult(0x60).
// The pen has a device name (penName), which the scan reports and setPenName(name) changes while linked.
package com.midera.tqlpencomm;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.midera.tqlpencomm.listener.TQLPenSignal;

import java.util.ArrayList;
import java.util.List;

public class PenCommAgent {
    private static final int ERR_NO_LINK = 0x60;
    public static String penAddress = "D8:0B:CB:60:00:01";
    public static String penName = "点阵笔-0001";
    private static boolean penOn = true;
    private static final List<Dot> stored = new ArrayList<>();
    private static PenCommAgent instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TQLPenSignal signal;
    private String linked;
    private boolean scanning;

    private interface Call {
        void on(TQLPenSignal signal);
    }

    public static synchronized PenCommAgent GetInstance(Application application) {
        if (instance == null) {
            instance = new PenCommAgent();
        }
        return instance;
    }

    public static void write(List<Dot> dots) {
        if (instance != null && instance.linked != null) {
            for (Dot dot : dots) {
                instance.post(s -> s.onReceiveDot(dot));
            }
        } else {
            store(dots);
        }
    }

    public static void store(List<Dot> dots) {
        synchronized (stored) {
            stored.addAll(dots);
        }
    }

    public static void setPenOn(boolean on) {
        penOn = on;
        if (!on && instance != null && instance.linked != null) {
            instance.linked = null;
            instance.post(TQLPenSignal::onDisconnected);
        }
    }

    private void post(Call call) {
        handler.post(() -> {
            if (signal != null) {
                call.on(signal);
            }
        });
    }

    /** Runs call when linked, otherwise answers the no-link write result. */
    private void command(Call call) {
        post(s -> {
            if (linked != null) {
                call.on(s);
            } else {
                s.onWriteCmdResult(ERR_NO_LINK);
            }
        });
    }

    public void setTQLPenSignalListener(TQLPenSignal signal) {
        this.signal = signal;
    }

    public boolean init() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public void FindAllDevices(BLEScanner.OnBLEScanListener listener) {
        scanning = true;
        handler.post(() -> {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                listener.onScanFailed(new BLEException("Bluetooth not available"));
            } else if (scanning && penOn) {
                listener.onScanResult(named(adapter.getRemoteDevice(penAddress)), -50, new byte[0]);
            }
        });
    }

    public void stopFindAllDevices() {
        scanning = false;
    }

    public boolean connect(String address) {
        handler.post(() -> {
            if (penOn && penAddress.equalsIgnoreCase(address)) {
                linked = penAddress;
                post(TQLPenSignal::onConnected);
            } else {
                post(TQLPenSignal::onConnectFailed);
            }
        });
        return true;
    }

    public void disconnect(String address) {
        handler.post(() -> {
            if (linked != null && linked.equalsIgnoreCase(address)) {
                linked = null;
                post(TQLPenSignal::onDisconnected);
            }
        });
    }

    public void setPenName(String name) {
        post(s -> {
            if (linked != null) {
                penName = name;
            }
            s.onPenNameSetupResponse(linked != null);
        });
    }

    /** Gives the device the pen's name: Robolectric's BluetoothDevice keeps a name set on its shadow. */
    private static BluetoothDevice named(BluetoothDevice device) {
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, device);
            shadow.getClass().getMethod("setName", String.class).invoke(shadow, penName);
        } catch (ReflectiveOperationException e) {
            // not under Robolectric: the device has its own name
        }
        return device;
    }

    public void getPenOfflineDataList() {
        command(s -> {
            synchronized (stored) {
                s.onOfflineDataList(stored.size());
            }
        });
    }

    public void ReqOfflineDataTransfer(boolean start) {
        if (!start) {
            post(s -> s.onStopOfflineDownload(true));
            return;
        }
        command(s -> {
            List<Dot> dots;
            synchronized (stored) {
                dots = new ArrayList<>(stored);
            }
            s.onStartOfflineDownload(true);
            int progress = -1;
            for (int i = 0; i < dots.size(); i++) {
                s.onReceiveOfflineStrokes(dots.get(i));
                int p = (i + 1) * 100 / dots.size();
                if (p != progress) {
                    progress = p;
                    s.onReceiveOfflineProgress(p);
                }
            }
            s.onFinishedOfflineDownload(true);
        });
    }

    public void RemoveOfflineData() {
        command(s -> {
            synchronized (stored) {
                stored.clear();
            }
            s.onPenDeleteOfflineDataResponse(true);
        });
    }
}
