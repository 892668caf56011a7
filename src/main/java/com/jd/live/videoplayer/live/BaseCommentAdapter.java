/*
 * Feeds chat entries from a shared list into a ListView and maps each entry's numeric message type
 * to one of four recycled row layouts. Subclasses build rows in createItemLayout and fill them in
 * bindItemLayout. getView stores a BaseCommentViewHolder in each new row's tag so that recycled
 * rows reuse it. getItemViewType records the type in the commentType field, and getView passes
 * that field on when it builds a row. Helpers colour a keyword inside a TextView, cycling sender
 * colours through a counter shared by every adapter, and scale design heights to the screen.
 */
package com.jd.live.videoplayer.live;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.live.videoplayer.log.AppLog;
import com.jd.live.videoplayer.util.UpdateTextViewColor;

import java.util.ArrayList;

public abstract class BaseCommentAdapter extends BaseAdapter {
    private final String TAG = BaseCommentAdapter.class.getSimpleName();
    //拿到传递而来的数据
    private ArrayList<BaseComment> data;
    protected final Context mContext;
    /**
     * Stays null when the one-argument constructor is used, so subclasses built that way cannot
     * inflate through it.
     */
    protected LayoutInflater mInflater;
    private boolean isPortial = true;
    /**
     * Static, so the colour cycle carries on across every adapter instance, including newly
     * created ones.
     */
    private static int commentNum = 0;
    /**
     * 当前条目的消息类型
     */
    protected int commentType;

    /**
     * Zero means not yet read; getViewHeight fills it once from the display metrics.
     */
    private int mScreenHeight;

    public BaseCommentAdapter(Context context) {
        this.mContext = context;
    }

