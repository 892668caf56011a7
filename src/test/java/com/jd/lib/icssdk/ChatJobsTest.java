package com.jd.lib.icssdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jd.b2b.component.util.JIMUtil;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;
import com.jd.lib.icssdk.ui.activity.ActivityChatList;
import com.jd.lib.icssdk.ui.activity.ActivityChatting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.bean.MsgList;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.db.dao.DaoMsgList;
import jd.cdyjy.jimcore.ics.IpcTransferObject;
import jd.cdyjy.jimcore.tcp.NotificationService;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chat's jobs, run through the chat core against the chat server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private static final String PIN = "shopowner01";

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppHost.chat();
        DbHelper.close();
        DbHelper.create(context);
        CoreState.Disconnect();
        ServiceManager.create(context);
    }

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    private static Intent command(int cmd) {
        return new Intent().putExtra("command.key", cmd);
    }

    /** Starts the core service with the login command and waits until the server accepted it. */
    private static NotificationService signIn() throws Exception {
        UserInfo user = new UserInfo();
        user.pin = PIN;
        NotificationService service = Robolectric.buildService(NotificationService.class,
                command(8).putExtra("command.param", (android.os.Parcelable) user)).create().startCommand(0, 1).get();
        waitUntil(() -> CoreState.currentState() == CoreState.AUTHENTICATED);
        return service;
    }

    private static void send(NotificationService service, Object packet) {
        service.onStartCommand(command(32).putExtra("command.param", (java.io.Serializable) packet), 0, 2);
    }

    /** Signs in, sends a message to a vender, and gets the agent's answer stored and counted. */
    @Test
    public void chatMessageGoesOutAndAnswerComesBack() throws Exception {
        NotificationService service = signIn();
        final BaseMessage msg = (BaseMessage) ServiceManager.getInstance().sendTextMsg(
                MyInfo.mMy, "你好", "", "1", "", "", "sdk_recent", "im.customer");
        send(service, msg);

        waitUntil(() -> {
            Msg sent = DaoMsg.findMsgByUUID(msg.id);
            return sent != null && sent.state == EnumMessageSendStatus.MSG_SUCCESS.value()
                    && JDIcsSdkWrapper.getUnReadMsgCount(PIN) == 1 && DaoMsgList.findAll(PIN).size() == 1;
        });
        ArrayList<MsgList> sessions = DaoMsgList.findAll(PIN);
        assertEquals(1, sessions.size());
        assertEquals("1", sessions.get(0).venderId);
        assertTrue(sessions.get(0).content.contains("已收到您的消息：你好"));

        IpcTransferObject entry = new IpcTransferObject();
        entry.pin = PIN;
        Bundle bundle = new Bundle();
        bundle.putParcelable("mIpcTransferObject", entry);
        ActivityController<ActivityChatList> list = Robolectric.buildActivity(ActivityChatList.class,
                new Intent().putExtra("bundle", bundle)).setup();
        final TextView title = (TextView) list.get().findViewById(R.id.centerText);
        waitUntil(() -> "消息(1)".equals(title.getText().toString()));
        list.pause().stop().destroy();
        service.onDestroy();
    }

    /** The agent's invitation to rate the chat is kept until the user's rating is accepted. */
    @Test
    public void ratingTheChatClearsTheInvitation() throws Exception {
        NotificationService service = signIn();
        send(service, ServiceManager.getInstance().sendTextMsg(
                MyInfo.mMy, "我要评价", "", "1", "", "", "sdk_recent", "im.customer"));
        Callable<Boolean> invited = () -> {
            for (Msg m : DaoMsg.findMsgs(PIN, "1", 10)) {
                if ("chat_invite_evaluate".equals(m.type)) {
                    return true;
                }
            }
            return false;
        };
        waitUntil(invited);

        send(service, MessageFactory.createTcpUpChatEvaluate(PIN, "im.customer", "", "1", "5", "很好", "1", "", "smart_android_4.0"));
        waitUntil(() -> !invited.call());
        service.onDestroy();
    }

    /** Opens the chat with the store's own service as the help center's contact-service entry does. */
    private static ActivityController<ActivityChatting> openChat() throws Exception {
        final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        JIMUtil.toDefaultNativeIM(RuntimeEnvironment.getApplication());
        Intent intent = app.getNextStartedService();
        assertEquals(ServiceShadow.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(ServiceShadow.class, intent).create().startCommand(0, 1);
        waitUntil(() -> app.peekNextStartedActivity() != null);
        Intent chat = app.getNextStartedActivity();
        assertEquals(ActivityChatting.class.getName(), chat.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityChatting.class, chat).setup();
    }

    /** Waits while the services that the app started run, as on a device. */
    private static void running(Callable<Boolean> done) throws Exception {
        waitUntil(() -> {
            AppHost.runServices();
            return done.call();
        });
    }

    /** The robot's template answer gets its component HTML from the template server, kept with the message. */
    @Test
    public void templateAnswerGetsItsHtml() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        BuySteps.signIn();
        ActivityController<ActivityChatting> chat = openChat();
        running(() -> CoreState.currentState() == CoreState.AUTHENTICATED);
        ServiceManager.getInstance().sendPacket(ServiceManager.getInstance().sendTextMsg(
                MyInfo.mMy, "查询订单", "", "1", "", "", "sdk_recent", "im.customer"));
        running(() -> {
            for (Msg m : DaoMsg.findMsgs(MyInfo.mMy.pin, "1", 10)) {
                if ("template".equals(m.body_type) && String.valueOf(m.originalProtocol).contains("order-card")) {
                    return m.state == EnumMessageSendStatus.MSG_SUCCESS.value();
                }
            }
            return false;
        });
        chat.pause().stop().destroy();
    }

    /** The contact-service entry of the help center opens the chat with the store's own service. */
    @Test
    public void contactServiceOpensChat() throws Exception {
        ActivityController<ActivityChatting> controller = openChat();
        assertEquals("1", controller.get().mVenderId);
        controller.pause().stop().destroy();
    }
}
