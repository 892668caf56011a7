/*
 * Shows a list of words in an animated dialog and reports the user's choice through a
 * ShareWordsClickListener. getInstance packs the words, the current word and the dialog flags into
 * the arguments, and onCreateView reads them back and binds each word to a row. The row matching
 * the current word is red with a select marker, and the last entry is always laid out centered as
 * the edit row. Tapping the edit row calls onEdit, any other row calls onClick with its text, and
 * the cancel button calls onClick with a fixed cancel label.
 */
package com.jd.b2b.me.auth.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.common.CommonBaseAdapter;
import com.jd.b2b.component.common.ViewHolder;
import com.jd.b2b.me.auth.listener.ShareWordsClickListener;
import com.jd.newchannel.core.dialog.AnimatedDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ShareWordsDialogFragment extends AnimatedDialogFragment implements View.OnClickListener{

    private ListView wordsList;
    private CommonBaseAdapter adapter;
    private ShareWordsClickListener listener;
    private TextView wordsCancel;
    /**
     * Words from the arguments, shared by the adapter and the row click handlers; its last element
     * is the edit entry, so it must not be empty when rows are bound or clicked.
     */
    private List<String> dataList;
    private String curWords;

    /**
     * The dialog flags are stored as arguments too, because onCreateView copies them back into
     * mAnimationStyle and mCanceledOnTouchOutside using the same keys and defaults.
     */
    public static ShareWordsDialogFragment getInstance(ArrayList<String> words, String curWords) {
        ShareWordsDialogFragment instance;
        instance = new ShareWordsDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("words", words);
        bundle.putString("curWords", curWords);
        bundle.putInt("animationStyle", 256);
        bundle.putBoolean("canceledOnTouchOutside", true);
        instance.setArguments(bundle);
        return instance;
    }

    public void setOnShareWordsClickListener(ShareWordsClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        View v = inflater.inflate(R.layout.share_words_dialog, container, false);
        mAnimationStyle = getArguments().getInt("animationStyle", 256);
        mCanceledOnTouchOutside = getArguments().getBoolean("canceledOnTouchOutside", true);
        dataList = getArguments().getStringArrayList("words");
        curWords = getArguments().getString("curWords");
        wordsCancel = (TextView) v.findViewById(R.id.words_cancel);
        wordsCancel.setOnClickListener(this);
        wordsList = (ListView) v.findViewById(R.id.words_list);
        adapter = new CommonBaseAdapter<String>(getContext(),dataList,R.layout.share_words_list_item) {
            @Override
            public void convert(ViewHolder holder, final String item, int position) {
                // Case-insensitive match, so with curWords "abc" a row "ABC" is still shown as
                // selected.
                boolean isEdit = curWords.equalsIgnoreCase(item);
                int defWordsColor = Color.parseColor("#999999");//未选词组的文字颜色
                int selectWordsColor = Color.parseColor("#ff5745");//被选中词组的文字颜色
                holder.setText(R.id.list_item_title, item)
                        .setTextColor(R.id.list_item_title,isEdit ? selectWordsColor : defWordsColor)//正常词组文字颜色
                        .setVisible(R.id.list_item_select,isEdit);
                //“编辑词组”的样式设置
                if (dataList.get(dataList.size() - 1).equals(item)) {
                    holder.setTextViewLayoutCenterHorizontal(R.id.list_item_title);
                } else {
                    holder.setTextViewAlignParentLeft(R.id.list_item_title);
                }
                //搜索的关键字是自输
                if (!dataList.contains(curWords) && dataList.get(dataList.size() - 1).equals(item)) {
                    holder.setTextColor(R.id.list_item_title, selectWordsColor)//被选中词组文字颜色
                    .setVisible(R.id.list_item_select,false);
                }
                holder.setOnClickListener(R.id.list_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a listener a row tap does nothing and the dialog stays open.
                        if (listener != null) {
                            if (dataList.get(dataList.size() - 1).equals(item)) {
                                listener.onEdit();
                            } else {
                                listener.onClick(item);
                            }
                            dissMissFragment();
                        }
                    }
                });
            }
        };
        wordsList.setAdapter(adapter);

        return v;
    }

    @Override
    public void onClick(View v) {
        // Cancel always dismisses, and it notifies the listener first only when one is set.
        switch (v.getId()) {
            case R.id.words_cancel: {
                if (listener != null) {
                    listener.onClick("取消");
                }
                dissMissFragment();
            }
                break;

            default:
                break;
        }
    }

    public void dissMissFragment() {
        dismiss();
    }

}
