/*
 * Hosts a ListView of chat rows inside a LinearLayout. It turns incoming events (user comments,
 * anchor replies, system notices, room joins and plain messages) into BaseComment objects, each
 * with a type code that the adapter uses as its row type. Each constructor inflates either the
 * subclass's layout from createCommentLayout or a default one, then finds the list and installs
 * the adapter from createAdapter. Every send method builds a comment, runs any name it sets
 * through formatNickname, and hands the comment to updateLayout. updateLayout appends to mChats,
 * trims the history to 200 entries, refreshes the adapter and scrolls to the newest row.
 */
package com.jd.b2b.me.live.liblive.pages.livepage.widget.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jd.b2b.R;
import com.jd.live.videoplayer.util.StringUtilCommon;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 直播评论区域布局封装
 *
 */
public abstract class BaseCommentView
        extends LinearLayout {
    /**
     * Static, so every instance shares it; each guarded method hands it to PatchProxy.proxy with
     * its own number and returns early when the result isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in initChatList; setPortait forwards orientation changes to it.
     */
    protected BaseCommentAdapter mAdapter;

    protected Context mContext;

    private ListView mChatList;

    private int mScreenHeight = 0;
    private int mScreenWidth = 0;

    /**
     * Row history that updateLayout appends to and caps at 200. It is initialized at declaration,
     * so it already exists when createAdapter runs inside the constructor.
     */
    protected ArrayList<BaseComment> mChats = new ArrayList();

    /**
     * Stored for subclasses and pushed into the adapter by setPortait; the adapter starts with
     * whatever flag createAdapter gave it.
     */
    protected boolean isPortait = true;

    public BaseCommentView (Context context) {
        super(context);
        mContext = context;

        // createCommentLayout runs before any subclass constructor body or field initializer, so
        // an override must not rely on subclass fields.
        int layoutResId = createCommentLayout();
        if (layoutResId <= 0) {
            LayoutInflater.from(mContext).inflate(R.layout.comment_display_view, this);
        } else {
            LayoutInflater.from(mContext).inflate(layoutResId, this);
        }

        // The inflated layout must contain a ListView with id chat_list, or initChatList fails on
        // a null view.
        initChatList();
    }

    public BaseCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        int layoutResId = createCommentLayout();
        if (layoutResId <= 0) {
            LayoutInflater.from(this.mContext).inflate(R.layout.comment_display_view, this);
        } else {
            LayoutInflater.from(this.mContext).inflate(layoutResId, this);
        }
        initChatList();
    }

    public void setPortait(boolean isPortait) {
        if (PatchProxy.proxy(new Object[] { new Byte(isPortait ? (byte) 1 : (byte) 0) }, this,changeQuickRedirect, false, 6159, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        this.isPortait = isPortait;
        // If createAdapter returned null, only the field changes.
        if (this.mAdapter != null) {
            this.mAdapter.setPortial(this.isPortait);
        }
    }

    /**
     * Called once from the constructor through initChatList, also before subclass fields are
     * initialized; the returned adapter is attached to the list as is.
     */
    public abstract BaseCommentAdapter createAdapter();

    private void initChatList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mChatList = ((ListView) findViewById(R.id.chat_list));
        this.mChatList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.mAdapter = createAdapter();
        this.mChatList.setAdapter(this.mAdapter);
    }

    /**
     * Subclasses return a layout resource id to replace the default; any value of 0 or less keeps
     * the default layout.
     */
    public int createCommentLayout() {
        return -1;
    }

    public void updateLayout(BaseComment comment) {
        if ((PatchProxy.proxy(new Object[] { comment }, this, changeQuickRedirect, false, 6161, new Class[] { BaseComment.class }, Void.TYPE).isSupported) ) {
            return;
        }
        if (comment == null) {
            return;
        }
        // The oldest row is dropped before adding, so this method keeps at most 200 entries: at
        // 200, index 0 goes and the new comment brings the count back to 200.
        if (this.mChats.size() >= 200) {
            this.mChats.remove(0);
        }
        this.mChats.add(comment);
        // The adapter only sees this change if createAdapter gave it this same mChats list.
        this.mAdapter.notifyDataSetChanged();
        // Scrolls to the last row so the newest comment stays visible.
        this.mChatList.setSelection(this.mChatList.getCount() - 1);
    }
    /**
     * Description  ：普通用户评论
     * @param uid
     * @param content 用户的问题
     */
    public void sendUserMsg(String uid,String content,String ne) {
        if (PatchProxy.proxy(new Object[]{uid,content,ne}, this, changeQuickRedirect, false, 6162, new Class[]{String.class,String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A comment with no uid or no text is dropped without adding a row.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        BaseComment comment = new BaseComment();
        comment.type = 2;
        // ne picks the row type. Null, empty, "zgb_0" and any unlisted value keep type 2. "zgb_1"
        // and "zgb_11" give 3, "zgb_2" and "zgb_22" give 4, and the two-digit forms also hide the
        // name. Example: "zgb_22" yields type 4 with showName false.
        if(!TextUtils.isEmpty(ne) && !ne.equals("zgb_0") ) {
            if(ne.equals("zgb_2")) {
                comment.type = 4;
            }else if(ne.equals("zgb_22")){
                comment.type = 4;
                comment.showName = false;
            }else if(ne.equals("zgb_1")){
                comment.type = 3;
            }else if(ne.equals("zgb_11")) {
                comment.type = 3;
                comment.showName = false;
            }
        }else {
            comment.type = 2;
        }
        // uid is already non-empty here, so formatNickname only replaces the literal text "null".
        comment.name = formatNickname(uid);
        comment.content = content;
        updateLayout(comment);
    }
    /**
     * Description  ：主播回答
     * @param name 主播名称
     * @param content 主播回答的内容
     */
    public void sendAnchorMsg(String name, String content) {

        if (PatchProxy.proxy(new Object[]{name,content}, this, changeQuickRedirect, false, 6163, new Class[]{String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A name that fails the isNotBlank check is replaced by a fixed label, and the row gets
        // type 5.
        if(!StringUtilCommon.isNotBlank(name)) {
            name = "主播";
        }

        BaseComment comment = new BaseComment();
        comment.type = 5;
        comment.name = formatNickname(name);
        comment.content = content;
        updateLayout(comment);
    }
    public void sendSystemMsg(String name, String message) {
        if (PatchProxy.proxy(new Object[]{name,message}, this, changeQuickRedirect, false, 6164, new Class[]{String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }

        BaseComment comment = new BaseComment();
        comment.type = 1;
        comment.name = formatNickname(name);
        // The resolved name is prefixed to the message: name "Ann" with message " joined" gives
        // "Ann joined", and an empty name puts the default user name in front.
        comment.content = comment.name + message;
        updateLayout(comment);
    }
    /**
     * Description  ：用户进入直播间
     * @param name 用户名称
     * @param content 用户进入房间的消息
     */
    public void sendUserJoinRoom(String name, String content) {

        if (PatchProxy.proxy(new Object[]{name,content}, this, changeQuickRedirect, false, 6165, new Class[]{String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dropped only when both are empty; if just one is empty a row is still added, with
        // formatNickname filling in a missing name.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(content)) {
            return;
        }

        BaseComment comment = new BaseComment();
        comment.type = 0;
        comment.name = formatNickname(name );
        comment.content = content;
        updateLayout(comment);

    }
    /**
     * Description  ：普通消息
     * @param content
     */
    public void sendCommonMessage(String content){
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 6166, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        BaseComment comment = new BaseComment();
        // Same type as sendSystemMsg, but name is left null and content is stored as given.
        comment.type = 1;
        comment.content = content;
        updateLayout(comment);
    }

    private String formatNickname(String uname) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uname}, this, changeQuickRedirect, false, 6167, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null, an empty string or the literal text "null" become a fixed default name; names made
        // only of spaces are kept.
        if ( (uname == null) || (uname.equals("")) || (uname.isEmpty()) || (uname.equals("null")) ) {
            uname = "京东用户";
        }
        return uname;
    }
}
