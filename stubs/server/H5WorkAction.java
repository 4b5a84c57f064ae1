// 应用服务端的替身：h5WorkAction（作业概况：一份作业某一学科的统计）。
package server;

import java.util.Map;

public class H5WorkAction extends BaseAction {

    /** 一份作业中 subject_type 学科的题数、错题数、用时（秒）、中断次数、等级、得分、评语（作业记录见 PadTeacherAction） */
    public Object getNewWorkChild(Map<String, Object> req) {
        return PadTeacherAction.stats(PadTeacherAction.work(req), str(req.get("subject_type")));
    }
}
