/*
 * Opens the userSessionInfo SQLite database and migrates its schema one step at a time, using
 * SQLite's stored version number, from 0 up to 17. Each step checks for the version the step
 * before it just set, so a single call takes a new database through every step in order. Steps up
 * to 8 catch their own ALTER failures and still raise the version. From step 9 on, a failure skips
 * all later steps and leaves the version where it is. The constructors and release() hold no
 * state.
 */
package app.bookdb;

import android.database.sqlite.SQLiteDatabase;

import com.tormelin.ApplicationInit;

import app.text2.FileUtils;

public class UserSessionDbHelper {

	/**
	 * Name passed to openOrCreateDatabase; the file is created on first use.
	 */
	public static final String DB_NAME = "userSessionInfoDB";

	public static final String TABLE_NAME = "userSessionInfo";

	public UserSessionDbHelper() {
	}

	/**
	 * The int argument is not stored or used.
	 */
	public UserSessionDbHelper(int i) {
	}

	public void release() {
	}

	/**
	 * Static and self-contained: each call opens its own handle and closes it before returning, so
	 * it can run again at any time and only the steps above the stored version do anything.
	 */
	public static void upgradeSchema() {
		SQLiteDatabase database = null;
		try {
			// Mode 0 is Context.MODE_PRIVATE, and a null cursor factory means the default cursors
			// are used.
			database = ApplicationInit.appContext.openOrCreateDatabase(DB_NAME,
					0, null);
			
			// A brand-new database reports version 0. IF NOT EXISTS leaves an existing table as it
			// is even when the version is still 0.
			if (database.getVersion() < 1) {
				String initSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (userId VARCHAR, password VARCHAR,autoLogin int,remember int,login int);";
				database.execSQL(initSql);
				database.setVersion(1);
			}

			// Checked with == against the value the previous block just stored, so the steps chain
			// within one call. For example, a database at version 2 runs steps 2 through 16 and
			// ends at 17.
			if (database.getVersion() == 1) {
				try {
					String alterSql = "alter table "+TABLE_NAME+" add flag int";
					database.execSQL(alterSql);
				} catch (Exception e) {
					e.getMessage();
				}
				// Set even when the ALTER failed, for example because the column already exists,
				// so one failed statement does not stop later steps.
				database.setVersion(2);
			}

			if (database.getVersion() == 2) {
				try {
					String alterSql = "alter table "+TABLE_NAME+" add lastLoginTime DateTime";
					database.execSQL(alterSql);
				} catch (Exception e) {
					e.getMessage();
				}
				database.setVersion(3);
			}

			if (database.getVersion() == 3) {
				// All six statements share one try. If the third one fails, the last three are
				// skipped, but the version still becomes 4. Step 8 adds those columns again.
				try {
					String alterSql = "alter table "+TABLE_NAME+" add nickName VARCHAR";
					database.execSQL(alterSql);
					alterSql = "alter table " + TABLE_NAME
							+ " add sex int";
					database.execSQL(alterSql);
					alterSql = "alter table " + TABLE_NAME
							+ " add money int";
					database.execSQL(alterSql);
					alterSql = "alter table " + TABLE_NAME
							+ " add giftMoney int";
					database.execSQL(alterSql);
					alterSql = "alter table " + TABLE_NAME
							+ " add payUrl VARCHAR";
					database.execSQL(alterSql);
					alterSql = "alter table " + TABLE_NAME
							+ " add userHeadImg VARCHAR";
					database.execSQL(alterSql);
				} catch (Exception e) {
					e.getMessage();
				}
				database.setVersion(4);
			}

			if (database.getVersion() == 4) {
				try {
					String alterSql = "alter table " + TABLE_NAME
							+ " add uid Integer";
					database.execSQL(alterSql);
				} catch (Exception e) {
					e.getMessage();
				}
				database.setVersion(5);
			}

			if (database.getVersion() == 5) {
				try {
					String alterSql = "alter table " + TABLE_NAME
							+ " add viplv int default 0";
					database.execSQL(alterSql);
					alterSql = "alter table " + TABLE_NAME
							+ " add acc int default 0";
					database.execSQL(alterSql);
				} catch (Exception e) {
					e.getMessage();
				}
				database.setVersion(6);
			}

			if (database.getVersion() == 6) {
				try {
					String alterSql = "alter table " + TABLE_NAME
							+ " add eMail VARCHAR";
					database.execSQL(alterSql);
				} catch (Exception e) {
					e.getMessage();
				}
				database.setVersion(7);
			}

			if (database.getVersion() == 7) {
				try {
					String alterSql = "alter table " + TABLE_NAME
							+ " add explv int default 0";
					database.execSQL(alterSql);
					alterSql = "alter table " + TABLE_NAME
							+ " add phone VARCHAR";
					database.execSQL(alterSql);
				} catch (Exception e) {
					e.getMessage();
				}
				database.setVersion(8);
			}


			// Adds each column again on its own, in case an earlier step stopped part way
			if (database.getVersion() == 8) {
				// Each ALTER has its own try, so a "duplicate column" error for a column that is
				// already there does not stop the ALTERs after it.
				try {
					String alterSql = "alter table "+TABLE_NAME+" add nickName VARCHAR";
					database.execSQL(alterSql);
				} catch (Exception e) {
					e.getMessage();
				}
				try {
					String alterSql = "alter table " + TABLE_NAME
							+ " add sex int";
					database.execSQL(alterSql);
				} catch (Exception e) {
					e.getMessage();
				}
				try {
					String alterSql = "alter table " + TABLE_NAME
							+ " add money int";
					database.execSQL(alterSql);
				} catch (Exception e) {
					e.getMessage();
				}
				try {
					String alterSql = "alter table " + TABLE_NAME
							+ " add giftMoney int";
					database.execSQL(alterSql);
				} catch (Exception e) {
					e.getMessage();
				}
				try {
					String alterSql = "alter table " + TABLE_NAME
							+ " add payUrl VARCHAR";
					database.execSQL(alterSql);
				} catch (Exception e) {
					e.getMessage();
				}
				try {
					String alterSql = "alter table " + TABLE_NAME
							+ " add userHeadImg VARCHAR";
					database.execSQL(alterSql);
				} catch (Exception e) {
					e.getMessage();
				}
				try {
					String alterSql = "alter table " + TABLE_NAME
							+ " add uid Integer";
					database.execSQL(alterSql);
				} catch (Exception e) {
					e.getMessage();
				}
				try {
					String alterSql = "alter table " + TABLE_NAME
							+ " add viplv int default 0";
					database.execSQL(alterSql);
				} catch (Exception e) {
					e.getMessage();
				}
				try {
					String alterSql = "alter table " + TABLE_NAME
							+ " add acc int default 0";
					database.execSQL(alterSql);
				} catch (Exception e) {
					e.getMessage();
				}
				try {
					String alterSql = "alter table " + TABLE_NAME
							+ " add eMail VARCHAR";
					database.execSQL(alterSql);
				} catch (Exception e) {
					e.getMessage();
				}

				try {
					String alterSql = "alter table " + TABLE_NAME
							+ " add phone VARCHAR";
					database.execSQL(alterSql);
				} catch (Exception e) {
					e.getMessage();
				}
				database.setVersion(9);
			}

			// From here on there is no inner try. A failed ALTER goes to the outer catch, the
			// version stays at its current value, and the remaining steps run again on the next
			// call.
			if (database.getVersion() == 9) {
				String alterSql = "alter table " + TABLE_NAME
						+ " add moneyMethod int default 0";
				database.execSQL(alterSql);
				database.setVersion(10);
			}

			if (database.getVersion() == 10) {
				String alterSql = "alter table " + TABLE_NAME
						+ " add isVip int default 0";
				database.execSQL(alterSql);
				database.setVersion(11);
			}
			if (database.getVersion() == 11) {
				String alterSql = "alter table " + TABLE_NAME
						+ " add facebook VARCHAR";
				database.execSQL(alterSql);
				database.setVersion(12);
			}

			if (database.getVersion() == 12) {
				String alterSql = "alter table " + TABLE_NAME
						+ " add introduce VARCHAR";
				database.execSQL(alterSql);
				database.setVersion(13);
			}
			if (database.getVersion() == 13) {
				String alterSql = "alter table " + TABLE_NAME
						+ " add hasSignCard int default 0";
				database.execSQL(alterSql);
				database.setVersion(14);
			}
			if (database.getVersion() == 14) {
				// SQLite gives existing rows the column default, so rows added before this step
				// read loginNum as 1 and the other default-0 columns as 0.
				String alterSql = "alter table "+TABLE_NAME+" add loginNum int default 1";
				database.execSQL(alterSql);
				database.setVersion(15);
			}
			if(database.getVersion() == 15){
				String alter = "alter table "+TABLE_NAME+" add headframeurl VARCHAR";
				database.execSQL(alter);
				database.setVersion(16);
			}
			if (database.getVersion() == 16) {
				String alterSql = "alter table " + TABLE_NAME
						+ " add isNewBatchBuy int default 0";
				database.execSQL(alterSql);
				database.setVersion(17);
			}
		} catch (Exception ex) {
			ex.getMessage();
		} finally
		{
			// Runs on every path, so the handle is closed whether the migration finished, stopped
			// part way, or never opened.
			FileUtils.closeQuietly(database);
		}
	}
}
