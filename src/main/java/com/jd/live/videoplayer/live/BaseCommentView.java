/*
 * Hosts the live-room chat list: it inflates either a subclass layout or a default one, finds the
 * chat_list ListView inside it and attaches the adapter from createAdapter. The send methods
 * encode a message as a type, a nickname and a text joined by a \r\r\n separator. updateLayout
 * decodes that string through parseMsgContent, appends the result to mChats, trims the list to 200
 * entries, refreshes the adapter and scrolls to the newest row. The orientation flag is pushed
 * into the adapter and also picks the design size used to scale widths and heights.
 */
package com.jd.live.videoplayer.live;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jd.live.R;
import com.jd.live.videoplayer.util.StringUtilCommon;

import java.util.ArrayList;

/**
 * 聊天的内容展示
 */
public abstract class BaseCommentView extends LinearLayout {
    /**
     * Both sizes start at zero and are cached on first use by the scaling helpers.
     */
    private int mScreenHeight = 0;
    private int mScreenWidth = 0;
    //存储直播间条目中的每项数据   定义Item项数据的对象
    protected ArrayList<BaseComment> mChats = new ArrayList<BaseComment>();
    protected BaseCommentAdapter mAdapter; //自定义的适配器
    protected Context mContext;
    protected boolean isPortait = true;

    private ListView mChatList;//用来展示直播间所有消息的

    public BaseCommentView(Context context) {
        super(context);
        mContext = context;
        //对视图数据的初始化抽离到加载布局xml的方法，步骤一：加载布局文件
        int layoutId =createCommentLayout();
        // createCommentLayout, and createAdapter through initChatList, run from this constructor
        // before any subclass field initialisers, so overrides must not depend on subclass fields.
        if (layoutId <= 0) {
            LayoutInflater.from(mContext).inflate(R.layout.comment_display_view, this);
        } else {
            LayoutInflater.from(mContext).inflate(layoutId, this);
        }

        //步骤二：初始化list对象
        initChatList();
    }

    public BaseCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        //对视图数据的初始化抽离到加载布局xml的方法，步骤一：加载布局文件
        int layoutId = createCommentLayout();
        if (layoutId <= 0) {
            LayoutInflater.from(mContext).inflate(R.layout.comment_display_view, this);
        } else
        inflate(mContext, layoutId, this);

