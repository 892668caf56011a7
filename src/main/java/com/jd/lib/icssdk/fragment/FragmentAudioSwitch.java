/*
 * Shows a screen-wide dialog at the bottom of the screen that lists four speech-recognition
 * languages. The host calls initView before showing it, passing its language label view, the
 * current language label and the recognizer listener. onCreateDialog inflates the layout,
 * highlights the entry whose label equals the current one, and routes clicks to onClick. Picking
 * an entry dismisses the dialog, sets the recognizer language, writes the new label into the host
 * view and restarts recognition with the stored listener.
 */
package com.jd.lib.icssdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerListener;
import com.jd.lib.icssdk.R;
import com.jd.lib.icssdk.utils.DialogFactory;
import com.jd.lib.icssdk.utils.DisplayUtils;
import com.jd.lib.icssdk.utils.SpeechRecognizerUtil;

import jd.cdyjy.jimcore.core.utils.LogUtils;

public class FragmentAudioSwitch extends DialogFragment implements View.OnClickListener {

    /**
     * The fully qualified class name, used as the log tag.
     */
    public static final String TAG = FragmentAudioSwitch.class.getName();

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments in onCreate; null when the no-argument factory is used.
     */
    private String mParam1;
    private String mParam2;
    private String mVenderId;
    private int mVenderType;
    private boolean mIsSelectLanguage;

    private Dialog mCommentDialog;
    private TextView mSelectLanguage;
    /**
     * The host screen's label, set through initView; onClick writes the chosen language name into
     * it.
     */
    private TextView mSelectLanguageBottom;
    private LinearLayout mLanguageLin;
    private TextView mLanguage1;
    private TextView mLanguage2;
    private TextView mLanguage3;
    private TextView mLanguage4;
    /**
     * The current language label from initView, compared with the four entry labels to choose
     * which one to highlight.
     */
    private String mDefaultLanguage;

    /**
     * Passed to startAudioEvent each time recognition restarts after a language change.
     */
    private RecognizerListener miFlytekRecognizerListener;


    /**
     * The parameters go into an arguments Bundle so they survive fragment re-creation; onCreate
     * reads them back.
     */
    public static FragmentAudioSwitch newInstance(String param1, String param2) {
        FragmentAudioSwitch fragment = new FragmentAudioSwitch();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No arguments are set, so getArguments() returns null in onCreate and both parameter fields
     * stay null.
     */
    public static FragmentAudioSwitch newInstance() {
        LogUtils.d(TAG, "------ newInstance() ------>");
        FragmentAudioSwitch fragment = new FragmentAudioSwitch();
        LogUtils.d(TAG, "<------ newInstance() ------");
        return fragment;
    }

    /**
     * The framework re-creates fragments through a public no-argument constructor, so one must
     * exist.
     */
    public FragmentAudioSwitch() {
        LogUtils.d(TAG, "------ FragmentEvaluate() ------>");
        // Required empty public constructor
        LogUtils.d(TAG, "<------ FragmentEvaluate() ------");
    }

    /**
     * 父子关系： 当前Fragment依附于哪一个activity
     */
    @Override
    public void onAttach(Activity activity) {
        LogUtils.d(TAG, "------ onAttach() ------>");
        super.onAttach(activity);
        LogUtils.d(TAG, "<------ onAttach() ------");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "------ onCreate() ------>");
        super.onCreate(savedInstanceState);

        // Lets the back key and cancel calls dismiss the dialog.
        setCancelable(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        LogUtils.d(TAG, "<------ onCreate() ------");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(TAG, "------ onCreateView() ------>");
        LogUtils.d(TAG, "<------ onCreateView() ------");
        // Returning null gives the fragment no content view, so only the Dialog built in
        // onCreateDialog is shown.
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LogUtils.d(TAG, "------ onCreateDialog() ------>");
        // The dialog comes from the shared factory with the audio-switch layout, and every view is
        // looked up on the dialog rather than on a fragment view.
        mCommentDialog = DialogFactory.creatRequestDialog(getActivity(), R.layout.jd_ics_sdk_activity_audio_switch);
        mSelectLanguage = (TextView) mCommentDialog.findViewById(R.id.selectLanguage);
        mSelectLanguage.setOnClickListener(this);

        mLanguageLin = (LinearLayout) mCommentDialog.findViewById(R.id.language_lin);
        mLanguage1 = (TextView) mCommentDialog.findViewById(R.id.language1);
        mLanguage2 = (TextView) mCommentDialog.findViewById(R.id.language2);
        mLanguage3 = (TextView) mCommentDialog.findViewById(R.id.language3);
        mLanguage4 = (TextView) mCommentDialog.findViewById(R.id.language4);
        // All four entries share one click handler, which tells them apart by view id.
        mLanguage1.setOnClickListener(this);
        mLanguage2.setOnClickListener(this);
        mLanguage3.setOnClickListener(this);
        mLanguage4.setOnClickListener(this);

        // mDefaultLanguage is normally set through initView; it may be null after re-creation.
        // It is matched against the four label strings; if none match, no entry is highlighted.
        if (getString(R.string.jd_chat_audio_language1).equals(mDefaultLanguage)) {
            mLanguage1.setTextColor(getResources().getColor(R.color.jd_ics_sdk_audio_language_select));
        } else if (getString(R.string.jd_chat_audio_language2).equals(mDefaultLanguage)) {
            mLanguage2.setTextColor(getResources().getColor(R.color.jd_ics_sdk_audio_language_select));
        } else if (getString(R.string.jd_chat_audio_language3).equals(mDefaultLanguage)) {
            mLanguage3.setTextColor(getResources().getColor(R.color.jd_ics_sdk_audio_language_select));
        } else if (getString(R.string.jd_chat_audio_language4).equals(mDefaultLanguage)){
            mLanguage4.setTextColor(getResources().getColor(R.color.jd_ics_sdk_audio_language_select));
        }
        // A touch outside the dialog also cancels it, along with setCancelable.
        mCommentDialog.setCanceledOnTouchOutside(true);
        Window window = mCommentDialog.getWindow();
        // The window sits at the bottom and takes the full screen width from DisplayUtils, so it
        // shows as a strip along the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.getScreenWidth();
        window.setAttributes(params);

        // Keeps the soft keyboard hidden when the dialog opens and lets the window resize if the
        // keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LogUtils.d(TAG, "<------ onCreateDialog() ------");
        return mCommentDialog;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.d(TAG, "------ onActivityCreated() ------>");
        super.onActivityCreated(savedInstanceState);
        LogUtils.d(TAG, "<------ onActivityCreated() ------");
    }

    @Override
    public void onStart() {
        LogUtils.d(TAG, "------ onStart() ------>");
        super.onStart();
        LogUtils.d(TAG, "<------ onStart() ------");
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "------ onResume() ------>");
        super.onResume();
        LogUtils.d(TAG, "<------ onResume() ------");
    }

