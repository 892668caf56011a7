/*
 * Runs the chat screen's bottom input bar: a text box with a send button, plus three panels
 * (smileys, voice input, and a tool panel with rating, gallery and camera entries) that are
 * inflated on first use and toggled through showToolContent, hideToolContent and
 * checkContentState. Clicks go through onClick, which may first request runtime permissions; the
 * permission callbacks and onActivityResult then open the camera or picker and turn the returned
 * images into outgoing messages. Each such message is saved through DaoMsg and DaoMsgList, passed
 * as JSON to the host activity's JS callback and uploaded. Speech recognizer results are parsed in
 * handleResult and appended to the input box. initData must set the pin and vender id before
 * initDraftMsg or onPause use them to load or store the draft.
 */
package com.jd.lib.icssdk.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.jd.lib.icssdk.AppIcs;
import com.jd.lib.icssdk.R;
import com.jd.lib.icssdk.ui.UIHelper;
import com.jd.lib.icssdk.ui.activity.ActivityChatting;
import com.jd.lib.icssdk.ui.adapter.SmileyPageAdapter;
import com.jd.lib.icssdk.utils.DialogFactory;
import com.jd.lib.icssdk.utils.DisplayUtils;
import com.jd.lib.icssdk.utils.FileUtils;
import com.jd.lib.icssdk.utils.PermissionsUtil;
import com.jd.lib.icssdk.utils.SmileyParser;
import com.jd.lib.icssdk.utils.SpeechRecognizerUtil;
import com.jd.lib.icssdk.utils.UploadImageUtils;
import com.jd.lib.icssdk.utils.album.Image;
import com.jd.lib.icssdk.utils.voiceUtils.ToastUtil;
import com.jd.lib.icssdk.widget.EditTextWithSmiley;
import com.jd.lib.icssdk.widget.audiovisualizerview.AudioVisualizerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.db.bean.MsgList;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.db.dao.DaoMsgList;
import jd.cdyjy.jimcore.ics.bridgejs.ProtocolFactory;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ChatMsgShow;
import jd.cdyjy.jimcore.ics.bridgejs.modelsdk.ModelSdkBase;
import jd.cdyjy.jimcore.ics.msgcenter.MessageCenterReq;
import jd.cdyjy.jimcore.ics.utils.SharedPreferencesUtil;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageDirection;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageReadStatus;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;
import jd.cdyjy.jimcore.tcp.protocol.ProtocolConvertBeanUtils;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpAsk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Bottom bar fragment for ActivityChatting; every host call casts getActivity() to that class. It
 * handles its own clicks and, as a KeyCodeBackObserver registered in initView, the back key
 * pressed inside the input box.
 */
