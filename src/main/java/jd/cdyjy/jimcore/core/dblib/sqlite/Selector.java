/*
 * Describes a query on one entity class, with an optional where condition; when no condition is
 * set, both the clause and the arguments are null.
 */
package jd.cdyjy.jimcore.core.dblib.sqlite;

/**
 * A query on one entity's table.
 */
public class Selector {
    private final Class<?> mEntity;
    private WhereBuilder mWhere;

    private Selector(Class<?> entity) {
        mEntity = entity;
    }

    public static Selector from(Class<?> entity) {
        return new Selector(entity);
    }

    public Selector where(WhereBuilder where) {
        mWhere = where;
        return this;
    }

    public Class<?> getEntityType() {
        return mEntity;
    }

    public String getWhereClause() {
        // The clause text is read at each call, so changes made to the WhereBuilder after where()
        // still show here.
        return mWhere == null ? null : mWhere.mClause.toString();
    }

    public String[] getWhereArgs() {
        return mWhere == null ? null : mWhere.mArgs.toArray(new String[0]);
    }
}
