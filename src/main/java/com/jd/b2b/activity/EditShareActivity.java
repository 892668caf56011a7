/*
 * Builds a shareable image for a virtual-sale SKU and lets the user choose or type its caption.
 * gotoActivity passes the SKU bean, and onCreate fills the title, disclaimer, picture, QR code and
 * first caption into qrcodeLayout. The caption has two views that canEdit swaps: a label for
 * display and an editor for typing. The word dialog calls back through onClick(String) to pick a
 * caption or onEdit to start typing. A global layout listener watches the keyboard and, when it
 * closes, copies the typed text back into the label. Publishing renders qrcodeLayout to a file and
 * opens the share dialog with its path.
 */
package com.jd.b2b.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.jd.b2b.R;
import com.jd.b2b.component.util.DensityUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.me.auth.fragment.SharePicDialogFragment;
import com.jd.b2b.me.auth.fragment.ShareWordsDialogFragment;
import com.jd.b2b.me.auth.listener.ShareWordsClickListener;
import com.jd.b2b.me.auth.utils.QRCodeUtils;
import com.jd.b2b.modle.VirtualSaleSkuBean.VirtualSaleSku.VirtualSaleSkuVo;
import com.jd.newchannel.core.config.AppConfig;
import com.jd.newchannel.core.utils.FileUtils;
import com.weltetia.common.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑分享页面
 */
