// 应用服务端的替身：appAddressAction（当前用户的收货地址）。
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * address：app_user_address_id, user_id, name, phone, province, city, area, address, is_default "0"/"1", is_delete "0"/"1"。
 */
public class AppAddressAction extends BaseAction {

    /** 未删除的地址，默认地址在前 */
    public Object getMyAddressPage(Map<String, Object> req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : Store.where("address", "user_id", userId(), "is_delete", "0")) {
            if ("1".equals(str(a.get("is_default")))) {
                rows.add(0, view(a));
            } else {
                rows.add(view(a));
            }
        }
        return page(rows, req);
    }

    /** app_user_address_id 为空则新增（用户的第一个地址为默认），否则修改；设为默认时取消其它默认 */
    public Object saveAddress(Map<String, Object> req) {
        need(req, "name", "收货人");
        need(req, "phone", "手机号码");
        for (String k : new String[]{"province", "city", "area"}) {
            if (str(req.get(k)).isEmpty() || "null".equals(str(req.get(k)))) {
                throw fail("请选择所在地区");
            }
        }
        need(req, "address", "详细地址");
        String id = str(req.get("app_user_address_id"));
        List<Map<String, Object>> mine = Store.where("address", "user_id", userId(), "is_delete", "0");
        Map<String, Object> a = id.isEmpty() ? new LinkedHashMap<>() : Store.find("address", "app_user_address_id", id);
        if (a == null || !id.isEmpty() && !mine.contains(a)) {
            throw fail("地址不存在");
        }
        for (Map.Entry<String, Object> e : req.entrySet()) {
            if (!e.getKey().matches("app_user_address_id|user_id|is_delete|create_date")) {
                a.put(e.getKey(), str(e.getValue()));
            }
        }
        if (id.isEmpty()) {
            a.put("user_id", userId());
            a.put("is_default", mine.isEmpty() ? "1" : str(a.get("is_default")));
            a.put("is_delete", "0");
            a = Store.insert("address", "app_user_address_id", a);
        }
        if ("1".equals(str(a.get("is_default")))) {
            for (Map<String, Object> o : mine) {
                if (o != a) {
                    o.put("is_default", "0");
                }
            }
        }
        return null;
    }

    /** 删除（标记 is_delete），删了默认地址则下一个地址成为默认；已下的订单保留各自的地址副本 */
    public Object deleteAddress(Map<String, Object> req) {
        Object ids = req.get("app_address_ids");
        if (!(ids instanceof List) || ((List<?>) ids).isEmpty()) {
            throw fail("请选择地址");
        }
        for (Object id : (List<?>) ids) {
            for (Map<String, Object> a : Store.where("address", "app_user_address_id", str(id), "user_id", userId())) {
                a.put("is_delete", "1");
                a.put("is_default", "0");
            }
        }
        List<Map<String, Object>> left = Store.where("address", "user_id", userId(), "is_delete", "0");
        if (!left.isEmpty() && Store.where("address", "user_id", userId(), "is_delete", "0", "is_default", "1").isEmpty()) {
            left.get(0).put("is_default", "1");
        }
        return null;
    }
}
