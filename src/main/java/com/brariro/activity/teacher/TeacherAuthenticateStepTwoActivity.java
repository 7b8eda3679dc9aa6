/*
 * Runs the second step of a teacher's authentication. It takes profession, school, rank and the
 * chosen photo paths from the launching intent, and reads the saved user id and token. It sends
 * these with a phone number, a WeChat number and compressed photo files in one multipart upload.
 * compressPhotos turns each path into a 600x600 image file. The submit handler checks the phone
 * field and that no photo was lost, then calls submitAuthentication. The handler, listeners,
 * background task and upload callback are separate classes, each built around this activity.
 */
package com.brariro.activity.teacher;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.BitmapUtils2;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.StorageUtils;
import com.brariro.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 认证 第二步
 */
public class TeacherAuthenticateStepTwoActivity extends BaseActivity implements View.OnClickListener {
    private Button headerLeftButton;
    private ImageView backImage;
    private Button headerRightButton;
    private ImageView headerImage;
    private TextView titleText;

    Button submitButton;                        //提交按钮
    EditText phoneEdit;                         //手机号码
    EditText weixinEdit;                        //微信号码

    TextPopup loadingPopup;                     //等待框
    SingleButtonPopup photoPopup;               //单个按钮选择框

    /**
     * The submit path reads these fields rather than the edit boxes' text, so they must hold the
     * current input before submit is tapped.
     */
    String phone;                               //手机号码
    String weixinNo;                            //微信号码

    private int userId;                          //用户ID
    private String token;                        //令牌

    private String profession;                  //专业
    private String school;                      //学校
    private String rankStr;                     //级别
    /**
     * Its size is the count that photoFiles is compared with on submit; a shortfall means at least
     * one photo failed to save.
     */
    ArrayList<String> selectedPhotos;           //待选图片路径

    @SuppressLint("HandlerLeak")
    Handler handler = new TeacherAuthStepTwoHandler(this);
    private View.OnClickListener popupListener = new TeacherAuthStepTwoClickListener(this);            //弹框监听
    private TextWatcher phoneWatcher = new TeacherAuthStepTwoTextWatcher(this);     //输入监听

    /**
     * Null lets submit go ahead with no files attached; an array shorter than selectedPhotos
     * blocks submit with a retry toast.
     */
    File[] photoFiles;                          //压缩之后的图片文件
    /**
     * Rebuilt on every submit with one entry per uploaded file, each the same multipart field
     * name.
     */
    private String[] fileKeys;

    @Override
    protected View initView() {
        setContentView(R.layout.activity_authenticate_step_two);
        rootView = findViewById(R.id.root_layout);

        headerLeftButton = (Button) findViewById(R.id.header_left_button);
        backImage = (ImageView) findViewById(R.id.header_left_back_image);
        headerRightButton = (Button) findViewById(R.id.header_right_button);
        headerImage = (ImageView) findViewById(R.id.header_image);
        titleText = (TextView) findViewById(R.id.header_title_text);

        submitButton = (Button) findViewById(R.id.teacher_authenticate_two_button_submit);
        phoneEdit = (EditText) findViewById(R.id.teacher_authenticate_two_edit_phone_num);
        weixinEdit = (EditText) findViewById(R.id.teacher_authenticate_two_edit_weixin_num);

        return rootView;
    }

    @Override
    protected void initData() {
        headerLeftButton.setVisibility(View.GONE);
        headerRightButton.setVisibility(View.GONE);
        backImage.setVisibility(View.VISIBLE);
        headerImage.setVisibility(View.GONE);
        titleText.setText("提交认证");

        // Both come from app-wide preferences and are sent with the submission; the id goes out as
        // text under the key it is stored under.
        userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
        token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");

        // The launching intent must carry these extras and the photo list under the keys read
        // below; a missing string extra comes through as null.
        Bundle b = getIntent().getExtras();
        profession = b.getString("profession");
        school = b.getString("school");
        rankStr = b.getString("rankStr");

        // 接收传递的已选图片路径
        selectedPhotos = (ArrayList<String>) b.getSerializable("already_select_photo_list");

        loadingPopup = new TextPopup(AndroidUtils.getAppContext());             //等待框
        loadingPopup.setMessage("正在提交");

        // A new plain thread is started on each initData call, so its work runs off the UI thread.
        new Thread(new TeacherAuthStepTwoDialogTask(this)).start();

    }

