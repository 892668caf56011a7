/*
 * Probes one server on its own thread. It waits while the service is suspended, measures three
 * latency rounds and stores the result as the server's timeout. It then counts itself done on the
 * shared counter that detectServers waits on.
 */
package com.renletro.reader;

/**
 * 检测单个服务器延迟的线程，完成后通知计数器
 */
public class ReaderManagerService$3 extends Thread{
  final ReaderManagerService service;
  final RetryCounter counter;
  final ReaderServerInfo server;
  ReaderManagerService$3(ReaderManagerService service, ReaderServerInfo server, RetryCounter counter){
      super();
      this.service=service;
      this.server=server;
      this.counter=counter;
  }
  @Override
  public void run(){
      while(service.suspended){
          try{
              sleep(1000);
          } catch(InterruptedException e){
              e.printStackTrace();
          }
      }
      int latency = service.measureLatency(server, 3);
      // A failed or zero measurement becomes Integer.MAX_VALUE, which sorts the server last and
      // makes selectServer treat it as unavailable.
      server.setTimeout(latency <= 0 ? Integer.MAX_VALUE : latency);
      DriverLog.log(service.LOG_TAG,"网络检测结果  " + server.getName() + "   \t" + server.getTimeout() + "毫秒");
      synchronized(counter){
          counter.increment();
          counter.notifyAll();
      }
  }
}
