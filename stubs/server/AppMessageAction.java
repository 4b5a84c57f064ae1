// 应用服务端的替身：appMessageAction（发给当前用户的系统消息：列表与详情）。
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * message：app_message_id, to_user_id, type（"0"通知 "1"小孩请求看答案 "2"/"3"小孩请家长开通解析/学习会员 "6"听写完成）,
 * title, intro, sub_id, sub_data（按类型的细节）, creater（发起人 id）, is_read, create_date。
 */
public class AppMessageAction extends BaseAction {

    /** 当前用户的消息（分页，新的在前） */
    public Object getMessagePage(Map<String, Object> req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : Store.where("message", "to_user_id", userId())) {
            rows.add(row(m));
        }
        rows.sort((x, y) -> str(y.get("create_date")).compareTo(str(x.get("create_date"))));
        return page(rows, req);
    }

    /** 一条消息，读后标为已读 */
    public Object getMessage(Map<String, Object> req) {
        Map<String, Object> m = Store.find("message", "app_message_id", need(req, "message_id", "消息"));
        if (m == null || !userId().equals(str(m.get("to_user_id")))) {
            throw fail("消息不存在");
        }
        m.put("is_read", "1");
        return row(m);
    }

    /** 给用户发一条消息（其他 action 在听写完成、请求看答案等时调用） */
    static Map<String, Object> send(String to, String type, String title, String intro, String subId, Map<String, Object> subData, String creater) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("to_user_id", to);
        m.put("type", type);
        m.put("title", title);
        m.put("intro", intro);
        m.put("sub_id", subId);
        m.put("sub_data", new LinkedHashMap<>(subData));
        m.put("creater", creater);
        m.put("is_read", "0");
        return Store.insert("message", "app_message_id", m);
    }

    /** 消息行：sub_data 总是对象，带发起人姓名 */
    private static Map<String, Object> row(Map<String, Object> m) {
        Map<String, Object> r = new LinkedHashMap<>(m);
        if (!(r.get("sub_data") instanceof Map)) {
            r.put("sub_data", new LinkedHashMap<>());
        }
        Map<String, Object> u = Store.find("user", "app_user_id", m.get("creater"));
        r.put("creater_name", u == null ? "" : str(u.get("user_name")));
        return r;
    }
}