    /**
     * Decodes each path at reduced size, crops it to 600x600 and saves it as authenticate_ plus
     * its index. Returns null for an empty list, otherwise only the files that saved. With three
     * paths where the second save throws, the slots are [f0, null, f2] and the result has length
     * 2. The submit check then sees that as a shortfall against 3.
     */
    final File[] compressPhotos(ArrayList<String> selectedPhotos) {
        if(selectedPhotos.isEmpty()) {
            return null;
        }else {
            // Sized to the input so slot i always belongs to photo i, even after an earlier save
            // failed.
            File[] files = new File[selectedPhotos.size()];
            long start = System.currentTimeMillis();

            for(int i = 0; i < selectedPhotos.size(); i++) {
                Bitmap bitmap = BitmapUtils2.decodeSampledBitmap(selectedPhotos.get(i));
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, 600, 600);
                // If saving one photo throws, its slot in files stays null and the loop carries on
                // with the next index; null slots are dropped before returning.
                try {
                    File file = StorageUtils.saveBitmap(bitmap, "authenticate_" + i);
                    files[i] = file;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils.log("转化共耗时---" + (System.currentTimeMillis() - start) + "ms");
            // Compacts the array so no null entry is returned; its length is the number of photos
            // that saved.
            ArrayList<File> savedFiles = new ArrayList<File>();
            for (File f : files) {
                if (f != null) {
                    savedFiles.add(f);
                }
            }
            return savedFiles.toArray(new File[savedFiles.size()]);
        }
    }


    @Override
    protected void initListener() {
        backImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // One watcher instance is registered on both boxes, so it receives changes from either.
        phoneEdit.addTextChangedListener(phoneWatcher);
        weixinEdit.addTextChangedListener(phoneWatcher);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.header_left_back_image:               //返回
                finish();
                break;
            case R.id.teacher_authenticate_two_button_submit:   //提交
                // Checked in order: an empty or null phone first, then a photo shortfall. The
                // shortfall is tested only when both photoFiles and selectedPhotos are set. With 2
                // saved files for 3 paths, 2 < 3 shows the retry toast and nothing is sent.
                if(TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, "手机号不能空");
                } else if (photoFiles != null && selectedPhotos != null && photoFiles.length < selectedPhotos.size()) {
                    ToastUtils.showToast(this, "图片保存失败，请重试");
                } else {
                    submitAuthentication(weixinNo, phone);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Creates a new popup on every call, replacing the previous reference, and centres it in the
     * window holding the back image.
     */
    final void showPhotoPopup() {
        photoPopup = new SingleButtonPopup(this, popupListener);
        photoPopup.showAtLocation(backImage, Gravity.CENTER, 0, 0);
    }

    /**
     * 提交认证信息
     * @param weixinNo
     * @param phoneNum
     */
    private void submitAuthentication(String weixinNo, String phoneNum) {
        // The waiting popup is shown before the request is built and sent.
        loadingPopup.showAtLocation(submitButton, Gravity.BOTTOM, 0, 0);
        RequestParam[] params = new RequestParam[] { new RequestParam("profession", profession),
                new RequestParam("rankStr", rankStr),
                new RequestParam("token", token),
                new RequestParam("userIdStr", userId + ""),
                new RequestParam("weixinNo", weixinNo),
                new RequestParam("phone", phoneNum),
                new RequestParam("school", school)};

        File[] files = photoFiles;
        // With no compressed files, a single key is still passed alongside a null file array.
        if(files == null) {
            fileKeys = new String[1];
            fileKeys[0] = "files";
            files = null;
        } else {
            // Otherwise there is one key per file, all with the same name, so for two files
            // fileKeys is [files, files].
            fileKeys = new String[files.length];
            LogUtils.log("fileKeys---length=" + fileKeys.length);
            for (int i = 0; i < files.length; i++) {
                fileKeys[i] = "files";
            }
        }
        OkHttpClientUtils.getInstance().uploadFiles("http://203.0.113.10:8282/naicha/setup/oralIdentify.do", fileKeys,
                files, params, new TeacherAuthStepTwoCallback(this), TeacherAuthenticateStepTwoActivity.class);
    }

}
