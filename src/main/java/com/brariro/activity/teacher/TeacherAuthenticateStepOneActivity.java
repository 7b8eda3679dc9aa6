/*
 * First step of a teacher's verification. The user picks a profession and a specialty from popups,
 * types a school and gathers photos from the album or the camera, then moves on to step two with
 * these values in a Bundle. Two lists hold the photos. selectedPhotos keeps the chosen images, and
 * photos is what the grid adapter shows: the chosen images followed by "add" and "delete" marker
 * tiles. Every change rebuilds photos from selectedPhotos and refreshes the adapter. onItemClick
 * relies on that tail layout to tell tile taps apart.
 */
package com.brariro.activity.teacher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.adapter.PhotoListAdapter;
import com.brariro.base.BaseActivity;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.base.OnItemClickListener;
import com.brariro.bean.PhotoBean;
import com.brariro.helper.GridSpacingDecoration;
import com.brariro.popup.FiveButtonPopup;
import com.brariro.popup.OptionPopupE;
import com.brariro.popup.ThreeButtonPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.BitmapUtils2;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class TeacherAuthenticateStepOneActivity extends BaseActivity implements
        OnClickListener, FragmentLifecycleHook, OnItemClickListener {

    private ImageView backImage;
    private TextView titleText;
    private ImageView rightImage;
    private Button saveButton;
    private Button albumButton;

    private RecyclerView photoList;

    private ArrayList<PhotoBean> photos;

    private PhotoListAdapter photoAdapter;

    /**
     * Flipped by taps on the last tile. It decides whether the per-photo delete icons are shown.
     */
    private boolean deleteMode = false;

    private RelativeLayout professionLayout;

    private RelativeLayout rankLayout;

    TextView rankText;

    TextView professionText;

    private EditText schoolEdit;

    private Button nextStepButton;

    /**
     * Chosen photos in order. photos repeats them at the same indices, so a position among the
     * leading grid tiles is also an index into this list.
     */
    ArrayList<PhotoBean> selectedPhotos;

    /**
     * The profession and specialty defaults are sent to step two unless they are changed. Like the
     * two TextViews above, they are package-private, so the popup listener classes in this package
     * can reach them.
     */
    String profession = "企业白领";

    String rank = "擅长雅思教学";

    /**
     * The three popups are created on first use and then reused.
     */
    ThreeButtonPopup photoDialog;

    FiveButtonPopup professionDialog;

    OptionPopupE rankDialog;

    /**
     * Each popup listener is its own class holding this activity and is created when the instance
     * is constructed.
     */
    private OnClickListener rankListener = new AuthStepOneOptionClickListener(TeacherAuthenticateStepOneActivity.this);

    private OnClickListener professionListener = new AuthStepOneSelectClickListener(TeacherAuthenticateStepOneActivity.this);

    private OnClickListener photoListener = new TeacherAuthStepOneClickListener(TeacherAuthenticateStepOneActivity.this);

    /**
     * Makes fresh beans from each photo's original path and passes hasDeletePanel as the second
     * constructor argument. The returned list therefore holds new objects, not the source's beans.
     */
    private ArrayList<PhotoBean> copyPhotos(ArrayList<PhotoBean> photos,
                                            boolean hasDeletePanel) {
        ArrayList<PhotoBean> copyPhotos = new ArrayList<PhotoBean>();
        for (PhotoBean photo : photos) {
            copyPhotos.add(new PhotoBean(photo.getOriginalPath(), hasDeletePanel));
        }
        return copyPhotos;
    }

    /**
     * Add photos
     *
     * @param photo
     */
    private void addPhoto(PhotoBean photo) {
        // Add photo to select list
        selectedPhotos.add(photo);
        // Clear photos
        photos.clear();
        // Add selected photos
        photos.addAll(selectedPhotos);

        // With two photos selected the grid becomes [p0, p1, add, delete]. With three it becomes
        // [p0, p1, p2, delete], so no add tile is offered.
        if (selectedPhotos.size() < 3) {
            photos.add(new PhotoBean("add"));
            photos.add(new PhotoBean("delete"));
        } else {
            photos.add(new PhotoBean("delete"));
        }
        photoAdapter.refresh();
    }

    /**
     * Set photos
     *
     * @param selectedPhotos
     */
    private void setPhotos(ArrayList<PhotoBean> selectedPhotos) {
        // Ignore if nothing changed
        if (this.selectedPhotos.size() == selectedPhotos.size()
                && this.selectedPhotos.containsAll(selectedPhotos)) {
            // Same count and each new photo already selected (PhotoBean equality): unchanged. A
            // smaller selection, with photos deselected in the album, replaces the old one.
            LogUtils.log("数据未发生变化---");
        } else {
            // Clear selected photos
            photos.clear();
            // Both lists are cleared so the grid is rebuilt entirely from the new selection and
            // its marker tiles.
            this.selectedPhotos.clear();

            // Set to new data
            this.selectedPhotos.addAll(selectedPhotos);
            // Set new selected photos list
            photos.addAll(this.selectedPhotos);
            // An empty new selection, reached only when photos were selected before, still yields
            // [add, delete] here. removePhoto leaves only [add] when the last photo goes.
            if (this.selectedPhotos.size() < 3) {
                photos.add(new PhotoBean("add"));
                photos.add(new PhotoBean("delete"));
            } else {
                photos.add(new PhotoBean("delete"));
            }

            // Notify data changed
            photoAdapter.refresh();
        }
    }

    /**
     * Walks the first selectedPhotos.size() child views of the grid, which are the photo tiles,
     * and sets each one's delete icon. It changes the existing views only, not the adapter's data.
     */
    private void setDeleteIconsVisible(boolean visible) {
        for (int i = 0; i < selectedPhotos.size(); i++) {
            View child = photoList.getChildAt(i);
            ImageView delete = (ImageView) child
                    .findViewById(R.id.iv_delete);
            if (visible) {
                delete.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Step two receives plain path strings rather than PhotoBean objects.
     */
    private ArrayList<String> toPathList(ArrayList<PhotoBean> photos) {
        ArrayList<String> pathList = new ArrayList<String>();
        for (PhotoBean photo : photos) {
            pathList.add(photo.getOriginalPath());
        }
        return pathList;
    }

    /**
     * Remove photo at position
     *
     * @param position
     */
    private void removePhoto(int position) {
        // Remove from select list
        selectedPhotos.remove(position);

        // Build the new list
        ArrayList<PhotoBean> newList = new ArrayList<PhotoBean>();
        // Clear photos, for rebuild photos
        photos.clear();
        // Copy the selected photos with delete panel
        newList.addAll(copyPhotos(selectedPhotos, true));

        // The add tile is always restored here. The delete tile comes back only while a photo
        // remains, so removing the only photo leaves [add], the same layout initData starts with.
        if (newList.isEmpty()) {
            newList.add(new PhotoBean("add"));
        } else {
            newList.add(new PhotoBean("add"));
            newList.add(new PhotoBean("delete"));
        }

        // Set newList to photos
        photos.addAll(newList);
        // 更新数据
        photoAdapter.refresh();
    }

    /**
     * Each picker builds its popup on first use with its listener, then shows it at the bottom
     * anchored to the tapped row.
     */
    private void showRankDialog() {
        if (rankDialog == null) {
            rankDialog = new OptionPopupE(
                    TeacherAuthenticateStepOneActivity.this, rankListener);
        }
        rankDialog.showAtLocation(rankLayout, Gravity.BOTTOM, 0, 0);
    }

    private void showProfessionDialog() {
        if (professionDialog == null) {
            professionDialog = new FiveButtonPopup(
                    TeacherAuthenticateStepOneActivity.this, professionListener);
        }
        professionDialog.showAtLocation(professionLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The photo source popup is anchored to the grid itself.
     */
    private void showPhotoDialog() {
        if (photoDialog == null) {
            photoDialog = new ThreeButtonPopup(
                    TeacherAuthenticateStepOneActivity.this, photoListener);
        }

        photoDialog.showAtLocation(photoList, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected View initView() {
        setContentView(R.layout.activity_authenticate_step_one);
        rootView = findViewById(R.id.root_view);

        backImage = (ImageView) findViewById(R.id.top_back);
        titleText = (TextView) findViewById(R.id.top_title);
        rightImage = (ImageView) findViewById(R.id.top_right);
        saveButton = (Button) findViewById(R.id.bottom_button);
        albumButton = (Button) findViewById(R.id.button_right);

        professionLayout = (RelativeLayout) findViewById(R.id.teacher_authenticate_step_one_rl2);
        rankLayout = (RelativeLayout) findViewById(R.id.teacher_authenticate_step_one_rl1);
        professionText = (TextView) findViewById(R.id.teacher_authenticate_step_one_rl2_text);
        rankText = (TextView) findViewById(R.id.teacher_authenticate_step_one_rl1_text);

        schoolEdit = (EditText) findViewById(R.id.teacher_authenticate_step_one_et);

        nextStepButton = (Button) findViewById(R.id.teacher_authenticate_step_one_confirm);
        photoList = (RecyclerView) findViewById(R.id.teacher_authenticate_step_one_rv);
        return rootView;
    }

    @Override
    public void onChildClick(int position) {
        // removePhoto uses the position as an index into selectedPhotos, so it must point at a
        // photo tile, not a marker tile.
        removePhoto(position);
    }

    @Override
    public void onChildClick(int requestCode, String error) {
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // With nothing selected, the last tile is the add tile. Example with two selected: photos
        // is [p0, p1, add, delete], size 4, so position 2 opens the photo picker and position 3
        // toggles delete mode. With three selected, position 2 is a photo, and the size check
        // keeps it from opening the picker.
        if (selectedPhotos.isEmpty()) {
            if (photos.size() - 1 == position) {
                showPhotoDialog();
            }
        } else {
            // The "add" item only exists while fewer than 3 photos are selected
            if (selectedPhotos.size() < 3 && photos.size() - 2 == position) {
                showPhotoDialog();
            }

            if (photos.size() - 1 == position) {
                deleteMode = !deleteMode;
                setDeleteIconsVisible(deleteMode);
            }
        }
    }

    @Override
    protected void initData() {
        saveButton.setVisibility(View.GONE);
        albumButton.setVisibility(View.GONE);
        backImage.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
        titleText.setText("提交认证");

        // Four tiles per row.
        photoList.setLayoutManager(new GridLayoutManager(AndroidUtils
                .getAppContext(), 4));
        photoList.addItemDecoration(new GridSpacingDecoration());
        photoList.setItemAnimator(new DefaultItemAnimator());

        // Both lists must exist before the adapter is built. The grid starts with the single add
        // tile, which onItemClick treats as the last position while nothing is selected.
        photos = new ArrayList<PhotoBean>();
        selectedPhotos = new ArrayList<PhotoBean>();
        photos.add(new PhotoBean("add"));
        photoAdapter = new PhotoListAdapter(photos);
        photoList.setAdapter(photoAdapter);

    }

    @Override
    protected void initListener() {
        backImage.setOnClickListener(this);
        rankLayout.setOnClickListener(this);
        professionLayout.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        // photoAdapter is created in initData, so this wiring only works after initData has run.
        photoAdapter.setOnItemClickListener(this);
        photoAdapter.setLifecycleHook(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled picker or camera changes nothing.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Album reply: a true album_select_is_empty_flag means one photo path came
                    // back, and it is appended. Otherwise the returned list replaces the whole
                    // selection through setPhotos.
                    case 200:
                        LogUtils.log("回调相册选择");
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            boolean AlbumIsEmpty = extras
                                    .getBoolean("album_select_is_empty_flag", false);

                            if (AlbumIsEmpty) {
                                String originalPath = extras
                                        .getString("current_photo_path");
                                addPhoto(new PhotoBean(originalPath, false, true));
                            } else {
                                ArrayList<PhotoBean> selectedPhotos = (ArrayList<PhotoBean>) extras
                                        .getSerializable("album_select_bundle");
                                setPhotos(selectedPhotos);
                            }

                        }
                        break;
                    // 回调照相
                    case 10001:
                        // The camera writes to IntentUtils.cameraFile. If that file is absent, the
                        // reply is ignored.
                        if (IntentUtils.cameraFile != null
                                && IntentUtils.cameraFile.exists()) {
                            String filePath = IntentUtils.cameraFile
                                    .getAbsolutePath();
                            // The scan broadcast asks the system media store to index the new
                            // picture.
                            Intent mediaScanIntent = new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(new File(filePath));
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);

                            // A 450 by 450 thumbnail is saved under the current time in
                            // milliseconds as its name. That copy, not the camera original, is
                            // added to the list. If saving throws, the exception is printed and no
                            // photo is added.
                            Bitmap bitmap = ThumbnailUtils.extractThumbnail(
                                    BitmapUtils2.decodeSampledBitmap(filePath),
                                    450, 450);
                            try {
                                File tempFile = StorageUtils.saveBitmap(bitmap,
                                        Calendar.getInstance()
                                                .getTimeInMillis()
                                                + "");

                                // Add photo to list
                                addPhoto(new PhotoBean(tempFile
                                        .getAbsolutePath()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        break;
                    default:
                        break;
                }
        }
    }

    @Override
    public void onClick(View paramView) {

        switch (paramView.getId()) {
            // 点击职业，创建popupwindow
            case R.id.teacher_authenticate_step_one_rl2:
                showProfessionDialog();
                break;
            // 点击擅长，创建popupwindow
            case R.id.teacher_authenticate_step_one_rl1:
                showRankDialog();
                break;
            // 下一步操作
            case R.id.teacher_authenticate_step_one_confirm:
                // Gathers the profession, the specialty, the trimmed school text and the photo
                // paths for step two. The specialty goes under the key rankStr. Nothing is checked
                // here, so an empty school or an empty photo list still proceeds.
                String school = schoolEdit.getText().toString().trim();
                Bundle bundle = new Bundle();
                bundle.putString("profession", profession);
                bundle.putString("rankStr", rank);
                bundle.putString("school", school);
                bundle.putSerializable("already_select_photo_list",
                        toPathList(selectedPhotos));
                IntentUtils.startActivity(TeacherAuthenticateStepOneActivity.this,
                        TeacherAuthenticateStepTwoActivity.class, bundle);
                break;
            // 点击返回按钮
            case R.id.top_back:
                TeacherAuthenticateStepOneActivity.this.finish();
                break;
        }
    }
}
