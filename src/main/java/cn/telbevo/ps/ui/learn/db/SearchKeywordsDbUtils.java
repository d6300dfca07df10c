/*
 * Keeps a per-type history of search keywords in SearchKeystoreTable. Inserting a keyword drops
 * any older copy of it and trims that type to its newest entries; queries return a type's entries
 * newest first; deletes clear one id, one type or everything. Each public method creates its own
 * table object, and all of them except deleting by id close it when done. Every type value passes
 * through quote before it is put into SQL.
 */
package cn.telbevo.ps.ui.learn.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import cn.telbevo.ps.db.DbUtils;
import cn.telbevo.ps.ui.learn.entity.Keywords;

import java.util.ArrayList;
import java.util.List;

public class SearchKeywordsDbUtils {

    /**
     * 故事分类标签：0
     */
    public static final String QINZI_TYPE = "0";

    /**
     * 故事标签：1
     */
    public static  final  String STORY_TYPE = "1";


    /**
     * 录入热词操作
     *
     * @param context  上下文环境
     * @param keyName  热词名称
     * @param type     类型 0：亲子分类标签；1：故事标签
     */
    public static void installKeywords(Context context, String keyName, String type) {
        SearchKeystoreTable table = new SearchKeystoreTable(context);
        List<Keywords> list = new ArrayList<Keywords>();
        // Rows come back newest first, so the end of the list holds the oldest entries, which the
        // trim below removes.
        Cursor cursor = table.QueryBySQL("SELECT * FROM " + SearchKeystoreTable.T_NAME + " where " +
                SearchKeystoreTable.KEYWORDS_TYPE + " = " + quote(type) + " order by " + SearchKeystoreTable.KEYWORDS_DATE + " desc ");
        while (cursor.moveToNext()) {
            Keywords keywords = new Keywords();
            int id = cursor.getInt(cursor.getColumnIndex(SearchKeystoreTable.KEYWORDS_ID));
            String keyname = cursor.getString(cursor.getColumnIndex(SearchKeystoreTable.KEYWORDS_NAME));
            String date = cursor.getString(cursor.getColumnIndex(SearchKeystoreTable.KEYWORDS_DATE));
            String ketype = cursor.getString(cursor.getColumnIndex(SearchKeystoreTable.KEYWORDS_TYPE));
            keywords.setId(id);
            keywords.setKeyName(keyname);
            keywords.setKeType(ketype);
            keywords.setDate(date);
            // A saved copy of the same keyword is deleted rather than collected, so entering a
            // keyword again moves it to the front instead of duplicating it.
            if(keyName.equals(keyname)){
                deleteKeywordsByKeywordsId(table, id);
            }else{
                list.add(keywords);
            }

        }

        if (cursor != null) cursor.close();
        // Trims the list so that, after the insert below, at most 20 entries remain. Indexes 19 to
        // size-1 are deleted: size 22 gives i = 2, 1, 0 and removes indexes 19, 20 and 21, leaving
        // the 19 newest plus the new entry.
        if (list.size() >= 20) {
            int size = list.size();
            for (int i = size - 20; i >= 0; i--) {
                Keywords kw = list.get(size - i - 1);
                deleteKeywordsByKeywordsId(table, kw.getId());
            }
        }

        ContentValues kwCV = new ContentValues();
        kwCV.put(SearchKeystoreTable.KEYWORDS_TYPE, type);
        // Stored as epoch milliseconds; the date-descending order used by the queries relies on
        // this value growing over time.
        kwCV.put(SearchKeystoreTable.KEYWORDS_DATE, System.currentTimeMillis());
        kwCV.put(SearchKeystoreTable.KEYWORDS_NAME, keyName);
        DbUtils.insert(SearchKeystoreTable.T_NAME, kwCV);
        table.closeDb();
    }

    /**
     * 删除热词操作
     *
     * @param context 上下文环境
     * @param type    类型 0：亲子分类标签；1：故事标签
     */
    public static void deleteKeywords(Context context, String type) {
        SearchKeystoreTable table = new SearchKeystoreTable(context);
        // Removes every keyword of the given type and leaves other types in place.
        table.exec("DELETE FROM " + SearchKeystoreTable.T_NAME + " WHERE "
                + SearchKeystoreTable.KEYWORDS_TYPE + " = " + quote(type));
        table.closeDb();
    }

    /**
     * 删除所有热词操作
     *
     * @param context 上下文环境
     */
    public static void deleteAllKeywords(Context context) {
        SearchKeystoreTable table = new SearchKeystoreTable(context);
        table.deleteAll(SearchKeystoreTable.T_NAME);
        table.closeDb();
    }

    /**
     * 搜查热词操作
     *
     * @param context 上下文环境
     * @param  type:0,亲子类目
     *              1,故事
     */
    public static List<Keywords> queryAllKeywords(Context context, String type) {
        List<Keywords> list = new ArrayList<Keywords>();
        SearchKeystoreTable table = new SearchKeystoreTable(context);
        // Same query as in installKeywords; the result is newest first and empty when the type has
        // no entries.
        Cursor cursor = table.QueryBySQL("SELECT * FROM " + SearchKeystoreTable.T_NAME + " WHERE " + SearchKeystoreTable.KEYWORDS_TYPE + " = " + quote(type) + " order by " + SearchKeystoreTable.KEYWORDS_DATE + " desc ");
        while (cursor.moveToNext()) {
            Keywords keywords = new Keywords();
            int id = cursor.getInt(cursor.getColumnIndex(SearchKeystoreTable.KEYWORDS_ID));
            String keyname = cursor.getString(cursor.getColumnIndex(SearchKeystoreTable.KEYWORDS_NAME));
            String date = cursor.getString(cursor.getColumnIndex(SearchKeystoreTable.KEYWORDS_DATE));
            String ketype = cursor.getString(cursor.getColumnIndex(SearchKeystoreTable.KEYWORDS_TYPE));
            keywords.setId(id);
            keywords.setKeyName(keyname);
            keywords.setKeType(ketype);
            keywords.setDate(date);
            list.add(keywords);
        }
        cursor.close();
        table.closeDb();
        return list;
    }

    /**
     * 根据热词ID删除热词操作
     * <p>
     * Description : 搜查指定热词并删除<br>
     *
     * @param context 上下文环境
     * @param id      热词ID
     */
    public static void dedeleteKeywordsByKeywordsId(Context context, int id) {
        SearchKeystoreTable table = new SearchKeystoreTable(context);
        // Deletes the row whose key equals id; an id with no matching row deletes nothing.
        table.deleteBy(SearchKeystoreTable.KEYWORDS_ID, String.valueOf(id));
    }

    /**
     * 根据热词ID删除热词操作
     *
     * @param table 搜索热词操作数据GONG类
     * @param id    热词ID
     */
    private static void deleteKeywordsByKeywordsId(SearchKeystoreTable table, int id) {
        // Reuses the caller's open table, so installKeywords can delete inside its loop and close
        // the table once at the end.
        table.deleteBy(SearchKeystoreTable.KEYWORDS_ID, String.valueOf(id));
    }

    /**
     * 将值转为可安全拼入 SQL 的字面量
     */
    private static String quote(String value) {
        // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so the
        // value cannot end the literal early. A null value becomes the bare NULL, and because "=
        // NULL" is never true in SQL, such a type matches no rows.
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }
}
