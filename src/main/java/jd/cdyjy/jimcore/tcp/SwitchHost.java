/*
 * Sets the default HTTP and socket hosts in TcpConstant's shared static fields according to
 * TcpConstant.CORE_MODE.
 */
package jd.cdyjy.jimcore.tcp;

import jd.cdyjy.jimcore.core.tcp.TcpConstant;

public class SwitchHost {

    private static void switchDefaut() {
        // Modes 1 and 3 pick the same hosts, but only mode 1 also turns on DO_ACTION_LOGIN_TOKEN;
        // modes 0 and 2 share the HTTP host; any other mode leaves the existing values untouched.
        switch (TcpConstant.CORE_MODE) {
            case 0:

                TcpConstant.HTTP_DEFAULT = "http-a.example";
                TcpConstant.TCP_DEFAULT = "socket-a.example";
                break;
            case 1:
                TcpConstant.HTTP_DEFAULT = "http-b.example";
                TcpConstant.TCP_DEFAULT = "socket-b.example";
                TcpConstant.DO_ACTION_LOGIN_TOKEN = true;
                break;
            case 2:
                TcpConstant.HTTP_DEFAULT = "http-a.example";
                TcpConstant.TCP_DEFAULT = "socket-c.example";
                break;
            case 3:
                TcpConstant.HTTP_DEFAULT = "http-b.example";
                TcpConstant.TCP_DEFAULT = "socket-b.example";
                break;
        }
    }
}
