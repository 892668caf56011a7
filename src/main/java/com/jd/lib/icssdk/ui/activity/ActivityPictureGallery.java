/*
 * Shows the device's image albums in a grid so the user can tick images and return them to the
 * caller. On each resume, a background thread asks AlbumUtil for album buckets. The UI thread then
 * fills the album popup and shows the first bucket's images in the grid. Tick state lives in the
 * grid adapter, which reports each tap back through onImageItemClick so the send button can be
 * updated. Picking a popup row reloads the buckets and swaps the grid's images. Confirming, either
 * here or from the preview screen, returns the ticked Image objects as the activity result.
 */
package com.jd.lib.icssdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.icssdk.R;
import com.jd.lib.icssdk.ui.UIHelper;
import com.jd.lib.icssdk.ui.adapter.PictureGalleryGridViewAdapter;
import com.jd.lib.icssdk.ui.adapter.PopMenuItemAdapter;
import com.jd.lib.icssdk.utils.DisplayUtils;
import com.jd.lib.icssdk.utils.album.AlbumUtil;
import com.jd.lib.icssdk.utils.album.Image;
import com.jd.lib.icssdk.utils.album.ImageBucket;
import com.jd.lib.icssdk.utils.voiceUtils.ToastUtil;

import java.util.ArrayList;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.ics.utils.FileUtils;
import jd.cdyjy.jimcore.ics.utils.MediaScanner;

/**
 * Serves as click listener for the toolbar and bottom bar, as item listener for the album popup,
 * and as tap callback for the grid adapter.
 */
public class ActivityPictureGallery extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PictureGalleryGridViewAdapter.OnImageItemClickListener
{
    static final String TAG = ActivityPictureGallery.class.getSimpleName();

    /**
     * Request code for the preview screen; onActivityResult only handles results carrying this
     * code.
     */
    public static final int ACTIVITY_RESULT_REQUEST_CODE_IMAGE_SELECT = 1;

    private GridView mGridView;// 图片展示GirdView
    private RelativeLayout mBottomLayout;// 底部切换布局
    private TextView mSendButton;// 发送按钮
    private ListPopupWindow mPopupWindow;
    PopMenuItemAdapter mPopMenuItemAdapter;
    PictureGalleryGridViewAdapter mPictureGalleryGridViewAdapter;
    /**
     * Holds ImageBucket objects despite the Object type. It is replaced whole by each load and by
     * each popup pick, and element 0 names the initial album.
     */
    ArrayList<Object> mImageBucketList;
    /**
     * Handed to the grid adapter at construction.
     */
    private ArrayList<Object> mSendItems = new ArrayList<Object>();