public class EditShareActivity extends MyActivity implements View.OnClickListener, ShareWordsClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView title;
    private TextView sharePublish;
    private TextView shareTitle;
    private TextView shareWordsTv;
    private EditText shareWords;
    private ImageView shareImg;
    private ImageView shareQrcode;
    private TextView shareAgreement;
    /**
     * Captions offered by the word dialog: the server's words plus one trailing custom-edit entry.
     * For example, words [A, B] give [A, B, custom-edit] with A on the label. It stays empty when
     * the bean has no words, and then the dialog is never opened.
     */
    private ArrayList<String> wordList = new ArrayList<String>();
    private View wordsLayout;
    private View qrcodeLayout;
    private VirtualSaleSkuVo virtualSaleSkuVo;
    /**
     * Set once the keyboard is seen open. Only while it is set does a shrinking height difference
     * count as the keyboard closing.
     */
    private boolean showKeyBoard = false;

    /**
     * Entry point. The bean travels as the "virtualSaleSkuVo" extra that onCreate reads with
     * getSerializableExtra.
     */
    public static void gotoActivity(Context context, VirtualSaleSkuVo bean) {
        if (!PatchProxy.proxy(new Object[]{context, bean}, null, changeQuickRedirect,
                true, 174, new Class[]{Context.class, VirtualSaleSkuVo.class},
                Void.TYPE).isSupported) {
            Intent intent = new Intent(context, EditShareActivity.class);
            intent.putExtra("virtualSaleSkuVo", bean);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        if (!PatchProxy.proxy(new Object[]{paramBundle}, this, changeQuickRedirect,
                false, 175, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(paramBundle);
            setContentView(R.layout.activity_edit_share);

            title = findViewById(R.id.tv_title_model_text);
            title.setText("编辑分享图片");
            findViewById(R.id.ib_title_model_back).setOnClickListener(this);

            sharePublish = findViewById(R.id.share_publish);
            sharePublish.setOnClickListener(this);
            shareTitle = findViewById(R.id.share_title);
            shareWords = findViewById(R.id.share_words);
            shareWordsTv = findViewById(R.id.share_words_tv);
            shareImg = findViewById(R.id.share_img);
            shareQrcode = findViewById(R.id.share_qrcode);
            shareAgreement = findViewById(R.id.share_agreement);
            wordsLayout = findViewById(R.id.words_layout);
            wordsLayout.setOnClickListener(this);
            shareWordsTv.setOnClickListener(this);

            // The QR layout and publish button start hidden and appear only when a bean arrives.
            // Without one there is nothing to render or share.
            wordList.clear();
            qrcodeLayout = findViewById(R.id.qrcode_layout);
            qrcodeLayout.setVisibility(View.GONE);
            sharePublish.setVisibility(View.GONE);

            // Start in label mode, so the editor is hidden and unfocusable until onEdit.
            canEdit(false);
            virtualSaleSkuVo = (VirtualSaleSkuVo) getIntent().getSerializableExtra("virtualSaleSkuVo");
            if (virtualSaleSkuVo != null) {
                qrcodeLayout.setVisibility(View.VISIBLE);
                sharePublish.setVisibility(View.VISIBLE);
                shareAgreement.setText(virtualSaleSkuVo.getDisclaimer());
                shareTitle.setText(virtualSaleSkuVo.getTitle());
                // A non-empty word list puts its first entry on the label. Otherwise the bean's
                // description is shown, and wordList stays empty.
                List<String> list = virtualSaleSkuVo.getShareWords();
                if (list != null && list.size() > 0) {
                    shareWordsTv.setText(list.get(0));
                    wordList.addAll(list);
                    wordList.add("编辑自定义文案");
                } else {
                    shareWordsTv.setText(virtualSaleSkuVo.getDesc());
                }
                Glide.with(this).load(virtualSaleSkuVo.getPic()).into(shareImg);
                // The QR code encodes the bean's URL at 145dp converted to pixels. On
                // WriterException it is only logged, and the QR view stays blank.
                try {
                    shareQrcode.setImageBitmap(QRCodeUtils.createQRCode(virtualSaleSkuVo.getUrl(),
                            DensityUtil.dip2px(AppConfig.getContext(),145)));
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
            // Keyboard detection by layout size. Each layout pass compares the root view's height
            // with the bottom of the visible window frame.
            final View rootview = EditShareActivity.this.getWindow().getDecorView();
            rootview.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                                    false, 180, new Class[]{}, Void.TYPE).isSupported) {
                                Rect r = new Rect();
                                rootview.getWindowVisibleDisplayFrame(r);
                                // Example: a root height of 1920 with a visible bottom of 1100
                                // gives 820, which is at least 150, so the keyboard counts as
                                // open. When the bottom returns to 1920 the difference is 0, and
                                // the typed text is committed.
                                int heightDiff = rootview.getRootView().getHeight() - r.bottom;
                                if (showKeyBoard) {
                                    if (heightDiff < 150) {
                                        if (shareWords.getVisibility() == View.VISIBLE) {
                                            if (TextUtils.isEmpty(shareWords.getText().toString().trim())) {
                                                // If the editor is blank when the keyboard closes,
                                                // the label falls back to the first word or, with no
                                                // words, the description. Otherwise it takes the
                                                // trimmed typed text.
                                                shareWordsTv.setText(wordList.size() > 0 ? wordList.get(0) : virtualSaleSkuVo.getDesc());
                                            } else {
                                                shareWordsTv.setText(shareWords.getText().toString().trim());
                                            }
                                        }
                                        canEdit(false);
                                        showKeyBoard = false;
                                    }
                                } else if (heightDiff >= 150) {
                                    showKeyBoard = true;
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect,
                false, 176, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (view.getId() == R.id.share_publish) {
                if (virtualSaleSkuVo != null) {
                    // The keyboard is hidden and the editor text copied to the label before the
                    // swap back and rendering, so the saved image shows the label text.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    if (shareWords.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(shareWords.getText().toString().trim())) {
                        shareWordsTv.setText(shareWords.getText().toString().trim());
                    }
                    canEdit(false);
                    // Renders qrcodeLayout, including the label just set, to an image named by the
                    // SKU id. A null or empty path shows a failure toast instead of the share
                    // dialog.
                    String path = FileUtils.viewSaveToImage(qrcodeLayout, virtualSaleSkuVo.getSkuId());
                    if (!TextUtils.isEmpty(path)) {
                        SharePicDialogFragment fragment = SharePicDialogFragment.newInstance(path);
                        fragment.show(getSupportFragmentManager(), null);
                    } else {
                        ToastUtils.showToast("分享图片保存失败");
                    }
                }
            }
            // The word dialog opens only when wordList has entries, and it is handed the current
            // label text.
            if (view.getId() == R.id.words_layout || view.getId() == R.id.share_words_tv) {
                if (wordList.size() > 0) {
                    ShareWordsDialogFragment fragment = ShareWordsDialogFragment.getInstance(wordList, shareWordsTv.getText().toString());
                    fragment.setOnShareWordsClickListener(this);
                    fragment.show(getSupportFragmentManager(), null);
                }
            }
            if (view.getId() == R.id.ib_title_model_back) {
                finish();
            }
        }
    }

    @Override
    public void onClick(String word) {
        if (!PatchProxy.proxy(new Object[]{word}, this, changeQuickRedirect,
                false, 177, new Class[]{String.class}, Void.TYPE).isSupported) {
            canEdit(false);
            if (!word.equals("取消")) {
                shareWordsTv.setText(word);
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void onEdit() {
        // Called when the custom-edit entry is chosen. The editor is cleared and shown with the
        // keyboard forced visible, and the layout listener later notices the keyboard opening.
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
                false, 178, new Class[]{}, Void.TYPE).isSupported) {
            canEdit(true);
            shareWords.setText("");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Keeps exactly one of label and editor visible. The editor takes focus only in edit mode, so
     * it cannot be focused while hidden.
     */
    private void canEdit(boolean edit) {
        if (!PatchProxy.proxy(new Object[]{edit}, this, changeQuickRedirect,
                false, 179, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            if (edit) {
                shareWordsTv.setVisibility(View.GONE);
                shareWords.setVisibility(View.VISIBLE);
                shareWords.setFocusable(true);
                shareWords.setCursorVisible(true);
                shareWords.setFocusableInTouchMode(true);
                shareWords.requestFocus();
            } else {
                shareWords.setCursorVisible(false);
                shareWords.setFocusable(false);
                shareWords.setFocusableInTouchMode(false);
                shareWordsTv.setVisibility(View.VISIBLE);
                shareWords.setVisibility(View.GONE);
            }
        }
    }
}
