/*
 * Orders ReaderServerInfo entries by timeout, smallest first, for the service's list sorts.
 */
package com.renletro.reader;

import java.util.Comparator;

/**
 * 按延迟升序比较服务器
 */
public class ReaderManagerService$2 implements Comparator{
    final ReaderManagerService service;
    ReaderManagerService$2(ReaderManagerService service){
        this.service=service;
    }
    /**
     * This is plain subtraction: timeouts of 80 and 120 give -40, so the 80 ms server sorts first.
     */
    public int compareServers(ReaderServerInfo lhs, ReaderServerInfo rhs){
        return lhs.getTimeout() - rhs.getTimeout();
    }
    @Override
    public int compare(Object lhs, Object rhs){
        return compareServers((ReaderServerInfo)lhs, (ReaderServerInfo)rhs);
    }
}
