/*
 * Opens the xUtils database file jxh.db.
 */
package com.dk527.jxh.sqlite;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * 数据库
 */
public class SqliteHelper {

    /**
     * 打开（没有时创建）应用的数据库，需在 x.Ext.init 之后调用
     */
    public static void initDb() {
        // Only the side effect of opening or creating the file is used here, because the DbManager
        // that comes back is not kept.
        x.getDb(new DbManager.DaoConfig().setDbName("jxh.db"));
    }
}
