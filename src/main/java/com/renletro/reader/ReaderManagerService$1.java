/*
 * Listens for connectivity broadcasts. When the device reports a connected network, it clears the
 * service's check and failure timestamps and wakes one thread waiting on the service's lock.
 */
package com.renletro.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络变更侦听：网络连通时唤醒管控线程
 */
public class ReaderManagerService$1 extends BroadcastReceiver{
    final ReaderManagerService service;
    ReaderManagerService$1(ReaderManagerService service){
        super();
        this.service=service;
    }
    @Override
    public void onReceive(Context context, Intent intent){
        try{
            if(null != context )
                if(service.isNetworkConnected(context)){
                    // Both timestamps are zeroed before notify, so the woken thread sees the
                    // cleared values when it reacquires the lock.
                    service.lastCheckTime = 0;
                    service.lastFailTime = 0;
                    synchronized(service.lock){
                      service.lock.notify();
                    }
                }
        }catch(Exception e){
            DriverLog.error(service.LOG_TAG,"检查失败",e);
        }
    }
}
