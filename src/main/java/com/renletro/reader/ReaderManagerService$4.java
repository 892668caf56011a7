/*
 * Times one request/response exchange with the ManagerInfo primary server on a background thread.
 * It records the elapsed milliseconds as that server's timeout, which selectServer compares
 * against 200. Nothing happens when there is no ManagerInfo or no primary server.
 */
package com.renletro.reader;

import com.renletro.apdu.ParamCommand;

import java.util.Date;

/**
 * 检测预设服务器延迟的线程
 */
public class ReaderManagerService$4 extends Thread{
    final ReaderManagerService service;
    ReaderManagerService$4(ReaderManagerService service){
        super();
        this.service=service;
    }
    @Override
    public void run(){
        final ReaderServerInfo server;
        if(service.managerInfo != null && null != (server = service.managerInfo.getPrimaryServer())){
            ParamCommand apdu = new ParamCommand();
            apdu.put("SEND_TIME", new Date().getTime());
            apdu.setCommand((byte)0x06);
            try{
                // 记录开始时间
                long ts = System.currentTimeMillis();
                DriverLog.log(service.LOG_TAG,"正在进行预设服务器检测： " + server.getName() + ":" + server.getPort());
                service.exchange(apdu, server.getName(), server.getPort());
                // The elapsed time includes the connect inside exchange, unlike measureLatency,
                // which starts timing after connecting.
                int time = (int)(System.currentTimeMillis() - ts);
                server.setTimeout(time);
                DriverLog.log(service.LOG_TAG,"检查成功:" + time);
            } catch(Exception e){
                // Any failure, including refused authentication, marks the primary server as
                // unavailable.
                server.setTimeout(Integer.MAX_VALUE);
                DriverLog.log(service.LOG_TAG,"检查失败");
                DriverLog.error(service.LOG_TAG,"检查失败",e);
            }
        }
    }
}
