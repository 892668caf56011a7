/*
 * Plain holder for one order tracking node: public fields only, set and read directly, with no
 * logic or defaults.
 */
package com.jd.b2b.me.order.ordercenter.bean;

public class OrderTrack {
    public Long    creationTime; //节点时间
    public Integer messageType;  // 消息类型
    public String  operator;     //操作人
    public Integer systemType;
    public String  title;        //图标下方小标题
    public String  content;      //消息内容(送货至取货点,客户电话，正在批拣作业描述)
    public Long    msgTime;
    public String  orderId;
}