public class FragmentChatBottom extends Fragment implements View.OnClickListener,
        EditTextWithSmiley.KeyCodeBackObserver {

    public static final String TAG = FragmentChatBottom.class.getSimpleName();

    /**
     * Activity request codes matched in onActivityResult. A camera capture (16) leads to the
     * camera preview screen (17), and the preview's result is the step that actually sends the
     * photo.
     */
    public static final int OPEN_CAMERA_REQUEST_CODE = 16;
    public static final int OPEN_CAMERA_VIEW_CODE = 17;
    public static final int OPEN_GALLERY_REQUEST_CODE = 18;

    /**
     * Permission request codes passed to PermissionsUtil and matched in
     * onRequestPermissionsResult, where each code picks the action that runs once its permissions
     * are granted.
     */
    public static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 1;
    public static final int PERMISSION_GALLERY = 2;
    public static final int PERMISSION_CAMERA = 3;
    public static final int PERMISSION_AUDIO = 4;

    ImageView mSendButton;
    private ImageButton mVoiceButton;
    private ImageButton mSmileyButton;
    ImageButton mToolBtn;
    EditTextWithSmiley mInputBox;
    /**
     * Null until initSmiley inflates mSmileyStub; the visibility checks and panel methods treat a
     * null panel as hidden and skip it.
     */
    private LinearLayout mSmileyLayout;
    private TextView mAudioComplete;
    private TextView mSelectLanguage;
    AudioVisualizerView mAudioVisualizerView;
    /**
     * Null until initAudio inflates mAudioStub, which happens only after the audio permissions are
     * granted.
     */
    RelativeLayout mAudioLayout;
    /**
     * Tool panel with the rating, gallery and camera entries; null until initTool inflates
     * mToolSub.
     */
    private LinearLayout mToolLin;
    private LinearLayout mChattingBottomLayout;
    /**
     * Kept so each panel is inflated lazily; a ViewStub can be inflated only once, which is why
     * the init methods test the panel field before calling inflate.
     */
    private ViewStub mSmileyStub;
    ViewStub mAudioStub;
    private ViewStub mToolSub;
    private ViewPager mSmileyPager;
    private LinearLayout mIndicatorLayout;
    private SmileyPageAdapter mSmileyPageAdapter;
    SmileyParser mSmileyParser;
    /**
     * Page indicator images; the list is handed to SmileyPageAdapter, and onPageSelected
     * highlights entry i for page i.
     */
    ArrayList<ImageView> mSmileyTagList;
    /**
     * Whether the soft keyboard is taken to be open. It is set true on input focus or click and by
     * hideImm(null), and false by hideImm with a view; showToolContent and
     * calculateFunctionViewHeight branch on it.
     */
    boolean mKeyBoardShow;

    private TextView mOrderButton;
    private TextView mHistoryButton;
    private TextView mRattingButton;//服务评价
    private TextView mGalleryButton;
    private TextView mCameraButton;
    /**
     * Conversation keys set by initData and used for every draft and message database call.
     */
    private String mPin;
    private String mVenderId;
    /**
     * Draft body loaded by initDraftMsg; onPause compares against it so an unchanged draft is not
     * rewritten.
     */
    private String mLastDraft;

    /**
     * Any visibility other than GONE, including INVISIBLE, counts as shown; a panel that is not
     * inflated yet counts as hidden.
     */
    public boolean isSmileyShow() {
        if (mSmileyLayout != null && mSmileyLayout.getVisibility() != View.GONE) {
            return true;
        }
        return false;
    }

    public boolean isAudioShow() {
        if (mAudioLayout != null && mAudioLayout.getVisibility() != View.GONE) {
            return true;
        }
        return false;
    }

    public boolean isToolShow() {
        if (mToolLin != null && mToolLin.getVisibility() != View.GONE) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.jd_ics_sdk_fragment_chat_bottom, container, false);
        initView(view);
        return view;
    }

    /**
     * Looks up the controls that are always present and wires their listeners; the three panel
     * stubs are only stored here and are inflated when first opened.
     */
    private void initView(View view) {
        mVoiceButton = (ImageButton) view.findViewById(R.id.voiceButton);
        mVoiceButton.setOnClickListener(this);
        mSmileyStub = (ViewStub) view.findViewById(R.id.smileyStub);
        mAudioStub = (ViewStub) view.findViewById(R.id.audioStub);
        mToolSub = (ViewStub) view.findViewById(R.id.toolStub);
        mSmileyButton = (ImageButton) view.findViewById(R.id.smileyButton);
        mSmileyButton.setOnClickListener(this);
        mToolBtn = (ImageButton) view.findViewById(R.id.toolBtn);
        mToolBtn.setOnClickListener(this);
        mSendButton = (ImageView) view.findViewById(R.id.sendMessage);
        mSendButton.setOnClickListener(this);
        mInputBox = (EditTextWithSmiley) view.findViewById(R.id.inputBox);
        // Back-key presses inside the input box reach onKeyBack through this registration.
        mInputBox.registKeyCodeObserver(this);
        mInputBox.setOnClickListener(this);
        // Gaining focus means the keyboard is about to appear. If a panel is open, the activity
        // locks the content height, the panels are closed, and the height is unlocked later, so
        // the layout does not jump while the keyboard takes the panel's place.
        mInputBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Ignores focus changes once the host is gone or destroyed, because the handler
                // below casts the activity and changes its window.
                if (FragmentChatBottom.this == null || FragmentChatBottom.this.getActivity() == null
                        || ((ActivityChatting) FragmentChatBottom.this.getActivity()).checkDestroyed()
                        || ((ActivityChatting) FragmentChatBottom.this.getActivity()).isDestroyed) {
                    LogUtils.e(TAG, "onFocusChange <<< activity is null !");
                    return;
                }
                if (hasFocus) {
                    LogUtils.d(TAG, "inputBox--->focused");
                    mKeyBoardShow = true;
                    if (isSmileyShow() || isAudioShow() || isToolShow()) {
                        ((ActivityChatting) FragmentChatBottom.this.getActivity()).lockContentHeight();
                        checkContentState();
                        ((ActivityChatting) FragmentChatBottom.this.getActivity()).unlockContentHeightDelayed(v);
                        // Puts the window back into resize mode for the keyboard;
                        // calculateFunctionViewHeight switches it to ADJUST_NOTHING while a panel
                        // is sized with the keyboard open.
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    } else {
                        setBtnCheckState(null);
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                } else {
                    LogUtils.d(TAG, "inputBox--->not focused");
                }
            }
        });
        // Keeps the send and tool buttons in step with the text and restores the cursor after each
        // edit, including edits made through setText.
        mInputBox.addTextChangedListener(new TextWatcher() {

            private int tempLengthNew;
            private int location;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, so the tool button shows instead of send;
                // the send branch of onClick applies the same trim test.
                if (mInputBox.getText() != null && TextUtils.isEmpty(mInputBox.getText().toString().trim())) {
                    mToolBtn.setVisibility(View.VISIBLE);
                    mSendButton.setVisibility(View.GONE);
                } else {
                    mToolBtn.setVisibility(View.GONE);
                    mSendButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the length and cursor before the edit, so afterTextChanged can shift the
                // cursor by exactly the change in length.
                tempLengthNew = s.length();
                location = mInputBox.getSelectionStart();
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The new cursor is the old cursor plus the length delta. Example: cursor at 3
                    // in a 5-character text, 2 characters inserted so the length is 7: the
                    // selection goes to 3 + 7 - 5 = 5. An out-of-range position throws and is only
                    // printed.
                    mInputBox.setSelection(location + s.length() - tempLengthNew);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mChattingBottomLayout = (LinearLayout) view.findViewById(R.id.chattingBottomLayout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any running speech session as the fragment leaves the activity, so recognition
        // does not keep going for a detached bar.
        SpeechRecognizerUtil.getInstance().cancelAudioEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Restores the saved draft for the current pin and vender id, so initData has to be called
     * first. The body is run through SmileyParser so smiley codes show as images, and the cursor
     * is placed at the end.
     */
    public void initDraftMsg() {
        LogUtils.d(TAG, "initDraftMsg  >>");
        Msg msg = DaoMsg.findDraft(mPin, mVenderId, EnumMessageSendStatus.MSG_DRAFT.value());
        LogUtils.d(TAG, "msg:" + msg);
        // No draft or an empty body leaves the input box and mLastDraft untouched.
        if (msg == null || TextUtils.isEmpty(msg.body_content))
            return;
        mLastDraft = msg.body_content;
        mInputBox.setText(SmileyParser.getInstance().addSmileySpans(msg.body_content));
        mInputBox.setSelection(mInputBox.getText().length());
        // Taking focus triggers the focus listener, which sets mKeyBoardShow and closes any open
        // panel.
        mInputBox.requestFocus();
    }

    /**
     * Saves or clears the draft each time the screen pauses, then refreshes this conversation's
     * entry in the message center list.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mInputBox == null || mInputBox.getText() == null) {
                return;
            }
            // Trimmed, so a box holding only spaces is treated as empty and its draft is removed.
            String draftMsg = mInputBox.getText().toString().trim();
            if (!TextUtils.isEmpty(draftMsg)) {
                // A draft equal to the one loaded at start is left alone. Otherwise the old
                // MSG_DRAFT row is deleted first, so only one draft per conversation remains, and
                // the host activity saves the new text.
                if (!draftMsg.equals(mLastDraft)) {
                    LogUtils.d(TAG, "saveDraft");
                    DaoMsg.deleteMsgDraft(mPin, mVenderId, EnumMessageSendStatus.MSG_DRAFT.value());
                    ((ActivityChatting) getActivity()).saveDraft(draftMsg);
                }
            } else {
                // An empty box deletes both the draft message and the draft content shown in the
                // conversation list.
                DaoMsg.deleteMsgDraft(mPin, mVenderId, EnumMessageSendStatus.MSG_DRAFT.value());
                DaoMsgList.deleteContent(mPin, mVenderId, "");
            }
            MessageCenterReq.updateChatListItem(mVenderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before initDraftMsg, onPause or any send path, since all of them key database rows
     * on these two values.
     */
    public void initData(String pin, String venderId) {
        this.mPin = pin;
        this.mVenderId = venderId;
    }

    /**
     * Dispatches on the clicked view's id. Every panel button clears input focus and, except for
     * voice, cancels a running speech session before acting.
     */
    @Override
    public void onClick(View v) {
        // Clicks arriving after the host is destroyed are dropped, since each branch uses the host
        // activity.
        if (getActivity() == null || ((ActivityChatting) getActivity()).checkDestroyed()
                || ((ActivityChatting) getActivity()).isDestroyed) {
            LogUtils.e(TAG, "<------ onClick() activity null ------");
            return;
        }
        int i = v.getId();
        // Smiley button: the button selection is toggled, the panel is inflated on first use, and
        // showToolContent opens it or, when it is already visible, closes it.
        if (i == R.id.smileyButton) {
            mInputBox.clearFocus();
            SpeechRecognizerUtil.getInstance().cancelAudioEvent();
            if (isSmileyShow()) {
                setBtnCheckState(null);
            } else {
                setBtnCheckState(v);
            }
            initSmiley(mSmileyStub);
            showToolContent(mSmileyLayout);
        } else if (i == R.id.voiceButton) {
            mInputBox.clearFocus();
            if (isAudioShow()) {
                setBtnCheckState(null);
            } else {
                setBtnCheckState(v);
            }
            requestAudioPermission();
        } else if (i == R.id.toolBtn) {
            mInputBox.clearFocus();
            SpeechRecognizerUtil.getInstance().cancelAudioEvent();
            initTool(mToolSub);
            showToolContent(mToolLin);
        } else if (i == R.id.ratingButton) {
            mInputBox.clearFocus();
            SpeechRecognizerUtil.getInstance().cancelAudioEvent();
            setBtnCheckState(v);
            // Builds the openWebPopup request with the evaluate argument, which the host's JS side
            // receives below.
            ModelSdkBase rattingModel = ProtocolFactory.createWebPopupOpen ("openWebPopup","evaluate");
            String json1 = JsonUtils.getInstance().toJson(rattingModel);
            ((ActivityChatting) getActivity()).mJSCallback.callJs(json1);
        } else if (i == R.id.galleryButton) {
            mInputBox.clearFocus();
            SpeechRecognizerUtil.getInstance().cancelAudioEvent();
            requestGalleryPermission();
        } else if (i == R.id.cameraButton) {
            SpeechRecognizerUtil.getInstance().cancelAudioEvent();
            requestCameraPermission();
        } else if (i == R.id.inputBox) {
            LogUtils.d(TAG, "inputBox---->clicked");
            mKeyBoardShow = true;
            SpeechRecognizerUtil.getInstance().cancelAudioEvent();
            if ((mSmileyLayout != null && mSmileyLayout.isShown()) || (mAudioLayout != null && mAudioLayout.isShown())) {
                ((ActivityChatting) getActivity()).lockContentHeight();
                hideToolContent();
                ((ActivityChatting) getActivity()).unlockContentHeightDelayed(v);
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } else {
                setBtnCheckState(null);
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } else if (i == R.id.sendMessage) {
            // Sends the untrimmed text only when the trimmed text is non-empty; clearing the box
            // afterwards fires the text watcher, which brings back the tool button.
            if (mInputBox.getText() != null && (!TextUtils.isEmpty(mInputBox.getText().toString().trim()))) {
                ((ActivityChatting) getActivity()).sendText(mInputBox.getText().toString());
                mInputBox.setText("");
            }
        } else if (i == R.id.audioComplete) {
            // Stops the session instead of cancelling it, unlike the other branches.
            SpeechRecognizerUtil.getInstance().stopAudioEvent();
        }
        else if (i == R.id.selectLanguage) {
            // The language dialog gets the label view, its current text and this fragment's
            // recognizer listener, so a change made there can act on the same speech session.
            FragmentAudioSwitch fas = FragmentAudioSwitch.newInstance();
            fas.initView(mSelectLanguage, mSelectLanguage.getText().toString(), miFlytekRecognizerListener);
            fas.show(getActivity().getSupportFragmentManager().beginTransaction(),
                    FragmentAudioSwitch.class.getName());
        }
    }

    /**
     * Clears the selected state of the voice, smiley and tool buttons, then selects only the one
     * whose id matches. Null, or a view with any other id, leaves all three unselected.
     */
    final void setBtnCheckState(View view) {
        mVoiceButton.setSelected(false);
        mSmileyButton.setSelected(false);
        mToolBtn.setSelected(false);

        if (view != null) {
            int id = view.getId();
            if (id == R.id.voiceButton) {
                mVoiceButton.setSelected(true);
            } else if (id == R.id.smileyButton) {
                mSmileyButton.setSelected(true);
            } else if (id == R.id.toolBtn) {
                mToolBtn.setSelected(true);
            }
        }
    }

    /**
     * Handles the camera, preview and picker results. Results arriving after the host is destroyed
     * are ignored, and any exception while sending is printed before super is still called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "------ onActivityResult(), resultCode=" + resultCode + " ------" + "requestCode = " + requestCode + "------");
        if (getActivity() == null || ((ActivityChatting) getActivity()).checkDestroyed()
                || ((ActivityChatting) getActivity()).isDestroyed) {
            LogUtils.e(TAG, "<------ onActivityResult() activity null ------");
            return;
        }
        try {
            switch (requestCode) {
                // The capture intent wrote to the URI that openCamera stored, so the path is read
                // back from FileUtils rather than from the intent data. If the file exists it goes
                // to the preview screen under OPEN_CAMERA_VIEW_CODE and is passed to the media
                // scanner; nothing is sent at this step.
                case OPEN_CAMERA_REQUEST_CODE:
                    Uri uri = FileUtils.getLastCameraUri();
                    if (uri != null) {
                        LogUtils.d(TAG, "------ onActivityResult(), uri=" + uri.toString() + " ------");
                        String cameraPath = uri.getPath();
                        if (!TextUtils.isEmpty(cameraPath)) {
                            File orgFile = new File(cameraPath);
                            if (orgFile.exists()) {
                                LogUtils.d(TAG, "------ onActivityResult(), cacheFile.length()=" + orgFile.length() + " ------");
                                Bundle bundle = new Bundle();
                                bundle.putString("localPathOriginal", cameraPath);
                                UIHelper.showCameraView(getActivity(), bundle, OPEN_CAMERA_VIEW_CODE);
                                try {
                                    MediaScannerConnection.scanFile(getActivity().getApplicationContext(), new String[]{cameraPath}, null, null);
                                } catch (Exception e) {
                                    LogUtils.d(TAG, "------ onActivityResult(), OPEN_CAMERA_REQUEST_CODE=" + e.toString() + " ------");
                                }
                            } else {
                                LogUtils.d(TAG, "------ onActivityResult(), cacheFile " + orgFile.getPath() + " not exists ------");
                            }
                        }
                        LogUtils.d(TAG, "------ onActivityResult(), cameraPath=" + cameraPath.toString() + " ------");
                    } else {
                        LogUtils.d(TAG, "------ onActivityResult()  uri is null");
                    }
                    break;
                // Picker result: imgInfo holds the chosen Image list and showOriginal the user's
                // choice. Each image is renamed, sent, stored, shown and uploaded in turn.
                case OPEN_GALLERY_REQUEST_CODE:
                    if (data != null) {
                        ArrayList<Image> lstImage = (ArrayList<Image>) data.getSerializableExtra("imgInfo");
                        boolean showOriginal = data.getBooleanExtra("showOriginal", false);
                        if (!lstImage.isEmpty()) {
                            for (int i = 0; i < lstImage.size(); i++) {
                                Image image = lstImage.get(i);
                                String localPathOriginal = image.getImagePath();//原图
                                String localPathCompressed = image.getThumbnailPath();
                                // Special characters are filtered out of the file name. If
                                // filtering leaves nothing, the original name is kept. A changed
                                // name is renamed on disk, and once that succeeds the Image is
                                // updated so the send below uses the new path.
                                String fileName = FileUtils.filterSpecialAsscii(new File(localPathOriginal).getName());
                                // The rebuilt path is the parent directory plus the filtered name,
                                // so an unchanged name gives an equal path and no rename happens.
                                fileName = TextUtils.isEmpty(fileName) ? new File(localPathOriginal).getName() : fileName;
                                String newLocalPathOriginal = (new File(localPathOriginal)).getParent() + "/" + fileName;
                                if (!TextUtils.isEmpty(localPathOriginal) && !localPathOriginal.equals(newLocalPathOriginal)) {
                                    if (new File(localPathOriginal).renameTo(new File(newLocalPathOriginal))) {
                                        image.setImagePath(newLocalPathOriginal);
                                    }
                                }

                                // The thumbnail gets the same filtering and renaming, but only
                                // when a thumbnail path exists.
                                if (!TextUtils.isEmpty(localPathCompressed)) {
                                    String cname = FileUtils.filterSpecialAsscii(new File(localPathCompressed).getName());
                                    cname = TextUtils.isEmpty(cname) ? new File(localPathCompressed).getName() : cname;
                                    String newLocalPathCompressed = (new File(localPathCompressed)).getParent() + "/" + cname;
                                    if (!localPathCompressed.equals(newLocalPathCompressed)) {
                                        if (new File(localPathCompressed).renameTo(new File(newLocalPathCompressed))) {
                                            image.setThumbnailPath(newLocalPathCompressed);
                                        }
                                    }
                                }

                                // The display URI always points at the full image path after any
                                // rename, whichever of the two files is chosen below.
                                String newLocalPathForShow = "file://" + image.getImagePath();
                                String originPath, showPath;
                                showPath = "";
                                // originPath is the file to upload and showPath the one to
                                // display. With showOriginal the full image comes first and the
                                // thumbnail is the fallback; otherwise the order is reversed. If
                                // both paths are empty, originPath is empty and showPath stays
                                // empty.
                                if (showOriginal) {
                                    //发送原图，显示原图
                                    if (!TextUtils.isEmpty(image.getImagePath())) {
                                        originPath = image.getImagePath();
                                        showPath = "file://" + image.getImagePath();
                                    } else if (!TextUtils.isEmpty(image.getThumbnailPath())) {
                                        originPath = image.getThumbnailPath();
                                        showPath = "file://" + image.getThumbnailPath();
                                    } else {
                                        originPath = "";
                                    }
                                } else {
                                    //发送压缩图，显示压缩图
                                    if (!TextUtils.isEmpty(image.getThumbnailPath())) {
                                        originPath = image.getThumbnailPath();
                                        showPath = "file://" + image.getThumbnailPath();
                                    } else if (!TextUtils.isEmpty(image.getImagePath())) {
                                        originPath = image.getImagePath();
                                        showPath = "file://" + image.getImagePath();
                                    } else {
                                        originPath = "";
                                    }
                                }

                                // Thumbnail size falls back to the original size per axis.
                                // Example: thumbnail 0x200 and original 1080x720 give 1080x200.
                                int thumbW = image.getThumbnailWidth() > 0 ? image.getThumbnailWidth() : image.getOriginalWidth();
                                int thumbH = image.getThumbnailHeight() > 0 ? image.getThumbnailHeight() : image.getOriginalHeight();
                                // The host builds and sends the image packet. A null result
                                // returns from the whole method, so any images later in the list
                                // are not handled.
                                TcpUpAsk upAsk = (TcpUpAsk) ((ActivityChatting) getActivity()).sendImageMessage(image.getImagePath(), image.getThumbnailPath(), thumbW, thumbH);
                                if (upAsk == null)
                                    return;

                                // 插入数据到本地库
                                Msg msg = ProtocolConvertBeanUtils.up_chat_message_2_Msg(upAsk);
                                // The local copy is stored as sending, already read and shown,
                                // with the raw packet kept, in both the message table and the
                                // conversation list.
                                msg.state = EnumMessageSendStatus.MSG_SENDING.value();
                                msg.readed = EnumMessageReadStatus.READ.value();
                                msg.originalProtocol = upAsk.packet;
                                msg.isShow = 1;
                                DaoMsg.saveMsg(mPin, msg);
                                MsgList msgList = ProtocolConvertBeanUtils.convertTcpUpPacket2MsgList(upAsk);
                                LogUtils.d(TAG, "sendImg: >>><<<<,msgList:" + msgList);
                                DaoMsgList.save(mPin, msgList);

                                //用于展示到原生聊天界面的消息
                                ChatMsgShow.Result.Info info = new ChatMsgShow.Result.Info(EnumMessageSendStatus.MSG_SENDING.value(), "sdk",
                                        EnumMessageDirection.SEND.value(), EnumMessageReadStatus.READ.value(), newLocalPathForShow, showPath, thumbW, thumbH);
                                // The info object built just above carries the display URI and
                                // showPath with the thumbnail size; together with the rebuilt
                                // packet it becomes the JSON the host's JS side renders as a
                                // pending message.
                                LogUtils.d(TAG, "FragmentChatBottom: onClick(): >>><<< tv_photo_send event: >>><<<<,info:" + info);
                                ModelSdkBase chatMsgShowModel = ProtocolFactory.createChatMsgShow(ProtocolConvertBeanUtils.rebuildTcpUpPacket(upAsk), upAsk.type, info);
                                String json1 = JsonUtils.getInstance().toJson(chatMsgShowModel);
                                ((ActivityChatting) getActivity()).mJSCallback.callJs(json1);
                                // The upload starts only after the local record and the display
                                // message exist, and it receives the JS callback along with the
                                // packet.
                                new UploadImageUtils(upAsk, ((ActivityChatting) getActivity()).mJSCallback).upload(originPath);
                            }
                        }
                    }
                    break;
                // Preview result: the returned path is used as both the original and the
                // thumbnail, with size 0x0 in the packet and in the display info, and the same
                // file is uploaded.
                case OPEN_CAMERA_VIEW_CODE:
                    if (data != null) {
                        String localPathOriginal = data.getStringExtra("localPathOriginal");
                        String newLocalPathForShow = "file://" + localPathOriginal;
                        TcpUpAsk upAsk = (TcpUpAsk) ((ActivityChatting) getActivity()).sendImageMessage(localPathOriginal, localPathOriginal, 0, 0);

                        // 插入数据到本地库
                        Msg msg = ProtocolConvertBeanUtils.up_chat_message_2_Msg(upAsk);
                        // Same local storage steps as for picked images: sending, read, raw packet
                        // kept, shown.
                        msg.state = EnumMessageSendStatus.MSG_SENDING.value();
                        msg.readed = EnumMessageReadStatus.READ.value();
                        msg.originalProtocol = upAsk.packet;
                        msg.isShow = 1;
                        DaoMsg.saveMsg(mPin, msg);
                        MsgList msgList = ProtocolConvertBeanUtils.convertTcpUpPacket2MsgList(upAsk);
                        DaoMsgList.save(mPin, msgList);

                        //用于展示到原生聊天界面的消息
                        ChatMsgShow.Result.Info info = new ChatMsgShow.Result.Info(EnumMessageSendStatus.MSG_SENDING.value(), "sdk",
                                EnumMessageDirection.SEND.value(), EnumMessageReadStatus.READ.value(), newLocalPathForShow, newLocalPathForShow,
                                0, 0);
                        // The display message carries the same file URI for both image fields,
                        // with size 0x0.
                        LogUtils.d(TAG, "FragmentChatBottom: onClick(): >>><<< tv_photo_send event: >>><<<<,info:" + info);
                        ModelSdkBase chatMsgShowModel = ProtocolFactory.createChatMsgShow(ProtocolConvertBeanUtils.rebuildTcpUpPacket(upAsk), upAsk.type, info);
                        String json1 = JsonUtils.getInstance().toJson(chatMsgShowModel);
                        ((ActivityChatting) getActivity()).mJSCallback.callJs(json1);
                        // The upload uses the path returned by the preview screen, the same file
                        // recorded in the packet above.
                        new UploadImageUtils(upAsk, ((ActivityChatting) getActivity()).mJSCallback).upload(localPathOriginal);
                    }
                    break;
                default:

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "<------ onActivityResult() ------");
    }

    //打开本地相机，
    public void openCamera() {
        // Needs external storage; without it a toast is shown. FileUtils creates and remembers the
        // output URI that onActivityResult reads back, and a null URI means the camera is not
        // started.
        if (FileUtils.hasExternalStorage()) {
            Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = FileUtils.createLastCameraUri();
            if (uri != null) {
                cIntent.putExtra("return-data", true);
                cIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                LogUtils.d(TAG, "sendFile + start camera localPathOriginal is ->" + uri.getPath());
                startActivityForResult(cIntent, OPEN_CAMERA_REQUEST_CODE);
            }

        } else {
            ToastUtil.showShortToast(R.string.no_sdcard);
        }
    }

    /**
     * With a view, hides the keyboard for that view's window and records it as hidden. With null,
     * toggleSoftInput flips the keyboard and mKeyBoardShow is set true whatever the toggle
     * actually did.
     */
    public void hideImm(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            mKeyBoardShow = false;
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            mKeyBoardShow = true;
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); // 用来强制显示/隐藏输入法面板
        }
    }

    /**
     * Inflates the stub on the first call only; later calls only recompute the height. The fresh
     * panel starts GONE so the following showToolContent call sees it hidden and opens it.
     */
    private void initSmiley(ViewStub stub) {
        if (mSmileyLayout != null) {
            calculateFunctionViewHeight(mSmileyLayout);
        } else {
            View inflatView = stub.inflate();
            mSmileyLayout = (LinearLayout) inflatView.findViewById(R.id.smileyLayout);
            calculateFunctionViewHeight(mSmileyLayout);
            mSmileyLayout.setVisibility(View.GONE);
            mSmileyPager = (ViewPager) inflatView.findViewById(R.id.smileyPager);
            mIndicatorLayout = (LinearLayout) inflatView.findViewById(R.id.indicatorLayout);
            initSmileyData();
        }
    }

    /**
     * Same lazy inflation for the voice panel, which also wires its finish and language labels to
     * onClick and keeps the visualizer used by the recognizer callbacks.
     */
    final void initAudio(ViewStub stub) {
        if (mAudioLayout != null) {
            calculateFunctionViewHeight(mAudioLayout);
        } else {
            View inflatView = stub.inflate();
            mAudioLayout = (RelativeLayout) inflatView.findViewById(R.id.audioLayout);
            calculateFunctionViewHeight(mAudioLayout);
            mAudioLayout.setVisibility(View.GONE);
            mAudioComplete = (TextView) inflatView.findViewById(R.id.audioComplete);
            mAudioComplete.setOnClickListener(this);
            mSelectLanguage = (TextView) inflatView.findViewById(R.id.selectLanguage);
            mSelectLanguage.setOnClickListener(this);
            mAudioVisualizerView = (AudioVisualizerView) inflatView.findViewById(R.id.audioVisualizer);
        }
    }

    /**
     * Same lazy inflation for the tool panel; its three entries send their clicks to onClick.
     */
    private void initTool(ViewStub stub) {
        if (mToolLin != null) {
            calculateFunctionViewHeight(mToolLin);
        } else {
            View inflatView = stub.inflate();
            mToolLin = (LinearLayout) inflatView.findViewById(R.id.toolLayout);
            calculateFunctionViewHeight(mToolLin);
            mToolLin.setVisibility(View.GONE);
            mRattingButton = (TextView) inflatView.findViewById(R.id.ratingButton);
            mRattingButton.setOnClickListener(this);
            mGalleryButton = (TextView) inflatView.findViewById(R.id.galleryButton);
            mGalleryButton.setOnClickListener(this);
            mCameraButton = (TextView) inflatView.findViewById(R.id.cameraButton);
            mCameraButton.setOnClickListener(this);
        }
    }

    /**
     * Receives speech recognizer callbacks for sessions started in showToolContent. Each callback
     * first checks that the host is alive before touching views.
     */
    private RecognizerListener miFlytekRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (FragmentChatBottom.this == null || FragmentChatBottom.this.getActivity() == null
                    || ((ActivityChatting) FragmentChatBottom.this.getActivity()).checkDestroyed()
                    || ((ActivityChatting) FragmentChatBottom.this.getActivity()).isDestroyed) {
                LogUtils.d(TAG, "<------ onEvent() ,this == null ------");
                return;
            }
            try {
                // The volume is multiplied by 8 before the visualizer gets it; any failure,
                // including a visualizer that was never inflated, is only printed.
                mAudioVisualizerView.setVolume(volume * 8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            LogUtils.d(TAG, "------ RecognizerListener.onResult() ------>");
            if (FragmentChatBottom.this == null || FragmentChatBottom.this.getActivity() == null
                    || ((ActivityChatting) FragmentChatBottom.this.getActivity()).checkDestroyed()
                    || ((ActivityChatting) FragmentChatBottom.this.getActivity()).isDestroyed) {
                LogUtils.e(TAG, "<------ RecognizerListener.onResult() ,this == null ------");
                return;
            }
            // Each partial result is appended to the box. On the last one the session is
            // cancelled, the buttons are reset, focus returns to the input box and hideImm(null)
            // toggles the keyboard.
            handleResult(results, isLast);
            if (isLast) {
                LogUtils.i(TAG, "------ RecognizerListener.onResult(),isLast------results:"
                        + results.getResultString() + "isLast : " + isLast);
                SpeechRecognizerUtil.getInstance().cancelAudioEvent();
                setBtnCheckState(null);
                mInputBox.requestFocus();
                hideImm(FragmentChatBottom.this.getContext(), null);
            } else {
                LogUtils.d(TAG, "<------ RecognizerListener.onResult() ------");
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            LogUtils.d(TAG, "------ onEvent() ------>");
            if (FragmentChatBottom.this == null || FragmentChatBottom.this.getActivity() == null
                    || ((ActivityChatting) FragmentChatBottom.this.getActivity()).checkDestroyed()
                    || ((ActivityChatting) FragmentChatBottom.this.getActivity()).isDestroyed) {
                LogUtils.d(TAG, "<------ onEvent() ,this == null ------");
                return;
            }
            LogUtils.i(TAG, "------ RecognizerListener.onEvent() ,eventType=" + eventType + ",arg1=" + arg1 + ",arg2=" + arg2);
            LogUtils.d(TAG, "<------ onEvent() ------");
        }

        @Override
        public void onError(SpeechError error) {
            LogUtils.d(TAG, "------ onError() ------>");
            if (FragmentChatBottom.this == null || FragmentChatBottom.this.getActivity() == null
                    || ((ActivityChatting) FragmentChatBottom.this.getActivity()).checkDestroyed()
                    || ((ActivityChatting) FragmentChatBottom.this.getActivity()).isDestroyed) {
                LogUtils.d(TAG, "<------ onError() ,this == null ------");
                return;
            }
            // Any error ends the session first, then a message is chosen by error code.
            SpeechRecognizerUtil.getInstance().cancelAudioEvent();
            if (error != null) {
                // Codes 20001 to 20007 map to their own string resources, 10118 shows no toast,
                // and any other code shows the library's plain description.
                switch (error.getErrorCode()) {
                    case 20001:
                        ToastUtil.showShortToast(getString(R.string.ifly_err_no_network_20001));
                        break;
                    case 20002:
                        ToastUtil.showShortToast(getString(R.string.ifly_err_network_timeout_20002));
                        break;
                    case 20003:
                        ToastUtil.showShortToast(getString(R.string.ifly_err_network_expection_20003));
                        break;
                    case 20004:
                        ToastUtil.showShortToast(getString(R.string.ifly_err_invalid_result_20004));
                        break;
                    case 20005:
                        ToastUtil.showShortToast(getString(R.string.ifly_err_no_match_20005));
                        break;
                    case 20006:
                        ToastUtil.showShortToast(getString(R.string.ifly_err_audio_record_20006));
                        break;
                    case 20007:
                        ToastUtil.showShortToast(getString(R.string.ifly_err_no_sppech_20007));
                        break;
                    case 10118:
                        break;
                    default:
                        ToastUtil.showShortToast(error.getPlainDescription(true));
                        break;
                }
                LogUtils.e(TAG, "<------ RecognizerListener.onError() ,error=" + error.toString());
            }
            // The error path ends with the same reset as a final result: buttons cleared, focus
            // back on the input box and the keyboard toggled.
            setBtnCheckState(null);
            mInputBox.requestFocus();
            hideImm(FragmentChatBottom.this.getContext(), null);
            LogUtils.d(TAG, "<------ onError() ------");
        }

        @Override
        public void onEndOfSpeech() {
            LogUtils.d(TAG, "------ onEndOfSpeech() ------>");
            if (FragmentChatBottom.this == null || FragmentChatBottom.this.getActivity() == null
                    || ((ActivityChatting) FragmentChatBottom.this.getActivity()).checkDestroyed()
                    || ((ActivityChatting) FragmentChatBottom.this.getActivity()).isDestroyed) {
                LogUtils.d(TAG, "<------ onEndOfSpeech() ,this == null ------");
                return;
            }
            LogUtils.d(TAG, "<------ onEndOfSpeech() ------");
        }

        @Override
        public void onBeginOfSpeech() {
            LogUtils.d(TAG, "------ onBeginOfSpeech() ------>");
            if (FragmentChatBottom.this == null || FragmentChatBottom.this.getActivity() == null
                    || ((ActivityChatting) FragmentChatBottom.this.getActivity()).checkDestroyed()
                    || ((ActivityChatting) FragmentChatBottom.this.getActivity()).isDestroyed) {
                LogUtils.d(TAG, "<------ onBeginOfSpeech() ,this == null ------");
                return;
            }
            LogUtils.d(TAG, "<------ onBeginOfSpeech() ------");
        }
    };

    /**
     * Expects JSON with a ws array whose entries each hold a cw array of candidates; the first
     * candidate's w value of each entry is concatenated. Example: ws [{cw:[{w:"hi"}]},{cw:[{w:"
     * there"}]}] gives "hi there". If parsing fails, the raw result string replaces the box text
     * instead of being appended.
     */
    final void handleResult(RecognizerResult results, boolean isLast) {
        LogUtils.d(TAG, "------ handleResult() ------>"
                + "results.getResultString() ：" + results.getResultString()
                + "isLast :" + isLast);
        String text = "";
        Map<String, String> resultMap = new LinkedHashMap<>();
        StringBuffer result = new StringBuffer();
        JSONTokener tokener = null;
        try {
            tokener = new JSONTokener(results.getResultString());
        } catch (Exception e) {
            LogUtils.e(TAG, "------ json analysis exception : json=" + results.getResultString() + ",e:" + e.toString());
            mInputBox.setText(results.getResultString());
            mInputBox.setSelection(mInputBox.length());
            return;
        }
        JSONObject joResult;
        try {
            joResult = new JSONObject(tokener);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                result.append(obj.getString("w"));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "------ json analysis exception : json=" + results.getResultString() + ",e:" + e.toString());
            mInputBox.setText(results.getResultString());
            mInputBox.setSelection(mInputBox.length());
            return;
        }
        text = result.toString();
        LogUtils.d(TAG, "handleResult(): >>><<< text:" + text);
        // sn is read from a second parse of the same string. optString yields an empty string when
        // it is missing, and a parse failure leaves it null, which LinkedHashMap accepts as a key.
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The map is created anew on every call, so it holds just this result and the loop yields
        // this call's text alone.
        resultMap.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }
        // Appends rather than replacing, so successive partial results build up in the box after
        // whatever the user typed.
        mInputBox.append(resultBuffer.toString());
        mInputBox.setSelection(mInputBox.length());
        LogUtils.d(TAG, "<------ handleResult() ------");
    }

    /**
     * Sets up the smiley pager: the adapter receives the indicator layout and tag list, and the
     * listeners below handle cell taps and the indicator highlight.
     */
    private void initSmileyData() {
        LogUtils.d(TAG, "------ initSmileyData() ------>");
        mSmileyParser = SmileyParser.getInstance();
        if (mSmileyParser == null) {
            mSmileyParser = SmileyParser.getInstance();
        }
        mSmileyTagList = new ArrayList<>();
        mSmileyPageAdapter = new SmileyPageAdapter(FragmentChatBottom.this.getActivity(),
                AppIcs.getInstance(),
                mIndicatorLayout, mSmileyTagList);
        mSmileyPager.setAdapter(mSmileyPageAdapter);
        mSmileyPageAdapter.setOnGridViewItemSelectedListener(new SmileyPageAdapter.GridViewItemSelected() {
            @Override
            public void onGridViewItemSelected(View view, int position, long id, List<Map<String, ?>> data) {
                LogUtils.d(TAG, "------ onGridViewItemSelected() ------>");
                // The last cell of each page's data acts as delete. If SmileyParser finds a smiley
                // code ending at the cursor, the whole code is removed, otherwise one character.
                // Example: cursor 5 after a 3-character code removes characters 2 to 5 and puts
                // the cursor at 2.
                if (position == data.size() - 1) {
                    Editable et = Editable.Factory.getInstance().newEditable(mInputBox.getEditableText());
                    int start = mInputBox.getSelectionStart();
                    CharSequence text = mSmileyParser.getSmileyLastMacher(et.subSequence(0, start));
                    //判断表情是否存在
                    if (start > 0) {
                        if (text != null) {
                            et.delete(start - text.length(), start);
                        } else {
                            et.delete(start - 1, start);
                        }
                    }
                    // setText replaces the whole content with the edited copy, so the cursor is
                    // restored explicitly afterwards; at position 0 nothing is deleted and no
                    // selection is set.
                    mInputBox.setText(et);
                    if (start > 0) {
                        if (text != null && start >= text.length()) {
                            mInputBox.setSelection(start - text.length(), start - text.length());
                        } else {
                            mInputBox.setSelection(start - 1, start - 1);
                        }
                    }
                    LogUtils.d(TAG, "<------ onGridViewItemSelected() ------");
                    return;
                }
                // Any other cell inserts the smiley code stored under "text", turned into image
                // spans by SmileyParser.
                String key = (String) ((HashMap) data.get(position)).get("text");
                Editable et = Editable.Factory.getInstance().newEditable(mInputBox.getEditableText());
                int start = mInputBox.getSelectionStart();
                int end = mInputBox.getSelectionEnd();
                CharSequence cs = SmileyParser.getInstance().addSmileySpans(key);
                // The selection is replaced unless it reaches the end of the text, in which case
                // the smiley is appended. The cursor is then placed after the inserted text,
                // measured from the selection start when replacing and from the selection end when
                // appending. Example: cursor 2, 4-char token, so the cursor
                // lands on 6.
                if (start >= 0 && end < mInputBox.length()) {
                    et.replace(start, end, cs);
                    end = start;
                } else {
                    et.append(cs);
                }
                mInputBox.setText(et);
                try {
                    // An out-of-range cursor position is caught, so the inserted smiley stays even
                    // if placing the cursor fails.
                    mInputBox.setSelection(cs.length() + end, cs.length() + end);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        mSmileyPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtils.d(TAG, "------ onPageSelected() ------>");
                // Highlights the indicator whose index equals the selected page and resets the
                // others to the normal image.
                for (int i = 0; i < mSmileyTagList.size(); i++) {
                    if (position != i) {
                        mSmileyTagList.get(i).setImageResource(R.drawable.jd_ics_sdk_page_tag_normol);
                    } else {
                        mSmileyTagList.get(i).setImageResource(R.drawable.jd_ics_sdk_page_tag_pressed);
                    }
                }
                LogUtils.d(TAG, "<------ onPageSelected() ------");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                LogUtils.d(TAG, "------ onPageScrolled() ------>");
                LogUtils.d(TAG, "<------ onPageScrolled() ------");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.d(TAG, "------ onPageScrollStateChanged() ------>");
                LogUtils.d(TAG, "<------ onPageScrollStateChanged() ------");
            }
        });
    }

    /**
     * Toggles the given panel and closes the others. A hidden target gets its button selected, the
     * keyboard hidden and the panel shown. A visible target clears the buttons, then either hides
     * only the keyboard when mKeyBoardShow is set, or hides all panels. Panels that are not
     * inflated are skipped.
     */
    final void showToolContent(View view) {
        if (mAudioLayout != null) {
            if (mAudioLayout == view) {
                if (mAudioLayout.getVisibility() == View.GONE) {
                    setBtnCheckState(mVoiceButton);
                    hideImm(getContext(), view);
                    view.setVisibility(View.VISIBLE);
                    // Opening the voice panel starts recognition with this fragment's listener;
                    // the visible-panel branch restarts it when only the keyboard is hidden and
                    // cancels it when the panels close.
                    SpeechRecognizerUtil.getInstance().startAudioEvent(miFlytekRecognizerListener);
                } else {
                    setBtnCheckState(null);
                    if (mKeyBoardShow) {
                        hideImm(getContext(), view);
                        SpeechRecognizerUtil.getInstance().startAudioEvent(miFlytekRecognizerListener);
                    } else {
                        hideToolContent();
                        SpeechRecognizerUtil.getInstance().cancelAudioEvent();
                    }
                }
            } else if (mAudioLayout.getVisibility() == View.VISIBLE) {
                mVoiceButton.setSelected(false);
                mAudioLayout.setVisibility(View.GONE);
                SpeechRecognizerUtil.getInstance().cancelAudioEvent();
            }
        }
        if (mSmileyLayout != null) {
            if (mSmileyLayout == view) {
                if (mSmileyLayout.getVisibility() == View.GONE) {
                    setBtnCheckState(mSmileyButton);
                    hideImm(getContext(), view);
                    view.setVisibility(View.VISIBLE);
                } else {
                    setBtnCheckState(null);
                    if (mKeyBoardShow) {
                        hideImm(getContext(), view);
                    } else {
                        hideToolContent();
                    }
                }
            } else if (mSmileyLayout.getVisibility() == View.VISIBLE) {
                mSmileyButton.setSelected(false);
                mSmileyLayout.setVisibility(View.GONE);
            }
        }
        if (mToolLin != null) {
            if (mToolLin == view) {
                if (mToolLin.getVisibility() == View.GONE) {
                    setBtnCheckState(mToolBtn);
                    hideImm(getContext(), view);
                    view.setVisibility(View.VISIBLE);
                } else {
                    setBtnCheckState(null);
                    if (mKeyBoardShow) {
                        hideImm(getContext(), view);
                    } else {
                        hideToolContent();
                    }
                }
            } else if (mToolLin.getVisibility() == View.VISIBLE) {
                mToolLin.setSelected(false);
                mToolLin.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the whole bar together with the keyboard and every panel.
     */
    public void hideBottomView() {
        mChattingBottomLayout.setVisibility(View.GONE);
        hideImm(getActivity(), mInputBox);
        hideToolContent();
    }

    public void showBottomView() {
        mChattingBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Closes every panel and clears the buttons, cancelling recognition if the voice panel was
     * open; unlike hideToolContent it leaves input focus alone.
     */
    public void checkContentState() {
        setBtnCheckState(null);
        if (mAudioLayout != null && mAudioLayout.getVisibility() != View.GONE) {
            mAudioLayout.setVisibility(View.GONE);
            SpeechRecognizerUtil.getInstance().cancelAudioEvent();
        }
        if (mSmileyLayout != null && mSmileyLayout.getVisibility() != View.GONE) {
            mSmileyLayout.setVisibility(View.GONE);
        }
        if (mToolLin != null && mToolLin.getVisibility() != View.GONE) {
            mToolLin.setVisibility(View.GONE);
        }
    }

    /**
     * Closes every panel and clears both the buttons and input focus; unlike checkContentState it
     * does not cancel a running speech session.
     */
    public void hideToolContent() {
        setBtnCheckState(null);
        mInputBox.clearFocus();
        if (mAudioLayout != null && mAudioLayout.getVisibility() != View.GONE) {
            mAudioLayout.setVisibility(View.GONE);
        }
        if (mSmileyLayout != null && mSmileyLayout.getVisibility() != View.GONE) {
            mSmileyLayout.setVisibility(View.GONE);
        }
        if (mToolLin != null && mToolLin.getVisibility() != View.GONE) {
            mToolLin.setVisibility(View.GONE);
        }
    }

    /**
     * Fallback panel height, converted with DisplayUtils.dip2px, used when no keyboard height is
     * saved or can be measured.
     */
    private static float DEFAULT_FUNCTION_HEIGHT = 300f;

    /**
     * 计算interface layout高度
     */
    private void calculateFunctionViewHeight(View functionView) {
        // Sizes a panel like the soft keyboard. A saved height under softInputHeight is used
        // unless a positive, different current measurement exists, which replaces it. Example:
        // saved 700 and measured 650 give 650, stored; measured 0 gives 700. With nothing saved,
        // the current measurement is used without being stored, else the fallback.
        ViewGroup.LayoutParams params = functionView.getLayoutParams();
        int savedKeyboardHeight = SharedPreferencesUtil.getInt("softInputHeight", 0);
        if (savedKeyboardHeight > 0) {
            int newKeyboardHeight = DisplayUtils.getSoftInputHeight2(getActivity());
            //校验新高度是否与保存的高度吻合,不吻合保存.
            if (newKeyboardHeight > 0 && newKeyboardHeight != savedKeyboardHeight) {
                SharedPreferencesUtil.putInt("softInputHeight", newKeyboardHeight);
                params.height = newKeyboardHeight;
            } else {
                params.height = savedKeyboardHeight;
            }
        } else {
            params.height = DisplayUtils.getSoftInputHeight2(getActivity());
            if (params.height <= 0) {
                params.height = DisplayUtils.dip2px(DEFAULT_FUNCTION_HEIGHT);
            }
        }
        functionView.setLayoutParams(params);
        // While the keyboard is up the window stops resizing, so the panel that replaces the
        // keyboard does not push the layout around; otherwise the keyboard stays hidden and the
        // window resizes.
        if (mKeyBoardShow) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        } else {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * 请求照相所需权限
     */
    private void requestCameraPermission() {
        // When isMNC is true, permissions are requested through PermissionsUtil and
        // onRequestPermissionsResult handles the answer under PERMISSION_CAMERA; otherwise the
        // camera opens directly after the panels close.
        if (PermissionsUtil.getInstance().isMNC()) {
            PermissionsUtil.getInstance().setonRequestPermissionsListener(new PermissionsUtil.OnRequestPermissionsListener() {
                @Override
                public void onRequestPermissionsSuccess() {
                    hideToolContent();
                    openCamera();
                }

                @Override
                public void onRequestPermissionsFailured() {

                }
            });
            String[] permissions = null;
            boolean cp = PermissionsUtil.getInstance().hasPermission(getActivity(), Manifest.permission.CAMERA);
            boolean sp = PermissionsUtil.getInstance().hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Only the missing permissions are requested; when both are already held, both are
            // still requested and the result handler opens the camera.
            if (!cp && !sp) {
                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            } else if (cp && !sp) {//有相机权限，没有存储权限
                permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            } else if (!cp && sp) {//没有相机权限，有存储权限
                permissions = new String[]{Manifest.permission.CAMERA};
            } else {
                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
            PermissionsUtil.getInstance().requestPermissions(getActivity(), permissions, PERMISSION_CAMERA, FragmentChatBottom.this);
        } else {
            hideToolContent();
            openCamera();
        }
    }

    /**
     * The picker needs only storage access; the grant is handled under PERMISSION_GALLERY, and
     * otherwise the picker opens directly.
     */
    private void requestGalleryPermission() {
        if (PermissionsUtil.getInstance().isMNC()) {
            PermissionsUtil.getInstance().setonRequestPermissionsListener(new PermissionsUtil.OnRequestPermissionsListener() {
                @Override
                public void onRequestPermissionsSuccess() {
                    hideToolContent();
                    Bundle bundle = new Bundle();
                    UIHelper.showPic(getActivity(), bundle, OPEN_GALLERY_REQUEST_CODE);
                }

                @Override
                public void onRequestPermissionsFailured() {

                }
            });
            PermissionsUtil.getInstance().requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_GALLERY, FragmentChatBottom.this);
        } else {
            hideToolContent();
            Bundle bundle = new Bundle();
            UIHelper.showPic(getActivity(), bundle, OPEN_GALLERY_REQUEST_CODE);
        }
    }

    //请求录音声音提示权限
    private void requestAudioPermission() {
        // Collects whichever of record-audio and storage are missing; when none are, the voice
        // panel is inflated and opened at once.
        if (PermissionsUtil.getInstance().isMNC()) {
            PermissionsUtil.getInstance().setonRequestPermissionsListener(new PermissionsUtil.OnRequestPermissionsListener() {
                @Override
                public void onRequestPermissionsSuccess() {
                    initAudio(mAudioStub);
                    showToolContent(mAudioLayout);
                }

                @Override
                public void onRequestPermissionsFailured() {

                }
            });
            ArrayList<String> permissionArrList = new ArrayList<>();
            boolean ra = PermissionsUtil.getInstance().hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
            boolean wes = PermissionsUtil.getInstance().hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!ra) {
                permissionArrList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!wes) {
                permissionArrList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!permissionArrList.isEmpty()) {
                int size = permissionArrList.size();
                String[] permissions = new String[size];
                permissions = permissionArrList.toArray(permissions);
                PermissionsUtil.getInstance().requestPermissions(getActivity(), permissions, PERMISSION_AUDIO, FragmentChatBottom.this);
            } else {
                initAudio(mAudioStub);
                showToolContent(mAudioLayout);
            }
        } else {
            initAudio(mAudioStub);
            showToolContent(mAudioLayout);
        }
    }

    /**
     * Ignores empty result arrays. For each code, the names of denied permissions are joined with
     * "、" for the settings dialog. If all are granted the action runs; if denied and a rationale
     * can be shown the request is repeated; otherwise the settings dialog opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if ((permissions != null && permissions.length > 0) && (grantResults != null && grantResults.length > 0)) {
            String permissionsName = null;
            boolean isDenied = false;
            switch (requestCode) {
                case PERMISSION_WRITE_EXTERNAL_STORAGE:
                    // Only the first entry is checked here, and a grant leads to no further
                    // action.
                    if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    if (PermissionsUtil.shouldShowRationale(getActivity(), permissions)) {
                        PermissionsUtil.getInstance().requestPermissions(getActivity(), permissions, PERMISSION_WRITE_EXTERNAL_STORAGE, FragmentChatBottom.this);
                    } else {
                        DialogFactory.showSettingDialog(getActivity(), getString(R.string.permission_storage));
                    }
                    break;
                case PERMISSION_GALLERY:
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            // The gallery request contains only storage, so at most one name is
                            // added.
                            permissionsName = TextUtils.isEmpty(permissionsName) ? getString(R.string.permission_storage) : permissionsName.concat("、").concat(getString(R.string.permission_storage));
                            isDenied = true;
                        }
                    }
                    if (!isDenied) {
                        hideToolContent();
                        Bundle bundle = new Bundle();
                        UIHelper.showPic(getActivity(), bundle, OPEN_GALLERY_REQUEST_CODE);
                    } else {
                        if (PermissionsUtil.shouldShowRationale(getActivity(), permissions)) {
                            PermissionsUtil.getInstance().requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_GALLERY, FragmentChatBottom.this);
                        } else {
                            DialogFactory.showSettingDialog(getActivity(), permissionsName);
                        }
                    }
                    break;
                case PERMISSION_CAMERA:
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(Manifest.permission.CAMERA) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            // Each denial appends its resource name, so a camera and storage
                            // denial yields both names joined by "、" in the dialog.
                            permissionsName = TextUtils.isEmpty(permissionsName) ? getString(R.string.permission_camera) : permissionsName.concat("、").concat(getString(R.string.permission_camera));
                            isDenied = true;
                        } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            permissionsName = TextUtils.isEmpty(permissionsName) ? getString(R.string.permission_storage) : permissionsName.concat("、").concat(getString(R.string.permission_storage));
                            isDenied = true;
                        }
                    }
                    if (!isDenied) {
                        hideToolContent();
                        openCamera();
                    } else {
                        if (PermissionsUtil.shouldShowRationale(getActivity(), permissions)) {
                            PermissionsUtil.getInstance().requestPermissions(getActivity(), permissions, PERMISSION_CAMERA, FragmentChatBottom.this);
                        } else {
                            DialogFactory.showSettingDialog(getActivity(), permissionsName);
                        }
                    }
                    break;
                case PERMISSION_AUDIO:
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(Manifest.permission.RECORD_AUDIO) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            permissionsName = TextUtils.isEmpty(permissionsName) ? getString(R.string.permission_audio) : permissionsName.concat("、").concat(getString(R.string.permission_audio));
                            isDenied = true;
                        } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            permissionsName = TextUtils.isEmpty(permissionsName) ? getString(R.string.permission_storage) : permissionsName.concat("、").concat(getString(R.string.permission_storage));
                            isDenied = true;
                        }
                    }
                    // Audio granted: the panel is inflated if needed and opened, which starts
                    // recognition in showToolContent.
                    if (!isDenied) {
                        initAudio(mAudioStub);
                        showToolContent(mAudioLayout);
                    } else {
                        if (PermissionsUtil.shouldShowRationale(getActivity(), permissions)) {
                            PermissionsUtil.getInstance().requestPermissions(getActivity(), permissions, PERMISSION_AUDIO, FragmentChatBottom.this);
                        } else {
                            DialogFactory.showSettingDialog(getActivity(), permissionsName);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /** Shows the voice wave while a message is read aloud. */
    public void refreshLlSpeechwave() {
        // Delegates to setSpeechwaveVisible with true.
        setSpeechwaveVisible(true);
    }

    /** Hides the voice wave when reading aloud ends. */
    public void LlSpeechwaveStatus() {
        setSpeechwaveVisible(false);
    }

    /**
     * Posting runs the visibility change on the visualizer's UI thread; nothing happens before the
     * voice panel has been inflated.
     */
    private void setSpeechwaveVisible(final boolean visible) {
        if (mAudioVisualizerView != null) {
            mAudioVisualizerView.post(new Runnable() {
                @Override
                public void run() {
                    mAudioVisualizerView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * Closes the panels 250 ms after the back key, using the input box's message queue, and only
     * if the host is still alive at that point.
     */
    @Override
    public void onKeyBack() {
        mInputBox.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FragmentChatBottom.this.getActivity() != null && !((ActivityChatting) FragmentChatBottom.this.getActivity()).checkDestroyed()) {
                    hideToolContent();
                }
            }
        }, 250);

    }
}
