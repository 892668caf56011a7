/*
 * Runs the search screen: it shows the user's saved search history or, when there is none, a grid
 * of hot words fetched from the server, and it asks the server for live suggestions while the user
 * types. Every route to a search ends in searchSubmit(str, isKeyword, isShop). These routes are
 * keyboard Enter, the search button, a history row, a hot-word tag, a suggestion item and a speech
 * result. searchSubmit then either opens a server-supplied landing page or starts
 * GoodsListActivity and stores the word in SearchHistoryTable. Network replies change the screen
 * only through the handler, and any text the code puts in the box goes through
 * setAutoCompleteTextWithoutTextWatcher, so it never starts a suggestion request. The static
 * currentWord and hasSubmit outlive one instance of the screen, and every method runs its body
 * only when PatchProxy.proxy reports isSupported false.
 */
package com.jd.b2b.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.R;
import com.jd.b2b.adapter.SearchKeywordTagAdapter;
import com.jd.b2b.adapter.SearchListAdapter;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.FeatureSwitch;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.MaindianUtil;
import com.jd.b2b.data.DataManager;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.goodlist.GoodsListActivity;
import com.jd.b2b.libxunfei.LibXF;
import com.jd.b2b.libxunfei.LibXFViewHelper;
import com.jd.b2b.libxunfei.utils.BackResultEnum;
import com.jd.b2b.libxunfei.utils.ILibXFListener;
import com.jd.b2b.libxunfei.widget.TouchTalkView;
import com.jd.b2b.libxunfei.widget.XFTipsView;
import com.jd.b2b.libxunfei.xfhelper.XFConfig;
import com.jd.b2b.modle.HotWords;
import com.jd.b2b.modle.SearchKeyWordBean;
import com.jd.b2b.search.ILibXFLtmp;
import com.jd.b2b.vo.ResultVO;
import com.jd.b2b.vo.SearchKeyWordDropDownVO;
import com.jd.b2b.vo.SearchKeyWordVO;
import com.weltetia.common.database.table.SearchHistoryTable;
import com.weltetia.common.entity.Keyword;
import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.res.StringUtil;
import com.weltetia.common.utils.DPIUtil;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing View.OnClickListener lets the activity itself act as a click handler: onClick below
 * submits the text of any clicked TextView as a keyword search.
 */
public class SearchActivity extends MyActivity implements View.OnClickListener {

    /**
     * Handed to every PatchProxy.proxy call of the outer class; each nested and anonymous class
     * keeps its own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handler message that hides the suggestion panel ll_relate_key; the suggestion request
     * callbacks send it instead of touching the view themselves.
     */
    private static final int RELATE_KEYWORD_HIDE = 202;
    public static final int REQUEST_SEARCH_CODE = 272;
    private static final String TAG = "SearchActivity";

    /**
     * Handler message that runs init and then showHotKeyWords again; showHotKeyWords sends it as a
     * delayed retry while otherHeight is still unmeasured.
     */
    protected static final int SHOW_HOT_WORDS = 111;

    /**
     * Handler message whose only effect is clearing isAnimationRunning.
     */
    public static final int RESET_ANIMATION_FLAG = 110;
    public static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;

    /**
     * Static, so it survives from one SearchActivity instance to the next: searchSubmit stores
     * each submitted word here and onResume puts it back in the box. It is cleared in onDestroy,
     * and in onCreate when the intent has no "from" extra.
     */
    public static String currentWord = null;
    /**
     * Static flag read in two places: while false, onCreate shows the intent's hotword as hint,
     * and the search button treats empty text with a hint as a keyword search.
     */
    public static boolean hasSubmit = false;

    private TextView    delHistoryButton;
    boolean             fromMenuFlag;
    private boolean     IsNearBy;
    private View        line_search;
    private ListView listView;
    private ListView    lv_relate_key;
    private HotWords    hotWordEntity;
    private String hotword;
    private LinearLayout ll_relate_key;
    private View emptyView;

    private LinearLayout categoryLayout;
    /**
     * Reset to false at the start of each onResume and set to true when onResume restores
     * currentWord; while true, a non-empty text change also posts showHotKeyWords.
     */
    protected boolean    isUseHistoryWord        = false;
    private RelativeLayout head;

    /**
     * isShowResult tracks whether the history panel is shown: showSearchResult sets it and
     * visiableHotWordView or showHotKeyWords clears it.
     */
    private boolean isAnimationRunning        = false;
    private boolean isShowResult              = false;
    private boolean isNoAnimation             = false;
    /**
     * Becomes true once showHotKeyWords runs with a measured otherHeight; after that, tapping the
     * box reloads history and showHistory stops sending SHOW_HOT_WORDS.
     */
    private boolean hasInitHotWord = false;
    /**
     * True after a history adapter has been attached to listView; showHotKeyWords makes listView
     * visible only when this is set.
     */
    private boolean isInitHistory = false;
    public static String hotWordsJson = null;
    private ImageButton searchCleanButton;


    /**
     * Set to -1 in onCreate and computed by init as status-bar top plus header bottom plus 20;
     * showHotKeyWords waits until it is at least 1.
     */
    private int otherHeight;
    private TouchTalkView touchtalkview;
    private XFTipsView xftipsview;
    /**
     * Stays null when the speech feature switch is off, which is why the handler checks it before
     * passing hot words to it.
     */
    private LibXFViewHelper xfViewHelper;


    /**
     * One instance per hot-word tag built in setHotTagLayout, carrying that tag's word so a tap
     * searches for exactly that word.
     */
    class CategoryListener implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        String tag;

        public CategoryListener(String keyWord) {
            super();
            this.tag = keyWord;
        }

