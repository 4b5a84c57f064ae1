// 应用服务端的替身：appVipAction（小孩的解析会员 jx 与学习会员 gc：状态、套餐、购买）。
// 购买只生成待付款的会员订单并给出支付参数；支付的替身永不成功，这里也没有任何地方开通会员。
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * vip：app_vip_id, child_id, kind（jx / gc）, expire_time；vip_package：app_vip_package_id, type（"0"解析 "1"学习）, name, price, days；
 * vip_order：order_no, user_id（付款人）, child_id, package_id, type, name, total_price, days, pay_type（"0"微信 "1"支付宝）, status（"0"待付款）。
 */
public class AppVipAction extends BaseAction {

    /** 会员状态："0"未开通 "1"有效 "2"已过期；child_id 为空时为当前用户 */
    public Object getVipIndex(Map<String, Object> req) {
        String child = str(req.get("child_id")).isEmpty() ? userId() : str(req.get("child_id"));
        Map<String, Object> m = new LinkedHashMap<>();
        for (String kind : new String[]{"jx", "gc"}) {
            String expire = "";
            for (Map<String, Object> v : Store.where("vip", "child_id", child, "kind", kind)) {
                expire = str(v.get("expire_time")).compareTo(expire) > 0 ? str(v.get("expire_time")) : expire;
            }
            m.put(kind + "_vip_status", expire.isEmpty() ? "0" : expire.compareTo(Store.now()) >= 0 ? "1" : "2");
            m.put(kind + "_vip_expire_time", expire.length() > 10 ? expire.substring(0, 10) : expire);
        }
        return m;
    }

    /** 某类会员的套餐，天数少的在前 */
    public Object getVipPackage(Map<String, Object> req) {
        List<Map<String, Object>> list = new ArrayList<>(Store.where("vip_package", "type", need(req, "type", "会员类型")));
        list.sort((x, y) -> num(x.get("days"), 0) - num(y.get("days"), 0));
        return list;
    }

    /** 购买套餐：生成待付款的会员订单，回复微信与支付宝的支付参数 */
    public Object buyVipPackage(Map<String, Object> req) {
        Map<String, Object> p = Store.find("vip_package", "app_vip_package_id", need(req, "package_id", "会员套餐"));
        if (p == null) {
            throw fail("会员套餐不存在");
        }
        Map<String, Object> c = Store.find("user", "app_user_id", need(req, "child_id", "小孩"));
        if (c == null || !"1".equals(str(c.get("user_type")))) {
            throw fail("小孩不存在");
        }
        String pay = str(req.get("pay_type")).isEmpty() ? "0" : str(req.get("pay_type"));
        if (!pay.equals("0") && !pay.equals("1")) {
            throw fail("不支持的支付方式");
        }
        Map<String, Object> o = new LinkedHashMap<>();
        String no = "V" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Store.digits(4);
        o.put("order_no", no);
        o.put("user_id", userId());
        o.put("child_id", str(c.get("app_user_id")));
        o.put("package_id", str(p.get("app_vip_package_id")));
        o.put("type", str(p.get("type")));
        o.put("name", str(p.get("name")));
        o.put("total_price", str(p.get("price")));
        o.put("days", str(p.get("days")));
        o.put("pay_type", pay);
        o.put("status", "0");
        Store.insert("vip_order", "app_vip_order_id", o);
        Map<String, Object> m = new TreeMap<>();
        m.put("appid", "wx0000000000000000");
        m.put("partnerid", "1900000000");
        // The app id and merchant id are fixed values here, and the prepay id is built from the
        // order number, whereas WeChat Pay issues the prepay id in reply to a real unified order
        // request.
        m.put("prepayid", "wx" + no);
        m.put("package", "Sign=WXPay");
        m.put("noncestr", Store.digits(16));
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("sign", AppProductOrderAction.md5(m + no).toUpperCase());
        // This Alipay string carries no sign_type and leaves its values unencoded, unlike a real
        // Alipay app pay order string.
        String s = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + Store.now()
                + "&biz_content={\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + o.get("total_price") + "\",\"subject\":\"" + o.get("name") + "\"}";
        m.put("orderString", s + "&sign=" + AppProductOrderAction.md5(s));
        m.put("order_no", no);
        return m;
    }
}
