/*
 * Singleton that keeps a list of reader servers and fetches it from a manager server through
 * exchange. It probes each server's latency on parallel threads, sorts by the measured timeout and
 * caches the list in SharedPreferences. serverList is guarded by its own monitor and is replaced
 * in place rather than reassigned. The lock object wakes the monitor thread that start launches.
 * The suspended flag pauses the probe threads. selectServer combines the primary server's last
 * timeout with the head of the sorted list to choose a server.
 */
package com.renletro.reader;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.renletro.apdu.ApduCommand;
import com.renletro.apdu.ParamCommand;
import com.renletro.json.Json;
import com.renletro.json.JsonArray;
import com.renletro.json.JsonObject;
import com.renletro.transport.AuthenticationException;
import com.renletro.transport.StreamTransport;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 阅读器后台服务管理：维护服务器列表、检测延迟并选择可用服务器
 */
public class ReaderManagerService {
    /**
     * This field is static, so assigning it through the instance in the constructor or getInstance
     * changes it for all code. While it is null, receiver registration and every SharedPreferences
     * read and write are skipped.
     */
    static Context context;
    static String                                LOG_TAG             = "ReaderManager";
    /**
     * 服务器列表，按延迟排序
     */
    List<ReaderServerInfo>                       serverList          = new ArrayList();
    /**
     * 管控线程是否已停止
     */
    boolean                                      stopped             = true;
    /**
     * Monitor used to wake a waiting thread; the network receiver, selectServer and stop each call
     * notify on it.
     */
    Object                                       lock                = new Object();
    /**
     * Defaults to one day; setDetectInterval only replaces it with values of at least 5000 ms.
     */
    long                                         detectInterval      = DAY_MILLIS;
    private long                                 retryInterval       = MINUTE_MILLIS;
    /**
     * Both timestamps are reset to 0 by the network receiver and by selectServer just before they
     * notify lock.
     */
    long                                         lastCheckTime = 0;
    long                                         lastFailTime  = 0;
    /**
     * The constructor is private, so instances come from initialize. The comparator is built here
     * because updateServerPriority and detectServers sort with it.
     */
    private ReaderManagerService(Context context, ManagerInfo info){
        this.context = context;
        this.managerInfo = info;
        serverComparator=new ReaderManagerService$2(this);
    }
    /**
     * 连接指定地址，发送请求并读取响应
     * 
     * @param apdu
     * @param alias
     * @param port
     * @return 服务端响应
     * @throws UnknownHostException
     * @throws IOException
     * @throws AuthenticationException 认证失败
     */
    final ApduCommand exchange(ApduCommand apdu, String alias, int port) throws UnknownHostException, IOException,
            AuthenticationException {
        // The connect has a 5-second timeout. The transport is closed in the finally block whether
        // receive succeeds, throws or the status signals refusal.
        Socket socket =new Socket();
        socket.connect(new InetSocketAddress(alias, port),5000);
        StreamTransport transport = StreamTransport.fromSocket(socket,null,null);
        ApduCommand response;
        try{
            transport.send(apdu);
            response = transport.receive();
            // Status -2 becomes AuthenticationException, which fetchServerList turns into return
            // code -2.
            if(-2==response.getStatus()){
                throw new AuthenticationException();
            }
        }finally{
            transport.close(false);
        }
        return response;
    }
    /**
     * 管理配置
     */
    ManagerInfo  managerInfo;
    /**
     * 阅读管理器
     */
    private static ReaderManagerService instance =   null;
    /**
     * 获取实例，已存在时更新上下文并重新注册网络侦听
     * 
     * @param con
     * @return
     */
    public static ReaderManagerService getInstance(Context con){
        // The first call builds the instance. Later calls move the receiver: it is unregistered
        // from the old context before the new context is stored, so it is not left registered on
        // the previous one.
        if(null==instance){
            initialize(con);
        }else{
            instance.unregisterNetworkReceiver();
            instance.context = con;
            instance.registerNetworkReceiver();
        }
        return instance;
    }
    /**
     * Creates the instance with a null context, so no receiver is registered and no preferences
     * are touched until getInstance(Context) supplies one.
     */
    public static ReaderManagerService getInstance(){
        if(null==instance){
            initialize(null);
        }
      return instance;
    }
    /**
     * 创建实例并设置默认的管控服务器和预设服务器
     */
    private static void initialize(Context con){
        // Sets default values: the manager alias, with 6100 stored in the timeout field (exchange
        // calls use it as the port), and two fallback servers added to managerInfo. Those servers
        // are what getServers() supplies when no other list is available.
        instance=new ReaderManagerService (con,new ManagerInfo());
        instance.getManagerInfo().setAlias("manager.example")
                                    .setTimeout(6100).setDebug(true);
        ReaderServerInfo rsi1 = new ReaderServerInfo().setHost("广信").setName("203.0.113.10")
                                        .setPriority(6000);
        ReaderServerInfo rsi2 = new ReaderServerInfo().setHost("广信").setName("203.0.113.11")
                                        .setPriority(6000);
        instance.getManagerInfo().addServer(rsi1);
        instance.getManagerInfo().addServer(rsi2);
        // 注册网络变更侦听
        instance.registerNetworkReceiver();
        ReaderUtils.setDirectory("");
    }
   
