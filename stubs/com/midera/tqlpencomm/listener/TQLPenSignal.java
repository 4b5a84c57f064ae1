// Stand-in for the TQL smart-pen SDK com.midera.tqlpencomm.listener.TQLPenSignal: the pen callbacks PenCommAgent makes.
package com.midera.tqlpencomm.listener;

import com.midera.tqlpencomm.BLEException;
import com.midera.tqlpencomm.Dot;
import com.midera.tqlpencomm.ElementCode;
import com.midera.tqlpencomm.PenStatus;

public interface TQLPenSignal {
    void onConnected();
    void onDisconnected();
    void onReceiveDot(Dot dot);
    void onReceivePenAllStatus(PenStatus penStatus);
    void onReceivePenName(String name);
    void onReceivePenMac(String s);
    void onReceivePenType(String s);
    void onReceivePenMemory(int i);
    void onReceivePenSensitivity(int i);
    void onReceivePenBattery(int i, boolean b);
    void onReceivePenTime(long l);
    void onReceivePenAutoPowerOnModel(boolean b);
    void onReceivePenAutoOffTime(int i);
    void onReceivePenBeepModel(boolean b);
    void onReceivePenHandwritingColor(int i);
    void onReceivePenBtFirmware(String s);
    void onReceivePenMcuVersion(String s);
    void onReceivePenEnableLed(Boolean aBoolean);
    void onReceivePenLedConfig(int i);
    void onReceivePenDotType(int i);
    void onPenNameSetupResponse(boolean isSuccess);
    void onPenAutoPowerOnSetUpResponse(boolean b);
    void onPenAutoShutdownSetUpResponse(boolean b);
    void onPenSensitivitySetUpResponse(boolean b);
    void onPenFactoryResetSetUpResponse(boolean b);
    void onPenTimetickSetupResponse(boolean b);
    void onPenBeepSetUpResponse(boolean b);
    void onPenDotTypeResponse(boolean b);
    void onReceiveElementCode(ElementCode elementCode);
    void onReceivePresssureValue(int pressure, int value);
    void onConnectFailed();
    void onException(BLEException e);
    void onReceiveOfflineStrokes(Dot dot);
    void onReceiveOfflineProgress(int i);
    void onOfflineDataList(int i);
    void onPenContinueOfflineDataTransferResponse(boolean b);
    void onPenPauseOfflineDataTransferResponse(boolean b);
    void onPenDeleteOfflineDataResponse(boolean b);
    void onPenLedConfigResponse(boolean b);
    void onPenChangeLedColorResponse(boolean b);
    void onWriteCmdResult(int i);
    void onStartOfflineDownload(boolean b);
    void onStopOfflineDownload(boolean b);
    void onFinishedOfflineDownload(boolean b);
}
