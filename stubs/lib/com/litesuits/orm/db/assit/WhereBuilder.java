/*
 * Replacement for LiteOrm's WhereBuilder (no registry serves LiteOrm): collects
 * "column = value" conditions, joined with AND, for a QueryBuilder. Values stay SQL parameters.
 */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    public static WhereBuilder create() {
        return new WhereBuilder();
    }

    /** Adds "column = value"; a null value matches NULL. */
    public WhereBuilder equals(String column, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('"').append(column.replace("\"", "\"\"")).append('"');
        if (value == null) {
            where.append(" IS NULL");
        } else {
            where.append(" = ?");
            args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    /** The condition text with ? placeholders, without "WHERE". */
    public String getWhereClause() {
        return where.toString();
    }

    public String[] getWhereArgs() {
        return args.toArray(new String[args.size()]);
    }
}
