/*
 * Copies the prebuilt database from assets to the app's database path when no file is there yet,
 * and reads content rows through SQLiteOpenHelper. createDataBase has to run before the first
 * query, because onCreate and onUpgrade do nothing and would leave a database with no tables.
 * getContentDataByParentSC returns each matching row as a map keyed by column name, in _id order,
 * and closes the helper after reading.
 */
package com.tallevio.laboratoriesapp.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The tests database ships prebuilt in assets and is copied to the app's database path on first use.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "laboratories.db";
	private final Context myContext;
	private SQLiteDatabase myDataBase;

	public MySQLiteHelper(Context context) {
		super(context, DB_NAME, null, 1);
		myContext = context;
	}

	public void createDataBase() throws IOException {
		File dbFile = myContext.getDatabasePath(DB_NAME);
		// An existing file is never overwritten, so a copy made on an earlier run is kept as it
		// is.
		if (dbFile.exists())
			return;
		dbFile.getParentFile().mkdirs();
		InputStream in = myContext.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop; each pass writes only the length
		// bytes actually read into the buffer.
		while ((length = in.read(buffer)) > 0)
			out.write(buffer, 0, length);
		out.close();
		in.close();
	}

	public void openDataBase() throws SQLException {
		myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized void close() {
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	public ArrayList<HashMap<String, String>> getContentDataByParentSC(String parent) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT name, textContentAR, textContentEN FROM content WHERE parent = ? ORDER BY _id", new String[] { parent });
		while (cursor.moveToNext()) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("name", cursor.getString(0));
			row.put("textContentAR", cursor.getString(1));
			row.put("textContentEN", cursor.getString(2));
			list.add(row);
		}
		cursor.close();
		// Closing here means every call opens the database again through getReadableDatabase.
		close();
		return list;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
