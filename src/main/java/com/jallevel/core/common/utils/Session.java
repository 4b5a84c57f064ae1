/*
 * Holds the logged-in user's state for the whole process in one static Hashtable, keyed by the
 * string constants below. The user getters read the map stored under SESSION_USER, and the child
 * getters read the map under CURRENT_CHILD. Each getter trims the requested entry through
 * StringUtil.getTrim. Grade names are resolved against the "user.grade" list that AssetsUtil
 * returns.
 */
package com.jallevel.core.common.utils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class Session {
	public static final int USER_TYPE_PARENT = 0;
	public static final int USER_TYPE_CHILD = 1;
	public static final int USER_TYPE_TEACHER = 2;
	/**
	 * Hashtable rejects null keys and values, so put with a null value throws
	 * NullPointerException. It is also synchronized, so it can be used from several threads.
	 */
	private static Map session = new Hashtable();
	public static String SESSION_USER = "session_user";
	public static String CURRENT_CHILD = "current_child";
	public static String CLASSESNAME = "classes_name";
	public static String CLASSESID = "classes_id";
	public static void put(String key,Object value){
		session.put(key, value);
	}
	public static void remove(String key){
		session.remove(key);
	}
	/** 退出登录：清空本账号留在会话中的一切（用户、当前孩子、班级、会员状态等） */
	public static void clear(){
		session.clear();
	}
	public static Object get(String key){

		return session.get(key);
	}
	public static String getUserNo(){
		// No fallback here: if nothing is stored under SESSION_USER, this and the other user
		// getters throw NullPointerException. The child getters substitute an empty map instead.
		Map m = (Map)get(SESSION_USER);
		return StringUtil.getTrim(m.get("user_no"));
	}
	public static String getClassesId(){
		Map m = (Map)get(CLASSESID);
		return StringUtil.getTrim(m.get("class_id"));
	}
	public static String getClassesName(){
		Map m = (Map)get(CLASSESID);
		return StringUtil.getTrim(m.get("class_name"));
	}
	public static String getUserName(){
		Map m = (Map)get(SESSION_USER);
		return StringUtil.getTrim(m.get("user_name"));
	}
	public static String getUserId(){
		Map m = (Map)get(SESSION_USER);
		return StringUtil.getTrim(m.get("app_user_id"));
	}
	public static int getUserType(){
		Map m = (Map)get(SESSION_USER);
		// Integer.parseInt throws NumberFormatException when user_type is missing or not numeric.
		return Integer.parseInt(StringUtil.getTrim(m.get("user_type")));
	}
    /** 是否为教师管理员（is_teacher_manager 为 1） */
    public static boolean isDefaultManager() {
        Map m = (Map)get(SESSION_USER);
        String is_default_manager = StringUtil.getTrim(m.get("is_teacher_manager"));
        // A missing flag counts as false. Any other non-numeric text still throws
        // NumberFormatException.
        if(is_default_manager.equals("")) return false;
        return Integer.parseInt(is_default_manager) == 1;
    }
    public static String getUserHeadIcon(){
		Map m = (Map)get(SESSION_USER);
		return StringUtil.getTrim(m.get("head_icon"));
	}
	public static String getChildName(){
		Map m = (Map)get(Session.CURRENT_CHILD);
		// With no current child, an empty map makes the getter return "" instead of throwing.
		if(m == null){
			m = new HashMap();
		}
		return StringUtil.getTrim(m.get("user_name"));
	}
	public static String getGrade(){
		Map m = (Map)get(SESSION_USER);
		return StringUtil.getTrim(m.get("grade_id"));
	}
    
	public static String getChildId(){
		Map m = (Map)get(Session.CURRENT_CHILD);
		if(m == null){
			m = new HashMap();
		}
		return StringUtil.getTrim(m.get("app_user_id"));
	}

	public static String getChildHeadIcon(){
		Map m = (Map)get(Session.CURRENT_CHILD);
		if(m == null){
			m = new HashMap();
		}
		return StringUtil.getTrim(m.get("head_icon"));
	}
	public static String getChildGradeId(){
		Map m = (Map)get(Session.CURRENT_CHILD);
		if(m == null){
			m = new HashMap();
		}
		return StringUtil.getTrim(m.get("grade_id"));
	}
	public static String getChildGradeName(){
		Map m = (Map)get(Session.CURRENT_CHILD);
		List list = AssetsUtil.getList("user.grade");
		String gradeName = "";
		for(int i = 0;i < list.size();i++){
			Map map = (Map)list.get(i);
			// This needs a current child with a grade_id, and grade_id must have the same type as
			// p_key, because equals is type-sensitive. The loop does not break, so the last
			// matching entry wins.
			if(m.get("grade_id").equals(map.get("p_key"))){
				gradeName = map.get("p_value").toString();
			}
		} 
		return gradeName;
	}
	public static String getGradeName(String gradeId) {
		List list = AssetsUtil.getList("user.grade");
		String gradeName = "";
		for(int i = 0;i < list.size();i++){
			Map map = (Map)list.get(i);
			if(gradeId.equals(map.get("p_key"))){
				gradeName = map.get("p_value").toString();
			}
		}
		return gradeName;
	}
}
