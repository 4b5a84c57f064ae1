// 应用服务端的替身：appCartAction（当前用户的购物车）。
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * cart：app_cart_id, user_id, app_product_id, quantity；列表行带上商品的名称、价格、图片、库存，quantity 为整数。
 */
public class AppCartAction extends BaseAction {

    /** 加入购物车：同一商品已在车里则加数量 */
    public Object saveCart(Map<String, Object> req) {
        Map<String, Object> p = AppProductAction.product(need(req, "app_product_id", "商品"));
        int n = quantity(req);
        List<Map<String, Object>> old = Store.where("cart", "user_id", userId(), "app_product_id", p.get("app_product_id"));
        int total = n + (old.isEmpty() ? 0 : num(old.get(0).get("quantity"), 0));
        if (total > num(p.get("stock"), 0)) {
            throw fail("超过库存最大数量");
        }
        if (!old.isEmpty()) {
            old.get(0).put("quantity", String.valueOf(total));
            return null;
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("user_id", userId());
        c.put("app_product_id", str(p.get("app_product_id")));
        c.put("quantity", String.valueOf(total));
        Store.insert("cart", "app_cart_id", c);
        return null;
    }

    /** 购物车分页，新加的在前 */
    public Object getCartPage(Map<String, Object> req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : Store.where("cart", "user_id", userId())) {
            Map<String, Object> p = Store.find("product", "app_product_id", c.get("app_product_id"));
            if (p != null) {
                Map<String, Object> r = new LinkedHashMap<>(c);
                for (String k : new String[]{"name", "price", "main_thumb", "spec"}) {
                    r.put(k, str(p.get(k)));
                }
                r.put("stock", num(p.get("stock"), 0));
                r.put("quantity", num(c.get("quantity"), 1));
                rows.add(0, r);
            }
        }
        return page(rows, req);
    }

    public Object editCart(Map<String, Object> req) {
        Map<String, Object> c = Store.find("cart", "app_cart_id", need(req, "app_cart_id", "购物车商品"));
        if (c == null || !userId().equals(str(c.get("user_id")))) {
            throw fail("购物车商品不存在");
        }
        int n = quantity(req);
        if (n > num(AppProductAction.product(c.get("app_product_id")).get("stock"), 0)) {
            throw fail("超过库存最大数量");
        }
        c.put("quantity", String.valueOf(n));
        return null;
    }

    public Object deleteCart(Map<String, Object> req) {
        Object ids = req.get("app_cart_ids");
        if (!(ids instanceof List) || ((List<?>) ids).isEmpty()) {
            throw fail("请选择商品");
        }
        for (Object id : (List<?>) ids) {
            Store.all("cart").removeAll(Store.where("cart", "app_cart_id", str(id), "user_id", userId()));
        }
        return null;
    }

    private static int quantity(Map<String, Object> req) {
        int n = num(req.get("quantity"), 0);
        if (n < 1) {
            throw fail("商品数量不正确");
        }
        return n;
    }
}
