/*
 * Checks that nested values read from a JSON proxy come back as cached proxies whose changes show
 * in the root. Typed getters return null on a type mismatch but convert a numeric string.
 */
package com.weltetia.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Answers are read through proxies: nested values come back as proxies, and changes to them stay. */
public class JSONObjectProxyTest {

    @Test
    public void nestedObjectsAndArraysAreProxiesWhoseChangesStay() throws Exception {
        JSONObjectProxy answer = new JSONObjectProxy("{\"data\":{\"list\":[{\"skuId\":\"7\"}],\"num\":\"x\"}}");
        JSONObjectProxy data = answer.getJSONObjectOrNull("data");
        // Both calls return the same instance, which is what lets the change to item below show in
        // answer.
        assertSame(data, answer.getJSONObject("data"));
        JSONObjectProxy item = data.getJSONArrayOrNull("list").getJSONObjectOrNull(0);
        item.put("num", 2);
        assertEquals("{\"data\":{\"list\":[{\"skuId\":\"7\",\"num\":2}],\"num\":\"x\"}}", answer.toString());
        assertNull(data.getIntOrNull("num"));
        assertNull(data.getJSONObjectOrNull("list"));
        assertEquals(Integer.valueOf(7), item.getIntOrNull("skuId"));
    }
}
