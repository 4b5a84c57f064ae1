/*
 * Static helpers for Android form screens and reflection. The three form walkers (setControlValue,
 * setPropertyValue, validate) each take a container's direct children from getChildren and recurse
 * into nested ViewGroups, acting only on leaf views that implement IProperty or IValidator. Values
 * are copied between those leaves and a Map keyed by each leaf's getName(). Validation keeps its
 * progress in the shared static isKeep flag, which validateAll resets before every run, so only
 * the first failing field is reported. The remaining methods look up getters, setters and public
 * methods by name through reflection; they log or print failures and return null or do nothing
 * instead of throwing.
 */
package com.jallevel.core.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jallevel.core.common.controls.form.IProperty;
import com.jallevel.core.common.validator.IValidator;
import com.jallevel.core.common.validator.Validators;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ObjectUtil {
	/**
	 * Shared by every validate call in one validateAll run: once a field fails it becomes false,
	 * and that stops both the messages and the recursion at every nesting level until validateAll
	 * sets it back to true.
	 */
	public static boolean isKeep = true;
	/**
	 * Returns only the direct children, in index order. Any view that is not a ViewGroup yields an
	 * empty list, so callers can pass a leaf safely.
	 */
	public static List getChildren(View v){
		List childen = new ArrayList();
		if(v instanceof ViewGroup){
			ViewGroup group = (ViewGroup)v;  
			int count = group.getChildCount();  
			for(int i = 0; i< count; i++ ){  
				View view = group.getChildAt(i);
				childen.add(view);
			}  
			return childen;
		}else{
			return childen;
		}  
	}
	/**
	 * Fills each IProperty leaf whose name is a key in rowData, at any depth. Leaves whose names
	 * are absent keep their current value.
	 */
	public static void setControlValue(View v,Map rowData){
		List children = ObjectUtil.getChildren(v);
		int count = children.size();  
		for(int i = 0; i< count; i++ ){  
			View view = (View)children.get(i);
			if(view != null){
				boolean isRecurrence = true;
				if(!(view instanceof ViewGroup)){
					if(view instanceof IProperty){
						IProperty pro = (IProperty)view;
						if(rowData.containsKey(pro.getName())){
							// The value is looked up with the trimmed name and then passed through
							// getTrim, so null, "null" and "undefined" reach the control as "".
							pro.setValue(StringUtil.getTrim(rowData.get(StringUtil.getTrim(pro.getName()))));
						}
					}
				}
				if(isRecurrence){
					if(view instanceof ViewGroup){
						ObjectUtil.setControlValue(view, rowData);
					} 
				}
			}
		} 
	}
	/**
	 * The reverse of setControlValue: each IProperty leaf writes its trimmed value into rowData
	 * under its untrimmed name. A later leaf with the same name overwrites an earlier one.
	 */
	public static void setPropertyValue(View v,Map rowData){
		List children = ObjectUtil.getChildren(v);
		int count = children.size();  
		for(int i = 0; i< count; i++ ){  
			View view = (View)children.get(i);
			if(view != null){
				boolean isRecurrence = true;
				if(!(view instanceof ViewGroup)){
					if(view instanceof IProperty){
						IProperty pro = (IProperty)view;
						rowData.put(pro.getName(), StringUtil.getTrim(pro.getValue()));
					}
				}
				if(isRecurrence){
					if(view instanceof ViewGroup){
						ObjectUtil.setPropertyValue(view, rowData);
					} 
				}
			}
		} 
	}
	/**
	 * Returns true when a field failed, not when all fields passed. The context is cast to
	 * Activity, so any other Context throws ClassCastException.
	 */
	public static boolean validateAll(Context context,View v){
		List list = new ArrayList();
		isKeep = true;
		ObjectUtil.validate((Activity)context,v,list);
		if(list.size() > 0 ){
			return true;
		}else{
			return false;
		}
	}
	private static void validate(Activity context,View v,List list){
		List children = ObjectUtil.getChildren(v);
		int count = children.size();  
		for(int i = 0; i< count; i++ ){  
			View view = (View)children.get(i); 
			if(view != null){
				boolean isRecurrence = true;
				if(!(view instanceof ViewGroup)){
					if(view instanceof IValidator){

						IValidator validator = (IValidator)view;
						// Every IValidator view is also cast to IProperty here, so a validator
						// that is not an IProperty throws ClassCastException.
						IProperty pro = (IProperty)view;
						// getBlank() false means the field is required. A required field whose
						// trimmed value is "" fails before Validators.validate is called.
						if(ObjectUtil.isKeep && !validator.getBlank() && StringUtil.getTrim(pro.getValue()).equals("")){
							MsgUtil.showMsg(context, validator.getVName()+"不能为空！");
							list.add(validator);
							ObjectUtil.isKeep = false;
							isRecurrence = false;
							// This break leaves only the loop over the current container. Outer
							// levels keep looping, but the isKeep checks stop any further message
							// or recursion.
							break;
						}
						// An empty message is treated as a pass. Any other text is appended to the
						// field's display name and shown.
						String msg = Validators.validate(validator, StringUtil.getTrim(pro.getValue()));
						if(ObjectUtil.isKeep && !msg.equals("")){
							MsgUtil.showMsg(context, validator.getVName()+msg);
							list.add(validator);
							ObjectUtil.isKeep = false;
							isRecurrence = false;
							break;
						}
					}
				}
				if(ObjectUtil.isKeep && isRecurrence){
					if(view instanceof ViewGroup){
						ObjectUtil.validate(context,view,list);
					}
				}
			}
		} 
	}

	/**
	 * Example: fieldName "age" looks up the public method getAge(), including inherited ones. An
	 * empty or null fieldName throws out of the method, because only NoSuchMethodException is
	 * caught there.
	 */
	public static Object getValue(Object entity, String fieldName) {
		Method getter = null;
		Object value = null;
		try {
			String Name = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
			getter = entity.getClass().getMethod(Name);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		try {
			// When no getter was found, getter is null. The resulting NullPointerException is
			// caught below, so the method returns null.
			value = getter.invoke(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Only fields and setters declared on the entity's own class are found, not inherited ones.
	 * Conversion is chosen by the simple name of the field's type, so a primitive int field falls
	 * through to the String branch, and that setter call then fails and is printed.
	 */
	@SuppressLint("DefaultLocale")
	public static void setValue(Object entity, String fieldName, Object value) {
		try {
			String Name = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
			Field field = entity.getClass().getDeclaredField(fieldName);
			Method setter = entity.getClass().getDeclaredMethod(Name, field.getType());
			// A null value becomes the text "null". The number branches below then fail to parse
			// it, the exception is printed, and the field is left unchanged.
			String val = value + "";
			if(field.getType().getSimpleName().equals("Date")){
				// Null or empty input leaves a Date field untouched instead of clearing it.
				if(value != null && !value.toString().equals("")){
					setter.invoke(entity, DateUtil.to_date(value+""));
				}
			} else if(field.getType().getSimpleName().equals("Integer")){
				// An empty string is stored as 0. For example, "" becomes 0 and "12" becomes 12;
				// "1.5" throws NumberFormatException, which is printed, and nothing is set.
				setter.invoke(entity, Integer.parseInt(val.equals("") ? "0" : val));
			}else if(field.getType().getSimpleName().equals("Float")){
				setter.invoke(entity, Float.parseFloat(val.equals("") ? "0" : val));
			}else if(field.getType().getSimpleName().equals("Double")){
				setter.invoke(entity, Double.parseDouble(val.equals("") ? "0" : val));
			}else{
				setter.invoke(entity, val);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs a public no-argument constructor. A missing class or any construction failure is
	 * printed and returns null.
	 */
	public static Object newInstance(String className) {  
		Object clsobj = null;
		try {// 使用给定的类名加载类
			Class cls = Class.forName(className);

			// 调用无参构造函数生成对应的类的实例
			clsobj = cls.newInstance();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return clsobj;
	}

	/**
	 * 反射方式执行方法
	 */
	public static Object invokeMethod(Object clsobj, String method,
			Class<?>[] parameterTypes, Object[] parameters) {
		Method target = null;
		Object result = null;
		try {
			// getMethod matches only public methods, inherited ones included, whose parameter
			// types equal parameterTypes exactly.
			target = clsobj.getClass().getMethod(method, parameterTypes);

			try {

				// Exceptions thrown by the target are logged, then swallowed, so null means a
				// failure, a void method or a null return alike.
				result = target.invoke(clsobj, parameters);

			} catch (IllegalAccessException e) {
				Log.e("IllegalAccessException", clsobj.toString()+":"+e.getMessage());
			} catch (IllegalArgumentException | InvocationTargetException e) {
				// 参数不匹配或目标方法抛出异常时返回 null
				Log.e(e.getClass().getSimpleName(), clsobj.toString()+":"+method, e);
			}

		} catch (NoSuchMethodException e) {
			Log.e("NoSuchMethodException", clsobj.toString()+":"+e.getMessage());
		} catch (SecurityException ex) {
			Log.e("SecurityException", clsobj.toString()+":"+ex.getMessage());
		}
		return result;
	}

	/**
	 * 反射方式执行方法
	 */
	public static Object invokeEventMethod(Object clsobj, String method, View v) {
		Method target = null;
		Object result = null;
		// The lookup requires a public method declared with exactly one View parameter. A method
		// taking a subtype of View is not found.
		Object[] parameters = { v };
		Class<?>[] parameterTypes = { View.class };
		try {
			target = clsobj.getClass().getMethod(method, parameterTypes);

			try {

				result = target.invoke(clsobj, parameters);

			} catch (IllegalAccessException e) {
				Log.e("IllegalAccessException", clsobj.toString()+":"+e.getMessage());
			} catch (IllegalArgumentException | InvocationTargetException e) {
				// 参数不匹配或目标方法抛出异常时返回 null
				Log.e(e.getClass().getSimpleName(), clsobj.toString()+":"+method, e);
			}

		} catch (NoSuchMethodException e) {
			Log.e("NoSuchMethodException", clsobj.toString()+":"+e.getMessage());
		} catch (SecurityException ex) {
			Log.e("SecurityException", clsobj.toString()+":"+ex.getMessage());
		}
		return result;
	}

	/**
	 * Joins each map's value for key with single spaces. For example, [{a=1},{a=2}] with key "a"
	 * gives "1 2". A map without the key adds "null", and an empty list gives "".
	 */
	public static String getProperties(List list, String key){
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < list.size(); i++){
			Map m = (Map)list.get(i);
			if(i < list.size() - 1){
				sb.append(m.get(key) + " ");
			}else{
				sb.append(m.get(key));
			}
		}
		return sb.toString();
	}

	public static boolean hasMethod(Object clsobj, String method, Class<?>[] types) {
		Method[] methods = clsobj.getClass().getMethods();
		Method res = null;
		for (Method m : methods) {
			if (!method.equals(m.getName())) {
				continue;
			}
			Class[] params = m.getParameterTypes();
			boolean match = true;
			if (types.length != params.length) {
				match = false;
			} else {
				for (int i = 0, len = types.length; i < len; i++) {
					// Each declared parameter only has to be a supertype of the given type. For
					// example, a declared Object parameter accepts String.class, but int.class
					// does not accept Integer.class.
					if (params[i].isAssignableFrom(types[i])) {
						continue;
					}
					match = false;
					break;
				}
			}
			if (match) {
				res = m;
				break;
			}
		}
		return res != null;
	}
}
