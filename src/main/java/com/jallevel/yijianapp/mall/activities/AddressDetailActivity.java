/*
 * A dialog screen for creating a delivery address or editing one passed in as a map. On start it
 * fills three nested option lists for province, city and area and hands them to a cascading
 * picker; a pick sets the province, city and area fields and the region label. parseParameters
 * switches to edit mode by loading the map into the form. onSave validates the form, copies the
 * controls into a map and adds the region. It then calls addAddress or editAddress depending on
 * whether the map holds an app_user_address_id key, and closes with the result after a success
 * toast.
 */
package com.jallevel.yijianapp.mall.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.controls.popup.HSHOptionsPopupWindow;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.LogUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.api.AddressApi;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class AddressDetailActivity extends DialogActivity {

    private String title = "新建收货地址";

    @BindView(R.id.txt_province_city_area)
    TextView tvProvince;

    private HSHOptionsPopupWindow opw;

    /**
     * Nested by index: options2Items.get(p) holds the cities of province p, and
     * options3Items.get(p).get(c) holds the areas of city c in province p.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private String province, city, area;
    private Map address;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.mall_address_detail_activity);

        ButterKnife.bind(this);

        opw = new HSHOptionsPopupWindow(this);
        opw.setOnoptionsSelectListener(new HSHOptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The picker's indices address all three lists at matching depth, e.g. (2, 0, 5)
                // reads province 2, its first city and that city's sixth area.
                province = options1Items.get(options1);
                city = options2Items.get(options1).get(option2);
                area = options3Items.get(options1).get(option2).get(options3);

                tvProvince.setText(province + " " + city + " " + area);
            }
        });

        JSONUtil.parseProvinceCityArea(getContext(), options1Items, options2Items, options3Items);

        LogUtil.d(JSONUtil.toJSONString(options1Items));
        LogUtil.d(JSONUtil.toJSONString(options2Items));
        LogUtil.d(JSONUtil.toJSONString(options3Items));
        JSONUtil.toJSONString(options3Items);

        opw.setPicker(options1Items, options2Items, options3Items, true);
        // Starts the picker on the first entry at each level.
        opw.setSelectOptions(0, 0, 0);
    }

    @Override
    protected void parseParameters(Object object) {
        title = "修改收货地址";
        // 标题栏在 parseParameters 之前已按 getActivityStringTitle 设好，这里改显示
        setTitleText(title);

        address = (Map) object;
        // The form controls are filled from the map before the region fields are read, and the map
        // is kept so onSave can reuse its id.
        ObjectUtil.setControlValue(getWindow().getDecorView(), address);
        province = address.get("province") + "";
        city = address.get("city") + "";
        area = address.get("area") + "";

        tvProvince.setText(province + " " + city + " " + area);
    }

    @Override
    protected void onBack(View view) {
        closeActivity();
    }

    @Override
    protected String getActivityStringTitle() {
        return title;
    }

    @OnClick(R.id.txt_province_city_area)
    public void onProvinceShow(View v) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
        opw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.tv_save)
    public void onSave() {
        // A true result from validateAll ends the save without a request.
        if (ObjectUtil.validateAll(getContext(), getWindow().getDecorView())) return;

        // This class sets tvProvince text only together with province, city and area, so a
        // non-empty label means those fields are set.
        if (StringUtil.getTrim(tvProvince.getText().toString()).equals("")) {
            showMsg("请选择所在地区");
            return;
        }

        // When there is no map, or the map has no id, a fresh Hashtable replaces it, so that case
        // always takes the add branch below.
        if (address == null || !address.containsKey("app_user_address_id"))
            address = new Hashtable();

        ObjectUtil.setPropertyValue(getWindow().getDecorView(), address);

        address.put("province", province);
        address.put("city", city);
        address.put("area", area);
        if (!address.containsKey("app_user_address_id")) {
            address.put("app_user_address_id", "");
            address.put("is_default", "0");
            AddressApi.addAddress(getContext(), address, new OnActionListener() {
                @Override
                public void onSuccess(String msg, Object obj) {
                    MsgUtil.showToastSuccess(getContext(), "新增成功", new com.jallevel.core.common.callback.Callback() {
                        @Override
                        public void onCallback(Object result) {
                            closeActivity(result);
                        }
                    });
                }
            });
        } else {
            // Edit requests drop these two keys that came in with the loaded record.
            address.remove("is_delete");
            address.remove("user_id");
            AddressApi.editAddress(getContext(), address, new OnActionListener() {
                @Override
                public void onSuccess(String msg, Object obj) {
                    MsgUtil.showToastSuccess(getContext(), "修改成功", new com.jallevel.core.common.callback.Callback() {
                        @Override
                        public void onCallback(Object result) {
                            closeActivity(result);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        onBack(null);
    }

}
