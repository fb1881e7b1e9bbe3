/*
 * SQLite helper that owns the local contact list table and deletes rows from the chat tables.
 * getIntance gives one shared instance, and all its methods share the single database field. The
 * insert and read methods close that connection in finally, and the overridden getWritableDatabase
 * reopens it on the next call. onCreate creates only the contact list table. backupToCache
 * replaces the app's database file with a same-named copy from external storage.
 */
package mirinor.project.mirinor.comman;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.modal.ContactGetModel;
import mirinor.project.mirinor.modal.UserData;

public class DbHelper extends SQLiteOpenHelper {
    /**
     * Set in the constructor to the app's databases folder and used by openDataBase,
     * databaseExists and backupToCache. For package a.b.c it becomes
     * "/data/data/a.b.c/databases/".
     */
    private String DB_PATH = null;

    /**
     * Filled on the first getIntance call and then reused, so it keeps the Context passed that
     * first time.
     */
    public static DbHelper dbHelper;
    public static final String NAME = "name";
    public static final String EMAIL = "email";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "username";
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String COUNTRY_CODE = "country_code";
    public static final String IS_AVAILABLE = "is_available";
    public static final String THUMB = "thumb";
    public static final String PHONE = "phone";
    public static final String CHECKEDBOX = "checkedBox";
    public static String FRIEND_ID = "friend_id";
    public static String GROUP_ID = "group_id";
    public static String LOGIN_USER = "login_user";
    public static String MSG_TYPE = "msg_type";
    public static String CHAT_TABLE = "tbl_Chat";
    public static String COMMON_CHAT_TABLE = "tbl_view_common";
    public static String GROUP_CHAT_TABLE = "tbl_grp_Chat";
    /**
     * Shared connection that every method reassigns. It may be closed when the next method runs,
     * which is why each method fetches it again first.
     */
    SQLiteDatabase database;
    public static final String DATABASE_NAME = "Mcloud.sqlite";
    public static final String CONTACT_LIST_TABLE = "contactlist";
    public static final int DATABASE_VIRSION = 1;
    public static final String _ID = "id";