    /**
     * Returns false for a null context, no active network, or a network that is not available.
     * Otherwise it returns NetworkInfo.isConnected().
     */
    final boolean isNetworkConnected(Context context) {
        boolean connected = false;
        if (context != null) {
            ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = conMan.getActiveNetworkInfo();
            if (ni != null && ni.isAvailable()) {
                connected = ni.isConnected();
            }
        }
        return connected;
    }
    /**
     * 一天的毫秒数
     */
    public static final long DAY_MILLIS    = 24*60*60*1000;
    /**
     * 一分钟的毫秒数
     */
    public static final long MINUTE_MILLIS = 60*1000;
    /**
     * 停止服务
     */
    public static void stopService(){
        // If no getInstance call has created the instance yet, the resulting exception is caught
        // and printed here instead of propagating.
        try{
          instance.stop();
        }catch(Exception e){
          e.printStackTrace();
        }
    }
    /**
     * Set in the constructor; it sorts servers by ascending timeout.
     */
    private Comparator serverComparator = null;
    /**
     * Created by start and cleared by stop after the join, so a later start can launch a fresh
     * thread.
     */
    private ServerListCheckThread                 monitorThread     = null;
    /**
     * A single receiver object, so unregisterNetworkReceiver removes the same instance that
     * registerNetworkReceiver added.
     */
    private BroadcastReceiver                    networkReceiver = new ReaderManagerService$1(this);

