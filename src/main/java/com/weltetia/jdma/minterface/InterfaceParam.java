package com.weltetia.jdma.minterface;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * The fields of one report (click, page view, exposure, order) as the key-value record that is
 * uploaded: every public text field that is set, plus the extra pairs in map.
 */
public abstract class InterfaceParam {
    public HashMap<String, String> map;

    /** The record, with "typ" telling the kind of report. */
    public HashMap<String, String> toRecord(String type) {
        HashMap<String, String> record = new HashMap<>();
        for (Field field : getClass().getFields()) {
            try {
                if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers()) && field.get(this) != null) {
                    record.put(field.getName(), (String) field.get(this));
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        if (map != null) {
            record.putAll(map);
        }
        record.put("typ", type);
        record.put("tm", String.valueOf(System.currentTimeMillis()));
        return record;
    }
}