    /**
     * Not synchronized. Later calls ignore their context argument and return the cached instance.
     */
    public static DbHelper getIntance(Context context){

        if(dbHelper==null){
            dbHelper= new DbHelper(context);
        }

        return dbHelper;
    }


    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VIRSION);
        // Slashes are stripped from the package name before it is joined into the path.
        DB_PATH = "/data/data/" + context.getPackageName().replace("/", "") + "/databases/";
        this.context = context;
    }
    Context context;

    /**
     * Schema of the contact list table, reused by createContactTable. SQLite stores the boolean
     * columns as integers, so the read methods turn them back into booleans with getInt(...) == 1.
     */
    String contactTable = "create table " + CONTACT_LIST_TABLE + "( " + _ID + " integer primary key autoincrement,"
            + NAME + "  text," + USER_ID + " text," + USER_NAME + " text," + FIRST_NAME + " text,"
            + LAST_NAME + " text," + COUNTRY_CODE + " text," + IS_AVAILABLE + " boolean," + THUMB + " text," + PHONE + " text," +CHECKEDBOX
            +" boolean,"+ EMAIL  + " text); ";



    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created through this helper.
        db.execSQL(contactTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    /**
     * Returns the cached connection and reopens it only when it is null or closed. If opening
     * throws, an existing connection is closed and opening is tried once more. A second failure is
     * swallowed, and the field is returned as it stands, which can be null or closed.
     */
    @Override
    public SQLiteDatabase getWritableDatabase()
    {
        try {
            if(database==null)
            {
                database = super.getWritableDatabase();
            }
            else if(!database.isOpen()){
                database = super.getWritableDatabase();
            }
        }
        catch (Exception e)
        {
            try {
                if(database!=null ) {
                    database.close();
                    database = super.getWritableDatabase();
                }
            } catch (Exception e1) {
            }
        }
        return database;
    }
    /**
     * Opens the file under DB_PATH directly, creating it if needed, and replaces the shared
     * connection. This path bypasses the helper, so onCreate does not run and no contact table is
     * made.
     */
    public boolean openDataBase() throws SQLException {
        database = SQLiteDatabase.openDatabase(DB_PATH + DATABASE_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return database != null;
    }

    /**
     * Removes every row but keeps the table. The connection is left open.
     */
    public void deleteAllCommonChatList() {
        database = getWritableDatabase();
        String qry = "DELETE FROM " + COMMON_CHAT_TABLE;
        database.execSQL(qry);
    }

    /**
     * The group id is bound as a parameter. Only that group's rows whose msg_type is
     * 'contact_group' are removed.
     */
    public void deleteGroupMsgRow(String groupId) {
        database = getWritableDatabase();
        String qry1 = "DELETE FROM " + GROUP_CHAT_TABLE + " where " + GROUP_ID +
                " = ? " + "AND " + MSG_TYPE + " = 'contact_group'";
        database.execSQL(qry1, new Object[]{groupId});
    }



    public void deleteAllGroupChatList() {
        database = getWritableDatabase();
        String qry = "DELETE FROM " + GROUP_CHAT_TABLE;
        database.execSQL(qry);
    }

    /**
     * The argument is matched against the group_id column, so all rows of that group are deleted.
     */
    public void deteteGroupChat(String userId) {
        database = getWritableDatabase();
        String qry = "DELETE FROM " + GROUP_CHAT_TABLE + " where " + GROUP_ID +
                " = ?";
        database.execSQL(qry, new Object[]{userId});
    }



    /**
     * friend_id is bound as a parameter. The logged-in user's id is spliced into the SQL unquoted,
     * so only rows of the current user's chat with that friend go. Example: friend "7" and user 42
     * give "friend_id = '7' AND login_user = 42".
     */
    public void deteteChat(String friend_id) {
        database = getWritableDatabase();
        String qry = "DELETE FROM " + CHAT_TABLE + " where " + FRIEND_ID +
                " = ? " + "AND " + LOGIN_USER + " = " + getUserId();
        database.execSQL(qry, new Object[]{friend_id});
    }
    /**
     * Parses the stored "userData" preference JSON into UserData with Gson and returns the id as
     * text, for example 42 becomes "42". If the JSON parses to null, getData() throws a
     * NullPointerException.
     */
    private String getUserId() {
        Gson gson = new Gson();
        String user_pref = Common.getPreferences(context, "userData");
        UserData userData = gson.fromJson(user_pref, UserData.class);
        return "" + userData.getData().getId();

    }




    // Contact table functions


    public boolean insertContact(ContactGetModel contactGetModel) {
        ContentValues values = null;
        database = getWritableDatabase();
        try {

            values = new ContentValues();
            values.put(NAME,  contactGetModel.getName());
            values.put(USER_ID,  contactGetModel.getUserid());
            values.put(DbHelper.USER_NAME,  contactGetModel.getUsername());
            values.put(DbHelper.FIRST_NAME,  contactGetModel.getFirst_name());
            values.put(DbHelper.LAST_NAME,  contactGetModel.getLast_name());
            values.put(DbHelper.COUNTRY_CODE, contactGetModel.getCountry_code());
            // The boolean is stored as 1 or 0 and read back with getInt(...) == 1.
            values.put(DbHelper.IS_AVAILABLE,  contactGetModel.is_available());
            values.put(DbHelper.THUMB,  contactGetModel.getThumb());
            values.put(DbHelper.PHONE, contactGetModel.getPhone());
            values.put(DbHelper.CHECKEDBOX, contactGetModel.getCheckedBox());
            values.put(DbHelper.EMAIL,  contactGetModel.getEmail());



            database.insert(CONTACT_LIST_TABLE, null, values);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes the shared connection after each insert. The next getWritableDatabase call
            // reopens it.
            if (database != null) {
                database.close();
            }
        }
    }



    /**
     * The stored phone column is matched against the country code and the number joined together.
     * Example: "+91" and "98765" look up "+9198765". An empty phone returns null without a query.
     * When several rows match, the loop overwrites post_data each time, so the last row wins. No
     * match returns null.
     */
    public ContactGetModel getContactViaNumber(String count_code, String phone)  {
        if (phone.equals(""))
            return null;

        ContactGetModel post_data = null;
        try
        {

            database = getWritableDatabase();
            String qry = "select * from " + CONTACT_LIST_TABLE + " where phone = ?";
            Log.e("query", ""+qry);
            Cursor cursor = database.rawQuery(qry, new String[]{count_code + phone});
            if (cursor.moveToFirst()) {
                do {
                    post_data = new ContactGetModel();

                    post_data.setFirst_name( cursor.getString(cursor.getColumnIndex(DbHelper.FIRST_NAME)));
                    post_data.setUserid(cursor.getString(cursor.getColumnIndex(DbHelper.USER_ID)));
                    post_data.setUsername(cursor.getString(cursor.getColumnIndex(DbHelper.USER_NAME)));
                    post_data.setName(cursor.getString(cursor.getColumnIndex(DbHelper.NAME)));
                    post_data.setLast_name(cursor.getString(cursor.getColumnIndex(DbHelper.LAST_NAME)));
                    post_data.setCountry_code(cursor.getString(cursor.getColumnIndex(DbHelper.COUNTRY_CODE)));
                    post_data.setIs_available(cursor.getInt(cursor.getColumnIndex(DbHelper.IS_AVAILABLE)) ==1);
                    post_data.setThumb(cursor.getString(cursor.getColumnIndex(DbHelper.THUMB)));
                    post_data.setPhone(cursor.getString(cursor.getColumnIndex(DbHelper.PHONE)));
                    post_data.setCheckedBox((cursor.getInt(cursor.getColumnIndex(DbHelper.CHECKEDBOX)))== 1);
                    post_data.setEmail( cursor.getString(cursor.getColumnIndex(DbHelper.EMAIL)));



                } while (cursor.moveToNext());
            }
            cursor.close();


        } catch (Exception e) {
            e.printStackTrace();
            // Returns whatever was built before the error, which is null if no row was read.
            return post_data;
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return post_data;
    }

    // get all contacts
    public ArrayList<ContactGetModel> getContactList() {

        ArrayList<ContactGetModel> list = new ArrayList<>();
        try {
            database = getWritableDatabase();
            ContactGetModel post_data;
            Cursor cursor = database.rawQuery("select * from " + CONTACT_LIST_TABLE, null);
            if (cursor.moveToFirst()) {
                do {
                    post_data = new ContactGetModel();

                    post_data.setFirst_name( cursor.getString(cursor.getColumnIndex(DbHelper.FIRST_NAME)));
                    post_data.setUserid(cursor.getString(cursor.getColumnIndex(DbHelper.USER_ID)));
                    post_data.setUsername(cursor.getString(cursor.getColumnIndex(DbHelper.USER_NAME)));
                    post_data.setName(cursor.getString(cursor.getColumnIndex(DbHelper.NAME)));
                    post_data.setLast_name(cursor.getString(cursor.getColumnIndex(DbHelper.LAST_NAME)));
                    post_data.setCountry_code(cursor.getString(cursor.getColumnIndex(DbHelper.COUNTRY_CODE)));
                    post_data.setIs_available(cursor.getInt(cursor.getColumnIndex(DbHelper.IS_AVAILABLE)) ==1);
                    post_data.setThumb(cursor.getString(cursor.getColumnIndex(DbHelper.THUMB)));
                    post_data.setPhone(cursor.getString(cursor.getColumnIndex(DbHelper.PHONE)));
                    post_data.setCheckedBox((cursor.getInt(cursor.getColumnIndex(DbHelper.CHECKEDBOX)))== 1);
                    post_data.setEmail( cursor.getString(cursor.getColumnIndex(DbHelper.EMAIL)));

                    list.add(post_data);

                } while (cursor.moveToNext());
            }
            cursor.close();


        } catch (Exception e) {
            e.printStackTrace();
            return list;
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return list;
    }


    /**
     * Clears every contact row and keeps the table itself.
     */
    public void deleteAllContactList() {
        database = getWritableDatabase();
        String qry = "DELETE FROM " + CONTACT_LIST_TABLE;
        database.execSQL(qry);
    }

    /**
     * Checks only for the file under DB_PATH, not whether it holds any tables.
     */
    private boolean databaseExists() {
        File databaseFile = new File(DB_PATH + DATABASE_NAME);
        return databaseFile.exists();
    }

    /**
     * Opens the external storage file first, so a missing file throws before the app database is
     * touched. It then deletes the app database or, if none exists, creates it. Next it recreates
     * the file at DB_PATH as an empty file and copies the external file's bytes into it. The
     * result is that the app's database file is overwritten with the external copy.
     */
    public void backupToCache() throws IOException {

        InputStream myInput = new FileInputStream(new File(Environment.getExternalStorageDirectory() + "/" + DATABASE_NAME));
        if (databaseExists()) {
            context.deleteDatabase(DB_PATH + DATABASE_NAME);
            System.out.println("Database deleted " + "Path" + context.getDatabasePath(DATABASE_NAME));
        } else {
            getWritableDatabase();
        }
        System.out.println("Database default " + "Path" + context.getDatabasePath(DATABASE_NAME));
        // Rebuilds DB_PATH the same way as the constructor.
        DB_PATH = "/data/data/" + context.getPackageName().replace("/", "") + "/databases/";
        System.out.println("Database " + "myPath" + DB_PATH + DATABASE_NAME);

        FileOutputStream myOutput = null;
        try {
            File file = new File(DB_PATH + DATABASE_NAME);
            System.out.println("database  restore helper " + " database created" + file.getAbsolutePath());
            System.out.println("database restore " + " SD path " + Environment.getExternalStorageDirectory() + "/" + DATABASE_NAME);
            System.out.println("database  restore exist first " + file.exists());
            // Any file left at the path is removed so the copy starts from an empty file.
            if (file.exists()) {
                System.out.println("database  restore exist " + file.exists());
                file.delete();
            }
            file.createNewFile();
            myOutput = new FileOutputStream(file);

            // copy the external copy over the app database file
            byte[] buffer = new byte[4096];
            int length;
            // read fills up to 4096 bytes and returns -1 at the end of the stream. Only length
            // bytes are written, so the last short chunk is copied exactly.
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();

        } catch (Exception e) {
            // A copy error is only printed, and the target file keeps whatever bytes were written
            // before it. Both streams are still closed below.
            e.printStackTrace();
        } finally {
            if (myInput != null) {
                myInput.close();
            }
            if (myOutput != null) {
                myOutput.close();
            }
        }
    }

    /**
     * Runs the same CREATE TABLE statement as onCreate. The statement has no IF NOT EXISTS, so it
     * throws if the table is already there.
     */
    public void createContactTable() {
        database = getWritableDatabase();
        database.execSQL(contactTable);
    }

}
