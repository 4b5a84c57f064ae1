/*
 * Opens one app-private database on first use and runs paged equality queries against it. getPage
 * builds a single where clause from props and values and counts the matching rows into the page.
 * It then reads one page of rows as maps from column name to string and adds them to the page's
 * result list.
 */
package com.jallevel.core.common.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地数据库管理
 */
public class SQLiteManager {
	private static final String DB_NAME = "hsh.db";
	private static SQLiteManager instance;
	private SQLiteDatabase db;

	private SQLiteManager(Context context) {
		// Uses the application context, so the shared instance does not keep the first caller's
		// Activity.
		db = context.getApplicationContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
	}

	public static synchronized SQLiteManager getInstance(Context context) {
		if (instance == null) {
			instance = new SQLiteManager(context);
		}
		return instance;
	}

	/**
	 * 分页查询
	 *
	 * @param page   分页（页码、每页条数）
	 * @param table  表名
	 * @param props  条件字段，与values一一对应，按“=”拼接
	 * @param values 条件值
	 * @return 填充了数据和总数的分页
	 */
	public SQLitePage getPage(SQLitePage page, String table, String[] props, Object[] values) {
		StringBuilder where = new StringBuilder();
		// props and values must be the same length. Each value is bound as its String.valueOf
		// text, so null becomes "null". Empty props give no where clause, so every row matches.
		String[] args = new String[props.length];
		for (int i = 0; i < props.length; i++) {
			where.append(i == 0 ? " where " : " and ").append(props[i]).append(" = ?");
			args[i] = String.valueOf(values[i]);
		}
		Cursor count = db.rawQuery("select count(*) from " + table + where, args);
		try {
			page.setTotalCount(count.moveToFirst() ? count.getInt(0) : 0);
		} finally {
			count.close();
		}
		// The offset is pageNo times pageSize, so pages start at 0: pageNo 2 with pageSize 10
		// reads rows 20 to 29.
		Cursor cursor = db.rawQuery("select * from " + table + where + " limit " + page.getPageSize()
				+ " offset " + (page.getPageNo() * page.getPageSize()), args);
		try {
			while (cursor.moveToNext()) {
				Map<String, Object> row = new HashMap<>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// Every column is read as a string, and SQL NULL becomes an empty string.
					row.put(cursor.getColumnName(i), cursor.isNull(i) ? "" : cursor.getString(i));
				}
				// Rows are appended after any already in the page's result; nothing is cleared
				// here.
				page.getResult().add(row);
			}
		} finally {
			cursor.close();
		}
		return page;
	}
}
