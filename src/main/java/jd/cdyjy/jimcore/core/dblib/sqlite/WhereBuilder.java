/*
 * Builds a single parameterised WHERE condition. The column and operator are pasted into the SQL
 * text, and the value goes into the argument list. For example, b("mypin", "=", 7) gives the
 * clause "mypin = ?" with args ["7"], and a null value becomes the string "null".
 */
package jd.cdyjy.jimcore.core.dblib.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE clause with its values as parameters, e.g. WhereBuilder.b("mypin", "=", pin).
 */
public class WhereBuilder {
    final StringBuilder mClause = new StringBuilder();
    final List<String> mArgs = new ArrayList<String>();

    public static WhereBuilder b(String column, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.mClause.append(column).append(' ').append(op).append(" ?");
        builder.mArgs.add(String.valueOf(value));
        return builder;
    }
}
