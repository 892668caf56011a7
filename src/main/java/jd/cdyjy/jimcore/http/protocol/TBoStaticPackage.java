/*
 * Sets up a GET request to a fixed static-file version address; the response is parsed into the
 * type given to the constructor, and no URL parameters are added.
 */
package jd.cdyjy.jimcore.http.protocol;

import java.lang.reflect.Type;

import jd.cdyjy.jimcore.http.HttpTaskRunner;

public class TBoStaticPackage extends HttpTaskRunner {
    public TBoStaticPackage(Type type) {
        super(type);
        mUrl = "https://cdn.example/ucc/smartSdk/android/staticFileVersion_6.4.htm";
        mMethod = "GET";
    }

    @Override
    public void putUrlSubjoins() {
    }
}
