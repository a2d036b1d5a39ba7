/*
 * Replacement for LiteOrm (no registry serves a version that fits every call site): a small
 * SQLite object store on android.database.sqlite. A class is stored in the table named by its
 * @Table (else its class name with '.' -> '_'); its non-static fields, superclasses included,
 * are the columns; a field named "id" is the key (a numeric id of 0 gets the next row id,
 * written back to the object; any other id replaces the row with that id).
 * Values always travel as SQL parameters.
 */
package com.litesuits.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm {

    private static final String TAG = "LiteOrm";
    /** One open database per file, shared by every LiteOrm on it. */
    private static final Map<String, SQLiteDatabase> DATABASES = new HashMap<String, SQLiteDatabase>();
    private static final Map<Class<?>, Entity> ENTITIES = new HashMap<Class<?>, Entity>();

    private final SQLiteDatabase db;
    private boolean debugged;

    private LiteOrm(Context context, String dbName) {
        db = open(context, dbName);
    }

    /** The app's classes have no relations between them, so both kinds of instance are the same store. */
    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /** When on, each SQL statement is logged. */
    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    public boolean dropTable(String tableName) {
        exec("DROP TABLE IF EXISTS " + quote(tableName));
        return true;
    }

    /** Inserts or replaces every object of the collection; returns the number of rows written. */
    public <T> int save(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        int count = 0;
        Set<String> created = new HashSet<String>();
        db.beginTransaction();
        try {
            for (T item : collection) {
                if (item == null) {
                    continue;
                }
                Entity entity = entity(item.getClass());
                if (created.add(entity.table)) {
                    // This only creates a missing table, so a field added to a class later gets no
                    // column in an existing table, whereas LiteOrm adds new columns itself.
                    exec(entity.createSql);
                }
                if (insert(entity, item) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return read(claxx, null);
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        return read(builder.getQueryClass(), builder.getWhereBuilder());
    }

    private static synchronized SQLiteDatabase open(Context context, String dbName) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String path = app.getDatabasePath(dbName).getPath();
        SQLiteDatabase db = DATABASES.get(path);
        if (db == null || !db.isOpen()) {
            db = app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            DATABASES.put(path, db);
        }
        return db;
    }

    private void exec(String sql) {
        if (debugged) {
            Log.d(TAG, sql);
        }
        db.execSQL(sql);
    }

    private long insert(Entity entity, Object item) {
        try {
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            List<Object> values = new ArrayList<Object>();
            boolean newId = false;
            for (Field field : entity.columns) {
                Object value = field.get(item);
                if (field == entity.id && entity.numericId
                        && (value == null || ((Number) value).longValue() == 0)) {
                    newId = true;
                    continue;
                }
                if (values.size() > 0) {
                    names.append(", ");
                    marks.append(", ");
                }
                names.append(quote(field.getName()));
                marks.append('?');
                values.add(value);
            }
            String sql = values.isEmpty()
                    ? "INSERT INTO " + quote(entity.table) + " DEFAULT VALUES"
                    : "INSERT OR REPLACE INTO " + quote(entity.table) + " (" + names + ") VALUES (" + marks + ")";
            if (debugged) {
                Log.d(TAG, sql + " " + values);
            }
            SQLiteStatement statement = db.compileStatement(sql);
            try {
                for (int i = 0; i < values.size(); i++) {
                    bind(statement, i + 1, values.get(i));
                }
                long rowId = statement.executeInsert();
                if (newId && rowId != -1) {
                    setNumber(entity.id, item, rowId);
                }
                return rowId;
            } finally {
                statement.close();
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private <T> ArrayList<T> read(Class<T> claxx, WhereBuilder where) {
        ArrayList<T> list = new ArrayList<T>();
        Entity entity = entity(claxx);
        Cursor exists = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{entity.table});
        try {
            if (!exists.moveToFirst()) {
                return list;
            }
        } finally {
            exists.close();
        }
        String sql = "SELECT * FROM " + quote(entity.table);
        String[] args = null;
        if (where != null && where.getWhereClause().length() > 0) {
            sql += " WHERE " + where.getWhereClause();
            args = where.getWhereArgs();
        }
        if (debugged) {
            Log.d(TAG, sql);
        }
        Cursor cursor = db.rawQuery(sql, args);
        try {
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T item = constructor.newInstance();
                for (Field field : entity.columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0) {
                        load(cursor, index, field, item);
                    }
                }
                list.add(item);
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + claxx.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else {
            statement.bindString(index, value.toString());
        }
    }

    private static void load(Cursor cursor, int index, Field field, Object item) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(item, null);
            }
        } else if (type == String.class) {
            field.set(item, cursor.getString(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(item, cursor.getLong(index) != 0);
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            if (s.length() > 0) {
                field.set(item, s.charAt(0));
            }
        } else if (type == float.class || type == Float.class) {
            field.set(item, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(item, cursor.getDouble(index));
        } else {
            setNumber(field, item, cursor.getLong(index));
        }
    }

    private static void setNumber(Field field, Object item, long value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            field.set(item, (int) value);
        } else if (type == short.class || type == Short.class) {
            field.set(item, (short) value);
        } else if (type == byte.class || type == Byte.class) {
            field.set(item, (byte) value);
        } else {
            field.set(item, value);
        }
    }

    /** SQLite column type of a field type, or null when the field is not stored. */
    private static String columnType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == boolean.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Boolean.class) {
            return "INTEGER";
        }
        // Fields of any other type, such as Date, byte[] or Serializable objects, are not stored
        // here, whereas LiteOrm keeps them.
        return null;
    }

    private static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    private static synchronized Entity entity(Class<?> claxx) {
        Entity entity = ENTITIES.get(claxx);
        if (entity == null) {
            entity = new Entity(claxx);
            ENTITIES.put(claxx, entity);
        }
        return entity;
    }

    /** How one class maps to its table. */
    private static final class Entity {
        final String table;
        final List<Field> columns = new ArrayList<Field>();
        Field id;
        boolean numericId;
        final String createSql;

        Entity(Class<?> claxx) {
            Table annotation = claxx.getAnnotation(Table.class);
            table = annotation != null ? annotation.value() : claxx.getName().replace('.', '_');
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
            Set<String> names = new HashSet<String>();
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    String type = columnType(field.getType());
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || type == null
                            || !names.add(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    columns.add(field);
                    if (columns.size() > 1) {
                        sql.append(", ");
                    }
                    sql.append(quote(field.getName()));
                    if ("id".equals(field.getName())) {
                        id = field;
                        numericId = "INTEGER".equals(type) && field.getType() != boolean.class
                                && field.getType() != Boolean.class;
                        sql.append(numericId ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " " + type + " PRIMARY KEY");
                    } else {
                        sql.append(' ').append(type);
                    }
                }
            }
            createSql = sql.append(')').toString();
        }
    }
}
