/*
 * Lets the signed-in user edit their profile text and send it to the server. initData reads the
 * user id and token from preferences and loads the stored profile from the local user-info DAO
 * into the edit box. If there is no local record, it shows a single-button popup instead. The save
 * button validates currentSignature, shows a loading popup and posts the text through
 * submitSignature. The text watcher, handler, popup listener and request callback are separate
 * classes that are given this activity, so they can reach its package-visible fields.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.os.Build;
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
import com.brariro.bean.UserInfoBean;
import com.brariro.utils.StatusBarUtils;
import com.brariro.database.UserInfoDao;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.KeyboardUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalitySignatureActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton, extraImage;
    private Button actionButton, extraButton, saveButton;
    private TextView titleText;
    /**
     * Package-visible so the helper classes that receive this activity can read the edit box.
     */
    EditText signatureEdit;
    /**
     * Holds the profile as stored in the DAO, or null when there is no record. onClick compares
     * against it to refuse saving unchanged text; equals returns false when it is null.
     */
    private String savedSignature;
    /**
     * Starts empty rather than null so the length check in onClick can run before any edit.
     * initData copies a non-empty stored profile into it.
     */
    String currentSignature = "";
    TextPopup loadingDialog;
    private int userId;
    private String token;
    SingleButtonPopup selectPopup;

    /**
     * Passed to the popup that appears when the database holds no record for this user.
     */
    private View.OnClickListener popupClickListener = new SignatureLogoutListener(this);

    @SuppressLint("HandlerLeak")
    Handler handler = new SignatureHandler(this);


    // 提交个人简介到服务器
    private void submitSignature(String newSignature) {
        // Sends three form fields: the user id as text, the new profile and the session token. The
        // reply goes to SignatureUpdateCallback, which holds this activity.
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("userIdStr", userId + ""));
        params.add(new RequestParam("perSignature", newSignature));
        params.add(new RequestParam("token", token));
        OkHttpClientUtils.post("http://203.0.113.10:8282/app/setup/updatePerSignature.do", params, new SignatureUpdateCallback(this));
    }


    private void showPopup() {
        // A new popup is built on each call. It is centred on screen, with the back button serving
        // only as the anchor view.
        selectPopup = new SingleButtonPopup(this, popupClickListener);
        selectPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
    }

    private void saveSignature() {
        // The loading popup is created once on the application context and reused for later saves.
        if (loadingDialog == null) {
            loadingDialog = new TextPopup(AndroidUtils.getAppContext());
        }
        loadingDialog.showAtLocation(saveButton, Gravity.CENTER, 0, 0);
        // Submits currentSignature, the value onClick has just validated, rather than reading the
        // edit box again.
        submitSignature(currentSignature);
    }

    // 输入框的监听事件
    private TextWatcher textWatcher = new SignatureTextWatcher(this);

    @Override
    protected View initView() {
        setContentView(R.layout.activity_personality_signature);
        // The translucent status bar is applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtils.setTranslucentStatus(this);
        }
        headerView = findViewById(R.id.header_layout);
        actionButton = (Button) findViewById(R.id.btn_header_action);
        saveButton = (Button) findViewById(R.id.btn_header_save);
        backButton = (ImageView) findViewById(R.id.iv_header_back);
        extraButton = (Button) findViewById(R.id.btn_header_more);
        extraImage = (ImageView) findViewById(R.id.iv_header_more);
        titleText = (TextView) findViewById(R.id.tv_header_title);
        signatureEdit = (EditText) findViewById(R.id.signature_edittext);
        return headerView;
    }

    @Override
    protected void initData() {
        saveButton.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.GONE);
        extraButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        extraImage.setVisibility(View.GONE);
        titleText.setText("个人简介");
        saveButton.setText("保存");
        UserInfoDao dao = UserInfoDao.getInstance();
        // userId must be read before the DAO query, because the query is keyed by its string form.
        userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
        token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
        // Allows the profile to wrap over several lines instead of scrolling sideways.
        signatureEdit.setSingleLine(false);
        signatureEdit.setHorizontallyScrolling(false);
        UserInfoBean bean = dao.queryUserInfo(userId + "");
        if (bean != null) {
            savedSignature = bean.perSignature;
            signatureEdit.setText(savedSignature);
            if (!TextUtils.isEmpty(savedSignature)) {
                currentSignature = savedSignature;
                // Places the cursor after the last character; for example, a 12-character profile
                // gives setSelection(12). This is skipped for empty text.
                signatureEdit.setSelection(savedSignature.length());
            }
        } else { // 数据库没有保存用户信息
            showPopup();
        }
    }


    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        signatureEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                finish();
                break;

            case R.id.btn_header_save:
                // The checks run in order: too short (for example, 9 characters shows a toast),
                // then unchanged from the stored value, and only then is the keyboard hidden and
                // the save sent.
                if (currentSignature.length() < 10) {
                    ToastUtils.showToast(this, "个人简介字数不能少于10个");
                } else if (currentSignature.equals(savedSignature)) {
                    ToastUtils.showToast(this, "简介内容未更改");
                } else {
                    KeyboardUtils.hideKeyboard(signatureEdit);
                    saveSignature();
                }
                break;

            default:
                break;
        }
    }

}
