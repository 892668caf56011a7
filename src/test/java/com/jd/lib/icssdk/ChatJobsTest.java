package com.jd.lib.icssdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.component.util.JIMUtil;
import com.jd.b2b.helpcenter.activity.HelpCenterMainActivity;
import com.jd.b2b.home.activity.HomeActivity;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.shoppingcart.BuySteps;
import com.jd.lib.icssdk.core.BinderProxyClient;
import com.jd.lib.icssdk.core.MessageReceiverService;
import com.jd.lib.icssdk.fragment.FragmentChatBottom;
import com.jd.lib.icssdk.ui.activity.ActivityChatList;
import com.jd.lib.icssdk.ui.UIHelper;
import com.jd.lib.icssdk.ui.activity.ActivityChatting;
import com.jd.lib.icssdk.ui.activity.ActivityImagePreview;
import com.jd.lib.icssdk.ui.activity.ActivityImageSelect;
import com.jd.lib.icssdk.ui.activity.ActivityPictureGallery;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.bean.MsgList;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.db.dao.DaoMsgList;
import jd.cdyjy.jimcore.ics.IpcTransferObject;
import jd.cdyjy.jimcore.ics.bridgejs.SCSSDK;
import jd.cdyjy.jimcore.tcp.NotificationService;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import stubs.backend.HandlersChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /** The chat's entry goes with the answer and with the session that the session log gives, apart from its pid. */
    @Test
    public void entryOfTheChatIsKept() throws Exception {
        NotificationService service = signIn();
        send(service, ServiceManager.getInstance().sendTextMsg(MyInfo.mMy, "你好", "", "1", "2001", "", "sdk_recent", "im.customer"));
        waitUntil(() -> DaoMsg.findMsgs(PIN, "1", 10).size() == 2);
        for (Msg m : DaoMsg.findMsgs(PIN, "1", 10)) {
            assertEquals("sdk_recent", m.body_chatinfo_entry);
        }
        DaoMsgList.deleteChatList(PIN, "1");
        send(service, MessageFactory.creat_tcp_up_smart_session_log(MyInfo.mMy, null, ""));
        waitUntil(() -> DaoMsgList.findByVenderIdIgnoreShow(PIN, "1") != null);
        assertEquals("sdk_recent", DaoMsgList.findByVenderIdIgnoreShow(PIN, "1").message_body_chatinfo_entry);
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
    static ActivityController<ActivityChatting> openChat() throws Exception {
        final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        JIMUtil.toDefaultNativeIM(RuntimeEnvironment.getApplication());
        java.util.List<Intent> started = app.getAllStartedServices();
        Intent intent = started.get(started.size() - 1);
        assertEquals(ServiceShadow.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(ServiceShadow.class, intent).create().startCommand(0, 1);
        waitUntil(() -> app.peekNextStartedActivity() != null);
        Intent chat = app.getNextStartedActivity();
        assertEquals(ActivityChatting.class.getName(), chat.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityChatting.class, chat).setup();
    }

    /** Places an order of one goods for the signed-in user; gives its id. */
    private static String placeOrder() throws Exception {
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        return BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}")
                .replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
    }

    /** the two orders that askForOrders placed, the older first */
    private static String[] placed;

    /** Asks the robot about the older of two orders with the chat open; returns its template answer once the page has it. */
    private static Msg askForOrders() throws Exception {
        BuySteps.signIn();
        placed = new String[]{placeOrder(), placeOrder()};
        NotificationService service = signIn();
        ActivityController<ActivityChatting> chat = openChat();
        send(service, ServiceManager.getInstance().sendTextMsg(
                MyInfo.mMy, "查询订单" + placed[0], "", "1", "", "", "sdk_recent", "im.customer"));
        final Msg[] answer = new Msg[1];
        waitUntil(() -> {
            for (Msg m : DaoMsg.findMsgs(PIN, "1", 10)) {
                if ("template".equals(m.body_type) && m.state == EnumMessageSendStatus.MSG_SUCCESS.value()) {
                    answer[0] = m;
                }
            }
            return answer[0] != null;
        });
        chat.pause().stop().destroy();
        service.onDestroy();
        return answer[0];
    }

    /** The robot's template answer carries the order the question names, and gets its component HTML from the template server. */
    @Test
    public void templateAnswerCarriesTheNamedOrderAndGetsItsHtml() throws Exception {
        String answer = askForOrders().originalProtocol;
        assertTrue(answer, answer.contains("order-card") && answer.contains("\"orderId\":\"" + placed[0] + "\"")
                && !answer.contains(placed[1]));
    }

    /** A template the server has only in another version leaves the answer plain, yet delivered. */
    @Test
    public void templateOfAnotherVersionLeavesTheAnswerPlain() throws Exception {
        String[] card = HandlersChat.TEMPLATES.put("jimi_order_card", new String[]{"2", "<div class=\"order-card\"></div>"});
        try {
            assertFalse(askForOrders().originalProtocol.contains("order-card"));
        } finally {
            HandlersChat.TEMPLATES.put("jimi_order_card", card);
        }
    }

    private ServiceController<MessageReceiverService> receiver;

    /** The app's connection to the core ends with its test, and the server's chat switch is read anew. */
    @After
    public void tearDown() {
        FeatureSwitch.JIM_NATIVE_SWITCH = false;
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
        pageLoaded(chat);
        waitUntil(() -> {
            deliver(service);
            return chat.get().mVenderAppId != null;
        });
        return chat;
    }

    /** The chat's page has loaded, as its web view reports; returns the page. */
    private static WebView pageLoaded(ActivityController<ActivityChatting> chat) {
        WebView page = (WebView) chat.get().findViewById(R.id.webView);
        Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, Shadows.shadowOf(page).getLastLoadedUrl());
        return page;
    }

    /** A transfer to a person is told on the chat's page. */
    @Test
    public void transferNoticeReachesThePage() throws Exception {
        BuySteps.signIn();
        final NotificationService service = signIn();
        ActivityController<ActivityChatting> chat = chatReady(service);
        send(service, ServiceManager.getInstance().sendTextMsg(
                MyInfo.mMy, "转人工", "", "1", "", "", "sdk_recent", "im.customer"));
        final WebView page = (WebView) chat.get().findViewById(R.id.webView);
        waitUntil(() -> {
            deliver(service);
            return String.valueOf(Shadows.shadowOf(page).getLastLoadedUrl()).contains("正在为您转接人工客服");
        });
        chat.pause().stop().destroy();
        service.onDestroy();
    }

    /** Away from the server, the page's history comes from the local database. */
    @Test
    public void historyComesFromTheLocalDatabase() throws Exception {
        BuySteps.signIn();
        NotificationService service = signIn();
        PrintStream log = ShadowLog.stream;
        // the sending thread is slow where it starts the wait for the server's answer, which comes meanwhile
        ShadowLog.stream = new PrintStream(new ByteArrayOutputStream()) {
            @Override
            public void println(String line) {
                if (line.contains("acceptTimeoutPacket") && line.contains("你好")) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        };
        send(service, ServiceManager.getInstance().sendTextMsg(
                MyInfo.mMy, "你好", "", "1", "", "", "sdk_recent", "im.customer"));
        waitUntil(() -> DaoMsg.findMsgs(PIN, "1", 10).size() == 2);
        Thread.sleep(1000);
        ShadowLog.stream = log;
        // once the time for an answer has passed, the answered message is not sent again
        ShadowLooper.idleMainLooper(NetworkConstantEvn.SEND_PACKET_TIMEOUT, java.util.concurrent.TimeUnit.MILLISECONDS);
        Thread.sleep(1000);
        assertEquals(2, DaoMsg.findMsgs(PIN, "1", 10).size());
        service.onDestroy();
        ActivityController<ActivityChatting> chat = openChat();
        final WebView page = pageLoaded(chat);
        ((SCSSDK) Shadows.shadowOf(page).getJavascriptInterface("SCSSDKUI")).startSdkWork(
                "{\"action\":\"getCacheMsgData\",\"callback\":\"history\",\"data\":{\"page\":1,\"count\":20}}");
        waitUntil(() -> String.valueOf(Shadows.shadowOf(page).getLastLoadedUrl()).contains("已收到您的消息：你好"));
        chat.pause().stop().destroy();
    }

    /** Offline, the history that the page asks for comes from the local database, each message once. */
    @Test
    @Config(shadows = PageCalls.class)
    public void offlineHistoryComesOnce() throws Exception {
        BuySteps.signIn();
        NotificationService service = signIn();
        send(service, ServiceManager.getInstance().sendTextMsg(
                MyInfo.mMy, "你好", "", "1", "", "", "sdk_recent", "im.customer"));
        waitUntil(() -> DaoMsg.findMsgs(PIN, "1", 10).size() == 2);
        service.onDestroy();
        ActivityController<ActivityChatting> chat = openChat();
        WebView page = pageLoaded(chat);
        // the device loses its network
        for (NetworkInfo network : ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            Shadows.shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        PageCalls.CALLS.clear();
        ((SCSSDK) Shadows.shadowOf(page).getJavascriptInterface("SCSSDKUI")).startSdkWork(
                "{\"action\":\"getCacheMsgData\",\"callback\":\"history\",\"data\":{\"page\":1,\"count\":20}}");
        Callable<Long> pushed = () -> PageCalls.CALLS.stream().filter(call -> call.contains("已收到您的消息：你好")).count();
        waitUntil(() -> pushed.call() > 0);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1L, (long) pushed.call());
        chat.pause().stop().destroy();
    }

    /** A request that the page asks the app to make answers the page with its result, under the page's callback id. */
    @Test
    @Config(shadows = PageCalls.class)
    public void pageRequestAnswersThePage() throws Exception {
        AppHost.backend();
        ActivityController<ActivityChatting> chat = openChat();
        WebView page = pageLoaded(chat);
        PageCalls.CALLS.clear();
        ((SCSSDK) Shadows.shadowOf(page).getJavascriptInterface("SCSSDKUI")).startSdkWork("{\"action\":\"httpRequest\","
                + "\"callback\":\"card1\",\"method\":\"get\",\"h5Info\":\"order\",\"url\":\"https://cdn.example/proxy/jimiTemplate/"
                + "template/getTemplate.action\",\"data\":{\"componentCode\":\"jimi_order_card\",\"version\":\"1\"}}");
        waitUntil(() -> PageCalls.CALLS.stream().anyMatch(call -> call.startsWith("javascript:SCSSDK.http.httpResponse(")
                && call.contains("\"card1\"") && call.contains("\"status\":200") && call.contains("order-card")));
        chat.pause().stop().destroy();
    }

    /** A picture picked in the album (the picture gallery) is uploaded, and only then the message with its address goes to the agent. */
    @Test
    public void albumPictureIsUploadedAndSent() throws Exception {
        BuySteps.signIn();
        final NotificationService service = signIn();
        final ActivityController<ActivityChatting> chat = chatReady(service);
        AppHost.pictures();
        UIHelper.showPic(chat.get(), new Bundle(), FragmentChatBottom.OPEN_GALLERY_REQUEST_CODE);
        final ActivityController<ActivityPictureGallery> gallery = Robolectric.buildActivity(ActivityPictureGallery.class,
                Shadows.shadowOf(chat.get()).getNextStartedActivityForResult().intent).setup();
        final GridView grid = (GridView) gallery.get().findViewById(R.id.picture_grid);
        waitUntil(() -> {
            grid.measure(480, 800);
            grid.layout(0, 0, 480, 800);
            return grid.getChildCount() > 0;
        });
        grid.getChildAt(0).findViewById(R.id.item_image_grid_photo).performClick();
        gallery.get().findViewById(R.id.firstRightText).performClick();
        chat.get().onActivityResult(FragmentChatBottom.OPEN_GALLERY_REQUEST_CODE, Shadows.shadowOf(gallery.get()).getResultCode(),
                Shadows.shadowOf(gallery.get()).getResultIntent());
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

    /** A long press on a picture in the chat's preview saves it among the phone's pictures. */
    @Test
    public void previewedPictureIsSaved() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Image image = new Image();
        image.setImagePath(file.getPath());
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", new ArrayList<>(Arrays.asList(image)));
        ActivityImagePreview preview = Robolectric.buildActivity(ActivityImagePreview.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        android.view.View root = preview.getWindow().getDecorView();
        root.measure(480, 800);
        root.layout(0, 0, 480, 800);
        preview.findViewById(R.id.layout_image_preview_image).performLongClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        final String saved = preview.getString(R.string.image_save_success);
        waitUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Back from the preview without sending leaves the gallery on its folder, which its second (full) load keeps. */
    @Test
    public void backFromThePreviewKeepsTheGallerysFolder() throws Exception {
        AppHost.pictures();
        final ActivityPictureGallery gallery = Robolectric.buildActivity(ActivityPictureGallery.class).setup().get();
        final GridView grid = (GridView) gallery.findViewById(R.id.picture_grid);
        waitUntil(() -> {
            grid.measure(480, 800);
            grid.layout(0, 0, 480, 800);
            return grid.getChildCount() > 0;
        });
        // the second load, which the first asks for, runs off the main thread
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        grid.getChildAt(0).findViewById(R.id.item_image_grid_photo).performClick();
        gallery.findViewById(R.id.picture_preview).performClick();
        Intent open = Shadows.shadowOf(gallery).getNextStartedActivityForResult().intent;
        ActivityImageSelect preview = Robolectric.buildActivity(ActivityImageSelect.class, open).setup().get();
        preview.onBackPressed();
        Shadows.shadowOf(gallery).receiveResult(open, Shadows.shadowOf(preview).getResultCode(), Shadows.shadowOf(preview).getResultIntent());
        assertEquals("Camera", ((TextView) gallery.findViewById(R.id.picture_Thumbnails_switch_button)).getText().toString());
        // each load shows the folder's pictures once
        assertEquals(2, grid.getAdapter().getCount());
    }

    /** The chat page's web view, keeping each script that the app runs in the page. */
    @Implements(WebView.class)
    public static class PageCalls extends ShadowWebView {
        static final List<String> CALLS = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            CALLS.add(url);
            super.loadUrl(url);
        }
    }

    /** Runs the page's script in node on the app's calls and taps the named elements; returns what it shows and calls. */
    private static String page(String... taps) throws Exception {
        File calls = new File("target/chat-page-calls.txt");
        Files.write(calls.toPath(), PageCalls.CALLS);
        List<String> command = new ArrayList<>(Arrays.asList("node", "src/test/js/chatpage.js", calls.getPath()));
        command.addAll(Arrays.asList(taps));
        Process node = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(node.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, node.waitFor());
        return out;
    }

    private static void type(ActivityController<ActivityChatting> chat, String text) {
        ((TextView) chat.get().findViewById(R.id.inputBox)).setText(text);
        chat.get().findViewById(R.id.sendMessage).performClick();
    }

    /**
     * The chat page, its script run on what the app hands it, shows the history, each message on its side, a
     * picture, the template answer's HTML, the transfer notice and the rating invitation; its taps on the
     * picture and on a score open the picture and rate the chat.
     */
    @Test
    @Config(shadows = PageCalls.class)
    public void pageShowsWhatTheAppHandsIt() throws Exception {
        BuySteps.signIn();
        final NotificationService service = signIn();
        ActivityController<ActivityChatting> chat = chatReady(service);
        type(chat, "你好");
        waitUntil(() -> {
            deliver(service);
            return page().contains("agent: 已收到您的消息：你好");
        });
        chat.pause().stop().destroy();
        PageCalls.CALLS.clear();
        final ActivityController<ActivityChatting> again = chatReady(service);
        // the screen hands the page the history a moment after the chat's info came
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        placeOrder();
        String latest = placeOrder();
        type(again, "查询订单，转人工，我要评价");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Image image = new Image();
        image.setImagePath(file.getPath());
        again.get().onActivityResult(FragmentChatBottom.OPEN_GALLERY_REQUEST_CODE, android.app.Activity.RESULT_OK,
                new Intent().putExtra("imgInfo", new ArrayList<>(Arrays.asList(image))));
        waitUntil(() -> {
            deliver(service);
            String shown = page();
            return shown.contains("agent: 已收到您的图片") && shown.contains("agent: <div class=\"order-card\"><h4>订单 " + latest + "</h4>");
        });
        String shown = page("img", "button");
        assertTrue(shown, shown.contains("me: [picture http://"));
        // the history first, then the messages of this chat, each in the order it came
        String[] lines = {"me: 你好", "agent: 已收到您的消息：你好", "me: 查询订单，转人工，我要评价",
                "notice: 正在为您转接人工客服", "notice: 请对本次服务做出评价 [1] [2] [3] [4] [5]"};
        for (int i = 1; i < lines.length; i++) {
            assertTrue(shown, shown.indexOf(lines[i - 1]) >= 0 && shown.indexOf(lines[i - 1]) < shown.indexOf(lines[i]));
        }
        SCSSDK bridge = (SCSSDK) Shadows.shadowOf((WebView) again.get().findViewById(R.id.webView)).getJavascriptInterface("SCSSDKUI");
        for (String call : shown.split("\n")) {
            if (call.startsWith("app: ") && !call.contains("getCacheMsgData")) {
                bridge.startSdkWork(call.substring(5));
            }
        }
        waitUntil(() -> {
            deliver(service);
            Intent next = Shadows.shadowOf(again.get()).peekNextStartedActivity();
            return next != null && ActivityImagePreview.class.getName().equals(next.getComponent().getClassName())
                    && page().contains("notice: 感谢您的评价");
        });
        again.pause().stop().destroy();
        service.onDestroy();
    }

    /** The chat's database copy command puts the copy in the app's own folder, not in the storage that all apps read. */
    @Test
    public void databaseCopyStaysInTheAppsOwnFolder() throws Exception {
        BuySteps.signIn();
        NotificationService service = signIn();
        ActivityController<ActivityChatting> chat = chatReady(service);
        type(chat, "*#cpdb#*");
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(new File(context.getExternalFilesDir(null), DbHelper.NEW_NAME).exists());
        assertFalse(new File(android.os.Environment.getExternalStorageDirectory(), DbHelper.NEW_NAME).exists());
        chat.pause().stop().destroy();
        service.onDestroy();
    }

    /** Signed in, Help's online service opens the native chat, as the server's settings that the home screen reads switch it on. */
    @Test
    public void helpOnlineServiceOpensNativeChat() throws Exception {
        BuySteps.signIn();
        AppHost.start(HomeActivity.class.getName(), "");
        HelpCenterMainActivity help = Robolectric.buildActivity(HelpCenterMainActivity.class).setup().get();
        help.findViewById(com.jd.b2b.R.id.layout_help_online).performClick();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ServiceShadow.class.getName(), started.getComponent().getClassName());
    }

    /** The contact-service entry of the help center opens the chat with the store's own service. */
    @Test
    public void contactServiceOpensChat() throws Exception {
        ActivityController<ActivityChatting> controller = openChat();
        assertEquals("1", controller.get().mVenderId);
        // the input bar shows its field's word under the chat's page
        ShadowLooper.idleMainLooper();
        assertTrue(BuySteps.seen(controller.get()).contains("聊天内容"));
        controller.pause().stop().destroy();
    }

    /** The order detail's and the goods detail's contact-service entries open the chat about that order or goods. */
    @Test
    public void orderAndGoodsServiceOpenChatAboutThem() throws Exception {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        JIMUtil.toOrderNativeIM(RuntimeEnvironment.getApplication(), "1001", "59.00", "1765900000000", "");
        Robolectric.buildService(ServiceShadow.class, app.getAllStartedServices().get(app.getAllStartedServices().size() - 1)).create().startCommand(0, 1);
        waitUntil(() -> app.peekNextStartedActivity() != null);
        ActivityController<ActivityChatting> chat = Robolectric.buildActivity(ActivityChatting.class, app.getNextStartedActivity()).setup();
        assertEquals("1001", chat.get().mOrderId);
        chat.pause().stop().destroy();
        JIMUtil.toSkuNativeIM(RuntimeEnvironment.getApplication(), "1007", "Mineral water 550ml x24", "28.80", "");
        Robolectric.buildService(ServiceShadow.class, app.getAllStartedServices().get(app.getAllStartedServices().size() - 1)).create().startCommand(0, 1);
        waitUntil(() -> app.peekNextStartedActivity() != null);
        chat = Robolectric.buildActivity(ActivityChatting.class, app.getNextStartedActivity()).setup();
        assertEquals("1007", chat.get().mPid);
        chat.pause().stop().destroy();
    }
}
