/*
 * Shows device photos in a grid, with a slide-in album list for switching folders, and sends a
 * chosen photo either back to the caller or on to CropSelectPhotoActivity. MediaLoader fills the
 * grid through folderCallback and the album list through loadCallback; each callback class is
 * given this activity. In chat mode, set by an intent extra, a pick returns select_path with
 * RESULT_OK. Otherwise, the first cell of the all-photos view opens the camera, and the camera
 * result (request 10001) is media-scanned and passed to the crop screen. onResume closes the
 * screen once the application holds a head picture file.
 */
package com.brariro.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.adapter.GridItemAdapter;
import com.brariro.adapter.PhotoRowAdapter;
import com.brariro.base.BaseActivity;
import com.brariro.base.BaseApplication;
import com.brariro.bean.AlbumBean;
import com.brariro.bean.PhotoBean;
import com.brariro.database.MediaLoader;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.AnimationBuilder;
import com.brariro.utils.ImageOptionsUtils;
import com.brariro.utils.IntentUtils;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class PhotoSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView backButton, moreImage;
    private Button actionButton, moreButton;
    private TextView titleText;
    GridView photoGrid;
    private ListView folderList;
    private RelativeLayout folderPanel;
    private TextView folderNameText;
    PhotoRowAdapter photoAdapter;
    GridItemAdapter folderAdapter;
    private MediaLoader photoLoader;
    /**
     * Receives album lists from MediaLoader.loadAlbums.
     */
    private AlbumListCallback loadCallback = new PhotoSelectAlbumCallback(this);

    /**
     * Receives photo lists for the grid from every photo load call, whether chat, all-photos or
     * single album.
     */
    private PhotoListCallback folderCallback = new PhotoSelectPhotoCallback(this);

    /**
     * showAllPhotos is true while the all-pictures album is selected, and it decides whether grid
     * position 0 acts as the camera cell. chatSelectMode comes from the intent in initData.
     */
    boolean showAllPhotos = true, chatSelectMode;

    // 具体选择相片后所执行的事件
    private void onPhotoPicked(AdapterView<?> parent, int position) {
        PhotoBean selectPhoto = (PhotoBean) parent.getItemAtPosition(position);
        // Chat mode is checked first, so in that mode position 0 is returned like any other photo
        // and never opens the camera.
        if (chatSelectMode) {
            Intent intent = getIntent();
            intent.putExtra("select_path", selectPhoto.getOriginalPath());
            setResult(RESULT_OK, intent);
            finish();
        } else if (showAllPhotos && position == 0) {
            IntentUtils.takePhoto(this);
        } else {
            IntentUtils.startActivityWithParams(this, CropSelectPhotoActivity.class,
                    new BasicNameValuePair("select_path", selectPhoto.getOriginalPath()));
        }
    }

    private void onFolderPicked(AdapterView<?> parent, int position) {
        AlbumBean currentFolder = (AlbumBean) parent.getItemAtPosition(position);

        // Marks only the tapped album as checked; for example, tapping index 2 of 4 leaves indexes
        // 0, 1 and 3 unchecked. The adapter is then refreshed.
        for (int i = 0; i < parent.getCount(); i++) {
            AlbumBean item = (AlbumBean) parent.getItemAtPosition(i);
            if (i == position) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }

        folderAdapter.notifyDataSetChanged();

        hideFolderPanel();

        String folderName = currentFolder.getName();
        folderNameText.setText(folderName);

        // The all-pictures name reloads the full set (chat or regular) and keeps the camera cell.
        // Any other name loads just that album and clears showAllPhotos, so position 0 becomes an
        // ordinary photo.
        if ("所有图片".equals(folderName)) {
            showAllPhotos = true;
            if (chatSelectMode) {
                photoLoader.loadChatPhotos(folderCallback);
            } else {
                photoLoader.loadAllPhotos(folderCallback);
            }
        } else {
            showAllPhotos = false;
            photoLoader.loadAlbumPhotos(folderName, folderCallback);
        }

    }

    private void toggleFolderPanel() {
        // Panel visibility alone decides the toggle direction. onItemClick also uses it to route
        // taps.
        if (folderPanel.getVisibility() == View.GONE) {
            showFolderPanel();
        } else {
            hideFolderPanel();
        }
    }

    private void showFolderPanel() {
        // The panel is made visible before the slide-in animation starts so the animation can be
        // seen.
        folderPanel.setVisibility(View.VISIBLE);
        new AnimationBuilder(AndroidUtils.getAppContext(), R.anim.push_bottom_in).build().start(folderPanel);
    }

    private void hideFolderPanel() {
        new AnimationBuilder(AndroidUtils.getAppContext(), R.anim.push_bottom_out).build().start(folderPanel);
        folderPanel.setVisibility(View.GONE);
    }

    @Override
    protected View initView() {
        setContentView(R.layout.activity_photo_select);
        headerView = findViewById(R.id.header_layout);
        actionButton = (Button) findViewById(R.id.btn_header_action);
        backButton = (ImageView) findViewById(R.id.iv_header_back);
        moreButton = (Button) findViewById(R.id.btn_header_more);
        moreImage = (ImageView) findViewById(R.id.iv_header_more);
        titleText = (TextView) findViewById(R.id.tv_header_title);
        photoGrid = (GridView) findViewById(R.id.choose_photo_gv);
        folderList = (ListView) findViewById(R.id.choose_photo_lv);
        folderNameText = (TextView) findViewById(R.id.choose_photo_folder);
        folderPanel = (RelativeLayout) findViewById(R.id.folder_panel);
        return headerView;
    }

    @Override
    protected void initData() {
        actionButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        moreImage.setVisibility(View.GONE);
        titleText.setText("选择照片");

        chatSelectMode = getIntent().getBooleanExtra("chat_photo_select_flag", false);

        ImageOptionsUtils.init(this);

        photoLoader = new MediaLoader();
        // Both adapters start with empty lists and are filled later through the loader callbacks.
        // The photo adapter also receives the screen width.
        ArrayList<PhotoBean> photoItems = new ArrayList<>();
        photoAdapter = new PhotoRowAdapter(photoItems, AndroidUtils.getScreenWidth(this));

        ArrayList<AlbumBean> objects = new ArrayList<>();
        folderAdapter = new GridItemAdapter(objects);

        photoGrid.setAdapter(photoAdapter);
        folderList.setAdapter(folderAdapter);

        // The grid is loaded first to match the mode, and then the album list.
        if (chatSelectMode) {
            photoLoader.loadChatPhotos(folderCallback);
        } else {
            photoLoader.loadAllPhotos(folderCallback);
        }
        photoLoader.loadAlbums(loadCallback);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        folderNameText.setOnClickListener(this);
        photoGrid.setOnItemClickListener(this);
        folderList.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A head picture cropped from here is waiting for upload: back to the screen that opened us.
        if (BaseApplication.getInstance().getHeadPictureFile() != null) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including those from onResume, the back button and a chat pick, plays the
        // slide-out transition.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10001:
                switch (resultCode) {
                    case RESULT_OK:
                        // Acts only when the camera file exists. The media-scanner broadcast adds
                        // the new picture to the device media store, and then the crop screen
                        // receives its absolute path.
                        if (IntentUtils.cameraFile != null && IntentUtils.cameraFile.exists()) {
                            String absolutePath = IntentUtils.cameraFile.getAbsolutePath();
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            File file = new File(absolutePath);
                            Uri contentUri = Uri.fromFile(file);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);
                            IntentUtils.startActivityWithParams(this, CropSelectPhotoActivity.class,
                                    new BasicNameValuePair("select_path", absolutePath));
                        }
                        break;
                }

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_photo_folder:
                toggleFolderPanel();
                break;

            case R.id.iv_header_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid and the album list share this listener. While the album panel is showing, any
        // tap is treated as an album choice; otherwise it is treated as a photo pick.
        if (folderPanel.getVisibility() == View.VISIBLE) {
            onFolderPicked(parent, position);
        } else {
            onPhotoPicked(parent, position);
        }
    }
}
