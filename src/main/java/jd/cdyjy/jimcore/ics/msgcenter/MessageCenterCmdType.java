/*
 * Holds the string values placed under the "cmd" key of JSON commands for the message center;
 * HandlerThreadMsgCenter sends REQ_AUTH_STATUS with data "1" after auth_result and "0" for failure
 * codes 110 or 111.
 */
package jd.cdyjy.jimcore.ics.msgcenter;

public interface MessageCenterCmdType {

    /**
     * data: 是否鉴权通过（1通过，0不通过）
     */
    String REQ_AUTH_STATUS = "req_auth_status";

    /**
     * 请重新设置当前聊天用户
     */
    String REQ_CHAT = "req_chat";

    /**
     * 进入前台
     */
    String REQ_FOREGROUND_SWITCH = "req_foreground_switch";

    /**
     * 进入后台
     */
    String REQ_BACKGROUND_SWITCH = "req_background_switch";

    /**
     * 设置环境
     */
    String REQ_SETTING = "req_setting";

    /**
     * 请删除相关用户
     */
    String REQ_DELETE_ITEM = "req_delete_item";

    /**
     * 请删除所有的对象
     */
    String REQ_DELETE_ALL = "req_delete_all";

    /**
     * 请更新列表项
     */
    String REQ_UPDATE_ITEM = "req_update_item";


    /**
     * 重新加载会话列表
     */
    String REQ_SESSION_LOG = "req_session_log";
}
