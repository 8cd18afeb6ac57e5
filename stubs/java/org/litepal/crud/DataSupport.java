/*
 * Stand-in for LitePal's DataSupport (org.litepal.crud, not served by any registry).
 * Each subclass gets a table named after the class (created on first use; columns added when the
 * class gains fields), with one column per non-static, non-transient field of a simple type
 * (primitives, their boxes, String) declared in the subclass and its superclasses below
 * DataSupport, plus the row key "_lp_id". Conditions are given as LitePal takes them:
 * conditions[0] is the where clause with ? placeholders ("GameID = ? and orderType = ?"),
 * the rest are its arguments, always bound as parameters.
 * updateAll writes only fields holding non-default values (not 0, false or null).
 */
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DataSupport {

    /**
     * The key column here is _lp_id, so a model field named id is stored as an ordinary column; in
     * LitePal the key column is id, and an int or long field named id is read from it.
     */
    static final String ID_COLUMN = "_lp_id";
    private static final Object LOCK = new Object();
    private static final Map<Class<?>, Table> TABLES = new HashMap<>();

    /** row key of this object in its table; 0 when not saved. transient: Gson and Serializable skip it */
    private transient long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** inserts this object, or rewrites its row when it was saved or loaded before */
    public boolean save() {
        synchronized (LOCK) {
            SQLiteDatabase db = LitePal.getDatabase();
            Table t = table(db, getClass());
            if (baseObjId > 0) {
                StringBuilder sql = new StringBuilder("UPDATE ").append(q(t.name)).append(" SET ");
                for (int i = 0; i < t.columns.size(); i++) {
                    if (i > 0) sql.append(", ");
                    sql.append(q(t.columns.get(i))).append(" = ?");
                }
                sql.append(" WHERE ").append(ID_COLUMN).append(" = ?");
                List<Object> args = new ArrayList<>();
                for (Field f : t.fields) args.add(get(f, this));
                args.add(baseObjId);
                if (t.columns.isEmpty() || execute(db, sql.toString(), args, false) > 0) {
                    return true;
                }
                // 行已被删除：重新插入
            }
            StringBuilder sql = new StringBuilder("INSERT INTO ").append(q(t.name));
            List<Object> args = new ArrayList<>();
            if (t.columns.isEmpty()) {
                sql.append(" DEFAULT VALUES");
            } else {
                sql.append(" (");
                StringBuilder marks = new StringBuilder();
                for (int i = 0; i < t.columns.size(); i++) {
                    if (i > 0) {
                        sql.append(", ");
                        marks.append(", ");
                    }
                    sql.append(q(t.columns.get(i)));
                    marks.append('?');
                    args.add(get(t.fields.get(i), this));
                }
                sql.append(") VALUES (").append(marks).append(')');
            }
            long id = execute(db, sql.toString(), args, true);
            if (id > 0) {
                baseObjId = id;
                return true;
            }
            return false;
        }
    }

    /** deletes this object's row; returns the number of rows deleted */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        synchronized (LOCK) {
            SQLiteDatabase db = LitePal.getDatabase();
            Table t = table(db, getClass());
            List<Object> args = new ArrayList<>();
            args.add(baseObjId);
            int n = (int) execute(db, "DELETE FROM " + q(t.name) + " WHERE " + ID_COLUMN + " = ?", args, false);
            baseObjId = 0;
            return n;
        }
    }

    /** writes this object's non-default fields into every row matching the conditions */
    public int updateAll(String... conditions) {
        synchronized (LOCK) {
            SQLiteDatabase db = LitePal.getDatabase();
            Table t = table(db, getClass());
            StringBuilder sql = new StringBuilder("UPDATE ").append(q(t.name)).append(" SET ");
            List<Object> args = new ArrayList<>();
            for (int i = 0; i < t.fields.size(); i++) {
                Object v = get(t.fields.get(i), this);
                if (isDefault(v)) {
                    continue;
                }
                if (!args.isEmpty()) sql.append(", ");
                sql.append(q(t.columns.get(i))).append(" = ?");
                args.add(v);
            }
            if (args.isEmpty()) {
                return 0;
            }
            appendWhere(sql, conditions, args);
            return (int) execute(db, sql.toString(), args, false);
        }
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, ID_COLUMN, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** deletes the rows matching the conditions (all rows when none are given) */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (LOCK) {
            SQLiteDatabase db = LitePal.getDatabase();
            Table t = table(db, modelClass);
            StringBuilder sql = new StringBuilder("DELETE FROM ").append(q(t.name));
            List<Object> args = new ArrayList<>();
            appendWhere(sql, conditions, args);
            return (int) execute(db, sql.toString(), args, false);
        }
    }

    /** saves each object in one transaction */
    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        synchronized (LOCK) {
            SQLiteDatabase db = LitePal.getDatabase();
            db.beginTransaction();
            try {
                for (T item : collection) {
                    if (item != null) item.save();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        synchronized (LOCK) {
            SQLiteDatabase db = LitePal.getDatabase();
            Table t = table(db, modelClass);
            StringBuilder sql = new StringBuilder("SELECT * FROM ").append(q(t.name));
            List<Object> args = new ArrayList<>();
            appendWhere(sql, conditions, args);
            if (orderBy != null && !orderBy.trim().isEmpty()) {
                sql.append(" ORDER BY ").append(orderBy);
            }
            if (limit != null) {
                sql.append(" LIMIT ").append(Integer.parseInt(limit.trim()));
            }
            String[] sArgs = new String[args.size()];
            for (int i = 0; i < sArgs.length; i++) {
                sArgs[i] = String.valueOf(args.get(i));
            }
            List<T> result = new ArrayList<>();
            Cursor c = db.rawQuery(sql.toString(), sArgs);
            try {
                int idIndex = c.getColumnIndex(ID_COLUMN);
                int[] indexes = new int[t.columns.size()];
                for (int i = 0; i < indexes.length; i++) {
                    indexes[i] = c.getColumnIndex(t.columns.get(i));
                }
                while (c.moveToNext()) {
                    T obj = newInstance(modelClass);
                    for (int i = 0; i < indexes.length; i++) {
                        if (indexes[i] >= 0) {
                            set(t.fields.get(i), obj, c, indexes[i]);
                        }
                    }
                    if (obj instanceof DataSupport && idIndex >= 0) {
                        ((DataSupport) obj).baseObjId = c.getLong(idIndex);
                    }
                    result.add(obj);
                }
            } finally {
                c.close();
            }
            return result;
        }
    }

    // ------------------------------------------------------------------ helpers

    private static void appendWhere(StringBuilder sql, String[] conditions, List<Object> args) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null
                || conditions[0].trim().isEmpty()) {
            return;
        }
        sql.append(" WHERE (").append(conditions[0]).append(')');
        args.addAll(Arrays.asList(conditions).subList(1, conditions.length));
    }

    /** runs one statement with bound values; returns the new row id for inserts, else the rows changed */
    private static long execute(SQLiteDatabase db, String sql, List<Object> args, boolean insert) {
        SQLiteStatement st = db.compileStatement(sql);
        try {
            for (int i = 0; i < args.size(); i++) {
                Object v = args.get(i);
                int idx = i + 1;
                if (v == null) {
                    st.bindNull(idx);
                } else if (v instanceof Boolean) {
                    st.bindLong(idx, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    st.bindDouble(idx, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    st.bindLong(idx, ((Number) v).longValue());
                } else {
                    st.bindString(idx, String.valueOf(v));
                }
            }
            return insert ? st.executeInsert() : st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    private static String q(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static boolean isDefault(Object v) {
        if (v == null) return true;
        if (v instanceof Boolean) return !((Boolean) v);
        if (v instanceof Character) return (Character) v == 0;
        if (v instanceof Float || v instanceof Double) return ((Number) v).doubleValue() == 0d;
        if (v instanceof Number) return ((Number) v).longValue() == 0L;
        return false;
    }

    private static Object get(Field f, Object obj) {
        try {
            Object v = f.get(obj);
            if (v instanceof Character) return String.valueOf(v);
            return v;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field f, Object obj, Cursor c, int i) {
        Class<?> type = f.getType();
        try {
            if (c.isNull(i)) {
                if (!type.isPrimitive()) f.set(obj, null);
                return;
            }
            if (type == int.class || type == Integer.class) f.set(obj, c.getInt(i));
            else if (type == long.class || type == Long.class) f.set(obj, c.getLong(i));
            else if (type == short.class || type == Short.class) f.set(obj, c.getShort(i));
            else if (type == byte.class || type == Byte.class) f.set(obj, (byte) c.getInt(i));
            else if (type == boolean.class || type == Boolean.class) f.set(obj, c.getInt(i) != 0);
            else if (type == float.class || type == Float.class) f.set(obj, c.getFloat(i));
            else if (type == double.class || type == Double.class) f.set(obj, c.getDouble(i));
            else if (type == char.class || type == Character.class) {
                String s = c.getString(i);
                f.set(obj, s == null || s.isEmpty() ? (char) 0 : s.charAt(0));
            } else f.set(obj, c.getString(i));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** the constructor with the fewest parameters, given 0 / false / null; the columns are set afterwards */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> cls) {
        try {
            Constructor<?> ctor = null;
            for (Constructor<?> c : cls.getDeclaredConstructors()) {
                if (ctor == null || c.getParameterCount() < ctor.getParameterCount()) {
                    ctor = c;
                }
            }
            Class<?>[] types = ctor.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                Class<?> t = types[i];
                values[i] = !t.isPrimitive() ? null : t == boolean.class ? Boolean.FALSE
                        : t == char.class ? Character.valueOf((char) 0) : t == long.class ? Long.valueOf(0)
                        : t == float.class ? Float.valueOf(0) : t == double.class ? Double.valueOf(0)
                        : t == short.class ? Short.valueOf((short) 0) : t == byte.class ? Byte.valueOf((byte) 0)
                        : Integer.valueOf(0);
            }
            ctor.setAccessible(true);
            return (T) ctor.newInstance(values);
        } catch (Exception e) {
            throw new IllegalStateException(cls.getName() + " can't be made to read a row back", e);
        }
    }

    /**
     * java.util.Date fields get no column in this stub and are neither saved nor read back,
     * whereas LitePal stores and restores Date fields.
     */
    private static boolean isColumnType(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class
                || t == Short.class || t == Byte.class || t == Boolean.class || t == Float.class
                || t == Double.class || t == Character.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        return "INTEGER";
    }

    /** the table of a model class, created or widened in the database on first use */
    private static Table table(SQLiteDatabase db, Class<?> cls) {
        // The table is created or widened with any missing columns the first time a class is used,
        // and no schema version is involved; LitePal builds its tables from the classes listed in
        // litepal.xml when it opens the database.
        Table t = TABLES.get(cls);
        if (t != null) {
            return t;
        }
        t = new Table();
        t.name = cls.getSimpleName();
        // 子类字段在前，父类字段在后；同名（不分大小写）的只取第一个
        Set<String> seen = new HashSet<>();
        seen.add(ID_COLUMN.toLowerCase(Locale.ROOT));
        for (Class<?> c = cls; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || !isColumnType(f.getType())) {
                    continue;
                }
                if (!seen.add(f.getName().toLowerCase(Locale.ROOT))) {
                    continue;
                }
                f.setAccessible(true);
                t.fields.add(f);
                t.columns.add(f.getName());
            }
        }
        StringBuilder ddl = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(t.name))
                .append(" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 0; i < t.fields.size(); i++) {
            ddl.append(", ").append(q(t.columns.get(i))).append(' ').append(sqlType(t.fields.get(i).getType()));
        }
        ddl.append(')');
        db.execSQL(ddl.toString());
        // 已有的表缺少新字段时补上列
        Set<String> existing = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + q(t.name) + ")", null);
        try {
            int nameIdx = c.getColumnIndex("name");
            while (c.moveToNext()) {
                existing.add(c.getString(nameIdx).toLowerCase(Locale.ROOT));
            }
        } finally {
            c.close();
        }
        for (int i = 0; i < t.fields.size(); i++) {
            if (!existing.contains(t.columns.get(i).toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + q(t.name) + " ADD COLUMN " + q(t.columns.get(i)) + " "
                        + sqlType(t.fields.get(i).getType()));
            }
        }
        TABLES.put(cls, t);
        return t;
    }

    private static final class Table {
        String name;
        final List<Field> fields = new ArrayList<>();
        final List<String> columns = new ArrayList<>();
    }
}