        @Override
        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 512,
                    new Class[] {View.class}, void.class).isSupported) {
                TrackUtil.saveJDClick("zgb_201609081|58", tag, "", null);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘

                // Filling the box without the text watcher keeps the tap from also starting a
                // suggestion request before the search is submitted.
                setAutoCompleteTextWithoutTextWatcher(tag);
                searchSubmit(tag);
            }
        }

    };

    public final String KEY_WORDS = "keywords";

    public  HashSet<String> hotWordsSet  = new HashSet<>();

    /**
     * Only onTextChanged acts. It switches between the history view (empty box) and live
     * suggestions (non-empty box).
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (!PatchProxy.proxy(new Object[] {charSequence, i, i1, i2}, this, changeQuickRedirect, false, 494, new Class[] {
                    CharSequence.class, int.class, int.class, int.class
            }, void.class).isSupported) {
                // An empty box brings back the history list, restores the server-supplied keyword
                // as hint when there is one, and hides the suggestion panel so no stale
                // suggestions remain.
                if (TextUtils.isEmpty(charSequence)) {
                    searchCleanButton.setVisibility(View.GONE);
                    showHistory();

                    if (getSearchKeyWordBeen() != null && !TextUtils.isEmpty(getSearchKeyWordBeen().getKeyword())) {
                        autoCompleteTextView.setHint(getSearchKeyWordBeen().getKeyword());
                    }

                    ll_relate_key.setVisibility(View.GONE);
                } else {
                    searchCleanButton.setVisibility(View.VISIBLE);
                    // A new ClickListener is attached on every non-empty change; it is the same
                    // listener type the search button uses, dispatching by view id.
                    searchCleanButton.setOnClickListener(new ClickListener());
                    // Each keystroke sends a new suggestion request; requestKeyword records this
                    // text as latestKeyWord so replies for earlier text are dropped.
                    requestKeyword(charSequence.toString());
                    // The text is non-empty in this branch, so the condition reduces to
                    // !isUseHistoryWord; the else branch runs only while onResume's restored word
                    // is in effect.
                    if (!isUseHistoryWord && (!TextUtils.isEmpty(charSequence) || charSequence.toString().trim().length() != 0)) {
                        if (!isUseHistoryWord) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("keyword", charSequence.toString());
                                jsonObject.put("shopKey", "1");
                            } catch (JSONException e) {
                            }
                        }
                    } else {
                        // Posting to listView runs showHotKeyWords after the current text-change
                        // dispatch, on the view's message queue.
                        listView.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 495, new Class[] {},
                                        void.class).isSupported) {
                                    showHotKeyWords();
                                }
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {}
    };

    private AutoCompleteTextView autoCompleteTextView;
    private ScrollView historyScrollView;
    /**
     * Rows loaded from SearchHistoryTable by showHistory; delOneHistory removes entries from this
     * same list and arrayAdapter displays it.
     */
    private ArrayList<SearchHistory> list;
    private SearchListAdapter arrayAdapter;
    private TextView searchButton, lishiSearchTxt;

    /**
     * No-arg Handler bound to the looper of the thread that builds the activity, the main thread,
     * so the message cases here run where views may be changed.
     */
    private final Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(android.os.Message msg) {
            if (!PatchProxy.proxy(new Object[] {msg}, this, changeQuickRedirect, false, 491, new Class[] {Message.class}, void.class).isSupported) {
                switch (msg.what) {
                    case RESET_ANIMATION_FLAG:
                        isAnimationRunning = false;
                        break;

                    case SHOW_HOT_WORDS:
                        init();
                        showHotKeyWords();
                        break;
                    case 0:
                        // Message 0 comes from HotWordslinstener after hotWordEntity is parsed;
                        // the hot words fill the tag grid and, when speech is enabled, the voice
                        // helper's hint list.
                        if ((hotWordEntity != null) && (hotWordEntity.getData() != null)) {
                            setHotTagLayout(hotWordEntity.getData().getSearchHotWords());
                            if (xfViewHelper != null) {
                                xfViewHelper.setSpeedHelpData((ArrayList<String>)hotWordEntity.getData().getSearchHotWords());
                            }
                        }
                        break;
                    case RELATE_KEYWORD_HIDE:
                        ll_relate_key.setVisibility(View.GONE);
                        break;
                }
            }
        }

    };
    /**
     * Replaced by each accepted suggestion reply and read later by the posted runnable that builds
     * the adapter, so the runnable uses whatever list is current when it runs.
     */
    private List<SearchKeyWordDropDownVO> dropDownWords = new ArrayList<>();
    /**
     * Text of the most recent suggestion request. Replies for any other text are ignored.
     */
    private volatile String latestKeyWord;
    /**
     * Single ClickListener shared by the search button; other places create their own instances,
     * which behave the same because dispatch is by view id.
     */
    private ClickListener listener;

    /**
     * Keyword passed in by the caller; when non-empty it becomes the box hint, overriding the
     * hotword hint set earlier in onCreate.
     */
    private String keyword;

    private String keyWords;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[] {savedInstanceState}, this, changeQuickRedirect, false, 470, new Class[] {
                Bundle.class
        }, void.class).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.search_activity);
            listener = new ClickListener();
            categoryLayout = (LinearLayout)this.findViewById(R.id.categorylayout);
            searchButton = (TextView)this.findViewById(R.id.search_btn);
            lishiSearchTxt = (TextView) this.findViewById(R.id.lishi_search);
            searchButton.setOnClickListener(listener);
            //从菜单中中进入的标识
            fromMenuFlag = this.getIntent().getBooleanExtra("fromMenuFlag", false);
            IsNearBy = this.getIntent().getBooleanExtra("IsNearBy", false);
            // Hint to show when no search has been submitted yet; an absent extra gives an empty
            // hint rather than null.
            hotword = this.getIntent().getStringExtra("hotword");
            keyword = getIntent().getStringExtra("keyword");
            searchCleanButton = (ImageButton) findViewById(R.id.search_clean);
            autoCompleteTextView = (AutoCompleteTextView)this.findViewById(R.id.homeActivity_autoComplete);
            listView = (ListView)this.findViewById(R.id.search_result_list);
            historyScrollView = (ScrollView)this.findViewById(R.id.product_list_search_float_layout);


            delHistoryButton = (TextView)this.findViewById(R.id.del_history_button);
            // Clears every stored history row, switches to the empty view and rebuilds the
            // hot-word state; the in-memory list is left as is until showHistory reloads it.
            delHistoryButton.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 504, new Class[] {
                            View.class
                    }, void.class).isSupported) {
                        SearchHistoryTable.deleteAllHistory();
                        visiableHotWordView();
                        showHotKeyWords();
                    }
                }

            });
            head = (RelativeLayout)this.findViewById(R.id.header);
            emptyView = findViewById(R.id.search_empty_layout);
            // -1 makes showHotKeyWords defer through SHOW_HOT_WORDS until init has measured the
            // window.
            otherHeight = -1;

            ImageView imageView = (ImageView)this.findViewById(R.id.back_icon);
            imageView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 505, new Class[] {
                            View.class
                    }, void.class).isSupported) {
                        finish();
                    }
                }
            });

            if (!hasSubmit) {
                autoCompleteTextView.setHint(TextUtils.isEmpty(hotword)?"":hotword);
            }

            autoCompleteTextView.setOnKeyListener(new View.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[] {v, new Integer(keyCode), event}, this,
                            changeQuickRedirect, false, 506, new Class[] {
                            View.class, int.class, KeyEvent.class
                    }, boolean.class);
                    if (result.isSupported) {
                        return ((Boolean)result.result).booleanValue();
                    } else {
                        // Acting only on ACTION_UP gives one submit per Enter press, and returning
                        // true consumes it; every other key returns false so the box handles it
                        // normally.
                        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (KeyEvent.ACTION_UP == event.getAction())) {
                            searchSubmit(autoCompleteTextView.getText().toString());
                            return true;
                        }

                        return false;
                    }
                }
            });

            autoCompleteTextView.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[] {view, motionEvent}, this, changeQuickRedirect, false, 507, new Class[] {
                            View.class, MotionEvent.class
                    }, boolean.class);
                    if (result.isSupported) {
                        return ((Boolean)result.result).booleanValue();
                    } else {
                        // Returning false after taking focus lets the touch continue to the view's
                        // normal handling, such as cursor placement.
                        autoCompleteTextView.requestFocus();
                        return false;
                    }
                }
            });

            autoCompleteTextView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 508, new Class[] {
                            View.class
                    }, void.class).isSupported) {
                        autoCompleteTextView.requestFocus();
                        // History is reloaded on tap only after hot words have been initialized at
                        // least once.
                        if (hasInitHotWord) {
                            showHistory();
                        }
                    }
                }

            });

            // 搜索框文本改变事件
            autoCompleteTextView.addTextChangedListener(mTextWatcher);

            autoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!PatchProxy.proxy(new Object[] {v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 509, new Class[] {
                            View.class, boolean.class
                    }, void.class).isSupported) {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (hasFocus) {
                            imm.showSoftInput(v, 0);
                        } else {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
                        }
                    }
                }

            });

            // Runs once after 300 ms on the Timer's own thread to show the keyboard, then cancels
            // the Timer so its thread ends.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 510, new Class[] {},
                            void.class).isSupported) {
                        InputMethodManager inputManager = (InputMethodManager)autoCompleteTextView.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(autoCompleteTextView, 0);
                        timer.cancel();
                    }
                }
            }, 300);

            String type = getIntent().getStringExtra("type");
            isFromHome = getIntent().getBooleanExtra("isFromHome", false);
            isNoAnimation = getIntent().getBooleanExtra("isNoAnimation", false);
            // Any non-empty "type" extra opens the screen with the keyboard kept hidden.
            if (!TextUtils.isEmpty(type)) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!PatchProxy.proxy(new Object[] {parent, view, new Integer(position), new Long(id)}, this,
                            changeQuickRedirect, false, 511, new Class[] {
                                    AdapterView.class, View.class, int.class, long.class
                            }, void.class).isSupported) {
                        // Rows can be a Keyword or a SearchHistory; any other item leaves words
                        // empty, which searchSubmit treats as blank input, falling back to the
                        // server keyword or doing nothing.
                        Object itemObj = parent.getAdapter().getItem(position);
                        String words = "";
                        boolean isKeyword = false;
                        boolean isShop = false;
                        if (itemObj instanceof Keyword) {
                            Keyword keyword = (Keyword)itemObj;
                            words = keyword.getName();
                            isShop = keyword.isShop();
                            isKeyword = true;
                        } else if (itemObj instanceof SearchHistory) {
                            SearchHistory searchHistory = (SearchHistory)itemObj;
                            words = searchHistory.getWord();
                            isShop = searchHistory.isShop();
                            isKeyword = false;
                        }

                        TrackUtil.saveJDClick("zgb_201609081|59", words, "", null);
                        searchSubmit(words, isKeyword, isShop);
                    }
                }
            });
            // Starts the hot-word request; HotWordslinstener stores the reply and signals the
            // handler with message 0.
            HttpUtil.getHotWords(new HotWordslinstener(), this);
            ll_relate_key = this.findViewById(R.id.ll_relate_key);
            lv_relate_key = this.findViewById(R.id.lv_relate_key);
            // Touching the suggestion list hides the keyboard; returning false keeps scrolling and
            // item clicks working.
            lv_relate_key.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[] {v, ev}, this, changeQuickRedirect, false, 492, new Class[] {
                            View.class, MotionEvent.class
                    }, boolean.class);
                    if (result.isSupported) {
                        return ((Boolean)result.result).booleanValue();
                    } else {
                        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SearchActivity.this
                                .getWindow().getDecorView().getWindowToken(), 0);
                        return false;
                    }
                }
            });
            if (getIntent() != null) {
                String from = getIntent().getStringExtra("from");
                // Without a "from" extra, the previous screen's word is dropped so onResume clears
                // the box.
                if (TextUtils.isEmpty(from)) {
                    currentWord = null;
                }

                keyword = getIntent().getStringExtra("keyword");
                if (!TextUtils.isEmpty(keyword) && autoCompleteTextView != null) {
                    autoCompleteTextView.setHint(keyword);
                }
                // Coming back from the goods list with a newKeyword puts that word in the box and
                // in currentWord, so onResume restores it again.
                if ("GoodsListActivity".equals(from)) {
                    String newKeyword = getIntent().getStringExtra("newKeyword");
                    if (newKeyword != null && newKeyword.length() > 0) {

                        currentWord = newKeyword;
                        setAutoCompleteTextWithoutTextWatcher(newKeyword);
                    }
                }

            }

            // Runs last so the voice helper can be tied to the already configured
            // autoCompleteTextView.
            initXFVoiceView();



        }
    }

    /**
     * When FeatureSwitch.SEARCH_SPEECH_SWITCH is off, the voice button, tips and divider are
     * hidden and xfViewHelper stays null. Otherwise LibXF is initialized and a helper is wired
     * whose callback logs a tracking click per result kind and searches any non-empty recognized
     * text.
     */
    private void initXFVoiceView() {
        if (!PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 471, new Class[] {}, void.class).isSupported) {

            touchtalkview = findViewById(R.id.touchtalkview);
            xftipsview = findViewById(R.id.xftipsview);
            line_search = findViewById(R.id.line_search);

            if (!FeatureSwitch.SEARCH_SPEECH_SWITCH) {

                touchtalkview.setVisibility(View.GONE);
                xftipsview.setVisibility(View.GONE);
                line_search.setVisibility(View.GONE);
            } else {

                //注册xunfeiLib的接口实现类
                LibXF.init(new ILibXFLtmp(), XFConfig.getDefault());
                xfViewHelper = new LibXFViewHelper(this, touchtalkview, xftipsview, new ILibXFListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onBackResult(String result, BackResultEnum backResultEnum) {

                        if (!PatchProxy.proxy(new Object[] {result, backResultEnum}, this, changeQuickRedirect, false, 493, new Class[] {
                                String.class, BackResultEnum.class
                        }, void.class).isSupported) {
                            switch (backResultEnum) {
                                case BACKRESULT_LONGCLICK_RESULT:
                                    TrackUtil.saveJDclickWithTargetPageId("zgb_201705101|87", "", "", result, "0002", "0023",
                                            null);
                                    break;
                                case BACKRESULT_LONGCLICK_NULL:
                                    TrackUtil.saveJDclickWithTargetPageId("zgb_2017102519|15", "", "", "0002", "", null);
                                    break;
                                case BACKRESULT_CANCLE:
                                    TrackUtil.saveJDclickWithTargetPageId("zgb_2017102519|18", "", "", "0002", "", null);
                                    break;
                                case BACKRESULT_QUICKCLICK:
                                    TrackUtil.saveJDclickWithTargetPageId("zgb_2017102519|17", "", "", "0002", "", null);
                                    break;
                            }
                            // Logging happens for every result kind, but only non-empty text
                            // becomes a search, submitted as neither keyword nor shop search.
                            if (!TextUtils.isEmpty(result)) {
                                searchSubmit(result, false, false);
                            }
                        }
                    }
                });

                //在top输入框输入时，弹出操作键盘
                xfViewHelper.setTouchPopTalkView(autoCompleteTextView);
            }
        }

    }

    /**
     * Sends a suggestion request for the box text and shows the reply's dropDownWords in
     * lv_relate_key. Empty text clears latestKeyWord and hides the panel without any request. For
     * example, typing "ab" then "abc" sends two requests, but only the "abc" reply is used.
     */
    private void requestKeyword(final String keyWord) {

        if (!PatchProxy.proxy(new Object[] {keyWord}, this, changeQuickRedirect, false, 472, new Class[] {
                String.class
        }, void.class).isSupported) {
            if (TextUtils.isEmpty(keyWord)) {
                latestKeyWord = null;
                ll_relate_key.setVisibility(View.GONE);
            } else {
                // Set before the request is queued so the reply check in onEnd compares against
                // the newest text.
                latestKeyWord = keyWord;
                String functionId = "one.search";
                Map<String, String> params = new HashMap<String, String>();
                params.put("keyWord", keyWord);
                // Fixed first page of ten items; only keyWord varies between requests.
                params.put("pageSize", "10");
                params.put("page", "1");
                params.put("sortType", "1");
                params.put("type", "1");

                HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
                httpSetting.setFunctionId(functionId);
                httpSetting.setEffect(0);
                httpSetting.setListener(new HttpGroup.OnCommonListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEnd(HttpGroup.HttpResponse httpResponse) {
                        if (!PatchProxy.proxy(new Object[] {httpResponse}, this, changeQuickRedirect, false, 496, new Class[] {
                                HttpGroup.HttpResponse.class
                        }, void.class).isSupported) {
                            // A reply for text other than the newest request is dropped entirely,
                            // so it can neither show nor hide the panel.
                            if (!keyWord.equals(latestKeyWord)) {
                                return;
                            }
                            boolean show = false;
                            JSONObjectProxy json = httpResponse.getJSONObject();
                            if (json != null) {
                                try {
                                    JSONObjectProxy data = json.getJSONObject("data");
                                    if (data != null) {
                                        // Only a non-empty data.dropDownWords array leads to
                                        // parsing; the whole response is then read again with Gson
                                        // into ResultVO<SearchKeyWordVO>.
                                        JSONArrayPoxy array = data.getJSONArrayOrNull("dropDownWords");
                                        if (array != null && array.length() > 0) {
                                            Gson gson = new GsonBuilder().serializeNulls().create();

                                            Type resultType = new TypeToken<ResultVO<SearchKeyWordVO>>() {

                                            }.getType();

                                            ResultVO<SearchKeyWordVO> resultVO = gson.fromJson(json.toString(), resultType);

                                            if (resultVO != null) {
                                                // Code "0" with non-null data replaces dropDownWords
                                                // and allows showing; any other code, or a null
                                                // result, hides the panel.
                                                if ("0".equals(resultVO.getCode())) {
                                                    SearchKeyWordVO keyWord = resultVO.getData();
                                                    if (keyWord != null) {

                                                        dropDownWords = keyWord.getDropDownWords();
                                                        show = true;

                                                    }

                                                } else {
                                                    handler.sendEmptyMessage(RELATE_KEYWORD_HIDE);
                                                }
                                            } else {
                                                handler.sendEmptyMessage(RELATE_KEYWORD_HIDE);
                                            }
                                        } else {
                                            // An empty or missing array resets the list and hides
                                            // the panel; if "data" itself is absent, nothing is
                                            // sent and show stays false, so the panel keeps its
                                            // state.
                                            if (dropDownWords != null && !dropDownWords.isEmpty()) {
                                                dropDownWords = new ArrayList<>();
                                            }

                                            handler.sendEmptyMessage(RELATE_KEYWORD_HIDE);

                                        }
                                    }
                                } catch (JSONException e) {

                                    handler.sendEmptyMessage(RELATE_KEYWORD_HIDE);
                                }

                            } else {
                                handler.sendEmptyMessage(RELATE_KEYWORD_HIDE);
                            }

                           // This runnable is queued only when this reply set a non-empty
                           // dropDownWords. It rebuilds the
                           // adapter from whatever dropDownWords holds at that moment and then
                           // makes the panel visible.
                           if (!show || dropDownWords == null || dropDownWords.isEmpty()) {
                               return;
                           }
                           handler.post(new Runnable() {
                               public static ChangeQuickRedirect changeQuickRedirect;

                               @Override
                               public void run() {
                                   if (!PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 498,
                                           new Class[] {}, void.class).isSupported) {
                                       // Both selection paths below hide the panel, put the chosen
                                       // word in the box without the watcher, and click
                                       // searchButton, so the search runs through ClickListener's
                                       // search_btn case: keyboard hidden, click tracked, word
                                       // submitted.
                                       SearchKeywordTagAdapter adapter = new SearchKeywordTagAdapter(SearchActivity.this, dropDownWords);
                                       adapter.setOnTagItemSelectListener(new SearchKeywordTagAdapter.OnTagItemSelectListener() {
                                           public static ChangeQuickRedirect changeQuickRedirect;

                                           @Override
                                           public void onSelect(String keyword) {
                                               if (!PatchProxy.proxy(new Object[] {keyword}, this, changeQuickRedirect, false, 499,
                                                       new Class[] {
                                                               String.class
                                                       }, void.class).isSupported) {
                                                   ll_relate_key.setVisibility(View.GONE);
                                                   setAutoCompleteTextWithoutTextWatcher(keyword);
                                                   searchButton.performClick();
                                               }

                                           }
                                       });
                                       lv_relate_key.setAdapter(adapter);
                                       lv_relate_key.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                           public static ChangeQuickRedirect changeQuickRedirect;

                                           @Override
                                           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                               if (!PatchProxy.proxy(new Object[] {parent, view, new Integer(position),
                                                       new Long(id)}, this, changeQuickRedirect, false, 500, new Class[] {
                                                       AdapterView.class, View.class, int.class, long.class
                                               }, void.class).isSupported) {
                                                   ll_relate_key.setVisibility(View.GONE);
                                                   // If the adapter returns null the box keeps its
                                                   // current text, and the search button still submits
                                                   // that text.
                                                   SearchKeyWordDropDownVO keyWordDropDownVO = (SearchKeyWordDropDownVO)parent.getAdapter().getItem(position);
                                                   if (keyWordDropDownVO != null) {
                                                       setAutoCompleteTextWithoutTextWatcher(keyWordDropDownVO.getKeyword());
                                                   }
                                                   searchButton.performClick();
                                               }
                                           }
                                       });

                                       ll_relate_key.setVisibility(View.VISIBLE);
                                   }
                               }
                           });
                        }
                    }

                    @Override
                    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                    }

                    @Override
                    public void onError(HttpGroup.HttpError httpError) {
                        if (!PatchProxy.proxy(new Object[] {httpError}, this, changeQuickRedirect, false, 497, new Class[] {
                                HttpGroup.HttpError.class
                        }, void.class).isSupported) {
                            // A failed request hides the panel whatever text it was for, because
                            // the latestKeyWord check is done only in onEnd.
                            handler.sendEmptyMessage(RELATE_KEYWORD_HIDE);
                        }

                    }
                });
                httpSetting.setForeverCache(false);
                httpSetting.setNetError(true);
                httpSetting.setBackString(StringUtil.back);
                if (params != null && "1".equals(params.get("page"))) {
                    httpSetting.setForeverCache(false);
                }

                // The params map is sent as a JSON object body, for example
                // {"keyWord":"abc","pageSize":"10","page":"1","sortType":"1","type":"1"}.
                httpSetting.setJsonParams(new JSONObject(params));

                getHttpGroupaAsynPool().add(httpSetting);
            }
        }

    }

    /**
     * Switches from the history panel to the empty view and clears isInitHistory, so a later
     * showHotKeyWords leaves listView hidden.
     */
    private void visiableHotWordView() {
        if (!PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 473, new Class[] {}, void.class).isSupported) {
            historyScrollView.setVisibility(View.GONE);
            lishiSearchTxt.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            isShowResult = false;
            isInitHistory = false;
        }
    }

    /**
     * @discription 删除一条历史记录
     */
    public void delOneHistory(int i) {
        // Removes entry i from the in-memory list and refreshes the adapter; this method writes
        // nothing to SearchHistoryTable. An index at or past the list size changes nothing, and an
        // empty or null list switches to the hot-word view.
        if (!PatchProxy.proxy(new Object[] {new Integer(i)}, this, changeQuickRedirect, false, 474, new Class[] {
                int.class
        }, void.class).isSupported) {
            if (list == null || list.size() < 1) {
                if (!hasInitHotWord) {
                    handler.sendEmptyMessage(SHOW_HOT_WORDS);
                }

                visiableHotWordView();
            } else {
                if ((list.size() > i)) {
                    list.remove(i);
                    delHistoryButton.setVisibility(View.VISIBLE);
                    arrayAdapter.notifyDataSetChanged();
                    showSearchResult();
                    isInitHistory = true;
                }
                // Removing the last row switches to the empty view, even though showSearchResult
                // made the panel visible just above.
                if (list != null && list.size() == 0) {
                    visiableHotWordView();
                }
            }
        }
    }

    /**
     * @discription 展示历史记录
     */
    public void showHistory() {
        // Reloads all rows from SearchHistoryTable on each call. With no rows it shows the empty
        // view and, until hot words are initialized, asks the handler for SHOW_HOT_WORDS;
        // otherwise it attaches a new adapter and shows the panel.
        if (!PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 475, new Class[] {}, void.class).isSupported) {
            list = SearchHistoryTable.getAllSearchHistory();
            if (list != null && list.size() == 0) {
                visiableHotWordView();
            }
            if (list == null || list.size() < 1) {
                if (!hasInitHotWord) {
                    handler.sendEmptyMessage(SHOW_HOT_WORDS);
                }
                visiableHotWordView();
            } else {
                arrayAdapter = new SearchListAdapter(this, list);
                delHistoryButton.setVisibility(View.VISIBLE);
                listView.setAdapter(arrayAdapter);
                showSearchResult();
                isInitHistory = true;
            }
        }
    }



    private void searchSubmit(final String str, boolean isKeyword) {
        if (!PatchProxy.proxy(new Object[] {str, new Byte(isKeyword ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 476, new Class[] {
                String.class, boolean.class
        }, void.class).isSupported) {
            // Forwards with isShop false.
            searchSubmit(str, isKeyword, false);
        }
    }

    private void searchSubmit(String str, boolean isKeyword, final boolean isShop) {
        // Blank input (for example "   ") first tries the server keyword bean: a landing page
        // wins; else a type 2 keyword becomes the search word; else nothing happens. A word equal
        // to the bean's keyword that also has a landing page opens that page. Every other word
        // opens GoodsListActivity and is stored in history.
        if (!PatchProxy.proxy(new Object[] {str, new Byte(isKeyword ? (byte) 1 : (byte) 0),
                new Byte(isShop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 477,
                new Class[] {
                        String.class, boolean.class, boolean.class
                }, void.class).isSupported) {
            if (TextUtils.isEmpty(str) || str.trim().length() == 0) {
                if (getSearchKeyWordBeen() != null && !TextUtils.isEmpty(getSearchKeyWordBeen().getLandingPage())) {
                    toMWithLogin(getSearchKeyWordBeen().getLandingPage(), "", true, 0, false);
                    return;
                } else if (getSearchKeyWordBeen() != null && !TextUtils.isEmpty(getSearchKeyWordBeen().getKeyword())
                        && getSearchKeyWordBeen().getType() == 2) {
                    str = getSearchKeyWordBeen().getKeyword();
                } else {
                    return;
                }
            }
            if (getSearchKeyWordBeen() != null && !TextUtils.isEmpty(getSearchKeyWordBeen().getLandingPage())
                    && str.equals(getSearchKeyWordBeen().getKeyword())) {
                toMWithLogin(getSearchKeyWordBeen().getLandingPage(), "", true, 0, false);
            } else {
                MaindianUtil.saveMaidian("search", str);
                currentWord = str;



                Intent intent = new Intent(SearchActivity.this, GoodsListActivity.class);

                Bundle b = new Bundle();
                b.putString("toFunc", "one.search");
                // The word is appended as is, so "milk" gives "page=1,pagesize=10,keyWord=milk".
                b.putString("toParams", "page=1,pagesize=10,keyWord=" + str);
                b.putString("catelogy", str);
                // Forwards this screen's own specialParams extra, which may be null, to the goods
                // list unchanged.
                String extraToParams = getIntent().getStringExtra("specialParams");
                b.putString("specialParams", extraToParams);
                b.putInt("from_type", 3);
                intent.putExtras(b);
                startActivity(intent);
                //记录是否为店铺搜索
                SearchHistoryTable.saveSearchHistory(str, isShop ? 1 : 0);
            }
        }
    }

    private void searchSubmit(String str) {
        if (!PatchProxy.proxy(new Object[] {str}, this, changeQuickRedirect, false, 478, new Class[] {
                String.class
        }, void.class).isSupported) {
            // Plain text submit: not a keyword search and not a shop search.
            searchSubmit(str, false);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 479, new Class[] {}, void.class).isSupported) {
            // Cleared first so that only the restore path below turns it back on for this resume.
            isUseHistoryWord = false;
            if (null != currentWord) {
                // onResume runs on the main thread, so runOnUiThread runs this at once: the
                // restored word goes into the box without the watcher, and the cursor moves to its
                // end.
                runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 501, new Class[] {},
                                void.class).isSupported) {
                            isUseHistoryWord = true;
                            setAutoCompleteTextWithoutTextWatcher(currentWord);
                            Editable text = autoCompleteTextView.getText();
                            Selection.setSelection(text, text.length()); // 将光标移至文字末尾
                        }
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 502, new Class[] {},
                                void.class).isSupported) {
                            setAutoCompleteTextWithoutTextWatcher("");
                        }
                    }
                });
            }
            // History is loaded on every resume, so rows saved by the last searchSubmit appear
            // when returning from the goods list.
            showHistory();

            // Keyboard display is handed to post with a 500 delay argument, after the text and
            // history updates above.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 503, new Class[] {},
                            void.class).isSupported) {
                        InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(autoCompleteTextView, 0);
                    }
                }
            }, 500);

            // An empty box means stale suggestions from before leaving the screen are hidden.
            if(autoCompleteTextView != null && autoCompleteTextView.getText() != null && TextUtils.isEmpty(autoCompleteTextView.getText().toString())){
                ll_relate_key.setVisibility(View.GONE);
            }

            TrackUtil.saveNewJDPV("Search_Search");
            super.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 480, new Class[] {}, void.class).isSupported) {
            super.onDestroy();
            // Clearing after super.onDestroy means the next SearchActivity starts with an empty
            // box unless its intent supplies a newKeyword.
            currentWord = null;
        }
    }

    /**
     * Opposite of visiableHotWordView: shows the history panel and its title, hides the empty
     * view.
     */
    private void showSearchResult() {
        if (!PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 481, new Class[] {}, void.class).isSupported) {
            isShowResult = true;
            historyScrollView.setVisibility(View.VISIBLE);
            lishiSearchTxt.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so all instances share them; each init call overwrites them from DPIUtil.
     */
    private static int DISPLAY_HEIGHT;
    private static int DISPLAY_WIDTH;

    private static int vertical;
    private static int horizontal;

    /**
     * Measures screen size and the height above the content. For example, a visible frame starting
     * at 72 px with the header's bottom at 150 gives otherHeight 72 + 150 + 20 = 242. Runs on
     * window focus change, configuration change and each SHOW_HOT_WORDS message.
     */
    private void init() {
        if (!PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 482, new Class[] {}, void.class).isSupported) {
            DISPLAY_HEIGHT = DPIUtil.getHeight();
            DISPLAY_WIDTH = DPIUtil.getWidth();

            vertical = DISPLAY_HEIGHT / 30;
            horizontal = DISPLAY_WIDTH / 20;

            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            otherHeight = frame.top + head.getBottom() + 20;
        }

    }

    private void showHotKeyWords() {
        // Before init has run, otherHeight is -1, so the call is retried 2 ms later through
        // SHOW_HOT_WORDS, whose handler runs init first. Afterwards otherHeight is at least 20, so
        // the retry proceeds.
        if (!PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 483, new Class[] {}, void.class).isSupported) {
            if (otherHeight < 1) {
                handler.sendEmptyMessageDelayed(SHOW_HOT_WORDS, 2);
            } else {
                hasInitHotWord = true;
                isAnimationRunning = true;
                isShowResult = false;
                if (isInitHistory) {
                    listView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 484, new Class[] {
                View.class
        }, void.class).isSupported) {
            // Only TextViews are handled; their text is submitted as a keyword search, and other
            // views are ignored.
            if (v instanceof TextView) {
                String keyword = ((TextView)v).getText().toString();

                searchSubmit(keyword, true);
            }
        }
    }

    /**
     * Read from the "isFromHome" extra in onCreate.
     */
    private boolean isFromHome;

    public void onAccuracyChanged(int sensor, int accuracy) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Re-measures on both focus gain and focus loss, so otherHeight follows the current
        // window.
        if (!PatchProxy.proxy(new Object[] {new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 485, new Class[] {
                boolean.class
        }, void.class).isSupported) {
            super.onWindowFocusChanged(hasFocus);
            init();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        if (!PatchProxy.proxy(new Object[] {paramConfiguration}, this, changeQuickRedirect, false, 486, new Class[] {
                Configuration.class
        }, void.class).isSupported) {
            super.onConfigurationChanged(paramConfiguration);
            init();
        }
    }

    @SuppressLint("NewApi") @Override
    public void finish() {
        if (!PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 487, new Class[] {}, void.class).isSupported) {
            super.finish();
            // With the isNoAnimation extra set, the exit transition is suppressed by passing 0 for
            // both animations.
            if (this.isNoAnimation && Build.VERSION.SDK_INT >= 5) {
                this.overridePendingTransition(0, 0);
            }
        }

    }

    /**
     * Hot-word reply listener: a non-null JSON body is parsed into hotWordEntity and message 0
     * tells the handler to rebuild the tag grid. Errors are ignored, leaving the grid as it was.
     */
    public class HotWordslinstener implements HttpGroup.OnCommonListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEnd(HttpGroup.HttpResponse jdResponse) {
            if (!PatchProxy.proxy(new Object[] {jdResponse}, this, changeQuickRedirect, false, 514, new Class[] {
                    HttpGroup.HttpResponse.class
            }, void.class).isSupported) {
                JSONObjectProxy jsonObject = jdResponse.getJSONObject();
                if (jsonObject != null) {
                    hotWordEntity = new HotWords(jsonObject);
                    handler.obtainMessage(0).sendToTarget();
                }
            }
        }

        @Override
        public void onError(HttpGroup.HttpError error) {
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams settingParams) {
        }

    }

    /**
     * 搜索、清除输入
     */
    private class ClickListener implements OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 513, new Class[] {View.class},
                    void.class).isSupported) {
                // One class serves two views by id: search_btn submits the box text, search_clean
                // empties the box.
                switch (v.getId()) {
                    case R.id.search_btn:{
                        if (autoCompleteTextView == null) {
                            break;
                        }
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(SearchActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                        }

                        Editable editableInput = autoCompleteTextView.getText();
                        if (editableInput == null) {
                            break;
                        }
                        String searchKeyWord = editableInput.toString();
                        boolean isKeyWord = false;
                        // An empty box with a hint counts as a keyword search only before any
                        // submit; searchSubmit then falls back to the server keyword bean.
                        if (!hasSubmit && TextUtils.isEmpty(searchKeyWord)) {
                            if (autoCompleteTextView.getHint() != null) {
                                isKeyWord = true;
                            }
                        }

                        TrackUtil.saveJDClick("zgb_201607142|2", searchKeyWord, "", null);
                        searchSubmit(searchKeyWord, isKeyWord);
                        // The panel is hidden even when searchSubmit returned without searching.
                        ll_relate_key.setVisibility(View.GONE);
                    }
                    break;
                    case R.id.search_clean:
                        // setText(null) goes through the watcher, so its empty branch also reloads
                        // history and hides suggestions before the lines below.
                        autoCompleteTextView.setText(null);
                        searchCleanButton.setVisibility(View.GONE);
                        if (getSearchKeyWordBeen() != null && !TextUtils.isEmpty(getSearchKeyWordBeen().getKeyword())) {
                            autoCompleteTextView.setHint(getSearchKeyWordBeen().getKeyword());
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Rebuilds the hot-word grid from scratch in rows of three. For example, seven words give rows
     * at i = 0, 3 and 6 holding 3, 3 and 1 tags. A null list leaves the grid empty, and each tag
     * gets its own CategoryListener.
     */
    public void setHotTagLayout(List<String> hotWords) {
        if (!PatchProxy.proxy(new Object[] {hotWords}, this, changeQuickRedirect, false, 488, new Class[] {
                List.class
        }, void.class).isSupported) {
            LinearLayout llayout = new LinearLayout(SearchActivity.this);
            LinearLayout.LayoutParams linparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            categoryLayout.removeAllViews();
            if (hotWords != null) {
                for (int i = 0; i < hotWords.size(); i++) {
                    if (i % 3 == 0) {

                        llayout = new LinearLayout(SearchActivity.this);
                        llayout.setWeightSum(3);
                        llayout.setLayoutParams(linparams);
                        categoryLayout.addView(llayout);
                    }

                    TextView textView = new TextView(SearchActivity.this);
                    textView.setText(hotWords.get(i));

                    LinearLayout.LayoutParams keywrods_hparams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textView.setBackgroundResource(R.drawable.search_category_rect_bg);
                    textView.setGravity(Gravity.CENTER);
                    // Padding, margin and text size are raw numbers: pixels for padding and
                    // margin, and sp for the 12 in setTextSize.
                    textView.setPadding(20, 10, 20, 10);
                    textView.setTextColor(getResources().getColor(R.color.font_C_secondary_info_color_black_gray));
                    textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    textView.setSingleLine(true);
                    textView.setTextSize(12);
                    keywrods_hparams.rightMargin = 20;
                    textView.setLayoutParams(keywrods_hparams);
                    textView.setOnClickListener(new CategoryListener(hotWords.get(i)));
                    llayout.addView(textView);
                }
            }
        }
    }

    private SearchKeyWordBean getSearchKeyWordBeen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 489, new Class[] {},
                SearchKeyWordBean.class);
        if (result.isSupported) {
            return (SearchKeyWordBean)result.result;
        } else {
            // Returns the keyword bean held by DataManager or null; callers call it again at each
            // use, so each call reads the current value.
            return DataManager.getInstance().getSearchKeyword() != null ? DataManager.getInstance().getSearchKeyword() : null;
        }
    }

    private void setAutoCompleteTextWithoutTextWatcher(String text) {
        if (!PatchProxy.proxy(new Object[] {text}, this, changeQuickRedirect, false, 490, new Class[] {
                String.class
        }, void.class).isSupported) {
            // Detaching the watcher while setting text keeps programmatic text from starting a
            // suggestion request or reloading history. The clean button's visibility then matches
            // the new text.
            autoCompleteTextView.removeTextChangedListener(mTextWatcher);
            autoCompleteTextView.setText(text);
            autoCompleteTextView.addTextChangedListener(mTextWatcher);
            searchCleanButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            searchCleanButton.setOnClickListener(new ClickListener());
        }
    }
}
