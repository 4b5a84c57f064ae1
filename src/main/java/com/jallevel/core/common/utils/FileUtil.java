/*
 * Reads streams and files as UTF-8 text, writes text to a new file in the app's external files
 * directory, extracts a file suffix, and resolves a file, document or content Uri to a filesystem
 * path through MediaStore's DATA column. readText is the shared reader, also used for assets by
 * JSONUtil, and it closes the stream it is given.
 */
package com.jallevel.core.common.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtil {
	/** 应用外部文件目录下的数据目录 */
	public static final String DATA_DIR = "MyDate";

	/**
	 * 读取文本文件内容（UTF-8），读取失败返回""
	 */
	public static String getFileContent(File file) {
		try {
			// readText closes the stream; a missing or unreadable file is caught, logged and
			// returned as an empty string.
			return readText(new FileInputStream(file));
		} catch (IOException e) {
			LogUtil.e(e.getMessage());
			return "";
		}
	}

	/**
	 * 读出输入流的全部文本（UTF-8）并关闭它
	 */
	static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Bytes are collected first and decoded once, so a multibyte character split across
			// two 4096-byte reads still decodes correctly.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * 把文本写入外部文件目录 MyDate 下的新文件
	 *
	 * @return 文件名（不含目录），写入失败返回""
	 */
	public static String writeTxtToFile(Context context, String content) {
		// getExternalFilesDir returns null when external storage is not available; that case is
		// reported as an empty file name.
		File dir = context.getExternalFilesDir(DATA_DIR);
		if (dir == null) {
			return "";
		}
		dir.mkdirs();
		// Joins the timestamp, which only has whole seconds, with System.nanoTime modulo 1000, so
		// two writes in the same second will likely get different names.
		String fileName = "data_" + DateUtil.getDatetimeString() + "_" + System.nanoTime() % 1000 + ".txt";
		OutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, fileName));
			out.write(content.getBytes("UTF-8"));
			return fileName;
		} catch (IOException e) {
			LogUtil.e(e.getMessage());
			return "";
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 文件后缀名（不含点），没有返回""
	 */
	public static String getSuffixName(String path) {
		String name = new File(path).getName();
		int index = name.lastIndexOf('.');
		// Only the last dot of the file name counts: a.tar.gz gives gz, a dot in a directory name
		// is ignored, and a name ending in a dot gives an empty string.
		return index < 0 ? "" : name.substring(index + 1);
	}

	/**
	 * 由Uri取得文件路径
	 */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		// Document Uris exist from API 19. Their document id is split at the colon into a type or
		// volume before it and an id after it.
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			String[] split = docId.split(":");
			String authority = uri.getAuthority();
			if ("com.android.externalstorage.documents".equals(authority)) {
				// The part after the colon is taken relative to the primary external storage
				// directory; the volume part before it is not used.
				return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
			} else if ("com.android.providers.downloads.documents".equals(authority)) {
				// A raw: prefix means the rest of the id is already a path.
				if (docId.startsWith("raw:")) {
					return docId.substring(4);
				}
				try {
					// Other download ids must be numeric; a non-numeric id is logged and falls
					// through to querying the original Uri at the end.
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
					return getDataColumn(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					LogUtil.e(e.getMessage());
				}
			} else if ("com.android.providers.media.documents".equals(authority)) {
				Uri contentUri = MediaStore.Files.getContentUri("external");
				// The type before the colon picks the MediaStore table, and the id after it is
				// matched against _id; any other type queries the general files table.
				if ("image".equals(split[0])) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(split[0])) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(split[0])) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
			}
		}
		// file Uris returned earlier; plain content Uris and unmatched document authorities query
		// the DATA column directly.
		return getDataColumn(context, uri, null, null);
	}

	/**
	 * Returns the DATA column of the first row, or null when there is no cursor, no row or the
	 * query throws; a cursor that was opened is closed in every case.
	 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
