/*
 * Bound service that owns the pen connection: clients bind through LocalBinder, call initialize,
 * connect with a device address and register an OnDataReceiveListener. The PenCommAgent reports
 * everything through the single TQLPenSignal in mPenSignalCallback, which updates the connection
 * flag and forwards live dots, offline dots, the offline count, progress, completion, pen type,
 * LED color and command results to the listener. Connecting triggers an offline data query, whose
 * count returns through onOfflineDataList. close disconnects and clears the listener, so later
 * callbacks reach no one.
 */
package com.jallevel.yijianapp.bluetooth.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.midera.tqlpencomm.BLEException;
import com.midera.tqlpencomm.Dot;
import com.midera.tqlpencomm.ElementCode;
import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.PenStatus;
import com.midera.tqlpencomm.listener.TQLPenSignal;

/**
 * 智能笔蓝牙服务：通过 PenCommAgent 连接点阵笔，连接后查询离线数据量，把笔迹点和离线数据转给界面
 */
public class BluetoothLEService extends Service {
    private static final String TAG = "BluetoothLEService";
    /**
     * 连接断开（笔未开启）时回给界面的命令结果
     */
    private static final int RESULT_DISCONNECTED = 0x60;

    /**
     * Returned on every bind; it hands clients this same service instance, so they call its
     * methods directly.
     */
    private final IBinder mBinder = new LocalBinder();
    private PenCommAgent bleManager;
    /**
     * Kept by connect so that disconnect can name the device; null before the first connect and
     * after close.
     */
    private String mAddress;
    /**
     * Set only by the agent's callbacks, not by connect, so it becomes true once onConnected
     * arrives.
     */
    private boolean isConnected = false;
    private OnDataReceiveListener onDataReceiveListener;

    public class LocalBinder extends Binder {
        public BluetoothLEService getService() {
            return BluetoothLEService.this;
        }
    }

    /**
     * 笔数据回调
     */
    public interface OnDataReceiveListener {
        void onDataReceive(Dot dot);

        void onOfflineDataReceive(Dot dot);

        void onOfflineDataNum(int num);

        void onReceiveOfflineProgress(int progress);

        void onFinishedOfflineDown(boolean success);

        void onReceivePenType(String type);

        void onReceivePenLED(int color);

        /**
         * @param result 0x60 表示连接断开
         */
        void onWriteCmdResult(int result);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * 初始化笔连接管理，并接管笔的回调
     *
     * @return 蓝牙不可用时返回 false
     */
    public boolean initialize() {
        // The agent is fetched once and reused; GetInstance receives the Application rather than
        // this service.
        if (bleManager == null) {
            bleManager = PenCommAgent.GetInstance(getApplication());
        }
        // The listener is registered on every call, before init runs.
        bleManager.setTQLPenSignalListener(mPenSignalCallback);
        return bleManager.init();
    }

    /**
     * 连接指定地址的笔，结果在回调中返回
     */
    public boolean connect(String address) {
        // Returns false without touching the agent when initialize has not run or no address is
        // given.
        if (bleManager == null || address == null) {
            return false;
        }
        // Stored before the attempt, so disconnect and close target this address even if the
        // connection never comes up.
        mAddress = address;
        return bleManager.connect(address);
    }

    public void disconnect() {
        // Does nothing unless initialize and connect have run; isConnected is left to the
        // onDisconnected callback.
        if (bleManager != null && mAddress != null) {
            bleManager.disconnect(mAddress);
        }
    }

    /**
     * 释放连接，此后不再回调界面
     */
    public void close() {
        // disconnect runs first because it needs mAddress, which is cleared afterwards; with the
        // listener already cleared, a later onDisconnected only updates the flag.
        disconnect();
        onDataReceiveListener = null;
        mAddress = null;
        isConnected = false;
    }

    /**
     * @return 笔是否已连接
     */
    public boolean getPenStatus() {
        // Reflects the last connect, disconnect or failure callback, not a live query of the pen.
        return isConnected;
    }

    public void setOnDataReceiveListener(OnDataReceiveListener listener) {
        onDataReceiveListener = listener;
    }

