/*
 * openDatabase opens or creates the file and, if no province table exists yet, fills all three
 * tables from the raw resource in one transaction. getDatabase hands out that open handle and
 * closeDatabase closes it; both need openDatabase to run first. Because names are stored as GBK
 * bytes, readers must decode them with that charset.
 */
package com.bravenia.cc.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obranor.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 省市区数据库 city.db：表 province(id, code, name)、city 和 district(id, code, name, pcode)，name 按 GBK 存。
 * 第一次打开时由 res/raw/city 建成，它每行是：表名 代码 名称 [上级代码]。
 */
public class DBManager {

	private static final String DB_NAME = "city.db";

	private final Context context;
	private SQLiteDatabase database;

	public DBManager(Context context) {
		this.context = context;
	}

	public void openDatabase() {
		File file = context.getDatabasePath(DB_NAME);
		// The databases directory may not exist yet on a fresh install.
		file.getParentFile().mkdirs();
		database = SQLiteDatabase.openOrCreateDatabase(file, null);
		// Checking only province is enough: load creates all three tables inside one transaction,
		// so they exist together or not at all.
		Cursor cursor = database.rawQuery("select name from sqlite_master where type = 'table' and name = ?",
				new String[] { "province" });
		boolean loaded = cursor.moveToFirst();
		cursor.close();
		if (!loaded) {
			load();
		}
	}

	private void load() {
		database.beginTransaction();
		try {
			database.execSQL("create table province (id integer primary key, code text, name blob)");
			database.execSQL("create table city (id integer primary key, code text, name blob, pcode text)");
			database.execSQL("create table district (id integer primary key, code text, name blob, pcode text)");
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(
					R.raw.city), "UTF-8"));
			try {
				for (String line; (line = reader.readLine()) != null;) {
					// Splits on runs of whitespace, so a name can't contain spaces. Lines with
					// fewer than three fields, such as blank ones, are skipped, and fields after
					// the fourth are ignored.
					String[] fields = line.trim().split("\\s+");
					if (fields.length < 3) {
						continue;
					}
					ContentValues values = new ContentValues();
					values.put("code", fields[1]);
					values.put("name", fields[2].getBytes("GBK"));
					if (fields.length > 3) {
						values.put("pcode", fields[3]);
					}
					// The first field picks the table. For example, "city 0102 Name 01" becomes a
					// city row with code 0102 and pcode 01.
					database.insert(fields[0], null, values);
				}
			} finally {
				reader.close();
			}
			database.setTransactionSuccessful();
		} catch (IOException e) {
			// A read error skips setTransactionSuccessful, so endTransaction rolls everything back
			// and the next openDatabase tries the load again.
			throw new IllegalStateException(e);
		} finally {
			database.endTransaction();
		}
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeDatabase() {
		database.close();
	}
}
