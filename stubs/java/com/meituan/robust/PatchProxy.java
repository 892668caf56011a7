// Stand-in for the Robust hot-fix runtime. It reports "not patched" unless a patch object
// was put in a changeQuickRedirect field, so each method runs its own body.
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (isSupport(args, current, redirect, isStatic, methodNumber, paramTypes, returnType)) {
            result.isSupported = true;
            result.result = accessDispatch(args, current, redirect, isStatic, methodNumber, paramTypes, returnType);
        }
        return result;
    }

    public static boolean isSupport(Object[] args, Object current, ChangeQuickRedirect redirect,
                                    boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect != null && redirect.isSupport(methodName(methodNumber, isStatic), args);
    }

    public static Object accessDispatch(Object[] args, Object current, ChangeQuickRedirect redirect,
                                        boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect == null ? null : redirect.accessDispatch(methodName(methodNumber, isStatic), args);
    }

    public static void accessDispatchVoid(Object[] args, Object current, ChangeQuickRedirect redirect,
                                          boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        accessDispatch(args, current, redirect, isStatic, methodNumber, paramTypes, returnType);
    }

    /**
     * The key handed to the redirect is only the method number, with "static:" in front for static
     * methods. Robust also builds the key from the calling class and method.
     */
    private static String methodName(int methodNumber, boolean isStatic) {
        return (isStatic ? "static:" : "") + methodNumber;
    }
}
