/*
 * Shows a rating screen for one order's delivery. onCreate wires the views and asks
 * HttpUtil.getAppraise for the order's items and survey; getAppraiseListener then lists the items
 * with addView and builds one RatingBar row per rated dimension in addStarView. Each rating stores
 * an answer id and a composed key on its survey group and records the star count in
 * selectedStarRatingMap. Below three stars, the rating reveals that dimension's negative tags and
 * the remarks box. The submit button collects every key/answer pair plus the chosen tags and
 * remarks into one map, may first show a confirm dialog, and passes the map to sumit.
 * getSumitAppraise sets issumit on success, so goback then leaves without asking.
 */
package com.jd.b2b.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.maidian.PVutils;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.component.util.EditTextKeyboardPatch;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.MaindianUtil;
import com.jd.b2b.component.view.ObservableScrollView;
import com.jd.b2b.component.view.ScrollViewListener;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.modle.OrderEvaluate;
import com.jd.b2b.widget.flowlayout.FlowLayout;
import com.jd.b2b.widget.flowlayout.TagAdapter;
import com.jd.b2b.widget.flowlayout.TagFlowLayout;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单评价
 */
public class AppraiseActivity extends MyActivity implements ScrollViewListener {
    /**
     * Passed to each PatchProxy.proxy call in this class. When the returned result reports
     * isSupported, the method returns at once, handing back the proxy's result where the method
     * has a return value, and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout startlayout;
    private LinearLayout shangpinlist;
    private String orderid;
    private ImageView image_right;
    /**
     * Starts empty and is replaced by the evaluate intro from the fetch response. The right-hand
     * title image opens it, so a tap before the response arrives passes the empty string to
     * toMWithLogin.
     */
    private String url = "";
    private TextView pingjia_text;
    private TextView start_text;
    private AlertDialog myDialog;
    /**
     * Set true only by a successful submit response. goback reads it so that, once the rating is
     * submitted, leaving skips the unsaved-rating dialog.
     */
    private boolean issumit = false;
    private LinearLayout start_lay;
    private View showMore;
    private TextView showMoreNum;
    private View showMoreLine;
    private View showLess;
    private View negativeContainer;
    private View negativeDeviderLine;
    private EditText negativeRemarks;
    private TextView negativeRemarksRemainingNum;
    private TagFlowLayout negativeTagFlow;
 /**
  * Built over visibleNegativeTagList. updateVisibleNegativeTagList clears and refills that same
  * list object rather than assigning a new one, and each change is followed by notifyDataChanged.
  */
 private TagAdapter<String> negativeTagAdapter;
    /**
     * Flat list of the tags now on screen. Its positions are the positions the tag click listener
     * receives, so chip index i maps to get(i) here.
     */
    private List<String> visibleNegativeTagList = new ArrayList<>();
    /**
     * Keyed by dimension code, holding that dimension's tags while its rating is under three
     * stars. Insertion order is kept, so rating A at 2 and then B at 1 lists A's tags before B's.
     * Re-rating A at 1 replaces its value but keeps A first.
     */
    private Map<String, List<String>> visibleNegativeTagMap = new LinkedHashMap<>();
    /**
     * Latest whole-star count per dimension code, written on every rating change and never
     * removed. A dimension moved back to 0 stays in the map with value 0, which needShowNegative
     * still counts as negative.
     */
    private Map<String, Integer> selectedStarRatingMap = new HashMap<>();
    /**
     * Tags the user has ticked, matched by string value. After every rating change it is cut back
     * to the visible tags, so a tag whose dimension rose to three stars or more is no longer
     * submitted.
     */
    private List<String> selectedNegativeTagList = new ArrayList<>();
    private ObservableScrollView scrollView;
    /**
     * Null until the fetch response arrives. Both goback and addStarView walk three levels of
     * nested groups and check each one before reading it.
     */
    private OrderEvaluate.Survey survey;
    /**
     * Ratings strictly below this count as negative: 0, 1 or 2 stars show tags and remarks, and 3
     * or more hide them.
     */
    private static final int SHOW_NEGATIVE_TAG_STAR_NUM = 3;
    /**
     * Number of item rows shown while the list is collapsed.
     */
    private static final int SHOW_MORE_BASE_NUM = 1;
    /**
     * An upward scroll has to move more than this many pixels in one callback before the keyboard
     * is hidden.
     */
    private static int SCROLL_DISTANCE = 5;
    /**
     * The remaining-characters label shows this minus the current length, and turns red at zero or
     * below.
     */
    private static final int NEGATIVE_REMARKS_MAX_CHAR_NUM = 100;
    /**
     * Extra keys put in the submit map next to the survey key/answer pairs.
     */
    private static final String NEGATIVE_REMARKS_KEY = "negativeRemarks";
    private static final String NEGATIVE_TAG_KEY = "negativeTag";
    /**
     * Inflates the layout and binds the fixed views. It then sets up the remarks counter and the
     * tag flow, and starts the fetch. The rating rows and the submit handler only appear later,
     * once the response reaches addStarView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise);
        EditTextKeyboardPatch.patch(this);
        showMore = findViewById(R.id.shoplist_show_more);
        showMoreNum = (TextView) findViewById(R.id.show_more_num);
        showMoreLine = findViewById(R.id.show_more_line);
        showLess = findViewById(R.id.shoplist_show_less);
        TextView mTvTitleModelText = (TextView) findViewById(R.id.tv_title_model_text);
        pingjia_text = (TextView) findViewById(R.id.pingjia_text);
        start_text = (TextView) findViewById(R.id.start_text);
        image_right = (ImageView) findViewById(R.id.image_right);
        startlayout = (RelativeLayout)findViewById(R.id.startlayout);
        mTvTitleModelText.setText("配送评价");
        image_right.setVisibility(View.VISIBLE);
        // The right-hand title image opens the rating intro page held in url.
        image_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|16","","","0064","0065",null);
                toMWithLogin(url, "", false, 0, false);
            }
        });
        // getStringExtra gives null when the extra is absent. orderid is then sent as null to the
        // fetch, the submit and the tracking calls.
        orderid = getIntent().getStringExtra("orderId");
        negativeContainer = findViewById(R.id.negative_container);
        negativeDeviderLine = findViewById(R.id.negative_devider_line);
        negativeRemarks = (EditText) findViewById(R.id.negative_remarks);
        negativeRemarksRemainingNum = (TextView) findViewById(R.id.negative_remarks_remaining_num);
        scrollView = (ObservableScrollView) findViewById(R.id.appraise_scroll_view);
        scrollView.setScrollViewListener(this);
        // Keeps the remaining-characters label in step with the remarks text. Only onTextChanged
        // does work.
        negativeRemarks.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 30, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Worked values: 30 characters shows "70" in gray, and 100 characters shows "0" in
                // red.
                if (s.length() >= NEGATIVE_REMARKS_MAX_CHAR_NUM) {
                    negativeRemarksRemainingNum.setTextColor(getResources().getColor(R.color.red));
                } else {
                    negativeRemarksRemainingNum.setTextColor(getResources().getColor(R.color.order_gray_textcolor));
                }
                negativeRemarksRemainingNum.setText(String.valueOf(NEGATIVE_REMARKS_MAX_CHAR_NUM - s.length()));
            }

            public void afterTextChanged(Editable s) {

            }
        });
        negativeTagFlow = (TagFlowLayout) findViewById(R.id.negative_tags);
        // Draws each tag chip from whether its string is in selectedNegativeTagList. A ticked chip
        // gets a "✓ " prefix, white text, the filled background and 5dp padding on all sides. An
        // unticked chip gets dark text, the gray background and 11/5/10.3/5dp padding.
        negativeTagAdapter = new TagAdapter<String>(visibleNegativeTagList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(position), s}, this, changeQuickRedirect, false, 31, new Class[]{FlowLayout.class, Integer.TYPE, String.class}, View.class);
                if (result.isSupported) {
                    return (View) result.result;
                } else {
                    View negativeTagItem = getLayoutInflater().inflate(R.layout.flow_negative_tag_item, null);
                    TextView mTvTitleModelText = (TextView) negativeTagItem.findViewById(R.id.flow_negative_tag_item_text);
                    if (selectedNegativeTagList.contains(s)) {
                        mTvTitleModelText.setText("✓ " + s);
                        mTvTitleModelText.setTextColor(getResources().getColor(R.color.white));
                        negativeTagItem.setBackgroundResource(R.drawable.filter_brand_bg);
                        negativeTagItem.setPadding(DensityUtil.dip2px(AppraiseActivity.this, 5f), DensityUtil.dip2px(AppraiseActivity.this, 5f), DensityUtil.dip2px(AppraiseActivity.this, 5f), DensityUtil.dip2px(AppraiseActivity.this, 5f));
                    } else {
                        mTvTitleModelText.setText(s);
                        mTvTitleModelText.setTextColor(getResources().getColor(R.color.font_A_assistant_color_black));
                        negativeTagItem.setBackgroundResource(R.drawable.filter_brand_bg_gray);
                        negativeTagItem.setPadding(DensityUtil.dip2px(AppraiseActivity.this, 11f), DensityUtil.dip2px(AppraiseActivity.this, 5f), DensityUtil.dip2px(AppraiseActivity.this, 10.3f), DensityUtil.dip2px(AppraiseActivity.this, 5f));
                    }
                    return negativeTagItem;
                }
            }
        };
        negativeTagFlow.setAdapter(negativeTagAdapter);
        // Toggles the tapped tag in or out of the selection, then redraws all chips so the ticked
        // look follows the list. Returns true in both branches.
        negativeTagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(position), parent}, this, changeQuickRedirect, false, 32, new Class[]{View.class, Integer.TYPE, FlowLayout.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                } else {
                    // position indexes the same list the adapter draws from, so the tapped chip
                    // and this tag agree.
                    String tag = visibleNegativeTagList.get(position);
                    if (null != tag && tag.length() > 0) {
                        if (selectedNegativeTagList.contains(tag)) {
                            selectedNegativeTagList.remove(tag);
                        } else {
                            selectedNegativeTagList.add(tag);
                        }
                        if (null != negativeTagAdapter) {
                            negativeTagAdapter.notifyDataChanged();
                        }
                    }
                    return true;
                }
            }
        });
        // initRatBar only looks up the item and rating containers. It has to run before the
        // response handler can call addView or addStarView, which write into those containers.
        initRatBar();
        inihttp();
        ((ImageView) findViewById(R.id.ib_title_model_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The title back button takes the same path as the hardware back key.
                goback();
            }
        });
        // Page-view tracking for this order, keyed by the order id.
        HashMap<String, String> mass = new HashMap<String, String>();
        mass.put("sale_ord_id",orderid);
        PVutils.savePV("0064");
        TrackUtil.saveJDPV("0064","",mass);
    }

    /**
     * Rebuilds the flat visible list by concatenating the map's tag lists in the map's order. For
     * example, {A:[a1,a2], B:[b1]} gives [a1,a2,b1], and an empty map gives an empty list.
     */
    private void updateVisibleNegativeTagList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        visibleNegativeTagList.clear();
        if (null != visibleNegativeTagMap && visibleNegativeTagMap.size() > 0) {
            Iterator iter = visibleNegativeTagMap.values().iterator();
            while (iter.hasNext()) {
                List<String> tags = (List<String>) iter.next();
                visibleNegativeTagList.addAll(tags);
            }
        }
    }

    /**
     * The back key is handled by goback and is not passed on to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 11, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes straight away when nothing is rated or the rating was already submitted. Otherwise
     * it asks before leaving.
     */
    private void goback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // no star rating answered yet means nothing to lose on leaving
        boolean isDataEmpty = true;
        // The same nested guard as addStarView, so TL here is the list the rating rows were built
        // from. Without a survey, isDataEmpty stays true.
        if (null != survey && null != survey.getListGroups() && survey.getListGroups().size() > 0 && survey.getListGroups().get(0) != null && survey.getListGroups().get(0).getListGroups() != null && survey.getListGroups().get(0).getListGroups().size() > 0 && survey.getListGroups().get(0).getListGroups().get(0) != null && survey.getListGroups().get(0).getListGroups().get(0).getListGroups() != null && survey.getListGroups().get(0).getListGroups().get(0).getListGroups().size() > 0) {
            ArrayList<OrderEvaluate.ListGroup> TL = survey.getListGroups().get(0).getListGroups();
            for (int i = 0; i < TL.size(); i++) {
                HashMap<String, String> mass = new HashMap<String, String>();
                // A row counts as rated only when both key and answer are set. Dragging a rating
                // back to 0 stars sets the answer to "", so that row counts as unrated again.
                if (!TextUtils.isEmpty(TL.get(i).getKey()) && !TextUtils.isEmpty(TL.get(i).getAnswer())) {
                    isDataEmpty = false;
                    break;
                }
            }
        }
        if (isDataEmpty || issumit) {
            finish();
        } else {
            showExitLoginDialog();
        }
    }

    /**
     * Starts the fetch of the order's items and survey. The result is handled in
     * getAppraiseListener.onEnd.
     */
    private void inihttp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getAppraiseListener getAppraise = new getAppraiseListener();
        HttpUtil.getAppraise(getAppraise, this, orderid);
    }

    /**
     * Sends the collected key/value map for this order. It is reached from the submit button or
     * from the confirm dialog's direct-submit button, and the reply is handled by
     * getSumitAppraise.
     */
    public void sumit(HashMap<String, String> massage) {
        if (PatchProxy.proxy(new Object[]{massage}, this, changeQuickRedirect, false, 14, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        getSumitAppraise listener = new getSumitAppraise();
        HttpUtil.sumitAppraise(listener, this, orderid, massage);
    }

    /**
     * Only binds the item-list and rating-row containers. The rows themselves are added by addView
     * and addStarView.
     */
    private void initRatBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shangpinlist = (LinearLayout) findViewById(R.id.shoplist);
        start_lay = (LinearLayout) findViewById(R.id.start_lay);
    }

    /**
     * Acts only when no patch handles the call and y < oldy. Example: oldy 200 and y 190 give a
     * change of 10, which is more than 5, so the keyboard is hidden. A change of exactly 5 does
     * nothing.
     */
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (!PatchProxy.proxy(new Object[]{scrollView, new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, this, changeQuickRedirect, false, 16, new Class[]{ObservableScrollView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && y < oldy) {
            if (SCROLL_DISTANCE < oldy - y) {
                //此处隐藏输入法
                hideSoftInput(scrollView);
            }
        }
    }

    /**
     * Uses the scroll view's window token, so this works whichever field has focus.
     */
    private void hideSoftInput(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (input != null) {
            input.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Builds one titled RatingBar row per dimension in the first survey group and attaches the
     * submit handler. TL is the dimension list; each dimension's own getListGroups() holds the
     * answer options, indexed by star count minus one. Everything runs inside a try, so an
     * exception is printed and swallowed, and any rows added before it stay on screen.
     */
    public void addStarView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (null != survey && null != survey.getListGroups() && survey.getListGroups().size() > 0 && survey.getListGroups().get(0) != null && survey.getListGroups().get(0).getListGroups() != null && survey.getListGroups().get(0).getListGroups().size() > 0 && survey.getListGroups().get(0).getListGroups().get(0) != null && survey.getListGroups().get(0).getListGroups().get(0).getListGroups() != null && survey.getListGroups().get(0).getListGroups().get(0).getListGroups().size() > 0) {
                final ArrayList<OrderEvaluate.ListGroup> TL = survey.getListGroups().get(0).getListGroups();
                // The submit key is built from survey code, group code and dimension code joined
                // by "X". For example, codes S1, G1 and D2 give "S1XG1XD2".
                String key1 = survey.getCode() + "X" + survey.getListGroups().get(0).getCode();
                for (int i = 0; i < TL.size(); i++) {
                    View view = LayoutInflater.from(AppraiseActivity.this).inflate(R.layout.start_item, null);
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParams.setMargins(0, DensityUtil.dip2px(AppraiseActivity.this, 10), 0, DensityUtil.dip2px(AppraiseActivity.this, 10));
                    start_lay.addView(view, mLayoutParams);
                    TextView mTvTitleModelText = (TextView) view.findViewById(R.id.title);
                    RatingBar mRatingBar = (RatingBar) view.findViewById(R.id.ratingbar);
                    mTvTitleModelText.setText(TL.get(i).getName());
                    // newlistgroup and tagEntity are the same TL element. The listener writes the
                    // key and answer into it, and the submit handler reads them back from TL.
                    final OrderEvaluate.ListGroup newlistgroup = TL.get(i);
                    final OrderEvaluate.ListGroup tagEntity = TL.get(i);
                    final String key = key1 + "X" + tagEntity.getCode();
                    mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                            if (PatchProxy.proxy(new Object[]{ratingBar, new Float(rating), new Byte((byte) (fromUser ? 1 : 0))}, this, changeQuickRedirect, false, 34, new Class[]{RatingBar.class, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            TrackUtil.saveJDclick("zgb_201705101|32","0064");
                            newlistgroup.setKey(key);
                            // The float rating is truncated before indexing. For example, 3 stars
                            // picks option 2's id, 2.5 stars picks option 1's, and 0 stars gives
                            // -1 and an empty answer. A star count beyond the number of options
                            // also leaves the answer empty.
                            int index = (int) rating - 1;
                            if (index > -1 && newlistgroup.getListGroups().size() > index) {
                                newlistgroup.setAnswer(newlistgroup.getListGroups().get(index).getId());

                            } else {
                                newlistgroup.setAnswer("");
                            }
                            // add for negative tag
                            String starRatingKey = tagEntity.getCode();
                            // Truncation here means 2.5 stars is stored as 2 and counts as
                            // negative.
                            Integer selectedStarNum = new Float(rating).intValue();
                            selectedStarRatingMap.put(starRatingKey, selectedStarNum);
                            // Tag handling runs only when the survey has a tag map. Without one,
                            // the tag flow is left alone, but the remarks container below is still
                            // shown or hidden.
                            if (null != survey && null != survey.getSimpleTagMap() && survey.getSimpleTagMap().size() > 0) {
                                // Below three stars, the dimension's tags are copied into a fresh
                                // list when the tag map has an entry for its code. At three stars
                                // or more, its entry is dropped.
                                if (selectedStarNum < SHOW_NEGATIVE_TAG_STAR_NUM) {
                                    if (null != survey.getSimpleTagMap().get(starRatingKey)) {
                                        visibleNegativeTagMap.put(starRatingKey, new ArrayList<String>());
                                        visibleNegativeTagMap.get(starRatingKey).addAll(survey.getSimpleTagMap().get(starRatingKey));
                                    }
                                } else if (visibleNegativeTagMap.containsKey(starRatingKey)) {
                                    visibleNegativeTagMap.remove(starRatingKey);
                                }
                                updateVisibleNegativeTagList();
                                // Prunes selections that are no longer shown. For example, with
                                // [a1,b1] ticked and A raised to 4 stars, only [b1] remains.
                                selectedNegativeTagList.retainAll(visibleNegativeTagList);
                                if (null != negativeTagAdapter) {
                                    negativeTagAdapter.notifyDataChanged();
                                }
                                if (visibleNegativeTagList.size() > 0) {
                                    negativeTagFlow.setVisibility(View.VISIBLE);
                                } else {
                                    negativeTagFlow.setVisibility(View.GONE);
                                }
                            }

                            // Checks every recorded rating, not only this one. The remarks box
                            // stays open while any dimension is under three stars.
                            if (needShowNegative()) {
                                negativeContainer.setVisibility(View.VISIBLE);
                            } else {
                                negativeContainer.setVisibility(View.GONE);
                                // The remarks text itself is kept, and the label reads "100" again
                                // until the next text change updates it.
                                negativeRemarksRemainingNum.setText("100");
                            }
                        }
                    });
                }

                // Builds the submit map from the current row state at each tap. Every dimension
                // must be rated, otherwise a toast asks for all ratings and nothing is sent.
                pingjia_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        TrackUtil.saveJDClick("zgb_201705101|15","0064",null,null,orderid);
                        HashMap<String, String> mass = new HashMap<String, String>();
                        for (int i1 = 0; i1 < TL.size(); i1++) {
                            if (!TextUtils.isEmpty(TL.get(i1).getKey()) && !TextUtils.isEmpty(TL.get(i1).getAnswer())) {
                                mass.put(TL.get(i1).getKey(), TL.get(i1).getAnswer());
                            } else {
                                ToastUtils.showToast("请完成所有评分再提交");
                                return;
                            }
                        }
                        // Joins the ticked tags with commas and skips null or empty entries. For
                        // example, [a, "", b] gives "a,b". No tag key is added when nothing is
                        // joined.
                        StringBuilder negativeTagStringBuilder = new StringBuilder();
                        if (null != selectedNegativeTagList && selectedNegativeTagList.size() > 0) {
                            for (int i2 = 0; i2 < selectedNegativeTagList.size(); i2++) {
                                String negativeTag = selectedNegativeTagList.get(i2);
                                if (null != negativeTag && negativeTag.length() > 0) {
                                    if (negativeTagStringBuilder.length() == 0) {
                                        negativeTagStringBuilder.append(negativeTag);
                                    } else {
                                        negativeTagStringBuilder.append(",").append(negativeTag);
                                    }
                                }
                            }
                        }
                        if (negativeTagStringBuilder.length() > 0) {
                            mass.put(NEGATIVE_TAG_KEY, negativeTagStringBuilder.toString());
                        }
                        // Remarks are sent only while the negative box is shown and the text is
                        // not empty. Text made only of spaces shows a toast asking for 1 to 100
                        // characters and stops the submit.
                        if (needShowNegative() && null != negativeRemarks.getText() && negativeRemarks.getText().length() > 0) {
                            if (negativeRemarks.getText().toString().trim().length() == 0) {
                                ToastUtils.showToast("请填写1-100个字呦");
                                return;
                            }
                            mass.put(NEGATIVE_REMARKS_KEY, negativeRemarks.getText().toString());
                        }
                        // Asks for more detail when tags are shown but none are ticked, or when
                        // the remarks box is open but empty. Otherwise it submits right away. The
                        // dialog keeps the map built here.
                        if (
                                (null != visibleNegativeTagList && visibleNegativeTagList.size() > 0 && null != selectedNegativeTagList && selectedNegativeTagList.size() == 0)
                                        ||
                                        (needShowNegative() && negativeRemarks.getText().length() == 0)
                                ) {
                            showConfirmNegativeTagDialog(mass);
                        } else {
                            sumit(mass);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True when any recorded star count is below three. For example, {A:4, B:2} gives true, and an
     * empty map gives false.
     */
    private boolean needShowNegative() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean result = false;
        if (null != selectedStarRatingMap && selectedStarRatingMap.size() > 0) {
            Iterator iter = selectedStarRatingMap.values().iterator();
            while (iter.hasNext()) {
                Integer v = (Integer) iter.next();
                if (v < SHOW_NEGATIVE_TAG_STAR_NUM) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Leave-confirm dialog. Its content is put on the dialog window after show(), and the dialog
     * is stored in myDialog, which the button handlers cancel.
     */
    private void showExitLoginDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        myDialog = builder.create();
        myDialog.show();
        Window window = myDialog.getWindow();
        window.setContentView(R.layout.dialog_cancel_appraise);
        TextView truncateText = ((TextView) window.findViewById(R.id.tv_dialog_tip_text));
        String dangertag = "您的评价尚未完成和提交，确认离开吗？";
        truncateText.setText(dangertag);
        // 为确认按钮添加事件,关闭当前页面
        TextView ok = (TextView) window.findViewById(R.id.btn_dialog_del_yes);
        // Confirm closes the dialog and finishes without submitting anything.
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                myDialog.cancel();
                finish();
            }

        });
        // 关闭alert对话框架
        TextView cancel = (TextView) window.findViewById(R.id.btn_dialog_del_cancel);
        // Cancel only closes the dialog, so the page and its ratings stay as they were.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                myDialog.cancel();
            }
        });
    }

    /**
     * Offered before a negative rating is submitted without tags or remarks. The OK button only
     * closes the dialog so the user can add detail and tap submit again, which rebuilds the map.
     * The other button submits data exactly as it was collected.
     */
    private void showConfirmNegativeTagDialog(final HashMap<String, String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 21, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        myDialog = builder.create();
        myDialog.show();
        Window window = myDialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_submit_appraise);
        TextView truncateText = (TextView) window.findViewById(R.id.tv_dialog_tip_text);
        String dangertag = "对您的评星做点补充吧，以便于我们改进~";
        truncateText.setText(dangertag);
        TextView ok = (TextView) window.findViewById(R.id.btn_dialog_del_yes);
        ok.setText("好的");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                myDialog.cancel();
            }
        });
        TextView cancel = (TextView) window.findViewById(R.id.btn_dialog_del_cancel);
        cancel.setText("不了，直接提交");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                myDialog.cancel();
                sumit(data);
            }
        });
    }

    /**
     * Redraws the item list from scratch each time, which lets the show-more and show-less links
     * call it again with a different showAll. With 4 items collapsed, 1 row is drawn plus a "more
     * 3" link. Expanded, it draws 4 rows plus a show-less link. A single item shows neither link.
     */
    private void addView(final ArrayList<OrderEvaluate.OrderApiWareList> data, boolean showAll) {
        if (PatchProxy.proxy(new Object[]{data, new Byte((byte) (showAll ? 1 : 0))}, this, changeQuickRedirect, false, 22, new Class[]{ArrayList.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        shangpinlist.removeAllViews();
        if (data != null) {
            int num = data.size();
            if (num > SHOW_MORE_BASE_NUM && !showAll) {
                num = SHOW_MORE_BASE_NUM;
            }
            for (int i = 0; i < num; i++) {
                final OrderEvaluate.OrderApiWareList cetusApiWareInfoList = data.get(i);
                View mView = LayoutInflater.from(this).inflate(R.layout.item_order_detail, null);
                TextView mTvGoodName = (TextView) mView.findViewById(R.id.tv_good_name);
                TextView mTvGoodPrice = (TextView) mView.findViewById(R.id.tv_good_price);
                TextView mTvGoodNum = (TextView) mView.findViewById(R.id.tv_good_num);
                View mLine = mView.findViewById(R.id.my_share_line_1);
                // The divider is hidden under the last row drawn, which in collapsed mode is the
                // first item.
                if (i == num - 1) {
                    mLine.setVisibility(View.GONE);
                } else {
                    mLine.setVisibility(View.VISIBLE);
                }
                ImageView mIvGoodIcon = (ImageView) mView.findViewById(R.id.iv_good_icon);
                TextView mTvGoodGift = (TextView) mView.findViewById(R.id.iv_gift);
                // The gift label takes precedence when an item is flagged both as a gift and as an
                // exchange.
                if (cetusApiWareInfoList.getIsGift()) {
                    mTvGoodGift.setVisibility(View.VISIBLE);
                    mTvGoodGift.setText("赠");
                } else if (cetusApiWareInfoList.getHuan()) {
                    mTvGoodGift.setVisibility(View.VISIBLE);
                    mTvGoodGift.setText("换");
                } else {
                    mTvGoodGift.setVisibility(View.GONE);
                }
                JDImageUtils.setViewImage(AppraiseActivity.this, mIvGoodIcon, cetusApiWareInfoList.getImgUrl(), 0, 0, true);
                mTvGoodName.setText(cetusApiWareInfoList.getSkuName());
                mTvGoodPrice.setText(cetusApiWareInfoList.getSinglePriceStr());
                mTvGoodNum.setText("" + cetusApiWareInfoList.getNum());

                shangpinlist.addView(mView);
                // Tapping a row opens the product detail page for that item's skuId.
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        if (PatchProxy.proxy(new Object[]{view1}, this, changeQuickRedirect, false, 27, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MaindianUtil.saveMaidian("orderdetail", cetusApiWareInfoList.getSkuId());
                        Intent intent = new Intent(AppraiseActivity.this, ProductDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("skuId", cetusApiWareInfoList.getSkuId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }

            // Items were cut off, so the show-more link appears with the number hidden.
            if (num < data.size()) {
                showLess.setVisibility(View.GONE);
                showMore.setVisibility(View.VISIBLE);
                showMoreLine.setVisibility(View.VISIBLE);
                showMoreNum.setText("更多" + (data.size() - num) + "件");
                showMore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        TrackUtil.saveJDClick("zgb_201705101|29");
                        addView(data, true);
                    }
                });

            } else {
                showMore.setVisibility(View.GONE);
                showMoreLine.setVisibility(View.GONE);
                showLess.setVisibility(View.GONE);
                // Every item is shown and there are more than the collapsed count, so offer to
                // collapse. With one item or none, both links stay hidden.
                if (num == data.size() && num > SHOW_MORE_BASE_NUM) {
                    showMoreLine.setVisibility(View.VISIBLE);
                    showLess.setVisibility(View.VISIBLE);
                    showLess.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            TrackUtil.saveJDClick("zgb_201705101|30");
                            addView(data, false);
                        }
                    });
                }
            }
        }
    }

    /**
     * Handles the fetch reply inside a Runnable given to post. onError and onReady are empty, so a
     * failed fetch leaves the page without rows and with survey null, and back then finishes
     * directly.
     */
    public class getAppraiseListener implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEnd(final HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 38, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            post(new Runnable() {

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    JSONObjectProxy jo = httpResponse.getJSONObject();
                    if (null != jo) {
                        OrderEvaluate entry = new OrderEvaluate(jo);

                        // survey has to be assigned before addStarView, which reads the field
                        // rather than taking a parameter. url is set here for the intro button.
                        addView(entry.getData().getOrderApiWareLists(), false);
                        survey = entry.getData().getSurvey();
                        url = entry.getData().getEvaluateIntro();
                        addStarView();
                    }
                }
            });
        }

        @Override
        public void onError(HttpGroup.HttpError error) {

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams setting) {

        }

    }

    /**
     * Handles the submit reply. A missing "success" counts as false. On success it shows the
     * server message if there is one, hides the rating areas and sets issumit. On failure it shows
     * the server message, or a default busy message. With no "data" object nothing is shown.
     */
    public class getSumitAppraise implements HttpGroup.OnCommonListener {
        public static ChangeQuickRedirect changeQuickRedirect;


        @Override
        public void onEnd(final HttpGroup.HttpResponse httpResponse) {
            if (PatchProxy.proxy(new Object[]{httpResponse}, this, changeQuickRedirect, false, 40, new Class[]{HttpGroup.HttpResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            post(new Runnable() {

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    JSONObjectProxy jo = httpResponse.getJSONObject();
                    JSONObjectProxy data = null == jo ? null : jo.getJSONObjectOrNull("data");
                    if (null != data) {
                        Boolean b = data.getBooleanOrNull("success");
                        String message = data.getStringOrNull("message");
                        if (null == b ? false : b) {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.showToast(message);
                            }
                            // From here on goback finishes without the leave dialog, and the
                            // hidden rating rows can no longer be submitted.
                            issumit = true;
                            start_lay.setVisibility(View.GONE);
                            startlayout.setVisibility(View.GONE);
                            start_text.setText("您已完成评价");
                            negativeDeviderLine.setVisibility(View.GONE);
                            negativeContainer.setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.showToast(message);
                            } else {
                                ToastUtils.showToast("系统繁忙，请稍后再试");
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onError(HttpGroup.HttpError error) {

        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams setting) {

        }

    }
    /**
     * Sends page-view tracking on every resume. The order id goes into the JSON text without
     * quotes, so 123 gives {"Orderid":123}.
     */
    public void onResume() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TrackUtil.saveNewJDPV("OrderList_Comment", "{\"Orderid\":" + this.orderid + "}", null, this.orderid, "", "");
        super.onResume();
    }
}