    /**
     * Each forwarding method checks the listener for null, because it is unset until
     * setOnDataReceiveListener and is cleared by close.
     */
    private TQLPenSignal mPenSignalCallback = new TQLPenSignal() {
        @Override
        public void onConnected() {
            // The offline count requested below is not returned here; it comes back through
            // onOfflineDataList and is forwarded as onOfflineDataNum.
            isConnected = true;
            // 连接成功后查询笔内离线数据量
            bleManager.getPenOfflineDataList();
        }

        @Override
        public void onDisconnected() {
            isConnected = false;
            if (onDataReceiveListener != null) {
                // Disconnection has no listener method of its own and is reported through the
                // command-result channel.
                onDataReceiveListener.onWriteCmdResult(RESULT_DISCONNECTED);
            }
        }

        @Override
        public void onConnectFailed() {
            isConnected = false;
            if (onDataReceiveListener != null) {
                onDataReceiveListener.onWriteCmdResult(RESULT_DISCONNECTED);
            }
        }

        @Override
        public void onReceiveDot(Dot dot) {
            if (onDataReceiveListener != null) {
                onDataReceiveListener.onDataReceive(dot);
            }
        }

        @Override
        public void onReceiveOfflineStrokes(Dot dot) {
            if (onDataReceiveListener != null) {
                onDataReceiveListener.onOfflineDataReceive(dot);
            }
        }

        @Override
        public void onOfflineDataList(int num) {
            // The count is passed on unchanged; this service does not start the offline download
            // itself.
            if (onDataReceiveListener != null) {
                onDataReceiveListener.onOfflineDataNum(num);
            }
        }

        @Override
        public void onReceiveOfflineProgress(int progress) {
            if (onDataReceiveListener != null) {
                onDataReceiveListener.onReceiveOfflineProgress(progress);
            }
        }

        @Override
        public void onFinishedOfflineDownload(boolean success) {
            // The agent's success flag is passed on as is, under the listener's name
            // onFinishedOfflineDown.
            if (onDataReceiveListener != null) {
                onDataReceiveListener.onFinishedOfflineDown(success);
            }
        }

        @Override
        public void onReceivePenType(String type) {
            if (onDataReceiveListener != null) {
                onDataReceiveListener.onReceivePenType(type);
            }
        }

        @Override
        public void onReceivePenLedConfig(int color) {
            if (onDataReceiveListener != null) {
                onDataReceiveListener.onReceivePenLED(color);
            }
        }

        @Override
        public void onWriteCmdResult(int result) {
            if (onDataReceiveListener != null) {
                onDataReceiveListener.onWriteCmdResult(result);
            }
        }

        @Override
        public void onException(BLEException e) {
            // Exceptions are only logged; the listener is not told and isConnected is unchanged.
            Log.e(TAG, "pen exception: " + e.getMessage());
        }

        // 以下笔状态与设置回调本服务不使用
        @Override
        public void onReceivePenAllStatus(PenStatus penStatus) {
        }

        @Override
        public void onReceivePenName(String name) {
        }

        @Override
        public void onReceivePenMac(String mac) {
        }

        @Override
        public void onReceivePenMemory(int memory) {
        }

        @Override
        public void onReceivePenSensitivity(int sensitivity) {
        }

        @Override
        public void onReceivePenBattery(int battery, boolean charging) {
        }

        @Override
        public void onReceivePenTime(long time) {
        }

        @Override
        public void onReceivePenAutoPowerOnModel(boolean on) {
        }

        @Override
        public void onReceivePenAutoOffTime(int minutes) {
        }

        @Override
        public void onReceivePenBeepModel(boolean on) {
        }

        @Override
        public void onReceivePenHandwritingColor(int color) {
        }

        @Override
        public void onReceivePenBtFirmware(String version) {
        }

        @Override
        public void onReceivePenMcuVersion(String version) {
        }

        @Override
        public void onReceivePenEnableLed(Boolean enable) {
        }

        @Override
        public void onReceivePenDotType(int type) {
        }

        @Override
        public void onPenNameSetupResponse(boolean success) {
        }

        @Override
        public void onPenAutoPowerOnSetUpResponse(boolean success) {
        }

        @Override
        public void onPenAutoShutdownSetUpResponse(boolean success) {
        }

        @Override
        public void onPenSensitivitySetUpResponse(boolean success) {
        }

        @Override
        public void onPenFactoryResetSetUpResponse(boolean success) {
        }

        @Override
        public void onPenTimetickSetupResponse(boolean success) {
        }

        @Override
        public void onPenBeepSetUpResponse(boolean success) {
        }

        @Override
        public void onPenDotTypeResponse(boolean success) {
        }

        @Override
        public void onReceiveElementCode(ElementCode elementCode) {
        }

        @Override
        public void onReceivePresssureValue(int pressure, int value) {
        }

        @Override
        public void onPenContinueOfflineDataTransferResponse(boolean success) {
        }

        @Override
        public void onPenPauseOfflineDataTransferResponse(boolean success) {
        }

        @Override
        public void onPenDeleteOfflineDataResponse(boolean success) {
        }

        @Override
        public void onPenLedConfigResponse(boolean success) {
        }

        @Override
        public void onPenChangeLedColorResponse(boolean success) {
        }

        @Override
        public void onStartOfflineDownload(boolean success) {
        }

        @Override
        public void onStopOfflineDownload(boolean success) {
        }
    };
}
