// Stand-in for the Robust hot-fix runtime: no patch is ever loaded here, so every
// changeQuickRedirect field stays null and each method runs its own body.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] args);

    Object accessDispatch(String methodName, Object[] args);
}