    TextView mThumbnailSwitchButton;
    /**
     * Last popup row picked. It starts at 0, matching the first bucket the load shows, and is used
     * to restore the album title after preview.
     */
    private int mPopPostition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar(R.layout.jd_ics_sdk_base_activity_toolbar);
        setContainer(R.layout.jd_ics_sdk_activity_picture_gallery);
        initView();
    }


    /**
     * Builds a new popup each time it runs, unless one is on screen. It runs once from initView
     * and again after every successful load, so the popup is only rebuilt while closed.
     */
    final void setPopMenu()
    {
        // The list's height is the screen height less dip2px(200) pixels, leaving room above and
        // below it.
        int height = DisplayUtils.getScreenHeight() - DisplayUtils.dip2px(200);
        // An open popup is kept: it already shows the shared adapter, which the load refilled.
        if (mPopupWindow != null && mPopupWindow.isShowing())
            return;
        mPopupWindow = new ListPopupWindow(ActivityPictureGallery.this);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.white));
        mPopupWindow.setAdapter(mPopMenuItemAdapter);
        mPopupWindow.setOnItemClickListener(ActivityPictureGallery.this);
        mPopupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
        mPopupWindow.setHeight(height);
        // A modal ListPopupWindow takes focus, so a touch outside it closes it instead of reaching
        // the grid.
        mPopupWindow.setModal(true);
        mPopupWindow.setAnimationStyle(R.style.GalleryAnimationPreview);
    }

    /** 初始化控件 **/
    public void initView()
    {
        TextView title = (TextView) findViewById(R.id.centerText);
        title.setText(R.string.gallery_title);
        title.setVisibility(View.VISIBLE);

        this.mBottomLayout = (RelativeLayout) this.findViewById(R.id.picture_Thumbnails_switch_layout);
        // Setting even a null listener marks the layout clickable, so taps on the bar are consumed
        // instead of falling through to the grid beneath.
        this.mBottomLayout.setOnClickListener(null);

        final ImageView back = (ImageView) this.findViewById(R.id.leftImage);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);


        this.mSendButton = (TextView) this.findViewById(R.id.firstRightText);
        this.mSendButton.setVisibility(View.VISIBLE);
        this.mSendButton.setOnClickListener(this);

        this.mGridView = (GridView) this.findViewById(R.id.picture_grid);
        this.mPictureGalleryGridViewAdapter = new PictureGalleryGridViewAdapter(ActivityPictureGallery.this, mSendItems);
        // Each tap on a grid image calls back onImageItemClick, which refreshes the send button.
        this.mPictureGalleryGridViewAdapter.setOnImageItemClickListener(this);
        this.mGridView.setAdapter(mPictureGalleryGridViewAdapter);
        this.mThumbnailSwitchButton = (TextView) this.findViewById(R.id.picture_Thumbnails_switch_button);
        this.mThumbnailSwitchButton.setOnClickListener(this);

        final View preview = this.findViewById(R.id.picture_preview);
        preview.setOnClickListener(this);

        mPopMenuItemAdapter = new PopMenuItemAdapter(ActivityPictureGallery.this);
        // Runs before any data exists, so the popup's adapter is empty until initData fills it.
        setPopMenu();
    }

    /**
     * 在后台线程加载相册数据
     */
    final void initData(final int count)
    {

        // The album query runs off the UI thread; only the finished lists are handed back through
        // runOnUiThread.
        new Thread(new Runnable()
        {
            @Override
            public void run() {
                // When checkDestroyed() reports true, nothing is loaded and only a log line is
                // written.
                if (ActivityPictureGallery.this != null && checkDestroyed() == false) {
                    final ArrayList<Object> buckets = new ArrayList<>();
                    buckets.addAll(AlbumUtil.getInstance().getImageBucketList(true, count));
                    // An empty result changes nothing on screen, so the grid keeps whatever it
                    // showed before.
                    if (buckets.isEmpty() == false) {
                        // The grid gets its own list of the first bucket's images, so later
                        // reloads of mImageBucketList do not change what the grid shows.
                        final ArrayList<Object> list = new ArrayList<>();
                        list.addAll( ((ImageBucket)buckets.get(0)).getImageList() );
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The filled list is swapped in on the UI thread, so readers there
                                // never see a partly filled list.
                                mImageBucketList = buckets;
                                if (mImageBucketList.isEmpty() == false) {
                                    mThumbnailSwitchButton.setText(((ImageBucket)mImageBucketList.get(0)).getBucketName());
                                    mPopMenuItemAdapter.addAllItems(mImageBucketList);
                                    mPictureGalleryGridViewAdapter.addAllItems(list);
                                    setPopMenu();
                                    // This chains two loads. onResume calls initData(80); its UI
                                    // step posts a message, and mHandler answers with initData(0).
                                    // That second pass has a count of 0, so it posts nothing and
                                    // the chain stops.
                                    if (count > 0 && mHandler != null)
                                        mHandler.sendEmptyMessage(0);
                                }
                            }
                        });
                    }
                }
                else
                {
                    LogUtils.d(TAG, "<------ onEvent() ," + "this" + " == " + null + " ------");
                }
            }
        }).start();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the preview screen, so the album data is
        // reloaded each time.
        initData(80);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the popup so it is not left showing while the activity is in the background.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AlbumUtil is a shared instance, so its cached album state is cleared when this screen
        // goes away.
        AlbumUtil.getInstance().clear();
    }

    /**
     * Every element must be an Image, or the unchecked cast fails inside the loop. Only the ticked
     * images are returned. A null list, an empty list or one with no ticked image shows a toast
     * and leaves the screen open.
     */
    private void ClickConfirm(ArrayList<Object> list, boolean showOriginal) {
        if (list != null && list.isEmpty() == false) {
            ArrayList<Object> items = new ArrayList<Object>();
            for (Image image : (ArrayList<Image>) (ArrayList) list) {
                if (image.getSelected())
                    items.add(image);
            }

            if (items.isEmpty() == false) {
                Intent intent = new Intent();
                intent.putExtra("showOriginal", showOriginal);
                // The list goes through the Serializable overload of putExtra, so Image must be
                // serializable for the result to be delivered.
                intent.putExtra("imgInfo", items);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showShortToast(getString(R.string.select_gallery));
            }
        } else ToastUtil.showShortToast(getString(R.string.select_gallery));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.firstRightText) {// 完成
            // A confirm from the grid never asks for original-size images; only a confirm from the
            // preview can set that flag.
            ClickConfirm(mPictureGalleryGridViewAdapter.getSendItems(), false);

        } else if (v.getId() == R.id.picture_Thumbnails_switch_button) {// 切换缩略图
            // The anchor is set just before each show because setPopMenu may have replaced the
            // popup since the last show.
            mPopupWindow.setAnchorView(mThumbnailSwitchButton);
            mPopupWindow.show();
        } else if (v.getId() == R.id.leftImage) {// 退出界面
            // Clears the shared album state before leaving, as onDestroy also does.
            AlbumUtil.getInstance().clear();
            finish();
        } else if (v.getId() == R.id.picture_preview) {// 预览
            // Collects the ticked images the same way ClickConfirm does, then opens the preview
            // screen for a result.
            ArrayList<Object> items = mPictureGalleryGridViewAdapter.getSendItems();
            if (items != null && items.isEmpty() == false) {
                final ArrayList<Object> selectItems = new ArrayList<Object>();
                for(Image image : (ArrayList<Image>) (ArrayList) items) {
                    if (image.getSelected()) {
                        selectItems.add(image);
                    }
                }
                if (selectItems.isEmpty() == false) {
                    showActivityImageSelect(ActivityPictureGallery.this, selectItems);
                } else ToastUtil.showShortToast(R.string.select_pre_picture);
            }else ToastUtil.showShortToast(R.string.select_pre_picture);
        }
    }

    /**
     * 浏览图片
     *
     * @param items
     *            需要浏览的图片列表
     */
    public void showActivityImageSelect(Context context, ArrayList<Object> items)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectItems", items);
        UIHelper.showImageSelect(this, bundle, ACTIVITY_RESULT_REQUEST_CODE_IMAGE_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result with data is handled whatever its resultCode is.
        if (requestCode == ACTIVITY_RESULT_REQUEST_CODE_IMAGE_SELECT && data != null)
        {
            ArrayList<Object> selectIMGInfoList = (ArrayList<Object>) data.getSerializableExtra("selectedItems");
            ArrayList<Object> sendItems = (ArrayList<Object>) data.getSerializableExtra("sendItems");
            boolean isSend = data.getBooleanExtra("isSend", false);
            boolean showOriginal = data.getBooleanExtra("showOriginal", false);

            // When the preview asked to send, its own list and its original-size flag go straight
            // to ClickConfirm, which ends this screen.
            if (isSend)
            {
                ClickConfirm(sendItems, showOriginal);

            } else {
                if (null != sendItems && !sendItems.isEmpty()) {
                    // The label shows how many items the preview returned in sendItems.
                    mSendButton.setText(getString(R.string.jd_gallery_confirm_button_with_count, sendItems.size()));

                } else {
                    mSendButton.setEnabled(false);
                    mSendButton.setText(getString(R.string.jd_gallery_confirm_button));
                    mSendButton.setTextColor(getResources().getColor(R.color.gray));
                }

                // The bound check covers a reload that returned fewer buckets than the row picked
                // earlier.
                if (mImageBucketList != null && mPopPostition < mImageBucketList.size())
                    mThumbnailSwitchButton.setText(((ImageBucket) mImageBucketList.get(mPopPostition)).getBucketName());
                // Passes the preview's selection to the adapter's own notifyDataSetChanged
                // overload to bring the grid's ticks up to date.
                this.mPictureGalleryGridViewAdapter.notifyDataSetChanged(selectIMGInfoList);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        mPopPostition = position;

        if (mPopupWindow != null)
            mPopupWindow.dismiss();

        // Reloads the buckets on the UI thread with the one-argument query, so the list matches
        // the albums at the moment of the pick.
        if (mImageBucketList != null)
            mImageBucketList = null;
        mImageBucketList = new ArrayList<>();
        mImageBucketList.addAll(AlbumUtil.getInstance().getImageBucketList(true));
        // If the reload returns fewer buckets than the popup showed, an out-of-range row only
        // closes the popup.
        if (position >= 0 && position < mImageBucketList.size()) {
            mThumbnailSwitchButton.setText(((ImageBucket) mImageBucketList.get(position)).getBucketName());
            // The grid gets a copy of the bucket's image list, so it never shares a list with
            // AlbumUtil.
            ArrayList<Object> items = new ArrayList<Object>(((ImageBucket) mImageBucketList.get(position)).getImageList());
            this.mPictureGalleryGridViewAdapter.setItems(items);
        }
    }

    /**
     * Takes the tick count from the adapter. For example, 3 ticked images give an enabled green
     * button whose label is formatted with "3", while 0 gives the plain label, greyed and
     * disabled.
     */
    public void updateSendButton() {
        int selectCount = mPictureGalleryGridViewAdapter.getSendItemsSize();
        if (selectCount > 0) {
            mSendButton.setEnabled(true);
            mSendButton.setText(getString(R.string.jd_gallery_confirm_button_with_count, String.valueOf(selectCount)));
            mSendButton.setTextColor(getResources().getColor(R.color.green));
        } else {
            mSendButton.setEnabled(false);
            mSendButton.setText(R.string.jd_gallery_confirm_button);
            mSendButton.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void onImageItemClick()
    {
        updateSendButton();
    }

    /**
     * 更新相册媒体库.
     */
    public void updateGallery() {
        MediaScanner scanner = new MediaScanner(this);
        scanner.scanFile(FileUtils.getSDCardFile(), "image/bmp");
        scanner.scanFile(FileUtils.getSDCardFile(), "image/gif");
        scanner.scanFile(FileUtils.getSDCardFile(), "image/png");
        String total = getString(R.string.gallery_total);
        for (int i = 0; i < 80 && i < mImageBucketList.size(); i++) {
            ImageBucket imageBucket = (ImageBucket) mImageBucketList.get(i);
            if (total.equals(imageBucket.getBucketName())) {
                String[] paths = new String[imageBucket.getImageList().size()];
                for (int j = 0; j < imageBucket.getImageList().size(); j++) {
                    paths[j] = ((Image)imageBucket.getImageList().get(j)).getImagePath();
                }
                MediaScannerConnection.scanFile(this.getApplicationContext(), paths,null,null);
            }
        }
    }


    /**
     * Created during construction on the UI thread, so it runs on the main looper; any message it
     * gets starts the second, count-0 load.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            initData(0);
        }
    };
}
