/*
 * Serializable description of one server endpoint, with chainable setters that return this. The
 * port defaults to 6001. readCard hands these objects to the read session one at a time while
 * rotating through its list.
 */
package com.renletro.reader;

import java.io.Serializable;

/**
 * 服务器信息
 */
public class ReaderServerInfo implements Serializable {
    private int port = 6001;
    private String host;
    private int reservedF = 0;
    private String name;
    private int reservedG = 0;
    private int priority;
    private int reservedH = 0;
    private int timeout;
    private int reservedI = 0;
    /**
     * @param port 设置端口
     */
    public ReaderServerInfo setPort(int port) {
        this.port = port;
        return this;
    }
    /**
     * @param host 设置主机
     */
    public ReaderServerInfo setHost(String host) {
        this.host = host;
        return this;
    }
    /**
     * 获取主机
     *
     * @return 主机
     */
    public String getHost() {
        return host;
    }

    /**
     * @param priority 设置优先级
     */
    public ReaderServerInfo setPriority(int priority) {
        this.priority = priority;
        return this;
    }
    /**
     * @param name 服务器名称
     */
    public ReaderServerInfo setName(String name) {
        this.name = name;
        return this;
    }
    /**
     * 获取服务器别名
     */
    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public ReaderServerInfo setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }
    /**
     * 获取端口
     */
    public int getPort() {
        return port;
    }

    /**
     * 获取站点通讯超时时间
     */
    public int getTimeout() {
        return timeout;
    }

    @Override
    public String toString() {
        // Returns the host unless it is null or blank, in which case it returns the name, which
        // can itself be null.
        if (host == null || host.trim().length() == 0) {
            return name;
        } else
            return host;
    }
}
