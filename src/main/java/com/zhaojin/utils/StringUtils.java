// Stand-in for the maker's helper library com.zhaojin (not served), written from its callers.
package com.zhaojin.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.List;

public class StringUtils {

	/**
	 * Blank means null or only whitespace after trim, so "  " counts as blank.
	 */
	public static boolean isNullOrBlanK(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNullOrBlanK(List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * matches() must cover the whole string: an eleven-digit number, 1 then 3–9 then nine digits.
	 * "13800138000" passes; "12800138000" and twelve-digit strings fail.
	 */
	public static boolean isPhone(String str) {
		return str != null && str.matches("1[3-9]\\d{9}");
	}

	/**
	 * 6 to 16 ASCII letters or digits; an underscore, a space or a non-ASCII character fails.
	 */
	public static boolean isGoodPWD(String str) {
		return str != null && str.matches("[A-Za-z0-9]{6,16}");
	}

	/**
	 * Returns an index letter: a Latin first character uppercased, else the first letter of the
	 * first pinyin reading of that character, else "#". charAt(0) is read unconditionally, so an
	 * empty string throws.
	 */
	public static String getPYIndexStr(String str) {
		char c = str.charAt(0);
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
			return String.valueOf(Character.toUpperCase(c));
		String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
		if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0)
			return String.valueOf(Character.toUpperCase(pinyins[0].charAt(0)));
		return "#";
	}

	/**
	 * An empty string stands for a failed package lookup.
	 */
	public static String getCurrentVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Resolves a picked Uri to a file path. Document Uris are handled by provider authority, and
	 * an unrecognised authority gives null. Other Uris go to getPath.
	 */
	public static String getImageAbsolutePath(Context context, Uri uri) {
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			String authority = uri.getAuthority();
			if ("com.android.externalstorage.documents".equals(authority)) {
				String[] split = docId.split(":");
				// The docId has the form volume:relative/path, and only the primary volume is
				// mapped; others fall through to null.
				if ("primary".equalsIgnoreCase(split[0]))
					return Environment.getExternalStorageDirectory() + "/" + split[1];
			} else if ("com.android.providers.downloads.documents".equals(authority)) {
				// The docId is parsed as a numeric row id; a non-numeric id throws
				// NumberFormatException.
				Uri contentUri = ContentUris.withAppendedId(
						Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
				return getDataColumn(context, contentUri, null, null);
			} else if ("com.android.providers.media.documents".equals(authority)) {
				String[] split = docId.split(":");
				Uri contentUri = null;
				if ("image".equals(split[0]))
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				else if ("video".equals(split[0]))
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				else if ("audio".equals(split[0]))
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				// split[1] is the row id within the chosen media table. A type other than image,
				// video or audio leaves contentUri null for the query.
				return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
						new String[] { split[1] });
			}
			return null;
		}
		return getPath(context, uri);
	}

	public static String getPath(Context context, Uri uri) {
		// A file Uri gives its path directly, a content Uri is queried for its DATA column, and
		// any other scheme gives null.
		if ("file".equalsIgnoreCase(uri.getScheme()))
			return uri.getPath();
		if ("content".equalsIgnoreCase(uri.getScheme()))
			return getDataColumn(context, uri, null, null);
		return null;
	}

	private static String getDataColumn(Context context, Uri uri, String selection,
			String[] selectionArgs) {
		String column = MediaStore.MediaColumns.DATA;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { column },
				selection, selectionArgs, null);
		if (cursor == null)
			return null;
		try {
			// Only the first row's DATA value is used. A null cursor or an empty result gives
			// null, and the cursor is closed either way.
			if (cursor.moveToFirst())
				return cursor.getString(cursor.getColumnIndexOrThrow(column));
			return null;
		} finally {
			cursor.close();
		}
	}
}