    @Override
    public void onPause() {
        LogUtils.d(TAG, "------ onPause() ------>");
        super.onPause();
        LogUtils.d(TAG, "<------ onPause() ------");
    }

    @Override
    public void onStop() {
        LogUtils.d(TAG, "------ onStop() ------>");
        super.onStop();
        LogUtils.d(TAG, "<------ onStop() ------");
    }

    @Override
    public void onDestroyView() {
        LogUtils.d(TAG, "------ onDestroyView() ------>");
        super.onDestroyView();
        LogUtils.d(TAG, "<------ onDestroyView() ------");
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "------ onDestroy() ------>");
        super.onDestroy();
        LogUtils.d(TAG, "<------ onDestroy() ------");
    }

    /**
     * 父子关系： 当前Fragment脱离所依附的activity
     */
    @Override
    public void onDetach() {
        LogUtils.d(TAG, "------ onDetach() ------>");
        super.onDetach();
        LogUtils.d(TAG, "<------ onDetach() ------");
    }

    /**
     * These references are kept only in fields and are not saved in state, so after re-creation
     * they stay null until initView is called again.
     */
    public void initView(TextView languageBottom, String defaultLanguage, RecognizerListener iFlytekRecognizerListener) {
        mSelectLanguageBottom = languageBottom;
        mDefaultLanguage = defaultLanguage;
        miFlytekRecognizerListener = iFlytekRecognizerListener;
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.selectLanguage){

        }else if (v.getId() == R.id.language1) {
            // Every branch runs the same steps in the same order: dismiss, highlight the entry,
            // set the recognizer language, update the host label, then stop and restart
            // recognition so the new language takes effect.
            dismissAllowingStateLoss();
            mLanguage1.setTextColor(getResources().getColor(R.color.jd_ics_sdk_audio_language_select));
            // The recognizer gets a separate language string resource, while the host label gets
            // the entry's display text; for example, tapping the first entry sets the chinese
            // language string and shows the language1 label.
            SpeechRecognizerUtil.getInstance().setLanguage(getString(R.string.jd_chat_audio_chinese));
            mSelectLanguageBottom.setText(getString(R.string.jd_chat_audio_language1));
            SpeechRecognizerUtil.getInstance().stopAudioEvent();
            SpeechRecognizerUtil.getInstance().startAudioEvent(miFlytekRecognizerListener);
        } else if (v.getId() == R.id.language2) {
            dismissAllowingStateLoss();
            mLanguage2.setTextColor(getResources().getColor(R.color.jd_ics_sdk_audio_language_select));
            // Tapping the second entry sets the english language string on the recognizer and
            // writes the language2 label into the host view.
            SpeechRecognizerUtil.getInstance().setLanguage(getString(R.string.jd_chat_audio_english));
            mSelectLanguageBottom.setText(getString(R.string.jd_chat_audio_language2));
            SpeechRecognizerUtil.getInstance().stopAudioEvent();
            SpeechRecognizerUtil.getInstance().startAudioEvent(miFlytekRecognizerListener);
        } else if (v.getId() == R.id.language3) {
            dismissAllowingStateLoss();
            mLanguage3.setTextColor(getResources().getColor(R.color.jd_ics_sdk_audio_language_select));
            SpeechRecognizerUtil.getInstance().setLanguage(getString(R.string.jd_chat_audio_yueyu));
            mSelectLanguageBottom.setText(getString(R.string.jd_chat_audio_language3));
            SpeechRecognizerUtil.getInstance().stopAudioEvent();
            SpeechRecognizerUtil.getInstance().startAudioEvent(miFlytekRecognizerListener);
        }else if(v.getId() == R.id.language4){
            dismissAllowingStateLoss();
            mLanguage4.setTextColor(getResources().getColor(R.color.jd_ics_sdk_audio_language_select));
            // The fourth entry follows the same order, using its own language resource and the
            // language4 label.
            SpeechRecognizerUtil.getInstance().setLanguage(getString(R.string.jd_chat_audio_sch));
            mSelectLanguageBottom.setText(getString(R.string.jd_chat_audio_language4));
            SpeechRecognizerUtil.getInstance().stopAudioEvent();
            SpeechRecognizerUtil.getInstance().startAudioEvent(miFlytekRecognizerListener);
        }
    }
}
