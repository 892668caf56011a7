package com.jd.lib.icssdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.jd.b2b.component.util.JIMUtil;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;
import com.jd.lib.icssdk.core.BinderProxyClient;
import com.jd.lib.icssdk.core.MessageReceiverService;
import com.jd.lib.icssdk.fragment.FragmentChatBottom;
import com.jd.lib.icssdk.ui.activity.ActivityChatList;
import com.jd.lib.icssdk.ui.activity.ActivityChatting;
import com.jd.lib.icssdk.utils.album.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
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
    /** the data file's shop owner, whom the app signs in */
    private static final String PIN = "shopowner";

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
        Intent intent = command(8).putExtra("command.param", (android.os.Parcelable) user);
        NotificationService service = Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1).get();
        // the app's clients bind the running core
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), NotificationService.class), service.onBind(intent));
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

    /** The robot's template answer gets its component HTML from the template server, kept with the message. */
    @Test
    public void templateAnswerGetsItsHtml() throws Exception {
        BuySteps.signIn();
        NotificationService service = signIn();
        ActivityController<ActivityChatting> chat = openChat();
        send(service, ServiceManager.getInstance().sendTextMsg(
                MyInfo.mMy, "查询订单", "", "1", "", "", "sdk_recent", "im.customer"));
        waitUntil(() -> {
            for (Msg m : DaoMsg.findMsgs(PIN, "1", 10)) {
                if ("template".equals(m.body_type) && String.valueOf(m.originalProtocol).contains("order-card")) {
                    return m.state == EnumMessageSendStatus.MSG_SUCCESS.value();
                }
            }
            return false;
        });
        chat.pause().stop().destroy();
        service.onDestroy();
    }

    private ServiceController<MessageReceiverService> receiver;

    /** The app's connection to the core ends with its test. */
    @After
    public void tearDown() {
        if (receiver != null) {
            receiver.destroy();
        }
    }

    /**
     * Runs what the app starts as a device does: the commands to the chat core go to its running service, and
     * the message receiver service (created once) runs its own.
     */
    private void deliver(NotificationService service) {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (NotificationService.class.getName().equals(name)) {
                service.onStartCommand(intent, 0, 3);
            } else if (MessageReceiverService.class.getName().equals(name)) {
                if (receiver == null) {
                    receiver = Robolectric.buildService(MessageReceiverService.class, intent).create();
                }
                receiver.withIntent(intent).startCommand(0, 3);
            }
        }
    }

    /** Opens the chat, connects the app to the chat core through the message receiver, and loads the page. */
    private ActivityController<ActivityChatting> chatReady(final NotificationService service) throws Exception {
        final ActivityController<ActivityChatting> chat = openChat();
        waitUntil(() -> {
            deliver(service);
            return BinderProxyClient.serverPorxyer() != null;
        });
        WebView page = (WebView) chat.get().findViewById(R.id.webView);
        Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, Shadows.shadowOf(page).getLastLoadedUrl());
        waitUntil(() -> {
            deliver(service);
            return chat.get().mVenderAppId != null;
        });
        return chat;
    }

    /** A picture picked in the album is uploaded, and only then the message with its address goes to the agent. */
    @Test
    public void albumPictureIsUploadedAndSent() throws Exception {
        BuySteps.signIn();
        final NotificationService service = signIn();
        final ActivityController<ActivityChatting> chat = chatReady(service);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Image image = new Image();
        image.setImagePath(file.getPath());
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(image);
        chat.get().onActivityResult(FragmentChatBottom.OPEN_GALLERY_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("imgInfo", picked));
        waitUntil(() -> {
            deliver(service);
            for (Msg m : DaoMsg.findMsgs(PIN, "1", 10)) {
                if ("已收到您的图片".equals(m.body_content)) {
                    return true;
                }
            }
            return false;
        });
        chat.pause().stop().destroy();
        service.onDestroy();
    }

    /** The contact-service entry of the help center opens the chat with the store's own service. */
    @Test
    public void contactServiceOpensChat() throws Exception {
        ActivityController<ActivityChatting> controller = openChat();
        assertEquals("1", controller.get().mVenderId);
        controller.pause().stop().destroy();
    }
}
