/*
 * Shows one qualification file for an order item, with ways to mail or download it. onCreate reads
 * orderId, fileType, filePath, skuId and skuName from the launching Intent. It then either loads
 * filePath into the full-size image view or shows a no-data panel with send and download buttons,
 * depending on what FileDownloadUtil.isDownloadImage says about the type and path. The title bar's
 * right menu opens ActionSelectDialog. Its two entries reach the same toSendMail method and
 * FileDownloadUtil.downLoad call as the panel buttons. Mailing hands orderId and skuId on to
 * GoodsAptitudeSendMailActivity.
 */
package com.jd.b2b.goodsaptitude;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.b2b.R;
import com.jd.b2b.component.util.FileDownloadUtil;
import com.jd.b2b.component.util.FileUtil;
import com.jd.b2b.component.util.image.ImageLoader;
import com.jd.b2b.frame.MyActivity;

public class GoodsAptitudeDetailActivity extends MyActivity implements View.OnClickListener {

    private RelativeLayout mRootView;
    private ImageView ivFull;
    private TextView tvName;

    private LinearLayout noDataLayout;

    private String orderId;
    private String fileType;
    private String filePath;
    private String skuId;
    private String skuName;

    /**
     * The caller supplies the extras read in onCreate; a null Intent is replaced by an empty one,
     * so every field read there ends up null.
     */
    public static void openActivity(Context context, Intent intent) {
        if (null == intent)
            intent = new Intent();
        // setClass overwrites any target the caller put on the Intent, so only its extras matter.
        intent.setClass(context, GoodsAptitudeDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_aptitude_detail);

        mRootView = (RelativeLayout) findViewById(R.id.root_view);

        ImageView ivBackImg = (ImageView) findViewById(R.id.ib_title_model_back);
        ivBackImg.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_model_text);
        tvTitle.setText("商品资质");

        LinearLayout floatLayout = (LinearLayout) findViewById(R.id.right_layout);
        ImageView iconFloat = (ImageView) findViewById(R.id.image_right);
        iconFloat.setVisibility(View.VISIBLE);
        iconFloat.setImageResource(R.drawable.icon_menu);
        floatLayout.setOnClickListener(this);

        ivFull = (ImageView) findViewById(R.id.iv_full);
        tvName = (TextView) findViewById(R.id.tv_name);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);

        Intent intent = getIntent();
        if (null != intent) {

            orderId = intent.getStringExtra("orderId");
            fileType = intent.getStringExtra("fileType");
            filePath = intent.getStringExtra("filePath");
            skuId = intent.getStringExtra("skuId");
            skuName = intent.getStringExtra("skuName");

            // The name row is shown only for a non-empty skuName; otherwise it keeps the
            // visibility the layout gives it.
            if (!TextUtils.isEmpty(skuName)) {

                tvName.setVisibility(View.VISIBLE);
                tvName.setText(skuName);
            }

            // This choice decides the screen mode; the send and download buttons get listeners
            // only in the else branch, so in image mode they never react.
            if (FileDownloadUtil.isDownloadImage(fileType,filePath)) {

                ImageLoader.loadImage(ivFull, filePath);
            } else {

                noDataLayout.setVisibility(View.VISIBLE);
                // Looked up here rather than with the other views because only this branch uses
                // them.
                TextView btnSend = (TextView) findViewById(R.id.btn_send);
                TextView btnDownload = (TextView) findViewById(R.id.btn_download);
                btnSend.setOnClickListener(this);
                btnDownload.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(R.id.ib_title_model_back == v.getId()){//返回键
            onBackPressed();
        }else if(R.id.right_layout == v.getId()){
            // A new dialog is built on every tap and shown against the root view; position 0
            // mails, position 1 downloads, and any other position does nothing.
            new ActionSelectDialog(this, new ActionSelectDialog.OnItemClickLister() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case 0://发送邮箱
                            toSendMail();
                            break;
                        case 1://下载
                            // The download name is orderId + "-" + skuId, so orderId "A1" and
                            // skuId "7" give "A1-7", and a missing extra appears as "null"; the
                            // success text puts FileUtil.getPath() inside braces.
                            FileDownloadUtil.downLoad(getThisActivity(), (orderId + "-" + skuId), fileType, filePath, "资质文件下载至{" + FileUtil.getPath() + "}", "下载失败，请重新下载或选择其他方式");
                            break;
                        default:
                            break;
                    }
                }
            }).showAtBottom(mRootView);
        }else if(R.id.btn_send == v.getId()){//发送邮箱
            toSendMail();
        }else if(R.id.btn_download == v.getId()){//下载
            // Identical to the dialog's position 1 call, so a change to one should be made to
            // both.
            FileDownloadUtil.downLoad(getThisActivity(), (orderId + "-" + skuId), fileType, filePath, "资质文件下载至{" + FileUtil.getPath() + "}", "下载失败，请重新下载或选择其他方式");
        }
    }

    //发送邮箱
    private void toSendMail() {

        // The single skuId goes under the plural key "skuIds", which is the key
        // GoodsAptitudeSendMailActivity reads.
        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        intent.putExtra("skuIds", skuId);
        GoodsAptitudeSendMailActivity.openActivity(getThisActivity(), intent);
    }
}