    /**
     * Does nothing without a context; registration failures are printed and not rethrown.
     */
    private void registerNetworkReceiver(){
        if(null != context){
            try{
              IntentFilter filter = new IntentFilter();
              filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
              context.registerReceiver(networkReceiver, filter);
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * 用本地缓存或默认配置初始化服务器列表
     */
    private void refreshServerList(){
        // The cached list takes precedence. A null or empty cache falls back to
        // managerInfo.getServers(). The contents are replaced under serverList's monitor, so
        // anyone holding the list reference sees the update.
        List<ReaderServerInfo> servers = loadLocalServers();
        if(null == servers || 0 == servers.size()){
            servers = managerInfo.getServers();
        }
        synchronized(serverList){
            serverList.clear();
            serverList.addAll(servers);
        }
    }

    /**
     * The keys mirror saveServers: "host" goes to name, "port" to priority, "mport" to port and
     * "priority" to timeout. For example, {"host":"h","port":80,"mport":81,"priority":35} yields
     * name h, priority 80, port 81 and timeout 35. A missing "priority" gives timeout 0.
     */
    private List<ReaderServerInfo> loadLocalServers(){
        if(null != this.context){
            SharedPreferences sp = this.context.getSharedPreferences(SERVER_LIST_PREF, Context.MODE_PRIVATE);
            String ss = sp.getString(SERVER_KEY, "");
            // clearServerCache writes this same empty value, so after clearing this method returns
            // null and callers fall back to the defaults.
            if(!"".equals(ss)){
                JsonArray arr = Json.parseArray(ss);
                List<ReaderServerInfo> list = new ArrayList<ReaderServerInfo>();
                for(int i = 0; i < arr.size(); i++ ){
                    JsonObject obj = arr.getObject(i);
                    Integer priority = obj.getInteger("priority");
                    list.add(new ReaderServerInfo().setName(obj.getString("host"))
                            .setPriority(obj.getIntValue("port"))
                            .setPort(obj.getIntValue("mport"))
                            .setTimeout(priority == null?0:priority));
                }
                DriverLog.log(LOG_TAG,"成功加载本地数据");
                ReaderUtils.log("成功加载本地数据");
                return list;
            }
        }
        return null;
    }
    /**
     * 将服务器列表保存到本地
     */
    private void saveServers(){
        // Skipped without a context or when the list is empty, so an empty list never overwrites
        // the cache. The update time is stored alongside the list, and the saved index is reset to
        // 0.
        if(null != this.context){
            synchronized(serverList){
                if(0 != serverList.size()){
                  SharedPreferences sp = this.context.getSharedPreferences(SERVER_LIST_PREF, Context.MODE_PRIVATE);
                  JsonArray arr = new JsonArray();
                  for(ReaderServerInfo t:serverList){
                      JsonObject obj = new JsonObject();
                      obj.set("host", t.getName());
                      obj.set("port", t.getPriority());
                      obj.set("mport", t.getPort());
                      obj.set("priority", t.getTimeout());
                      arr.add(obj);
                  }
                  SharedPreferences.Editor editor = sp.edit();
                  editor.putString(SERVER_KEY, arr.toJsonString());
                  editor.putLong(UPDATE_KEY, System.currentTimeMillis());
                  editor.commit();
                  // This runs while serverList's monitor is held; saveServerIndex takes no other
                  // lock.
                  saveServerIndex(0);
                }
            }
        }
    }
    /**
     * 服务器列表的存储文件名
     */
    public static final String SERVER_LIST_PREF = "READERMANAGER_SERVER_LIST";
    /**
     * Return codes are: -1 with no managerInfo, -2 when the socket cannot open, -4 when the
     * handshake result code is non-zero, 0 on success, -5 when the server rejects the received
     * file, and -3 for any other exception. The sequence is: command 50 with file metadata, one
     * response, the raw file bytes, then a final response.
     */
    @SuppressLint("SimpleDateFormat")
    public int uploadFile(File f){
        if(null == managerInfo){
            return -1;// 未设置商家信息
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");
        String tid = "";
        if(this.context!=null){
            tid = DeviceUtils.getTerminalId(this.context);
        }
        Socket socket = null;
        DataOutputStream os = null;
        DataInputStream is = null;
        FileInputStream fs = null;
        try{
            ParamCommand request = new ParamCommand();
            request.put("ACCESS_ACCOUNT", managerInfo.getModel())
             .put("ACCESS_PASSWORD", managerInfo.getSerial())
             .put("FILE_NAME", f.getName())
             .put("FILE_SIZE", f.length()).put("FILE_DATE", sdf.format(new Date()))
             .put("TERMINAL_ID", tid==null?"":tid)
             .put("TERMINAL_TYPE", "Android");
            request.setCommand((byte)50).setFlag((byte)0x00);
            try{
                // managerInfo's timeout value is passed as the port number here, as in
                // fetchServerList.
                socket = new Socket(managerInfo.getAlias(), managerInfo.getTimeout());
            }catch(Exception e1){
                e1.printStackTrace();
                return -2;//网络错误
            }
            try{
                os = new DataOutputStream(socket.getOutputStream());
                is = new DataInputStream(socket.getInputStream());
                StreamTransport transport = StreamTransport.fromStreams(is,os);
                transport.send(request);
                ApduCommand rc = transport.receive();
                if(rc.getResultCode() != 0){
                    // 传输控制无此权限
                    ReaderUtils.log("认证失败，服务端不允许进行文件传输");
                  return -4;
                }
                ReaderUtils.log("认证成功，服务端准备接受文件传输");
                // After the handshake, the file is written in 1 KB chunks straight onto the socket
                // stream, outside the transport's framing.
                fs = new java.io.FileInputStream(f);                
                byte[] buf = new byte[1024];
                int len = 0;
                while((len = fs.read(buf)) != -1){
                    os.write(buf, 0, len);
                }
                os.flush();
                // This second response is the server's verdict on the bytes it received.
                rc = transport.receive();
                if(rc.getResultCode() == 0){
                    ReaderUtils.log("服务端文件接收成功");
                    return 0;//传输成功
                }else{
                    ReaderUtils.log("服务端文件接收失败");
                    return -5;
                }
            }catch(Exception e){
                e.printStackTrace();
                return -3;
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            // Runs for every return after the socket opened, including the early -4, 0 and -5
            // returns.
            if(null!=socket){
                try{
                    os.close();
                    is.close();
                    socket.close();
                }catch(Exception t){
                    t.printStackTrace();
                }
            }
            if(null!=fs){
                try{
                    fs.close();
                }catch(Exception t){
                    t.printStackTrace();
                }
            }
        }
        // Reached only when building the request throws and the outer catch handles it.
        return -3;
        
    }
    /**
     * 设置检测间隔，小于5000毫秒时忽略
     * 
     * @param detectInterval
     * @return
     */
    public ReaderManagerService setDetectInterval(long detectInterval){
        if(detectInterval>=5000){
          this.detectInterval=detectInterval;
        }
       return this;
    }
    /**
     * 设置管理配置
     * 
     * @param managerInfo
     * @return
     */
    public ReaderManagerService setManagerInfo(ManagerInfo managerInfo){
        this.managerInfo=managerInfo;   
       return this;
    }
    /**
     * 设置管控服务器地址
     * 
     * @param alias
     * @param timeout
     * @return
     */
    public ReaderManagerService setServer(String alias, int timeout){
        // Requires a non-null managerInfo. The second argument is stored via setTimeout, and the
        // exchange calls use it as the port.
        managerInfo.setAlias(alias).setTimeout(timeout);
        return this;
    }
    /**
     * 设置访问账号和密码
     * 
     * @param model
     * @param serial
     * @return
     */
    public ReaderManagerService setAccount(String model, String serial){
        
        // These values are sent as ACCESS_ACCOUNT and ACCESS_PASSWORD by fetchServerList and
        // uploadFile.
        managerInfo.setModel(model).setSerial(serial);
        return this;
    }
    /**
     * 保存当前使用的服务器下标
     * 
     * @param idx
     */
    public void saveServerIndex(int idx){
        // Does nothing without a context; getSavedServerIndex reads this value back, defaulting to
        // 0.
        if(this.context!=null){
            Log.i(LOG_TAG, "" + idx);
            SharedPreferences sp = this.context.getSharedPreferences(SERVER_LIST_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(SERVER_IDX_KEY, idx);
            editor.commit();
        }
    }
    /**
     * 服务器列表
     */
    public static final String SERVER_KEY     = "SERVER";
    /**
     * 服务器列表更新时间
     */
    public static final String UPDATE_KEY     = "UPDATE_TIME";
    /**
     * 服务器下标
     */
    public static final String SERVER_IDX_KEY = "SERVER_INDEX";
    /**
     * 更新服务器优先级，为0时标记为不可用，并重新排序
     * @param server
     * @param priority
     */
    public void updateServerPriority(final ReaderServerInfo server, int priority){
        // The primary server is exempt from any change. A non-zero priority only triggers a
        // re-sort using the existing timeouts. Example: timeouts [40, 90], where the 40 ms server
        // is passed with priority 0, become [90, MAX_VALUE] after the sort.
        if(null != server && !server.equals(managerInfo.getPrimaryServer())){
            synchronized(serverList){
                if(0 == priority){
                    server.setTimeout(Integer.MAX_VALUE);
                }
                Collections.sort(serverList, serverComparator);
            }
        }
    }
    /**
     * @param serverList
     */
    public void setServerList(List serverList){
        // Replaces the reference, so later synchronized blocks lock the new list object.
        this.serverList=serverList;
    }
    /**
     * Each probe thread polls this flag every second and starts measuring only once it is false.
     */
    protected boolean suspended;
    /**
     * 暂停或恢复服务器检测
     * @param suspended
     */
    public void setSuspended(boolean suspended){
        this.suspended=suspended;
    }
    /**
     * @return
     */
    public boolean isSuspended(){
        return this.suspended;
    }
    /**
     * 测量服务器的平均延迟
     * @param server
     * @param check
     *            检测次数，不大于0时为3次
     * @return 延迟，失败时为-1
     */
    public int measureLatency(ReaderServerInfo server, int check){
        // Each round opens a new connection to getName():getPort(). Timing covers only the send
        // and receive, not the connect or the 200 ms pause between rounds. A failure in any round
        // abandons the whole measurement and returns -1.
        try{
            if(check<=0){
                check=3;
            }
            long time = 0;
            ParamCommand apdu = new ParamCommand();
            apdu.put("SEND_TIME", new Date().getTime())
            .put("TXT", "ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZ");
            apdu.setCommand((byte) 0x06);
            for(int i=0;i<check;i++){
              Socket socket = null;
              StreamTransport transport = null;
              try{
                socket = new Socket();
                socket.setTcpNoDelay(true);
                socket.setReceiveBufferSize(512);
                socket.setSendBufferSize(512);
                socket.setSoTimeout(10000);
                socket.setTrafficClass(0x12);
                socket.connect(new InetSocketAddress(server.getName(), server.getPort()), 5000);
                transport = StreamTransport.fromSocket(socket,null,null);
                long ts= System.currentTimeMillis();
                transport.send(apdu);
                transport.receive();
                time += (int)(System.currentTimeMillis()-ts);
                if(i<check-1){
                   Thread.sleep(200);
                }
              }finally{
                if(null!=transport){
                  transport.close(false); 
                }
              }
            }
            // Integer average: rounds of 30, 50 and 41 ms sum to 121, and 121/3 gives 40.
            time=time/check;
             return (int)time;
        }catch(Exception e){
            DriverLog.error(LOG_TAG, "", e);
        }
        return -1;
    }
    /**
     * 从管控服务器获取服务列表
     * 
     * @param detect 是否检测各服务器延迟
     * @return 0 成功，-1 连接失败，-2 认证失败，-3 列表为空
     */
    public synchronized int fetchServerList(boolean detect){
        // The fixed DEVICE_SN value is replaced by the vendor whenever the vendor is non-empty. A
        // failure anywhere in the request, for example a response without SERVICES, ends in the
        // generic catch and returns -1.
        if(managerInfo == null){
            return -1;// 无设置商家信息
        }else{
            List<ReaderServerInfo> servers = new ArrayList<ReaderServerInfo>();
            try{
                ParamCommand request = new ParamCommand();
                String sn = "FFFFFFFFFF";
                if(managerInfo.getVendor() != null && !"".equals(managerInfo.getVendor())){
                    sn = managerInfo.getVendor();
                }
                request.put("ACCESS_ACCOUNT", managerInfo.getModel()) // 商家标识
                        .put("ACCESS_PASSWORD", managerInfo.getSerial()) // 密码
                        .put("DEVICE_SN", sn) // 设备编码
                        .put("DEVICE_CONNECT_METHOD",managerInfo.getRetryCount())
                        .put("BUSINESS_DATA", managerInfo.getParams()) // 所部署业务
                        .put("TERMINAL", Build.MANUFACTURER + " " + Build.MODEL)// 手机型号
                        .put("TERMINAL_VERSION",Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE)// 手机终端版本
                        .put("DRIVER_VERSION", managerInfo.getSdkVersion())// 阅读器驱动版本
                        .put("APP_ID", managerInfo.getImei());
                request.setCommand((byte) 0x02);
            
                DriverLog.log(LOG_TAG, "正在连接后台服务器 "+managerInfo.getAlias()+":"+managerInfo.getTimeout());
                ReaderUtils.log("正在连接后台服务器 "+managerInfo.getAlias()+":"+managerInfo.getTimeout());
                // The alias and timeout field serve as host and port. An AuthenticationException
                // maps to -2, and any other exception maps to -1.
                ApduCommand resp = exchange(request, managerInfo.getAlias(), managerInfo.getTimeout());
                if(resp instanceof ParamCommand){
                    ParamCommand rb = (ParamCommand)resp;
                    // A non-zero response code is reported as -2, the same code as a refused
                    // authentication.
                    if(rb.getCode() != 0){
                        // 认证失败
                        DriverLog.log(LOG_TAG,"认证失败 ");
                        return -2;
                    }else{
                        // Fields map as follows: IP goes to name, PORT to priority and MANAGE_PORT
                        // to port. measureLatency therefore probes the MANAGE_PORT value.
                        JsonArray reds = (JsonArray)rb.get("SERVICES");
                        for(int i = 0; i < reds.size(); i++ ){
                            JsonObject obj = reds.getObject(i);
                            servers.add(new ReaderServerInfo().setName(obj.getString("IP")).setPriority(obj.getInteger("PORT"))
                                                              .setPort(obj.getInteger("MANAGE_PORT")));
                        }
                        // Probing runs on the local list before it is installed, so serverList is
                        // replaced in already-sorted order. detectServers is also synchronized on
                        // this object; reentry is allowed because this method already holds the
                        // lock.
                        if(detect)
                           this.detectServers(servers); 
                        synchronized(this.serverList){
                            this.serverList.clear();
                            // An empty response installs and saves the fallback servers but still
                            // returns -3.
                            this.serverList.addAll(servers.size()==0 ? managerInfo.getServers() : servers);
                        }
                        DriverLog.log(LOG_TAG,"获取列表成功 :"+serverList.size());
                        ReaderUtils.log("获取列表成功 :"+serverList.size());
                        this.saveServers();
                        return servers.size()==0?-3:0; // 列表为空
                    }
                }else{
                    DriverLog.log(LOG_TAG,"返回数据格式不正确 ");
                    return -1;
                }
            } catch(AuthenticationException e){
                DriverLog.log(LOG_TAG,"认证失败 ");
                ReaderUtils.log("认证失败");
                DriverLog.error(LOG_TAG,"",e);
                return -2;
            } catch(Exception e){
                DriverLog.log(LOG_TAG, "连接管控系统失败");
                ReaderUtils.log("连接管控系统失败");
                DriverLog.error(LOG_TAG,"",e);
                return -1;
            }
        }
    }
    /**
     * 设置重试间隔，小于5000毫秒时忽略
     * @param retryInterval
     * @return
     */
    public ReaderManagerService setRetryInterval(long retryInterval){
        if(retryInterval>=5000){
           this.retryInterval=retryInterval;
        }
        return this;
    }
    /**
     * 并发检测各服务器延迟，并按延迟排序
     * @param l 服务器列表，为空时检测当前列表
     */
    public synchronized void detectServers(List l){
      // A null argument means the current serverList. The caller blocks until every probe thread
      // finishes. With 3 servers, 3 threads start and the counter is built with 0 and 3; each
      // thread increments it and the wait ends when isLimitReached() reports true.
      if(null==l) {
          l= this.serverList;
          }
      if(null !=l && l.size()!=0){
        final  List list = l;
        long ts = System.currentTimeMillis();
        final ReaderServerInfo[] servers;
        synchronized(list){
               // The array snapshot fixes which servers get probed. It also keeps the original
               // order for the log below, while the list itself is sorted.
               servers=(ReaderServerInfo[]) list.toArray(new ReaderServerInfo[list.size()]);
           }
        RetryCounter counter = new RetryCounter(this, 0, servers.length);
        if(null !=servers){
            for(final ReaderServerInfo server:servers){
              new ReaderManagerService$3(this, server, counter).start();
            }
        }
        try{
          synchronized(counter){
              while(!counter.isLimitReached()){
                  // Waiting inside a loop means any wakeup before the limit is reached just
                  // re-checks the counter.
                  counter.wait();
                }
          }
        }catch(Exception e){
          DriverLog.error(LOG_TAG,"",e);
        }
        synchronized(list){
            // Sorting happens only after all probes have written their timeouts, so the order
            // reflects complete results.
            Collections.sort(list, serverComparator);
          }
        if(servers != null){
           for(ReaderServerInfo server:servers){
             DriverLog.log(LOG_TAG,"检测结果："+server.getName()+":"+server.getPriority()+"\t"+server.getTimeout());
             ReaderUtils.log("检测结果："+server.getName()+":"+server.getPriority()+"\t"+server.getTimeout());
           }
        }
        DriverLog.log(LOG_TAG,"检测完毕,共"+list.size()+"个服务器,耗时："+(System.currentTimeMillis()-ts)+"毫秒");
      }
    }
    /**
     * Exceptions are swallowed, including the IllegalArgumentException Android throws when the
     * receiver is not registered.
     */
    public void unregisterNetworkReceiver(){
        if(null != context){
            try{
              IntentFilter filter = new IntentFilter();
              filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
              context.unregisterReceiver(networkReceiver);
            } catch(Exception e){
            }
        }
    }
    /**
     * @return 返回服务列表
     */
    public List getServerList(){
       // Returns the live list rather than a copy; iterate it under its own monitor, as this class
       // does.
       return serverList;
    }
    /**
     * @return 返回最优服务
     */
    public ReaderServerInfo getBestServer(){
       // Uses the sorted head unless the list is empty or the head is marked unavailable with
       // MAX_VALUE; in those cases it returns the primary server.
       synchronized(serverList){
           ReaderServerInfo server=null;
           if(serverList.size()>0){
            server= serverList.get(0); 
            }
         if(null==server||server.getTimeout()==Integer.MAX_VALUE){
             DriverLog.log(LOG_TAG, "由于没有可用的后台服务，或者后台服务延迟超过200毫秒，使用默认的服务"+managerInfo.getPrimaryServer());
             server=managerInfo.getPrimaryServer();
         }else{
             DriverLog.log(LOG_TAG, "使用服务 "+ server);
         }
         return server;      
       }
    }
    /**
     * 选择服务器：优先使用延迟不超过200毫秒的预设服务器，其次使用服务器列表
     * @return
     */
    public ReaderServerInfo selectServer(){
        // The primary server's timeout decides the path. 0 means not yet measured: a check starts
        // and the primary is returned at once. 200 or less returns the primary. Above 200, a
        // re-check starts and selection falls through to the list, as it does for MAX_VALUE.
        // Example: with the primary at 350 ms and the list head at 120 ms, the head is returned.
        ReaderServerInfo server=null;
        if(managerInfo != null&&null!=(server= managerInfo.getPrimaryServer())){
            if(server.getTimeout()==0){
                //如果=0,立即检查一次
                checkDefaultServer();
                return server;
            }else if(server.getTimeout()==Integer.MAX_VALUE){
               //预设服务器不可用
            }else if(server.getTimeout()<=200){
                return server;
            }else if(server.getTimeout()>200){
             //如果预设服务器延迟大于200毫秒,重新检查一次
                checkDefaultServer();
            }
        }
        List<ReaderServerInfo> list = serverList;
        ReaderServerInfo first = null;
        if(null!=list){
            synchronized(list){
                if(list.size()>0){
                    first=list.get(0);
                }
            }
        }
        if(null!=first){
            server=first;
            // An unreachable head is discarded and the monitor thread is woken. This leaves server
            // null, so the primary fallback below applies.
            if(server.getTimeout()==Integer.MAX_VALUE){
                DriverLog.log(LOG_TAG, "从服务器列表中获取,服务器连接超时");
                ReaderUtils.log("从服务器列表中获取,服务器连接超时");
              lastCheckTime = 0;
              lastFailTime = 0;
              synchronized(lock){
                ReaderManagerService.this.lock.notify();
              }
              server=null;
            }else if(server.getTimeout()>200){
               //服务器列表的延迟超过200毫秒,通知后台重新检查
                lastFailTime = 0;
                synchronized(lock){
                    ReaderManagerService.this.lock.notify();
                }
                DriverLog.log(LOG_TAG,"从服务器列表中获取");
                ReaderUtils.log("从服务器列表中获取");
            }else{
                DriverLog.log(LOG_TAG,"从服务器列表中获取");
                ReaderUtils.log("从服务器列表中获取");
            }
        }else{
            server=null;
        }
        // && binds tighter than ||. The primary is used either when nothing was chosen and a
        // primary exists, or when the chosen server has a null or empty name.
        if(null==server && null != managerInfo.getPrimaryServer() || null!=server && (server.getName()==null||"".equals(server.getName()))){
            DriverLog.log(LOG_TAG,"从默认配置中获取");
            ReaderUtils.log("从默认配置中获取");
            server=managerInfo.getPrimaryServer();
        }
        if(server!=null){
          DriverLog.log(LOG_TAG,server.getName()+":"+server.getPriority()+"-"+server.getTimeout());
          ReaderUtils.log( server.getName()+":"+server.getPriority()+"-"+server.getTimeout());
        }
        return server;
    }
    /**
     * @return
     */
    public synchronized int refreshServers() {
       // Same as fetchServerList(false) and returns its codes; no latency probing happens.
       return this.fetchServerList(false);
    }
    /**
     * 在后台线程中检测预设服务器的延迟
     */
    public synchronized void checkDefaultServer(){
        // Returns immediately. Each call starts a new thread, and the result lands in the primary
        // server's timeout later.
        new ReaderManagerService$4(this).start();
    }
    /**
     * @return 阅读器管理配置
     */
    public ManagerInfo getManagerInfo(){
        return this.managerInfo;
    }
    /**
     * 初始化服务列表并启动管控线程
     */
    public synchronized void start(){
        // The list is reloaded on every call. A monitor thread is created only when the service
        // was stopped and none exists.
        ReaderUtils.log("初始化服务列表");
        refreshServerList();
        if(stopped){
            ReaderUtils.log("启动管控线程");
            stopped=false;
            if(null==monitorThread){
              monitorThread = new ServerListCheckThread(this);
              monitorThread.start();
            }
        }
    }
    /**
     * 停止管控线程并注销网络侦听
     */
    public void stop(){
        try{
            // stopped is set before notify so that the woken thread sees the flag. The join then
            // blocks the caller until that thread exits.
            this.stopped=true;
            unregisterNetworkReceiver();
            synchronized(this.lock){
                this.lock.notify();
                
            }
            if(null!=monitorThread){
                if(monitorThread.isAlive()){
                    
                    this.monitorThread.join();
                }
                monitorThread=null;
            }
        } catch(IllegalArgumentException e){
            // 忽略异常
            DriverLog.log(LOG_TAG,"Receiver not registered");
        } catch(Exception e){
          e.printStackTrace();
        }
    }
    /**
     * After this, loadLocalServers returns null. The update time and the saved index are left
     * unchanged.
     */
    public void clearServerCache(){
        if(null != this.context){
            SharedPreferences sp = this.context.getSharedPreferences(SERVER_LIST_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(SERVER_KEY, "");
            editor.commit();
        }
    }
    /**
     * Returns 0 when there is no context, no saved index, or reading fails.
     */
    public int getSavedServerIndex(){
        int idx=0;
        try{
          if(null != this.context){
              SharedPreferences sp = this.context.getSharedPreferences(SERVER_LIST_PREF, Context.MODE_PRIVATE);
              idx=sp.getInt(SERVER_IDX_KEY, 0);
          }
        }catch(Exception e){
             e.printStackTrace();
        }
        return idx;
    }
}
