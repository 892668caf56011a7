/*
 * Shows an electronic invoice PDF and lets the user keep the PDF, save an image version to the
 * gallery, or have the invoice emailed. onCreate reads the invoice URL and order id, and initView
 * then shows a cached PDF or downloads it through download() with autoDownLoadListener. PDF and
 * PNG file downloads share that listener, which tells them apart by comparing the saved file name
 * with the name derived from the invoice URL. The PNG URL lookup and the email request go through
 * HttpUtil to GetElectronicIoviceFileListener, which reads downloadFlag to know which request a
 * reply belongs to.
 */
package com.jd.b2b.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.reflect.TypeToken;
import com.jd.b2b.R;
import com.jd.b2b.app.B2bApp;
import com.jd.b2b.component.tracker.TrackUtil;
import com.jd.b2b.component.util.GsonUtil;
import com.jd.b2b.component.util.HttpUtil;
import com.jd.b2b.component.util.InvoiceUtil;
import com.jd.b2b.frame.MyActivity;
import com.jd.b2b.vo.ElectricInvoiceFileVO;
import com.jd.b2b.vo.ResultVO;
import com.weltetia.common.MyApplication;
import com.weltetia.common.utils.FileGuider;
import com.weltetia.common.utils.HttpGroup;
import com.weltetia.common.utils.JSONObjectProxy;
import com.weltetia.common.utils.Log;
import com.weltetia.common.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;

/**
 * pdf view
 */
public class PDFViewActivity extends MyActivity implements View.OnClickListener {

    private static final String TAG = "PDFViewActivity";

    /**
     * These are the values of downloadFlag; autoDownLoadListener.onEnd also reuses the first three
     * as a local case code instead of reading downloadFlag.
     */
    private static final int INIT_DOWNLOAD_PDF = 0;
    private static final int USER_DOWNLOAD_PDF = 1;
    private static final int USER_DOWNLOAD_PNG = 2;
    private static final int USER_SEND_EMAIL = 3;

    // 电子发票地址
    private String electricInvoiceUrl;
    /**
     * Stays null until a PDF file is found or saved; while it is null, a finished PDF download is
     * shown in the viewer rather than only reported.
     */
    private String pdfPath = null;

    private String pngPath = null;

    private String orderId;

    private PDFView pdfView;
    private RelativeLayout titleBarRl;
    private View downloadPdf;
    private View downloadPng;
    private View mailto;
    private Dialog dialog;
    private TextView emailError;
    // 默认为0时自动从下载地址下载pdf进行预览，1 为用户触发下载pdf，2为用户触发下载png，3为发送邮件
    private int downloadFlag = 0;
    /**
     * Shared by every file download; start and progress are ignored and errors are only logged, so
     * a failed download shows the user nothing.
     */
    private HttpGroup.OnAllListener autoDownLoadListener  = new HttpGroup.OnAllListener(){

        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(long current, long max) {

        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            Log.d(TAG, "download() -->> ");
        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            String filePath = httpResponse.getSaveFile().getAbsolutePath();
            int flag;
            // Names come from getFileName, so with order id 123 the invoice URL ".../inv.pdf"
            // gives "123.pdf", while a PNG saved as "123.png" does not match and falls to the
            // image case; any non-matching file counts as a PNG.
            if(electricInvoiceUrl != null
                    && getFileName(electricInvoiceUrl).equals(httpResponse.getSaveFile().getName())) {
                // A user-started PDF download that finishes before any preview was loaded is
                // therefore handled as the initial load: it is shown in the viewer and no toast
                // appears.
                flag = pdfPath == null ? INIT_DOWNLOAD_PDF : USER_DOWNLOAD_PDF;
            }else {
                flag = USER_DOWNLOAD_PNG;
            }
            if(flag == INIT_DOWNLOAD_PDF) {
                pdfPath = filePath;
                pdfView.fromFile(new File(filePath))
                        .defaultPage(0)
                        .enableSwipe(true)
                        .spacing(0)
                        .enableDoubletap(false)
                        .load();
                pdfView.useBestQuality(true);

            }else if(USER_DOWNLOAD_PDF == flag) {
                pdfPath = filePath;
                // The toast joins a fixed folder text with the file name instead of showing
                // filePath itself.
                ToastUtils.showImageToast("PDF已保存至" + "/Android/data/com.jd.b2b/files/"
                        + getFileName(pdfPath), R.drawable.download_success);
            }else if(USER_DOWNLOAD_PNG == flag) {
                pngPath = filePath;
                ToastUtils.showImageToast("图片已保存至相册", R.drawable.download_success);
                insertImageToSystem(pngPath);

            }

        }
    };

