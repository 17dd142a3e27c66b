/*
 * Implements the DAO for the web_html_cache table on top of a Room database. It upserts rows of
 * url, md5 and content, deletes rows by url, and reads back either every row or the row for one
 * url. Writes run inside a transaction that is marked successful only after the statement
 * completes, so an exception makes endTransaction roll it back. Reads acquire a RoomSQLiteQuery,
 * map cursor columns by name into new WebHtmlCacheModel objects, and release the cursor and query
 * in finally blocks. The upsert adapter and the delete statement are built once in the constructor
 * and reused on every call.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.norvarel.qukan.lib.datasource.db.entities.WebHtmlCacheModel;

import java.util.ArrayList;
import java.util.List;

public class WebHtmlCacheDao_Impl extends WebHtmlCacheDao {
  /**
   * The database that every statement and query in this class runs against; the adapter and the
   * shared delete statement are tied to it too.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWebHtmlCacheModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUrl;

  public WebHtmlCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWebHtmlCacheModel = new EntityInsertionAdapter<WebHtmlCacheModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing unique or primary key overwrite
        // that row instead of failing, so inserting the same key twice leaves one row.
        return "INSERT OR REPLACE INTO `web_html_cache`(`url`,`md5`,`content`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebHtmlCacheModel value) {
        // Fields bind to placeholders 1 to 3 in the same order as the column list; a null field is
        // bound with bindNull instead of being passed to bindString.
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
        if (value.md5 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.md5);
        }
        if (value.content == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.content);
        }
      }
    };
    // The statement is compiled once and handed out by acquire; each acquire must be paired with
    // release, as deleteByUrl does in its finally block.
    this.__preparedStmtOfDeleteByUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from web_html_cache where url = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(WebHtmlCacheModel model) {
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid of the inserted or replacing row.
      long _result = __insertionAdapterOfWebHtmlCacheModel.insertAndReturnId(model);
      // Success is marked only after the insert returns, so if it throws, endTransaction rolls the
      // change back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByUrl(String url) {
    // The statement is acquired before the transaction starts and released only after it ends,
    // even on failure, so the shared statement is always returned.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUrl.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null url is bound as SQL NULL, and url = NULL is never true, so passing null deletes
      // nothing and returns 0.
      if (url == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, url);
      }
      // Returns the number of rows removed, for example 1 when one row had this url and 0 when
      // none did.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUrl.release(_stmt);
    }
  }

  @Override
  public List<WebHtmlCacheModel> rxLoadHtmlCache() {
    final String _sql = "select * from web_html_cache;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are resolved by name once, before the loop; getColumnIndexOrThrow throws if
      // the result set lacks a column.
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      // The list is sized from the cursor's row count; an empty table yields an empty list, never
      // null.
      final List<WebHtmlCacheModel> _result = new ArrayList<WebHtmlCacheModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WebHtmlCacheModel _item;
        _item = new WebHtmlCacheModel();
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to Room's pool, and both steps run
      // even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WebHtmlCacheModel loadHtmlCache(String url) {
    final String _sql = "select * from web_html_cache where url = ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url binds SQL NULL, which matches no row, so the method then returns null.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final WebHtmlCacheModel _result;
      // Only the first row is mapped and any further rows are ignored; no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new WebHtmlCacheModel();
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        _result.md5 = _cursor.getString(_cursorIndexOfMd5);
        _result.content = _cursor.getString(_cursorIndexOfContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
