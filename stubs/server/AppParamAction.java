// 应用服务端的替身：appParamAction（字典参数）。
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppParamAction extends BaseAction {

    /** 全部字典：{"user.grade":[{p_key, p_value}], "task.subject_type":[…], …}，来自 seed 的 param 记录 */
    public Object getAllParam(Map<String, Object> req) {
        Map<String, List<Map<String, Object>>> all = new LinkedHashMap<>();
        for (Map<String, Object> p : Store.all("param")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("p_key", str(p.get("p_key")));
            row.put("p_value", str(p.get("p_value")));
            all.computeIfAbsent(str(p.get("p_type")), k -> new ArrayList<>()).add(row);
        }
        return all;
    }
}
