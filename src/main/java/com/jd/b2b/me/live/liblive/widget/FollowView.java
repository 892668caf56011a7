/*
 * Follow button that draws one of two styles, list item or live plan, in either a followed or a
 * not-followed state. The constructor inflates view_follow into the view, and onFinishInflate
 * binds the children and draws once. Every setter changes the style or the state and then redraws
 * through updateFollowView, which picks the renderer for the current style. The renderers
 * dereference the bound children, so the setters work only after onFinishInflate has run.
 */
package com.jd.b2b.me.live.liblive.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FollowView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Style values read by updateFollowView; FOLLOW_LIVEPLAN is the default held in follow_status.
     */
    public static final int FOLLOW_LIST_ITEM = 0;

    public static final int FOLLOW_LIVEPLAN = 1;

    private ImageView follow_image;

    private TextView follow_text;

    private View layout_follow;

    private int follow_status = FOLLOW_LIVEPLAN;

    /**
     * Local follow state; it starts as not followed and changes only through setFollowStatus or
     * changeFollowStatus.
     */
    private boolean isFollow = false;


    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated with this view as its root, so its views become children of this
        // RelativeLayout and can be found in onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.view_follow, this);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6281, new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        layout_follow = findViewById(R.id.layout_follow);
        follow_image = (ImageView) findViewById(R.id.follow_image);
        follow_text = (TextView) findViewById(R.id.follow_text);
        // Draws the default look (live plan style, not followed) before any setter is called.
        updateFollowView();
    }

    public void setFollowType(int status){
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 6282, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        follow_status = status;
        updateFollowView();
    }

    public void setFollowStatus(boolean isFollow){
        if (PatchProxy.proxy(new Object[]{new Byte(isFollow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6283, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        this.isFollow = isFollow;
        updateFollowView();
    }

    public void changeFollowStatus(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6284, new Class[]{}, void.class).isSupported) {
            return;
        }
        // Only the local flag is flipped and redrawn; nothing else is notified.
        isFollow = !isFollow;
        updateFollowView();
    }

    private void updateFollowView(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6285, new Class[]{}, void.class).isSupported) {
            return;
        }
        // A style value other than 0 or 1 matches neither branch, so the view keeps whatever it
        // showed before.
        if(follow_status == FOLLOW_LIST_ITEM){
            updateFollowViewFollowListItem();
        }else if(follow_status == FOLLOW_LIVEPLAN){
            updateFollowViewFollowLiveplan();
        }
    }


    private void updateFollowViewFollowLiveplan(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6286, new Class[]{}, void.class).isSupported) {
            return;
        }

        // Followed shows "已关注" (followed) on a white outline with the icon hidden. Not followed
        // shows "关注" (follow) on a filled red circle with the live_collect_ok icon. The text is
        // white in both states.
        if(isFollow){
            follow_text.setText("已关注");
            layout_follow.setBackgroundResource(R.drawable.bg_circle_stroke_white);
            follow_image.setVisibility(GONE);
            follow_text.setTextColor(Color.WHITE);
        }else{
            follow_text.setText("关注");
            layout_follow.setBackgroundResource(R.drawable.bg_circle_red);
            follow_image.setVisibility(VISIBLE);
            follow_image.setImageResource(R.drawable.live_collect_ok);
            follow_text.setTextColor(Color.WHITE);
        }

    }


    private void updateFollowViewFollowListItem(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6287, new Class[]{}, void.class).isSupported) {
            return;
        }

        // Followed shows a gray outline and gray text. Not followed shows a red outline,
        // accent-coloured text and the live_collect_no icon.
        if(isFollow){
            follow_text.setText("已关注");
            layout_follow.setBackgroundResource(R.drawable.bg_circle_stroke_gray);
            follow_image.setVisibility(GONE);
            follow_text.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_c9c9c9));
        }else{
            follow_text.setText("关注");
            layout_follow.setBackgroundResource(R.drawable.bg_circle_stroke_red);
            follow_image.setVisibility(VISIBLE);
            follow_image.setImageResource(R.drawable.live_collect_no);
            follow_text.setTextColor(ContextCompat.getColor(getContext(),R.color.colorAccent));
        }

    }
}
