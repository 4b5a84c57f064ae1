// 代替 Android-PickerView 的 OnTimeSelectListener:时间选择确定回调
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** v 为点击的确定按钮 */
    void onTimeSelect(Date date, View v);
}
