// 代替 Android-PickerView 的 OnOptionsSelectListener:条件选择确定回调
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** 三列各自选中的下标,未用到的列为 0;v 为点击的确定按钮 */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