    /**
     * Adds the file to the system image store and then broadcasts a media scan for it; a null or
     * empty path does nothing.
     */
    private void insertImageToSystem(String pngPath) {
        if(pngPath == null || pngPath.length() == 0) {
            return;
        }
        // 把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    pngPath, getFileName(pngPath), null);
        } catch (FileNotFoundException e) {
            // A missing file is only logged, and the scan broadcast below is still sent.
            e.printStackTrace();
        }
        // 最后通知图库更新
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(pngPath))));

    }

    /**
     * The extras are read before init because initView needs the URL to choose between a cached
     * file and a download; a missing intent leaves both null, so there is no preview and the PNG
     * button does nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view_layout);
        Intent intent = getIntent();
        if (intent != null) {
            electricInvoiceUrl = intent.getStringExtra("electricInvoiceUrl");
            orderId = intent.getStringExtra("orderId");
        }

        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackUtil.saveJDPV("0084");
    }

    private void init() {
        initView();
    }

    private void initView() {
        pdfView = (PDFView) findViewById(R.id.pdfview);
        titleBarRl = (RelativeLayout) findViewById(R.id.layout_titlebar_model_pdf_view);
        TextView title = (TextView) titleBarRl.findViewById(R.id.tv_title_model_text);
        ImageView back = (ImageView) titleBarRl.findViewById(R.id.ib_title_model_back);

        title.setText("电子普票");
        back.setOnClickListener(this);

        // Looks in the same folder under the same name rule that download() uses, so a file saved
        // earlier for this order is shown without a request; an empty URL means no preview at all.
        if (!TextUtils.isEmpty(electricInvoiceUrl)) {
            File temFile = new File(B2bApp.getInstance().getExternalFilesDir(null).getAbsolutePath(),
                    getFileName(electricInvoiceUrl));

            if(temFile.exists()) {
                pdfPath = temFile.getAbsolutePath();
                pdfView.fromFile(temFile)
                        .defaultPage(0)
                        .enableSwipe(true)
                        .spacing(0)
                        .enableDoubletap(false)
                        .load();
                pdfView.useBestQuality(true);
            }else {
                download(getHttpGroupaAsynPool(), autoDownLoadListener, electricInvoiceUrl);
            }

        }

        downloadPdf = findViewById(R.id.download_pdf);
        downloadPng = findViewById(R.id.download_png);
        mailto = findViewById(R.id.mailto);

        downloadPdf.setOnClickListener(this);
        downloadPng.setOnClickListener(this);
        mailto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // For the three action buttons, the action is started before its click event is recorded.
        switch (v.getId()) {
            case R.id.ib_title_model_back:
                finish();
                break;
            case R.id.download_pdf:
                userDownloadPdf();
                TrackUtil.saveJDClick("zgb_2017102519|4");
                break;
            case R.id.download_png:
                userDownloadPng();
                TrackUtil.saveJDClick("zgb_2017102519|3");
                break;
            case R.id.mailto:
                showSendMailDialog();
                TrackUtil.saveJDClick("zgb_2017102519|5");
                break;
        }
    }

    /**
     * Writes only while the dialog is showing, so an error from a reply that arrives after the
     * dialog closed is dropped.
     */
    private void setEmailError(String error) {
        if (dialog != null && dialog.isShowing()) {
            if (emailError != null) {
                emailError.setText(error);
            }
        }
    }

    /**
     * Each call builds a new Dialog and replaces the dialog and emailError fields. Back presses
     * and outside touches cannot close it, so only the cancel button or a successful send
     * dismisses it.
     */
    private void showSendMailDialog() {
        LayoutInflater inflater = (LayoutInflater) MyApplication
                .getInstance().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

        dialog = new Dialog(this, R.style.Dialog);
        View dialogView = inflater.inflate(R.layout.dialog_mailto, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView sendButton = (TextView) dialogView
                .findViewById(R.id.btn_dialog_send);
        final EditText emailAddress = (EditText) dialogView.findViewById(R.id.email_address);
        emailError = (TextView) dialogView.findViewById(R.id.email_address_format_error);
        // 发送邮箱
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is ignored and an invalid address only shows a message; downloadFlag
                // is set before the request so the shared listener reads the reply as an email
                // result.
                if (emailAddress != null && emailAddress.getText().toString().trim().length() > 0) {
                    boolean emailCor = InvoiceUtil.checkEmail(emailAddress.getText().toString().trim());
                    if (!emailCor) {
                        setEmailError("邮箱格式不正确");
                    } else {
                        downloadFlag = USER_SEND_EMAIL;
                        sendEmail(emailAddress.getText().toString().trim());
                    }
                }
            }
        });

        // 取消发送邮箱
        TextView cancleButton = (TextView) dialogView
                .findViewById(R.id.btn_dialog_send_cancel);
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        setCustomDialogSize(this, dialog);
        dialog.show();
    }

    /**
     * Fixes the dialog width at 260 dp, converted to pixels, and centers it.
     */
    public void setCustomDialogSize(Activity context, Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        context.getWindowManager()
                .getDefaultDisplay();
        lp.width = dip2px(context, 260);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 260 dp at density 1.5 gives 390.5,
     * truncated to 390, and at density 2.75 gives 715.5, truncated to 715.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * An existing file only shows the toast again; otherwise the PDF is downloaded and
     * autoDownLoadListener decides whether to preview it or report it.
     */
    private void userDownloadPdf() {
        if(pdfPath != null && new File(pdfPath).exists()) {
            ToastUtils.showImageToast("PDF已保存至" + "/Android/data/com.jd.b2b/files/"
                    + getFileName(pdfPath), R.drawable.download_success);
        }else if(!TextUtils.isEmpty(electricInvoiceUrl)) {
            downloadFlag = USER_DOWNLOAD_PDF;
            download(getHttpGroupaAsynPool(), autoDownLoadListener, electricInvoiceUrl);
        }
    }

    /**
     * Without a saved image, the server is first asked for the PNG URL, which needs orderId; with
     * a null orderId the tap does nothing.
     */
    private void userDownloadPng() {

        if(pngPath != null && new File(pngPath).exists()) {
            ToastUtils.showImageToast("图片已保存至相册", R.drawable.download_success);
            insertImageToSystem(pngPath);
        }else {
            if(orderId != null) {
                downloadFlag = USER_DOWNLOAD_PNG;
                getElectronicIovicePngFile(orderId);
            }
        }

    }

    /**
     * Sends the order id, 38 and the address; the reply reaches GetElectronicIoviceFileListener,
     * where downloadFlag is USER_SEND_EMAIL.
     */
    private void sendEmail(String email) {
        HttpUtil.getElectronicIoviceFile(new GetElectronicIoviceFileListener(), PDFViewActivity.this,
                orderId, 38, email);

    }

    /**
     * Handles replies to both HttpUtil.getElectronicIoviceFile calls; because one class serves
     * both, the current downloadFlag decides how a reply is used.
     */
    public class GetElectronicIoviceFileListener implements HttpGroup.OnCommonListener {

        @Override
        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

        }

        @Override
        public void onEnd(HttpGroup.HttpResponse httpResponse) {
            JSONObjectProxy jsonObjectProxy = httpResponse.getJSONObject();
            if (jsonObjectProxy != null) {
                // The TypeToken keeps the generic argument so Gson builds an ElectricInvoiceFileVO
                // inside the result's data rather than a generic map.
                Type dataType = new TypeToken<ResultVO<ElectricInvoiceFileVO>>() {
                }.getType();
                ResultVO resultVO = (ResultVO) GsonUtil.gsonToBean(jsonObjectProxy.toString(), dataType);
                if (resultVO != null) {
                    ElectricInvoiceFileVO electricInvoiceFileVO = (ElectricInvoiceFileVO) resultVO.getData();
                    if (electricInvoiceFileVO != null) {
                        if (electricInvoiceFileVO.isSuccess()) {
                            if(USER_SEND_EMAIL == downloadFlag) {
                                ToastUtils.showImageToast("邮件发送成功！", R.drawable.download_success);
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }else if(USER_DOWNLOAD_PNG == downloadFlag) {
                                // The PNG URL is turned into a local name by the same getFileName
                                // rule, so an image saved earlier for this order is reused.
                                String url = electricInvoiceFileVO.getElectricInvoicePNG();
                                if(!TextUtils.isEmpty(url)) {
                                    File temFile = new File(B2bApp.getInstance().getExternalFilesDir(null).getAbsolutePath(),
                                            getFileName(url));

                                    if(temFile.exists()) {
                                        pngPath = temFile.getAbsolutePath();
                                        ToastUtils.showImageToast("图片已保存至相册", R.drawable.download_success);
                                        insertImageToSystem(pngPath);
                                    }else {
                                        // The file is not the invoice PDF, so
                                        // autoDownLoadListener adds the finished file to the
                                        // gallery.
                                        download(getHttpGroupaAsynPool(), autoDownLoadListener, url);
                                    }
                                }
                            }
                        } else {
                            // Server-side failures are shown only for email; a failed PNG lookup
                            // gives the user no message.
                            if(USER_SEND_EMAIL == downloadFlag) {
                                String msg = electricInvoiceFileVO.getMessage();
                                if(msg != null && msg.length() > 0) {
                                    setEmailError(msg);
                                }else {
                                    setEmailError("邮件发送失败，请稍后再试！");
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onError(HttpGroup.HttpError httpError) {
            // Network errors likewise reach the user only during an email send.
            if(USER_SEND_EMAIL == downloadFlag) {
                setEmailError("邮件发送失败，请稍后再试！");
            }
        }
    }


    /**
     * Saves into the app's external files folder under getFileName(url), which is the name that
     * initView, the PNG cache check and autoDownLoadListener compare against; the finished file is
     * reported to the given listener.
     */
    private void download(HttpGroup httpGroup, HttpGroup.OnAllListener listener, String url){
        FileGuider fileGuider = new FileGuider();
        fileGuider.setSpace(2);
        fileGuider.setImmutable(true);
        fileGuider.setAbsolutePath(B2bApp.getInstance()
                .getExternalFilesDir(null).getAbsolutePath());
        fileGuider.setFileName(getFileName(url));
        fileGuider.setMode(1);

        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setUrl(url);
        httpSetting.setListener(listener);
        httpSetting.setType(500);
        httpSetting.setEffect(1);
        httpSetting.setTopPriority(true);
        httpSetting.setPriority(500);
        httpSetting.setSavePath(fileGuider);

        httpGroup.add(httpSetting);
    }

    /**
     * Same request as sendEmail, but with 37 and no address; a successful reply carries the PNG
     * URL.
     */
    private void getElectronicIovicePngFile(String orderId) {
        HttpUtil.getElectronicIoviceFile(new GetElectronicIoviceFileListener(), PDFViewActivity.this,
                orderId, 37, null);
    }

    /**
     * Drops any query and keeps the text after the last slash: "/a/inv.pdf?t=1" gives "inv.pdf",
     * and a path with no slash keeps everything before the "?".
     */
    private String getPDFName(String path) {
        String filePath;

        if(path.contains("?")) {
            filePath = path.substring(0, path.indexOf("?"));
        }else {
            filePath = path;
        }
        // Indexes taken from filePath also fit path, because filePath is a prefix of it, so the
        // result is the same text as taking it from filePath.
        String errorPathName = path.substring(
                filePath.lastIndexOf("/") + 1,
                filePath.length()
        );
        return errorPathName;
    }

    /**
     * With order id 123, "/a/inv.pdf?t=1" becomes "123.pdf"; this is how the PDF and PNG for one
     * order end up with names that differ only in extension.
     */
    private String getFileName(String path) {
        // 文件名为订单号加原扩展名
        String errorPathName = getPDFName(path);
        if(errorPathName != null && errorPathName.length() > 0) {
            final String splitPattern = "\\.";
            String[] fileNames = errorPathName.split(splitPattern);
            // Only a name with exactly one dot is renamed: "inv.v2.pdf" and "invoice" are returned
            // unchanged.
            if(fileNames != null && fileNames.length == 2) {
                errorPathName = orderId + "." + fileNames[1];
            }
        }
        return errorPathName;
    }
}