    public BaseCommentAdapter(Context context, ArrayList<BaseComment> data) {
        this.mContext = context;
        this.data = data;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public BaseCommentAdapter(Context context, ArrayList<BaseComment> data, boolean isPortait) {
        this.mContext = context;
        this.data = data;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isPortial = isPortait;
    }

    /**
     * 数据的总数量
     */
    @Override
    public int getCount() {
        return null == this.data ? 0 : this.data.size();
    }

    /**
     * 用来返回我们每个条目如果有多个布局的话，总共有多少个布局
     */
    @Override
    public int getViewTypeCount() {
        // Must stay above the largest value convertCommentType returns, since ListView expects
        // view types in the range 0 to getViewTypeCount() - 1.
        return 4;
    }

    /**
     * 根据条目的消息类型返回布局类型
     */
    @Override
    public int getItemViewType(int position) {
        int result = 1;
        try {
            // Stored in the field so that the next getView can hand it to createItemLayout.
            commentType = data.get(position).type;

            result = convertCommentType(commentType);

        } catch (NumberFormatException ex) {
            AppLog.d(TAG, "getItemViewType NumberFormatException");
            result = 1;
        }
        return result;
    }

    /**
     * 将消息类型转换为布局类型
     */
    private int convertCommentType(int type) {
        // Example: a type 3 entry gets layout 0, types 2 and 4 share layout 1, type 6 gets 2, type
        // 7 gets 3, and any other type falls back to 1.
        switch (type) {
            case 2:
                return 1;
            case 3:
                return 0;
            case 4:
                return 1;
            case 6:
                return 2;
            case 7:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * 显示每一个视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseCommentViewHolder baseHolder;

        // A new row gets a fresh holder, and its layout is chosen by commentType, the value left
        // by the latest getItemViewType call, not read again from position.
        if (convertView == null) {
            /**
             * 建立一个重用广的布局文件适配器，需要自己来实现
             */
            baseHolder = new BaseCommentViewHolder();
            //用来数据绑定布局
            /**
             * 根据类型绑定视图
             */
                convertView = createItemLayout(parent, commentType, baseHolder);
            // A null row gets no tag and is returned as null.
            if (convertView != null)
                convertView.setTag(baseHolder);
        } else {
            // Assumes every recycled row was built by this method, so its tag is a
            // BaseCommentViewHolder.
            baseHolder = (BaseCommentViewHolder) convertView.getTag();
        }
        /**
         * 给布局中的各个Item赋值  抽象方法
         */
        bindItemLayout(position, baseHolder, data.get(position));
        return convertView;
    }

    /**
     * 将聊天列表中的需要的内容显示出来
     */
    protected void setUserHelpColor(CharSequence strSource, String strKeyword, TextView tv) {
        // Nothing changes, and the counter does not advance, when setMatchRule returns false;
        // otherwise only the first occurrence found by indexOf is coloured.
        UpdateTextViewColor kcs = UpdateTextViewColor.getInstance();
        //关键字符串
        String keyword = strKeyword;
        /**
         * 是否需要匹配高亮
         */
        if (kcs.setMatchRule(strSource.toString(), keyword)) {
            int start = strSource.toString().indexOf(keyword);
            int end = start + keyword.length();
            //发送者名称的颜色
            int color;

            // The colour depends on the counter modulo 5, so consecutive highlighted names cycle
            // through five colours; for example, a counter of 7 gives remainder 2 and the third
            // colour.
            if (commentNum % 5 == 0) {
                color = Color.parseColor("#e29000");
            } else if (commentNum % 5 == 1) {
                color = Color.parseColor("#417505");
            } else if (commentNum % 5 == 2) {
                color = Color.parseColor("#4990e2");
            } else if (commentNum % 5 == 3) {
                color = Color.parseColor("#ec2f46");
            } else {
                color = Color.parseColor("#9011fb");
            }

            //消息颜色
            int msgColor = Color.parseColor("#d9d6d6");

            kcs.setForeColor(strSource, start, end, color, tv);
            //设置后++
            commentNum++;
            // Resetting at 10,000,000, a multiple of 5, restarts at remainder 0 right after
            // remainder 4, so the cycle stays unbroken and the int never overflows.
            if (commentNum >= 10000000) commentNum = 0;

        }
    }

    /**
     * 主播，客服高亮显示
     */
    private void setAnchorHelpColor(String strSource, String strKeyword, TextView tv) {
        UpdateTextViewColor kcs = UpdateTextViewColor.getInstance();
        String keyword = strKeyword;
        if (kcs.setMatchRule(strSource, keyword)) {
            int start = strSource.indexOf(keyword);
            int end = start + keyword.length();
            kcs.setForeColor(strSource, start, end, Color.parseColor("#111111"), tv);
        }
    }

    /**
     * The screen height is read once and cached; portrait scales by height over 1336 and landscape
     * by height over 754. Example: viewHeight 100 on a 1920-pixel-high portrait screen gives 100 *
     * 1920 / 1336 = 143.7, truncated to 143.
     */
    public int getViewHeight(Context context, int viewHeight) {
        if (mScreenHeight == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            mScreenHeight = dm.heightPixels;
        }
        if (isPortial) {
            return (int) ((float) viewHeight * mScreenHeight / 1336f);
        } else {
            return (int) ((float) viewHeight * mScreenHeight / 754f);
        }
    }

    /**
     * Called only for new rows; type is the recorded commentType, and the returned view receives
     * baseHolder as its tag.
     */
    public abstract View createItemLayout(ViewGroup parent, int type, BaseCommentViewHolder baseHolder);

    /**
     * Called for every row, new or recycled, with the entry at position.
     */
    public abstract void bindItemLayout(int position, BaseCommentViewHolder baseHolder, BaseComment baseComment);

    public void setPortial(boolean isPortial) {
        this.isPortial = isPortial;
    }

    /**
     * 自定义的视图
     */
    public class BaseCommentViewHolder {
        public TextView itemText;
        public ImageView addCarImg;
        public LinearLayout contentLayout;

        /**
         * Protected, so only code in this package or in subclasses can create holders.
         */
        protected BaseCommentViewHolder() {
        }
    }
}
