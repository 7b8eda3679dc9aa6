/*
 * Shows the user's photo album as a four-column grid and lets the user add, remove and upload
 * photos. photoList holds only the real photos. displayList copies it for the adapter and appends
 * "add" and/or "delete" placeholder beans, so grid positions at or past photoList.size() are
 * buttons, not photos. initData builds the grid and lists, creates the PictureManager presenter
 * and starts the first request. The presenter then calls back through the PictureUploadView and
 * FragmentLifecycleHook methods to deliver photos, removals, progress popups and the upload
 * result. initData configures views that initView looks up, so it must run after initView.
 */
package com.brariro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.adapter.PhotoListAdapter;
import com.brariro.base.BaseActivity;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.base.OnItemClickListener;
import com.brariro.bean.PhotoBean;
import com.brariro.bean.UserInfoBean;
import com.brariro.contract.PictureUploadView;
import com.brariro.contract.UploadPresenter;
import com.brariro.helper.GridSpacingDecoration;
import com.brariro.database.LoadingHelper;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.popup.ThreeButtonPopup;
import com.brariro.presenter.PictureManager;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.BitmapUtils2;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.StorageUtils;
import com.brariro.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AlbumActivity extends BaseActivity implements View.OnClickListener, FragmentLifecycleHook, OnItemClickListener, PictureUploadView {

    private Button actionButton;

    private ImageView backButton;

    private Button secondButton;

    private Button uploadButton;

    private ImageView rightImage;

    private TextView titleText;

    private RecyclerView photoGrid;

    private LinearLayout rootLayout;

    private PhotoListAdapter photoAdapter;

    /**
     * Toggled by tapping the last grid cell; setDeleteIconsVisible applies it to the delete icon
     * of each visible photo cell.
     */
    private boolean deleteMode = false;

    /**
     * Adapter data: photoList's beans followed by the "add"/"delete" placeholders, cleared and
     * rebuilt after every change to photoList.
     */
    private ArrayList<PhotoBean> displayList;

    /**
     * Real photos only, from the server or added locally; once it holds 15, addPhoto and
     * refreshPhotos stop appending the "add" placeholder.
     */
    ArrayList<PhotoBean> photoList;

    ThreeButtonPopup photoSourcePopup;

    SingleButtonPopup pickerPopup;

    /**
     * Created by presenter.createViewHolder when an upload starts, and dismissed in onDelete.
     */
    private TextPopup uploadProgressPopup;

    /**
     * Shown by onRefresh and dismissed by onRetry; its message is set in initData.
     */
    private TextPopup progressPopup;

    /**
     * Read from ConfigPrefs in initData and sent as a string in presenter calls.
     */
    int userId;

    /**
     * Read in initData and passed with userId when a server photo is removed.
     */
    String token;

    private LoadingHelper stateHelper;

    UploadPresenter presenter;


    private View.OnClickListener pickerClickListener = new AlbumBackToLoginListener(this);

    private View.OnClickListener sheetClickListener = new AlbumOptionsClickListener(this);

    @Override
    protected View initView() {
        setContentView(R.layout.activity_album);
        titleBar = findViewById(R.id.rl_top_title);
        actionButton = (Button) findViewById(R.id.btn_header_1);
        backButton = (ImageView) findViewById(R.id.iv_header_back);
        secondButton = (Button) findViewById(R.id.btn_header_2);
        uploadButton = (Button) findViewById(R.id.btn_header_operate);
        rightImage = (ImageView) findViewById(R.id.iv_header_finish);
        titleText = (TextView) findViewById(R.id.tv_header_title);
        photoGrid = (RecyclerView) findViewById(R.id.rv_container);
        rootLayout = (LinearLayout) findViewById(R.id.ll_switch_container);
        return titleBar;
    }

    /**
     * index is the photo's position in photoList. Server photos are not removed here: the
     * presenter reports back through showUploadProgress(index), which calls removePhoto.
     */
    @Override
    public void onChildClick(int index) {
        if (photoList.get(index).isNetworkFlag()) {
            // 图片已上传至服务器，需要通过服务器删除
            presenter.uploadPicture(String.valueOf(userId), token, index, photoList.get(index).getNetworkId());
        } else {
            // 本地删除
            removePhoto(index);
        }
    }

    @Override
    public void onChildClick(int code, String msg) {

    }

    /**
     * Positions are counted in displayList. With 3 photos, displayList holds 5 beans: 0–2 are
     * photos, 3 is "add" (size - 2) and 4 is "delete" (size - 1). With 15 photos there are 16
     * beans and position 15 is "delete". With no photos, the only bean is "add", at size - 1.
     */
    @Override
    public void onItemClick(View host, int position) {
        if (photoList.isEmpty()) {
            // 直接点击增加图片
            if (displayList.size() - 1 == position) {
                showPhotoSourcePopup();
            }
        } else if (photoList.size() == 15) {
            // 相册已满,只能点击删除
            if (displayList.size() - 1 == position) {
                deleteMode = !deleteMode;
                setDeleteIconsVisible(deleteMode);
            }
        } else {
            // 已有照片，可添加或删除
            // 1.添加图片
            if (displayList.size() - 2 == position) {
                showPhotoSourcePopup();
            }
            // 2.切换删除模式
            if (displayList.size() - 1 == position) {
                deleteMode = !deleteMode;
                setDeleteIconsVisible(deleteMode);
            }
        }
    }

    /**
     * Shows the loading state until showPictures switches it to content.
     */
    @Override
    protected void initData() {
        // 1.增加状态管理
        stateHelper = new LoadingHelper(rootLayout);
        presenter = new PictureManager(this);
        stateHelper.showLoading();
        // 2.初始化列表
        photoGrid.setLayoutManager(new GridLayoutManager(AndroidUtils.getAppContext(), 4));
        photoGrid.addItemDecoration(new GridSpacingDecoration());
        photoGrid.setItemAnimator(new DefaultItemAnimator());
        displayList = new ArrayList<>();
        photoList = new ArrayList<>();
        // The adapter holds displayList itself, so later changes to that list appear after
        // notifyDataSetChanged.
        photoAdapter = new PhotoListAdapter(displayList);
        photoGrid.setAdapter(photoAdapter);
        // 3.请求用户相册
        userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
        // Only the user id is sent here; token is read a few lines later.
        presenter.deletePicture(String.valueOf(userId));
        // 4.头部区域
        actionButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
        uploadButton.setVisibility(View.VISIBLE);
        uploadButton.setText("上传");
        titleText.setText("相册");

        token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
        // Built with the application context rather than this activity.
        progressPopup = new TextPopup(AndroidUtils.getAppContext());
        progressPopup.setMessage("正在删除");
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        photoAdapter.setLifecycleHook(this);
        photoAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onNetworkUnavailable() {
        ToastUtils.showToast(this, "网络连接不可用,请稍后再试");
    }

    @Override
    public void onServerBusy() {
        ToastUtils.showToast(this, "系统繁忙,请稍后再试");
    }

    @Override
    public void onRefresh() {
        // Centred on the window; backButton serves only as the anchor view.
        progressPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onRetry() {
        // 通知删除结束
        if (progressPopup != null && progressPopup.isShowing()) {
            progressPopup.dismiss();
        }
    }

    @Override
    public void onCancel() {
        // A new popup is built on each call, with AlbumBackToLoginListener handling its button.
        pickerPopup = new SingleButtonPopup(this, pickerClickListener);
        pickerPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDelete() {
        if (uploadProgressPopup != null && uploadProgressPopup.isShowing()) {
            uploadProgressPopup.dismiss();
        }
    }

    @Override
    public void onSave() {
        ToastUtils.showToast(this, "上传成功");
        // Closes the album screen after a successful upload.
        finish();
    }

    /**
     * 显示删除标签
     */
    private void setDeleteIconsVisible(boolean isVisible) {
        // Only attached child views are visited. A child's adapter position is -1 when it has
        // none; positions at or past photoList.size() are the add/delete placeholders. Both cases
        // are skipped.
        for (int i = 0; i < photoGrid.getChildCount(); i++) {
            View container = photoGrid.getChildAt(i);
            int position = photoGrid.getChildAdapterPosition(container);
            if (position < 0 || position >= photoList.size()) {
                continue;
            }
            ImageView delete = (ImageView) container.findViewById(R.id.iv_delete);
            if (isVisible) {
                delete.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置list中的对象为可删除
     *
     * @param list 数据源
     */
    private ArrayList<PhotoBean> copyPhotos(ArrayList<PhotoBean> list, boolean deletable) {
        // Builds new beans that copy the path, check flag, network flag and network id. The
        // deletable argument is passed as the second constructor value, so the source beans are
        // left unchanged.
        ArrayList<PhotoBean> photoBeanList = new ArrayList<>();
        for (PhotoBean bean : list) {
            photoBeanList.add(new PhotoBean(bean.getOriginalPath(), deletable, bean.isCheckFlag(),
                    bean.isNetworkFlag(), bean.getNetworkId()));
        }
        return photoBeanList;
    }

    /**
     * 增加图片
     */
    private void addPhoto(PhotoBean photoBean) {
        // 1.添加图片
        photoList.add(photoBean);
        // 2.更新显示的数据
        displayList.clear();
        // Example: a 15th photo leaves photoList at 15, so only "delete" is appended and
        // displayList holds 16 beans.
        displayList.addAll(photoList);
        if (photoList.size() < 15) {
            displayList.add(new PhotoBean("add"));
            displayList.add(new PhotoBean("delete"));
        } else { // 达到最大数量，只显示删除按钮
            displayList.add(new PhotoBean("delete"));
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * newList replaces photoList entirely; for example, a picker result of 4 photos leaves exactly
     * those 4. The comparison is element by element via PhotoBean.equals, and when it matches,
     * nothing is redrawn.
     */
    private void refreshPhotos(ArrayList<PhotoBean> newList) {
        // 判断是否与当前数据源一致
        if (photoList.equals(newList)) {
            LogUtils.log("数据未发生变化---");
        } else {
            // 1.清空数据
            displayList.clear();
            photoList.clear();
            // 2.添加数据
            photoList.addAll(newList);
            // 3.更新显示的数据
            displayList.addAll(photoList);
            // 4.显示按钮
            if (photoList.size() < 15) {
                displayList.add(new PhotoBean("add"));
                displayList.add(new PhotoBean("delete"));
            } else { // 达到最大数量，只显示删除按钮
                displayList.add(new PhotoBean("delete"));
            }
            // 5.刷新视图
            photoAdapter.notifyDataSetChanged();
        }
        LogUtils.log("adapter--count=" + photoAdapter.getItemCount());
    }

    /**
     * Removes the photo, then rebuilds displayList from copies of the remaining photos with
     * deletable set to true. With none left, only "add" is appended, which matches the empty-list
     * branch of onItemClick. deleteMode keeps its value.
     */
    private void removePhoto(int index) {
        // 1.删除选中的列表
        photoList.remove(index);
        ArrayList<PhotoBean> tempList = new ArrayList<>();
        displayList.clear();
        // 2.添加删除标签
        tempList.addAll(copyPhotos(photoList, true));
        if (photoList.size() < 1) {
            tempList.add(new PhotoBean("add"));
        } else {
            tempList.add(new PhotoBean("add"));
            tempList.add(new PhotoBean("delete"));
        }
        displayList.addAll(tempList);
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Returns a File for an upload. For a non-empty path this is the cached copy when the prefixed
     * path is cached; otherwise the local image is decoded, cropped to a 900x900 thumbnail and
     * saved as "picture_" plus index. The result is null when the path is empty or saving throws.
     */
    File resolveImageFile(final String path, int index) {
        // 1.判断路径是否为空
        File file = null;
        if (!TextUtils.isEmpty(path)) {
            // 2.判断缓存中是否存在
            String cachePath = ImageCacheUtils.getCachedPath("http://203.0.113.10:8282/naicha/resource/" + path);
            if (cachePath != null) {
                file = new File(cachePath);
            } else {
                // 3.如果找不到,从本地获取图片
                Bitmap tempBitmap = BitmapUtils2.decodeSampledBitmap(path);
                Bitmap bitmap = ThumbnailUtils.extractThumbnail(tempBitmap, 900, 900);
                // 4.保存到本地
                try {
                    file = StorageUtils.saveBitmap(bitmap, "picture_" + index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Only photos whose network flag is false are uploaded, since server photos already exist
     * there.
     */
    private void uploadPhotos() {
        // 1.获取需要上传的图片，滤除网络图片
        ArrayList<PhotoBean> list = new ArrayList<>();
        for (PhotoBean photo : photoList) {
            if (!photo.isNetworkFlag()) {
                list.add(photo);
            }
        }
        // 2.转换成文件
        Observable.from(list).map(new AlbumPathMapper(this))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new AlbumUploadSubscriber(this, list));
    }

    private void showPhotoSourcePopup() {
        // Created lazily on first use, then reused for later taps.
        if (photoSourcePopup == null) {
            photoSourcePopup = new ThreeButtonPopup(this, sheetClickListener);
        }
        photoSourcePopup.showAtLocation(photoGrid, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showUploadProgress(int index) {
        // Presenter callback carrying the index passed to uploadPicture in onChildClick; it
        // removes that photo locally.
        removePhoto(index);
    }

    @Override
    public void setPresenter(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void showPictures(ArrayList<UserInfoBean.PictureInfoBean> pictures) {
        stateHelper.showContent();
        if (!pictures.isEmpty()) {
            ArrayList<PhotoBean> photos = new ArrayList<>();
            for (UserInfoBean.PictureInfoBean info : pictures) {
                // Server photos get deletable and check flags false, the network flag true and
                // their server id, so onChildClick routes their removal through the presenter.
                photos.add(new PhotoBean(info.path, false, false, true, info.id));
            }
            refreshPhotos(photos);
        } else {
            // Appended without clearing. On the first load displayList is still empty, so "add"
            // becomes the only cell, at position 0.
            displayList.add(new PhotoBean("add"));
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // -1 is Activity.RESULT_OK; any other result code is ignored.
            case -1:
                switch (requestCode) {
                    case 100:// 相册
                        // The picker returns its whole selection, and refreshPhotos replaces
                        // photoList with it.
                        ArrayList<PhotoBean> photos = (ArrayList<PhotoBean>) data.getExtras().getSerializable("album_select_bundle");
                        refreshPhotos(photos);
                        break;
                    case 10001:// 摄像头
                        // IntentUtils.cameraFile holds the file the camera wrote its capture to.
                        String path = IntentUtils.cameraFile.getAbsolutePath();
                        // 1.通知媒体库更新相册
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(path)));
                        sendBroadcast(intent);
                        // 2.改变图片的尺寸和大小
                        Bitmap tempBitmap = BitmapUtils2.decodeSampledBitmap(path);
                        // The decoded image is cropped to 450x450 before saving; a failed save
                        // shows a toast and adds nothing.
                        tempBitmap = ThumbnailUtils.extractThumbnail(tempBitmap, 450, 450);
                        try {
                            // 3.保存到本地
                            Calendar c = Calendar.getInstance();
                            // The current time in milliseconds serves as the file name, giving
                            // each capture its own name.
                            File file = StorageUtils.saveBitmap(tempBitmap, String.valueOf(c.getTimeInMillis()));
                            // 4.添加到相册
                            PhotoBean photo = new PhotoBean(file.getAbsolutePath());
                            addPhoto(photo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(this, "图片保存失败,请重试");
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.btn_header_operate:
                // Upload needs at least one photo. The progress popup is created before
                // uploadPhotos starts the background work.
                if (photoList.size() < 1) {
                    ToastUtils.showToast(this, "至少添加一张图片");
                } else {
                    uploadProgressPopup = presenter.createViewHolder(backButton);
                    uploadPhotos();
                }
                break;
            default:
                break;
        }
    }
}
