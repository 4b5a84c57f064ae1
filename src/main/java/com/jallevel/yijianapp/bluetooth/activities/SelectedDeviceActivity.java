/*
 * Lists the Bluetooth pens found by a scan, keeps the pen address saved for the current user at
 * the top, and binds or renames a chosen pen. Connecting first asks the server whether the pen is
 * bound. An unbound pen goes through PenInfoActivity, and a bound one needs a password. Either
 * path ends in savePenaddress, which stores the address per user and then closes or moves on as
 * closeType says. Renaming checks the password, connects, sends the new name and reacts in the pen
 * callback. myDrviceList, type and myAddress are shared between the row handlers, the popups and
 * that callback.
 */
package com.jallevel.yijianapp.bluetooth.activities;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.CommonApi;
import com.jallevel.yijianapp.listen.utils.SPUtils;
import com.jallevel.yijianapp.mine.activities.BluePenPassswordActivty;
import com.jallevel.yijianapp.mine.activities.PenInfoActivity;
import com.jallevel.yijianapp.notes.activities.ClassNoteDataUploadActivity;
import com.jallevel.yijianapp.notes.popuplayout.PopupLayout;
import com.jallevel.yijianapp.work.activities.DataUploadBluePenActivity;
import com.midera.tqlpencomm.BLEException;
import com.midera.tqlpencomm.BLEScanner;
import com.midera.tqlpencomm.Dot;
import com.midera.tqlpencomm.ElementCode;
import com.midera.tqlpencomm.PenCommAgent;
import com.midera.tqlpencomm.PenStatus;
import com.midera.tqlpencomm.listener.TQLPenSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectedDeviceActivity extends ListActivity {
    private static String TAG = "SelectedDeviceActivity";
    private boolean mScanning;
    private PenCommAgent bleManager;
    PopupLayout popupInputLayout;

    public static String DATA_UPLOAD = "data_upload";

    public static String CLASS_NOTE = "class_note";
    int closeType = 0;//0默认，1是数据上传，2是课堂笔记

    PopupLayout popupInputPwdLayout;
    /**
     * Read by onPenNameSetupResponse to choose what follows a rename, and set to 0 by the name
     * click; inside createInputPwdPop the parameter of the same name shadows it.
     */
    int type;

    /**
     * Only the exact strings DATA_UPLOAD and CLASS_NOTE change closeType, and any other value
     * leaves 0; for example "class_note" gives 2, so a successful bind later opens
     * ClassNoteDataUploadActivity.
     */
    @Override
    protected void parseParameters(Object data) {
        if (StringUtil.getString(data).equals(DATA_UPLOAD)) {
            closeType = 1;
        } else if (StringUtil.getString(data).equals(CLASS_NOTE)) {
            closeType = 2;
        }


    }

    /**
     * Backing list for the rows. When an address is saved, index 0 holds either that address as a
     * String while the pen is unseen, or its BluetoothDevice once scanned; every other entry is a
     * BluetoothDevice.
     */
    List myDrviceList = new ArrayList();
    /**
     * Saved pen address for this user, trimmed and empty when none is stored; many checks below
     * use it to decide whether slot 0 is reserved.
     */
    String oldenAddress;
    @BindView(R.id.select_text_refresh)
    TextView selectTextRefresh;


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.bluetooth_selected_device_activity);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        // The key includes the user id, so each user keeps a separate saved pen; savePenaddress
        // writes the same key.
        oldenAddress = StringUtil.getTrim(SPUtils.get(getContext(), Session.getUserId() + "_penAddress", ""));
        adapter.setList(myDrviceList);
        bleManager = PenCommAgent.GetInstance(getApplication());
        // The only handler with a body in this listener is onPenNameSetupResponse, which finishes
        // the rename flow.
        bleManager.setTQLPenSignalListener(mPenSignalCallback);


        selectTextRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first is needed because scanLeDevice appends the saved address on every
                // call, so without it the String entry would appear twice.
                myDrviceList.clear();
                scanLeDevice(true);
            }
        });
    }

    /**
     * Main-looper handler that moves pen callbacks onto the UI thread before they show toasts or
     * touch the list.
     */
    private Handler handlerThree = new Handler(Looper.getMainLooper());
    /**
     * Address of the pen being renamed; set by the name click and used by createInputPop and the
     * rename response to connect and disconnect.
     */
    String myAddress;
    private TQLPenSignal mPenSignalCallback = new TQLPenSignal() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onReceiveDot(Dot mdot) {

        }

        @Override
        public void onReceivePenAllStatus(PenStatus penStatus) {

        }

        @Override
        public void onReceivePenName(final String name) {

        }

        @Override
        public void onReceivePenMac(String s) {

        }

        @Override
        public void onReceivePenType(String s) {


        }

        @Override
        public void onReceivePenMemory(int i) {

        }

        @Override
        public void onReceivePenSensitivity(int i) {

        }

        @Override
        public void onReceivePenBattery(int i, boolean b) {


        }

        @Override
        public void onReceivePenTime(long l) {

        }

        @Override
        public void onReceivePenAutoPowerOnModel(boolean b) {

        }

        @Override
        public void onReceivePenAutoOffTime(int i) {

        }

        @Override
        public void onReceivePenBeepModel(boolean b) {

        }

        @Override
        public void onReceivePenHandwritingColor(int i) {

        }

        @Override
        public void onReceivePenBtFirmware(String s) {

        }

        @Override
        public void onReceivePenMcuVersion(String s) {

        }

        @Override
        public void onReceivePenEnableLed(Boolean aBoolean) {

        }

        @Override
        public void onReceivePenLedConfig(int i) {

        }

        @Override
        public void onReceivePenDotType(int i) {

        }


        // On success with type 0 it disconnects the renamed pen, clears the list and rescans so
        // the row can show the new name, while type 1 disconnects and saves the address instead;
        // on failure it shows a toast.
        @Override
        public void onPenNameSetupResponse(boolean isSuccess) {
            if (isSuccess) {
                handlerThree.post(new Runnable() {
                    @Override
                    public void run() {
                        MsgUtil.showToastSuccess(getContext(), "修改成功", new Callback() {
                            @Override
                            public void onCallback(Object data) {
                                if (type == 0) {
                                    bleManager.disconnect(myAddress);
                                    myDrviceList.clear();
                                    scanLeDevice(true);
                                } else if (type == 1) {

                                    bleManager.disconnect(myAddress);
                                    savePenaddress(myAddress);
                                }
                            }
                        });
                    }
                });
            } else {
                handlerThree.post(new Runnable() {
                    @Override
                    public void run() {
                        MsgUtil.showToastFailure(getContext(), "设置笔名失败");
                    }
                });
            }
        }

        @Override
        public void onPenAutoPowerOnSetUpResponse(boolean b) {

        }

        @Override
        public void onPenAutoShutdownSetUpResponse(boolean b) {

        }

        @Override
        public void onPenSensitivitySetUpResponse(boolean b) {

        }

        @Override
        public void onPenFactoryResetSetUpResponse(boolean b) {

        }

        @Override
        public void onPenTimetickSetupResponse(boolean b) {

        }

        @Override
        public void onPenBeepSetUpResponse(boolean b) {

        }

        @Override
        public void onPenDotTypeResponse(boolean b) {

        }

        @Override
        public void onReceiveElementCode(ElementCode elementCode) {

        }

        @Override
        public void onReceivePresssureValue(int i, int i1) {

        }

        @Override
        public void onConnectFailed() {

        }

        @Override
        public void onException(BLEException e) {

        }

        @Override
        public void onReceiveOfflineStrokes(Dot dot) {

        }

        @Override
        public void onReceiveOfflineProgress(int i) {

        }

        @Override
        public void onOfflineDataList(int i) {

        }

        @Override
        public void onPenContinueOfflineDataTransferResponse(boolean b) {

        }

        @Override
        public void onPenPauseOfflineDataTransferResponse(boolean b) {

        }

        @Override
        public void onPenDeleteOfflineDataResponse(boolean b) {

        }

        @Override
        public void onPenLedConfigResponse(boolean b) {

        }

        @Override
        public void onPenChangeLedColorResponse(boolean b) {

        }

        @Override
        public void onWriteCmdResult(int i) {

        }

        @Override
        public void onStartOfflineDownload(boolean b) {

        }

        @Override
        public void onStopOfflineDownload(boolean b) {

        }

        @Override
        public void onFinishedOfflineDownload(boolean b) {

        }

    };

    /**
     * Persists the address under the per-user key, then acts on closeType: 0 hands the address to
     * closeActivity, 1 opens DataUploadBluePenActivity and 2 opens ClassNoteDataUploadActivity,
     * finishing this screen in those two cases.
     */
    public void savePenaddress(String penAddress) {

        SPUtils.put(getContext(), Session.getUserId() + "_penAddress", penAddress);
        MsgUtil.showToastSuccess(getContext(), "绑定成功");
        if (closeType == 0) {
            closeActivity(penAddress);
        } else if (closeType == 1) {
            openActivity(DataUploadBluePenActivity.class, "");
            finish();
        } else if (closeType == 2) {
            openActivity(ClassNoteDataUploadActivity.class, "");
            finish();
        }
    }


    /**
     * Since convertView may be recycled, every label and click listener is reassigned on each
     * call, so no row keeps handlers for a previous address.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(getItemLayoutId(), parent, false);
        }
        String name;
        String penAddrss;
        TextView txtConnect = convertView.findViewById(R.id.selected_device_activity_hshtv_connect);
        TextView txtName = convertView.findViewById(R.id.selected_device_activity_hshtv_name);
        TextView txtRight = convertView.findViewById(R.id.right_text);
        // Slot 0 belongs to the saved pen when oldenAddress is set. While the pen is unseen the
        // String cast succeeds, and both name and address show the stored address; once a
        // BluetoothDevice sits there the cast throws and the catch reads the device.
        if (position == 0 && !oldenAddress.equals("")) {
            try {
                name = (String) getDataList().get(0);
                penAddrss = (String) getDataList().get(0);
            } catch (Exception e) {
                BluetoothDevice device = (BluetoothDevice) getDataList().get(position);
                name = device.getName();
                penAddrss = device.getAddress();
            }
        } else {
            BluetoothDevice device = (BluetoothDevice) getDataList().get(position);
            name = device.getName();
            penAddrss = device.getAddress();
        }
        // Final copy so the click handlers below capture this row's address.
        final String finalPenAddrss = penAddrss;
        TextView txtAddress = convertView.findViewById(R.id.selected_device_activity_hshtv_address);
        txtName.setText("名称：" + name);


        txtAddress.setText("MAC地址：" + penAddrss);

        // Tapping the name starts a rename: it records the address and opens the password popup
        // with mode 1, which later connects and asks for the new name.
        View.OnClickListener nameClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                myAddress = finalPenAddrss;
                createInputPwdPop(finalPenAddrss, 1);

            }
        };

        // Same reserved-slot test: a BluetoothDevice at index 0 marks the saved pen as the
        // default, while a String leaves it offline.
        if (!oldenAddress.equals("") && position == 0) {
            try {
                // 只保存了地址（笔未搜到）时这里会抛出异常
                BluetoothDevice device = (BluetoothDevice) getDataList().get(0);
                txtConnect.setText("默认");
                txtConnect.setBackgroundColor(getResources().getColor(R.color.common_blue));
                txtName.setOnClickListener(nameClickListener);
            } catch (Exception e) {
                txtConnect.setText("离线");
                txtName.setText("名称：请先打开笔");
                // Clears any listener left on a recycled view, so the offline row cannot start a
                // rename.
                txtName.setOnClickListener(null);
                txtConnect.setBackgroundColor(getResources().getColor(R.color.common_gray_text_color));
            }
        } else {
            txtName.setOnClickListener(nameClickListener);
            txtConnect.setText("连接");
            txtConnect.setBackgroundColor(getResources().getColor(R.color.common_blue));
        }

        txtConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline rows ignore taps because their entry holds only a stored address, not a
                // scanned device.
                if (!txtConnect.getText().equals("离线")) {

                    CommonApi.validatePenBind(getContext(), finalPenAddrss, new OnActionListener() {
                        @Override
                        public void onSuccess(String message, Object data) {

                            // An empty bind_user_id means no user owns the pen yet, so
                            // PenInfoActivity is filled in and its callback saves the address;
                            // otherwise the password popup in mode 0 must succeed first.
                            if (StringUtil.getString(((Map) data).get("bind_user_id")).equals("")) {
                                openActivity(PenInfoActivity.class, finalPenAddrss, new Callback() {
                                    @Override
                                    public void onCallback(Object data) {
                                        savePenaddress(finalPenAddrss);
                                    }
                                });
                            } else {
                                createInputPwdPop(finalPenAddrss, 0);
                            }
                        }
                    });
                }
            }
        });


        txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(BluePenPassswordActivty.class, finalPenAddrss);
            }
        });

        return convertView;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.bluetooth_selected_device_activity_list_item;
    }

    @Override
    protected String getActivityStringTitle() {
        return "连接蓝牙";
    }


    /**
     * A true call seeds the list with the saved address and starts a scan that fills it, and a
     * false call stops the scan. Each true call appends the saved address, so the list has to be
     * empty beforehand; the refresh button clears it, and onPause calls adapter.clear() before the
     * next resume scan.
     */
    private void scanLeDevice(boolean enable) {
        if (enable) {
            // 先放入已保存的笔地址，再搜索存入
            if (!oldenAddress.equals("")) {
                myDrviceList.add(oldenAddress);
            }
            adapter.notifyDataSetChanged();

            // Scan all devices nearby
            bleManager.FindAllDevices(new BLEScanner.OnBLEScanListener() {
                @Override
                public void onScanResult(BluetoothDevice device, int rssi, byte[] bytes) {
                    // contains relies on BluetoothDevice.equals, which compares addresses, so a
                    // pen reported many times is listed once.
                    if (!myDrviceList.contains(device)) {
                        // When the saved pen is found, its String placeholder at index 0 is
                        // swapped for the device, so getView shows it as the default rather than
                        // offline.
                        if (device.getAddress().equals(oldenAddress)) {
                            myDrviceList.remove(0);
                            myDrviceList.add(0, device);
                        } else {
                            myDrviceList.add(device);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onScanFailed(BLEException e) {
                    Log.e(TAG, e.getMessage());
                }
            });
            mScanning = true;

        } else {
            mScanning = false;
            bleManager.stopFindAllDevices();

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // bleManager is created in createContentView, and init() runs again on every resume before
        // a fresh scan.
        if (bleManager != null) {
            Log.e(TAG, "select devices resume");
            bleManager.init();
        }
        // Any exception from starting the scan is swallowed, so the screen still opens.
        try {
            scanLeDevice(true);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "on pause start");
        super.onPause();
        // Stops scanning while hidden and empties the adapter, so the scan in onResume starts from
        // a list holding only the saved address.
        scanLeDevice(false);
        adapter.clear();


    }

    /**
     * Second step of a rename: it connects to myAddress at once so the pen is ready for
     * setPenName, then shows the name dialog. Cancel or an empty name disconnects; a non-empty
     * name keeps the connection for the reply in onPenNameSetupResponse.
     */
    private void createInputPop() {
        bleManager.connect(myAddress);
        View contentView = View.inflate(getContext(), R.layout.common_dialog_inputtext, null);
        HSHEditText txtStudentNo = contentView.findViewById(R.id.txt_student_no);
        HSHTextView btnOk = contentView.findViewById(R.id.btn_determine);
        TextView txt_title = contentView.findViewById(R.id.txt_title);
        txt_title.setText("请输入笔的名称");

        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupInputLayout.dismiss();
                bleManager.disconnect(myAddress);
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(txtStudentNo.getText())) {
                    bleManager.setPenName(txtStudentNo.getText().toString());
                } else {
                    bleManager.disconnect(myAddress);
                }
                popupInputLayout.dismiss();
            }
        });
        popupInputLayout = PopupLayout.init(getContext(), contentView);
        popupInputLayout.setUseRadius(true);
        popupInputLayout.setHeight(170, true);
        popupInputLayout.setWidth(245, true);
        popupInputLayout.show(PopupLayout.POSITION_CENTER);
    }


    /**
     * 创建 弹出密码
     *
     * @param deivceAddress
     * @param type          0，保存笔地址  1，连接后修改笔名
     */
    private void createInputPwdPop(final String deivceAddress, int type) {
        // The server checks the password for deivceAddress, and only its success callback acts.
        // Here type is the parameter: 0 saves the address, and any other value (1 from the name
        // click) goes on to createInputPop, which uses the myAddress field set by that click.
        View contentView = View.inflate(getContext(), R.layout.mine_penconnet_pwd_dialog, null);
        HSHEditText txt_pwd = contentView.findViewById(R.id.txt_pwd);
        TextView txt_forget_pwd = contentView.findViewById(R.id.txt_forget_pwd);
        HSHTextView btnOk = contentView.findViewById(R.id.btn_determine);
        HSHTextView btnNo = contentView.findViewById(R.id.btn_cancel);

        txt_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(BluePenPassswordActivty.class, deivceAddress);
            }

        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupInputPwdLayout.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty password returns without a server call and leaves the popup open.
                if (getText(txt_pwd).equals("")) {
                    return;
                }

                CommonApi.connentionPen(getContext(), deivceAddress, getText(txt_pwd), new OnActionListener() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        if (type == 0) {
                            savePenaddress(deivceAddress);
                            MsgUtil.showMsg(getContext(), "连接成功！");
                        } else {
                            createInputPop();
                        }
                        popupInputPwdLayout.dismiss();
                    }
                });
            }
        });

        popupInputPwdLayout = PopupLayout.init(getContext(), contentView);
        popupInputPwdLayout.setUseRadius(true);
        popupInputPwdLayout.setHeight(192, true);
        popupInputPwdLayout.setWidth(245, true);
        popupInputPwdLayout.show(PopupLayout.POSITION_CENTER);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupInputLayout != null)
            popupInputLayout.dismiss();

    }

}
