/*
 * Keeps one random upper-case UUID string in a lazily created singleton; getGuid creates it on
 * first use and reuses it until clearGuid drops it.
 */
package com.renletro.reader;

import java.util.Locale;
import java.util.UUID;

public class GuidUtils
{
    private static GuidUtils instance;

    private String guid;

    private GuidUtils() { }

    public static GuidUtils getInstance()
    {
        if (instance == null)
        {
            instance = new GuidUtils();
        }

        return instance;
    }

    public String getGuid()
    {
        if (guid == null)
        {
            guid = generateGuid();
        }

        System.out.println("GUID:" + guid);
        return guid;
    }

    public String generateGuid()
    {
        // Calling this directly also replaces the value getGuid keeps returning.
        guid = UUID.randomUUID().toString().toUpperCase(Locale.getDefault());
        return guid;
    }

    public void clearGuid()
    {
        guid = null;
    }
}
