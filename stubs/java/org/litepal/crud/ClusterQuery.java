/*
 * Stand-in for LitePal's ClusterQuery (org.litepal, not served by any registry): the query built
 * by DataSupport.where(...), refined with order(...) and run with find/findFirst.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    final String[] mConditions;
    String mOrderBy;

    ClusterQuery(String[] conditions) {
        mConditions = conditions;
    }

    /** e.g. "timeStamp desc" */
    public ClusterQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, mConditions, mOrderBy, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = DataSupport.query(modelClass, mConditions, mOrderBy, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
