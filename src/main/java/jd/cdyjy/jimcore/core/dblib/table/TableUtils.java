package jd.cdyjy.jimcore.core.dblib.table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.jimcore.core.dblib.annotation.Transient;

/**
 * How DbUtils maps an entity class to a table: the table is named after the class, and each
 * public instance field that is not transient is a column; the field "id" is the row id.
 */
public class TableUtils {

    public static String getTableName(Class<?> cls) {
        return cls.getName().replace('.', '_');
    }

    public static List<Field> getColumns(Class<?> cls) {
        List<Field> fields = new ArrayList<Field>();
        for (Field f : cls.getFields()) {
            int mod = f.getModifiers();
            if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && f.getAnnotation(Transient.class) == null) {
                fields.add(f);
            }
        }
        return fields;
    }
}
