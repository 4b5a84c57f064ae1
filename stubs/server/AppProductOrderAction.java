// 应用服务端的替身：appProductOrderAction（商城订单：下单、支付参数、列表、详情、取消、退款、确认收货）。
// 支付由微信/支付宝 SDK 的替身完成，永不成功，所以这里不会把订单改成已付款。
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * order：app_product_order_id, order_no, user_id, app_user_address_id 与地址副本（name, phone, province, city, area, address）,
 * product [{app_product_id, name, price, num, main_thumb}], total_num, total_price, freight, remark,
 * type（支付方式 "0"微信 "1"支付宝）, status（"0"待付款 "1"待发货 "2"待收货 "3"已完成 "4"已取消 "5"退款中 "6"已退款 "7"退款关闭）。
 */
public class AppProductOrderAction extends BaseAction {

    /** 下单：condition 为 商品id → 数量；扣库存、移出购物车，回复支付参数 */
    @SuppressWarnings("unchecked")
    public Object createProductOrder(Map<String, Object> req) {
        Map<String, Object> addr = Store.find("address", "app_user_address_id", need(req, "app_user_address_id", "收货地址"));
        if (addr == null || !userId().equals(str(addr.get("user_id"))) || "1".equals(str(addr.get("is_delete")))) {
            throw fail("收货地址不存在");
        }
        String type = need(req, "type", "支付方式");
        Object cond = req.get("condition");
        if (!(cond instanceof Map) || ((Map<String, Object>) cond).isEmpty()) {
            throw fail("请选择商品");
        }
        List<Map<String, Object>> products = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        for (Map.Entry<String, Object> e : ((Map<String, Object>) cond).entrySet()) {
            Map<String, Object> p = AppProductAction.product(e.getKey());
            int n = num(e.getValue(), 0);
            if (n < 1) {
                throw fail("商品数量不正确");
            }
            if (n > num(p.get("stock"), 0)) {
                throw fail(str(p.get("name")) + "库存不足");
            }
            Map<String, Object> line = new LinkedHashMap<>();
            for (String k : new String[]{"app_product_id", "name", "price", "main_thumb", "spec"}) {
                line.put(k, str(p.get(k)));
            }
            line.put("num", String.valueOf(n));
            products.add(line);
            total = total.add(new BigDecimal(str(p.get("price"))).multiply(BigDecimal.valueOf(n)));
            count += n;
        }
        for (Map<String, Object> line : products) {
            Map<String, Object> p = AppProductAction.product(line.get("app_product_id"));
            p.put("stock", String.valueOf(num(p.get("stock"), 0) - num(line.get("num"), 0)));
            Store.all("cart").removeAll(Store.where("cart", "user_id", userId(), "app_product_id", line.get("app_product_id")));
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Store.digits(4));
        o.put("user_id", userId());
        for (String k : new String[]{"app_user_address_id", "name", "phone", "province", "city", "area", "address"}) {
            o.put(k, str(addr.get(k)));
        }
        o.put("product", products);
        o.put("total_num", String.valueOf(count));
        o.put("total_price", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        o.put("freight", "0.00");
        o.put("remark", str(req.get("remark")));
        o.put("type", type);
        o.put("status", "0");
        return payParams(Store.insert("order", "app_product_order_id", o));
    }

    /** 待付款订单重新取支付参数（按下单时的支付方式） */
    public Object payProductOrder(Map<String, Object> req) {
        Map<String, Object> o = Store.find("order", "order_no", need(req, "order_no", "订单号"));
        if (o == null || !userId().equals(str(o.get("user_id")))) {
            throw fail("订单不存在");
        }
        if (!"0".equals(str(o.get("status")))) {
            throw fail("订单不是待付款状态");
        }
        return payParams(o);
    }

    /** 按状态数组（空为全部）分页，新下的在前 */
    public Object getMyPorductOrderPage(Map<String, Object> req) {
        Object status = req.get("status");
        List<String> wanted = new ArrayList<>();
        if (status instanceof List) {
            for (Object s : (List<?>) status) {
                wanted.add(str(s));
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : Store.where("order", "user_id", userId())) {
            if (wanted.isEmpty() || wanted.contains(str(o.get("status")))) {
                rows.add(0, view(o));
            }
        }
        rows.sort((x, y) -> str(y.get("create_date")).compareTo(str(x.get("create_date"))));
        return page(rows, req);
    }

    public Object getProductOrderDetail(Map<String, Object> req) {
        return view(order(req));
    }

    /** 取消待付款订单，退回库存 */
    public Object cancelProductOrder(Map<String, Object> req) {
        Map<String, Object> o = change(req, "0", "4", "只有待付款的订单可以取消");
        for (Object l : (List<?>) o.get("product")) {
            Map<?, ?> line = (Map<?, ?>) l;
            Map<String, Object> p = Store.find("product", "app_product_id", line.get("app_product_id"));
            if (p != null) {
                p.put("stock", String.valueOf(num(p.get("stock"), 0) + num(line.get("num"), 0)));
            }
        }
        o.put("cancel_date", Store.now());
        return null;
    }

    /** 已付款待发货的订单申请退款 → 退款中 */
    public Object refundProductOrder(Map<String, Object> req) {
        change(req, "1", "5", "只有待发货的订单可以申请退款").put("refund_date", Store.now());
        return null;
    }

    /** 确认收货 → 已完成 */
    public Object confirmProductOrder(Map<String, Object> req) {
        change(req, "2", "3", "只有待收货的订单可以确认收货").put("finish_date", Store.now());
        return null;
    }

    private Map<String, Object> order(Map<String, Object> req) {
        Map<String, Object> o = Store.find("order", "app_product_order_id", need(req, "app_product_order_id", "订单"));
        if (o == null || !userId().equals(str(o.get("user_id")))) {
            throw fail("订单不存在");
        }
        return o;
    }

    private Map<String, Object> change(Map<String, Object> req, String from, String to, String msg) {
        Map<String, Object> o = order(req);
        if (!from.equals(str(o.get("status")))) {
            throw fail(msg);
        }
        o.put("status", to);
        o.put("update_date", Store.now());
        return o;
    }

    /** 支付参数：支付宝 {orderString}；微信 {appid, partnerid, prepayid, package, noncestr, timestamp, sign} */
    private static Map<String, Object> payParams(Map<String, Object> o) {
        Map<String, Object> m = new LinkedHashMap<>();
        String no = str(o.get("order_no")), amount = str(o.get("total_price"));
        if ("1".equals(str(o.get("type")))) {
            String s = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + Store.now()
                    + "&biz_content={\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"商城订单" + no + "\"}";
            // The order string is signed here with the lowercase MD5 hex of the unsigned string.
            // Alipay's app payment instead signs the order string with RSA or RSA2 and carries a
            // sign_type parameter, so Alipay would not accept this orderString.
            m.put("orderString", s + "&sign=" + md5(s));
            return m;
        }
        m.put("appid", "wx0000000000000000");
        m.put("partnerid", "1900000000");
        m.put("prepayid", "wx" + new SimpleDateFormat("ddHHmmss").format(new Date()) + Store.digits(10));
        m.put("package", "Sign=WXPay");
        m.put("noncestr", Store.digits(16));
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new java.util.TreeMap<>(m).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // The sign is the uppercase MD5 of the key-sorted parameters with the order number
        // appended as key. WeChat Pay's MD5 signature appends the merchant's API key instead. The
        // appid and partnerid values above are fixed in this stub.
        m.put("sign", md5(sb.append("key=").append(no).toString()).toUpperCase());
        return m;
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