        //步骤二：初始化list对象
        initChatList();
    }

    /**
     *  设置横竖屏
     */
    public void setPortait(boolean isPortait) {
        this.isPortait = isPortait;
        // If createAdapter returned null, only the local flag is updated.
        if (mAdapter != null) {
            mAdapter.setPortial(isPortait);
        }
    }

    /**
     * 创建一个列表listview
     */
    private void initChatList() {
        // The inflated layout must contain a ListView with the id chat_list.
        mChatList = (ListView) findViewById(R.id.chat_list);
        //去掉滑动的光晕效果
        mChatList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        //为该视图对象设置自定义的适配器
        mAdapter = createAdapter();
        mChatList.setAdapter(mAdapter);
    }

    /**
     * 定义布局的方式，小于等于0时使用默认布局
     */
    public int createCommentLayout(){
        // Any value of zero or less makes the constructors inflate comment_display_view.
        return -1;
    }

    /**
     * 创建适配器
     */
    public abstract BaseCommentAdapter createAdapter();

    /**
     * 对视图的数据设置信息来展示，并且让数据直播间数据条目展示
     */
    public void updateLayout(String data) {
        // The oldest entry is dropped before the new one is added, so adding through this method
        // keeps the list at no more than 200 entries.
        if (mChats.size() >= 200) {
            mChats.remove(0);
        }
        //将新的数据添加到要展示的数组列表中
        BaseComment comment = parseMsgContent(data);
        // Appended at the end; after notifyDataSetChanged the list moves to the last index so the
        // newest message stays in view.
        mChats.add(comment);
        //通知刷新适配器，让内容在显示出来，不然刷新不出来，数组的size是变化
        mAdapter.notifyDataSetChanged();
        //数据刷新完成后，让数据显示在，对应的数组条目下
        mChatList.setSelection(mChats.size() - 1);
    }

    /**
     * 发送用户消息
     */
    public void sendUserMsg(String headName, String data) {
        //发送自己定义的type用户信息,不可更改
        String temp = "3" + "\r\r\n" + formatNickname(headName) + " " + "\r\r\n" + data;
        // Example: headName "nick" and data "hi" encode as "3\r\r\nnick \r\r\nhi", which parses to
        // type 3, name "nick " with a trailing space, and content "hi".
        updateLayout(temp);
    }

    /**
     * 发送带格式的用户消息
     */
    public void sendUserMsg(String headName, Spanned data) {
        //发送自己定义的type用户信息
        String temp = "3" + "\r\r\n" + formatNickname(headName) + " " + "\r\r\n" + data;
        // The entry replaced below must be the last one, so this runs only after updateLayout has
        // appended it; the second notify redraws it.
        updateLayout(temp);
        // The parsed text has lost data's spans, so the comment shows data itself.
        mChats.get(mChats.size() - 1).content = data;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 发送主播消息
     */
    public void sendAnchorMsg(String headName, String data) {
        //发送自己定义的type用户信息
        String temp = "4" + "\r\r\n" + (StringUtilCommon.isNotBlank(headName) ? headName : "主播") + " " + "\r\r\n" + data;
        // A blank headName is replaced by the fixed anchor label; type 4 entries use adapter
        // layout 1.
        updateLayout(temp);
    }

    /**
     * 普通用户关注
     */
    public void sendFollowMsg(String headName, String data) {
        //发送自己定义的type用户信息
        String temp = "2" + "\r\r\n" + formatNickname(headName) + "\r\r\n" + "关注了主播";
        // Encodes type 2 with the fixed follow notice as its content.
        updateLayout(temp);
    }

    /**
     * 普通用户加入直播间
     */
    public void sendUserJoinRoom(String data) {
        //发送自己定义的type用户信息
        String temp = "7" + "\r\r\n" + data;
        // With only two fields, data lands in name and content stays unset; type 7 maps to adapter
        // layout 3.
        updateLayout(temp);
    }

    private String formatNickname(String headName) {
        // Null, empty or the literal text "null" is replaced by the placeholder nickname.
        if (headName == null || headName.equals("") || headName.isEmpty()
                || headName.equals("null")) {
            return "示例用户";
        }
        return headName;
    }

    /**
     * 解析获取到的字符串
     *
     * @param strMsgContent 消息字符
     */
    public BaseComment parseMsgContent(String strMsgContent) {
        BaseComment baseComment = new BaseComment();
        // Without the separator the whole string becomes content, and type keeps BaseComment's
        // default.
        if (strMsgContent.contains("\r\r\n")) {
            String[] arrayContent = strMsgContent.split("\r\r\n");
            for (int i = 0; i < arrayContent.length; i++) {
                // The first field goes through Integer.parseInt, so a non-numeric type throws
                // NumberFormatException; fields after the third are ignored, so a text that
                // contains the separator is cut at it.
                if (i == 0) {
                    //发送者类型
                    baseComment.type = Integer.parseInt(arrayContent[i]);
                } else if (i == 1) {
                    //发送者的昵称
                    baseComment.name = arrayContent[i];
                } else if (i == 2) {
                    //发送者的内容
                    baseComment.content = arrayContent[i];
                }
            }
        } else {
            baseComment.content = strMsgContent;
        }
        return baseComment;
    }


    /**
     * Caches the screen width once; portrait scales by width over 754 and landscape by width over
     * 1336. Example: viewWidth 100 on a 1080-pixel-wide portrait screen gives 100 * 1080 / 754 =
     * 143.2, truncated to 143.
     */
    public int getViewWidth(Context context, int viewWidth) {
        if (mScreenWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            mScreenWidth = dm.widthPixels;
        }
        if (isPortait) {
            return (int) ((float) viewWidth * mScreenWidth / 754f);
        } else {
            return (int) ((float) viewWidth * mScreenWidth / 1336f);
        }
    }

    /**
     * Caches the height once, and also the width if getViewWidth has not yet set it, because the
     * landscape branch scales by the screen width over 754 rather than by the height.
     */
    public int getViewHeight(Context context, int viewHeight) {
        if (mScreenHeight == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            mScreenHeight = dm.heightPixels;
            if (mScreenWidth == 0) {
                mScreenWidth = dm.widthPixels;
            }
        }
        if (isPortait) {
            return (int) ((float) viewHeight * mScreenHeight / 1336f);
        } else {
            return (int) ((float) viewHeight * mScreenWidth / 754f);
        }
    }

}
