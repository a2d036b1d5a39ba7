/*
 * Replacement for LiteOrm's QueryBuilder (no registry serves LiteOrm): names the class whose
 * table is read and, optionally, the WhereBuilder that filters the rows.
 */
package com.litesuits.orm.db.assit;

/**
 * Only a class and a filter; LiteOrm's ordering, limits and column choices are absent.
 */
public class QueryBuilder<T> {

    private final Class<T> claxx;
    private WhereBuilder whereBuilder;

    public QueryBuilder(Class<T> claxx) {
        this.claxx = claxx;
    }

    public QueryBuilder<T> where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Class<T> getQueryClass() {
        return claxx;
    }

    /** The filter, or null for all rows. */
    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }
}
