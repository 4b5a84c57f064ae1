// 应用服务端的替身：appProductAction（商城：商品搜索分页、轮播图、商品详情）。
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * product：app_product_id, name, main_thumb（列表图）, thumb（详情轮播，"a|b"）, price（"12.50"）, stock, url（详情页路径）,
 * spec, grade_type / tool_type / version_type（字典键，空为不限）；banner：app_banner_id, thumb, app_product_id。
 */
public class AppProductAction extends BaseAction {

    /** 按年级、类别、版本（各为数组，空数组不筛）和关键字搜索商品；回复 {page, banner} */
    public Object getSearchProductPage(Map<String, Object> req) {
        String keyword = str(req.get("keyword"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : Store.all("product")) {
            if (fits(p, "grade_type", req.get("grade_types")) && fits(p, "tool_type", req.get("tool_types"))
                    && fits(p, "version_type", req.get("version_types"))
                    && (str(p.get("name")).contains(keyword) || str(p.get("spec")).contains(keyword))) {
                rows.add(item(p));
            }
        }
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("page", page(rows, req));
        m.put("banner", new ArrayList<>(Store.all("banner")));
        return m;
    }

    public Object getProductItemDetail(Map<String, Object> req) {
        return item(product(need(req, "app_product_id", "商品")));
    }

    static Map<String, Object> product(Object id) {
        Map<String, Object> p = Store.find("product", "app_product_id", id);
        if (p == null) {
            throw fail("商品不存在或已下架");
        }
        return p;
    }

    /** 商品行：库存为整数 */
    static Map<String, Object> item(Map<String, Object> p) {
        Map<String, Object> m = view(p);
        m.put("stock", num(p.get("stock"), 0));
        return m;
    }

    /** 筛选值为空数组、或商品该字段为空（不限）、或在所选值中 */
    private static boolean fits(Map<String, Object> p, String key, Object values) {
        String v = str(p.get(key));
        if (!(values instanceof List) || ((List<?>) values).isEmpty() || v.isEmpty()) {
            return true;
        }
        for (Object o : (List<?>) values) {
            if (v.equals(str(o))) {
                return true;
            }
        }
        return false;
    }
}
