/*
 * Edits a teacher's weekly service hours as one string. The string is three 24-character runs of 0
 * and 1, one per hour from 00-01 to 23-00, for weekdays, Saturday and Sunday, joined by '-'.
 * Weekdays are set with 24 toggle buttons backed by slotSelected, or by one of two presets that
 * put the same pattern on all three parts. Saturday and Sunday are held as whole strings and
 * chosen through a popup. initData requests the saved value, and applyServiceTime turns such a
 * string back into button states and labels. The save button builds a new string and posts it with
 * the token.
 */
package com.brariro.activity.teacher;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.popup.ThreeButtonMenuPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择自定义服务时间段页面
 */
public class TeacherCustomServiceTimeActivity extends BaseActivity implements View.OnClickListener {
    private Button headerLeftButton;
    private ImageView backImage;
    private Button headerRightButton;
    private ImageView headerImage;
    private TextView titleText;

    private Button full24Button;                //全天24小时按钮
    private Button full16Button;                //白天16小时按钮
    private Button saveButton;                  //保存按钮

    private Button slotButton0;                 //时间段按钮00-01
    private Button slotButton1;
    private Button slotButton2;
    private Button slotButton3;
    private Button slotButton4;
    private Button slotButton5;
    private Button slotButton6;
    private Button slotButton7;
    private Button slotButton8;
    private Button slotButton9;
    private Button slotButton10;
    private Button slotButton11;
    private Button slotButton12;
    private Button slotButton13;
    private Button slotButton14;
    private Button slotButton15;
    private Button slotButton16;
    private Button slotButton17;
    private Button slotButton18;
    private Button slotButton19;
    private Button slotButton20;
    private Button slotButton21;
    private Button slotButton22;
    private Button slotButton23;
    /**
     * Both arrays are indexed by hour: entry i is the button and state for i:00 to i+1:00, so
     * entry 23 is 23-00. slotButtons is filled in initData from the 24 fields. slotSelected, not
     * the buttons' look, is what buildSlotString reads on save.
     */
    private Button[] slotButtons = new Button[24];
    private boolean[] slotSelected = new boolean[24];

    private RelativeLayout saturdayLayout;      //周六
    private RelativeLayout sundayLayout;        //周日
    /**
     * Weekend row labels, rewritten by the presets, by resetFullModes and by the custom branch of
     * applyServiceTime.
     */
    TextView saturdayText;
    TextView sundayText;

    /**
     * At most one of these is true at a time. selectFull16 and selectFull24 each clear the other,
     * and resetFullModes and the custom branch of applyServiceTime clear both.
     */
    private boolean full24Selected;             //全天24小时已选中
    private boolean full16Selected ;            //白天16小时已选中

    /**
     * Each pattern is 24 characters, one per hour. The daytime pattern is 8 zeros then 16 ones, so
     * it covers 08:00 to 24:00, slots 8 through 23.
     */
    String full24Pattern = "111111111111111111111111";      //全天模式
    String daytimePattern = "000000001111111111111111";     //白天模式
    /**
     * Weekend values start as the full-day pattern, so before any load or choice a custom save
     * sends 24-hour Saturday and Sunday. applyServiceTime replaces them, and the preset methods
     * leave them unchanged.
     */
    String saturdayValue = full24Pattern;
    String sundayValue = full24Pattern;

    /**
     * Built on first use by showTimePicker and then reused for both weekend rows.
     */
    ThreeButtonMenuPopup timePopup;

    TextPopup loadingPopup;                         //等待框
    SingleButtonPopup actionSheetPopup;             //弹框
    /**
     * Set just before the popup opens and never cleared, so it names the last weekend row tapped.
     */
    int pickTarget;                                 //选择模式：2 周六，4 周日
    private int userId;
    private String token;

    @SuppressLint("HandlerLeak")
    Handler handler = new TeacherCustomServiceTimeHandler(this);
    private View.OnClickListener actionSheetListener = new TeacherCustomServiceTimeClickListener(this);
    private View.OnClickListener timePopupListener = new TeacherServiceTimeOptionListener(this);


    @Override
    protected View initView() {
        setContentView(R.layout.activity_teacher_service_time_seting);
        rootView = findViewById(R.id.root_layout);

        headerLeftButton = (Button) findViewById(R.id.header_left_button);
        backImage = (ImageView) findViewById(R.id.header_left_back_image);
        headerRightButton = (Button) findViewById(R.id.header_right_button);
        headerImage = (ImageView) findViewById(R.id.header_image);
        titleText = (TextView) findViewById(R.id.header_title_text);

        full24Button = (Button) findViewById(R.id.teacher_custom_button_full_24);
        full16Button = (Button) findViewById(R.id.teacher_custom_button_full_16);
        saveButton = (Button)findViewById(R.id.teacher_custom_button_save);

        saturdayLayout = (RelativeLayout) findViewById(R.id.teacher_custom_relative_saturday);
        sundayLayout = (RelativeLayout) findViewById(R.id.teacher_custom_relative_sunday);
        saturdayText = (TextView) findViewById(R.id.teacher_custom_text_saturday);
        sundayText = (TextView) findViewById(R.id.teacher_custom_text_sunday);

        slotButton0 = (Button) findViewById(R.id.teacher_custom_button_00_01);
        slotButton1 = (Button) findViewById(R.id.teacher_custom_button_01_02);
        slotButton2 = (Button) findViewById(R.id.teacher_custom_button_02_03);
        slotButton3 = (Button) findViewById(R.id.teacher_custom_button_03_04);
        slotButton4 = (Button) findViewById(R.id.teacher_custom_button_04_05);
        slotButton5 = (Button) findViewById(R.id.teacher_custom_button_05_06);
        slotButton6 = (Button) findViewById(R.id.teacher_custom_button_06_07);
        slotButton7 = (Button) findViewById(R.id.teacher_custom_button_07_08);
        slotButton8 = (Button) findViewById(R.id.teacher_custom_button_08_09);
        slotButton9 = (Button) findViewById(R.id.teacher_custom_button_09_10);
        slotButton10 = (Button) findViewById(R.id.teacher_custom_button_10_11);
        slotButton11 = (Button) findViewById(R.id.teacher_custom_button_11_12);
        slotButton12 = (Button) findViewById(R.id.teacher_custom_button_12_13);
        slotButton13 = (Button) findViewById(R.id.teacher_custom_button_13_14);
        slotButton14 = (Button) findViewById(R.id.teacher_custom_button_14_15);
        slotButton15 = (Button) findViewById(R.id.teacher_custom_button_15_16);
        slotButton16 = (Button) findViewById(R.id.teacher_custom_button_16_17);
        slotButton17 = (Button) findViewById(R.id.teacher_custom_button_17_18);
        slotButton18 = (Button) findViewById(R.id.teacher_custom_button_18_19);
        slotButton19 = (Button) findViewById(R.id.teacher_custom_button_19_20);
        slotButton20 = (Button) findViewById(R.id.teacher_custom_button_20_21);
        slotButton21 = (Button) findViewById(R.id.teacher_custom_button_21_22);
        slotButton22 = (Button) findViewById(R.id.teacher_custom_button_22_23);
        slotButton23 = (Button) findViewById(R.id.teacher_custom_button_23_00);

        return rootView;
    }

    @Override
    protected void initData() {
        // Filled before anything else here, because applyServiceTime and clearSlotSelections index
        // this array by slot.
        slotButtons[0] = slotButton0;
        slotButtons[1] = slotButton1;
        slotButtons[2] = slotButton2;
        slotButtons[3] = slotButton3;
        slotButtons[4] = slotButton4;
        slotButtons[5] = slotButton5;
        slotButtons[6] = slotButton6;
        slotButtons[7] = slotButton7;
        slotButtons[8] = slotButton8;
        slotButtons[9] = slotButton9;
        slotButtons[10] = slotButton10;
        slotButtons[11] = slotButton11;
        slotButtons[12] = slotButton12;
        slotButtons[13] = slotButton13;
        slotButtons[14] = slotButton14;
        slotButtons[15] = slotButton15;
        slotButtons[16] = slotButton16;
        slotButtons[17] = slotButton17;
        slotButtons[18] = slotButton18;
        slotButtons[19] = slotButton19;
        slotButtons[20] = slotButton20;
        slotButtons[21] = slotButton21;
        slotButtons[22] = slotButton22;
        slotButtons[23] = slotButton23;

        headerLeftButton.setVisibility(View.GONE);
        headerRightButton.setVisibility(View.GONE);
        backImage.setVisibility(View.VISIBLE);
        headerImage.setVisibility(View.GONE);
        titleText.setText("可选服务时间段");

        // Built with the application context; it is shown only while an upload is posted.
        loadingPopup = new TextPopup(AndroidUtils.getAppContext());
        userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
        // The load request sends only the user id, so it does not need the token read on the next
        // line. Only uploadServiceTime sends the token.
        loadServiceTime();
        token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
    }

    @Override
    protected void initListener() {
        backImage.setOnClickListener(this);
        full24Button.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        full16Button.setOnClickListener(this);
        saturdayLayout.setOnClickListener(this);
        sundayLayout.setOnClickListener(this);

        // 时间段
        slotButton0.setOnClickListener(this);
        slotButton1.setOnClickListener(this);
        slotButton2.setOnClickListener(this);
        slotButton3.setOnClickListener(this);
        slotButton4.setOnClickListener(this);
        slotButton5.setOnClickListener(this);
        slotButton6.setOnClickListener(this);
        slotButton7.setOnClickListener(this);
        slotButton8.setOnClickListener(this);
        slotButton9.setOnClickListener(this);
        slotButton10.setOnClickListener(this);
        slotButton11.setOnClickListener(this);
        slotButton12.setOnClickListener(this);
        slotButton13.setOnClickListener(this);
        slotButton14.setOnClickListener(this);
        slotButton15.setOnClickListener(this);
        slotButton16.setOnClickListener(this);
        slotButton17.setOnClickListener(this);
        slotButton18.setOnClickListener(this);
        slotButton19.setOnClickListener(this);
        slotButton20.setOnClickListener(this);
        slotButton21.setOnClickListener(this);
        slotButton22.setOnClickListener(this);
        slotButton23.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_back_image:     //返回
                finish();
                break;
            case R.id.teacher_custom_button_full_24:    //全天24小时
                selectFull24();
                break;
            case R.id.teacher_custom_button_full_16:    //白天16小时
                selectFull16();
                break;

            case R.id.teacher_custom_button_save:       //保存
                // A selected preset takes precedence over slot states: it writes its pattern three
                // times and ignores both weekend values. full16Selected is tested first, though
                // the select methods never leave both flags true. For the daytime preset the
                // result is 000000001111111111111111 three times with '-' between, 74 characters.
                if(full16Selected || full24Selected) {
                    if(full16Selected) {
                        String serviceTimeValue = daytimePattern + "-" + daytimePattern + "-" + daytimePattern;
                        LogUtils.log("全天16小时保存serviceTimeValue=" + serviceTimeValue);
                        uploadServiceTime(serviceTimeValue);
                    } else if(full24Selected){
                        String serviceTimeValue = full24Pattern + "-" + full24Pattern + "-" + full24Pattern;
                        LogUtils.log("全天24小时保存serviceTimeValue=" + serviceTimeValue);
                        uploadServiceTime(serviceTimeValue);
                    }
                }else {
                    // 周一到周五的时间段
                    String local = buildSlotString();
                    // Custom mode joins the toggled weekday slots with the stored weekend strings.
                    // For example, with slots 8 and 9 on and both weekends at the full-day
                    // pattern, this is
                    // 000000001100000000000000-111111111111111111111111-111111111111111111111111.
                    String serviceTimeValue = local + "-" + saturdayValue + "-" + sundayValue;
                    uploadServiceTime(serviceTimeValue);
                    LogUtils.log("自选时间段保存serviceTimeValue=" + serviceTimeValue);
                }
                break;
            case R.id.teacher_custom_relative_saturday: //周六
                // Weekend rows do nothing while a preset is on, since a preset save fixes all
                // three parts.
                if(!full16Selected && !full24Selected) {
                    // The same popup serves both rows, so this field is the only record here of
                    // which day it was opened for.
                    pickTarget = 2;
                    showTimePicker();
                }
                break;
            case R.id.teacher_custom_relative_sunday:   //周天
                if(!full16Selected && !full24Selected) {
                    pickTarget = 4;
                    showTimePicker();
                }
                break;

            // 工作日
            case R.id.teacher_custom_button_00_01:
                // Every slot tap first turns off any preset. A preset had already cleared all
                // slots, so tapping 09-10 while the 24-hour preset is on leaves only slot 9
                // selected. The toggle then flips the state and restyles just that button. The
                // other 23 cases repeat these steps with their own index.
                resetFullModes();
                slotSelected[0] = slotSelected[0] ? false : true;
                updateSlotButton(slotButton0, slotSelected[0]);
                break;
            case R.id.teacher_custom_button_01_02:
                resetFullModes();
                slotSelected[1] = slotSelected[1] ? false : true;
                updateSlotButton(slotButton1, slotSelected[1]);
                break;
            case R.id.teacher_custom_button_02_03:
                resetFullModes();
                slotSelected[2] = slotSelected[2] ? false : true;
                updateSlotButton(slotButton2, slotSelected[2]);
                break;
            case R.id.teacher_custom_button_03_04:
                resetFullModes();
                slotSelected[3] = slotSelected[3] ? false : true;
                updateSlotButton(slotButton3, slotSelected[3]);
                break;
            case R.id.teacher_custom_button_04_05:
                resetFullModes();
                slotSelected[4] = slotSelected[4] ? false : true;
                updateSlotButton(slotButton4, slotSelected[4]);
                break;
            case R.id.teacher_custom_button_05_06:
                resetFullModes();
                slotSelected[5] = slotSelected[5] ? false : true;
                updateSlotButton(slotButton5, slotSelected[5]);
                break;
            case R.id.teacher_custom_button_06_07:
                resetFullModes();
                slotSelected[6] = slotSelected[6] ? false : true;
                updateSlotButton(slotButton6, slotSelected[6]);
                break;
            case R.id.teacher_custom_button_07_08:
                resetFullModes();
                slotSelected[7] = slotSelected[7] ? false : true;
                updateSlotButton(slotButton7, slotSelected[7]);
                break;
            case R.id.teacher_custom_button_08_09:
                resetFullModes();
                slotSelected[8] = slotSelected[8] ? false : true;
                updateSlotButton(slotButton8, slotSelected[8]);
                break;
            case R.id.teacher_custom_button_09_10:
                resetFullModes();
                slotSelected[9] = slotSelected[9] ? false : true;
                updateSlotButton(slotButton9, slotSelected[9]);
                break;
            case R.id.teacher_custom_button_10_11:
                resetFullModes();
                slotSelected[10] = slotSelected[10] ? false : true;
                updateSlotButton(slotButton10, slotSelected[10]);
                break;
            case R.id.teacher_custom_button_11_12:
                resetFullModes();
                slotSelected[11] = slotSelected[11] ? false : true;
                updateSlotButton(slotButton11, slotSelected[11]);
                break;
            case R.id.teacher_custom_button_12_13:
                resetFullModes();
                slotSelected[12] = slotSelected[12] ? false : true;
                updateSlotButton(slotButton12, slotSelected[12]);
                break;
            case R.id.teacher_custom_button_13_14:
                resetFullModes();
                slotSelected[13] = slotSelected[13] ? false : true;
                updateSlotButton(slotButton13, slotSelected[13]);
                break;
            case R.id.teacher_custom_button_14_15:
                resetFullModes();
                slotSelected[14] = slotSelected[14] ? false : true;
                updateSlotButton(slotButton14, slotSelected[14]);
                break;
            case R.id.teacher_custom_button_15_16:
                resetFullModes();
                slotSelected[15] = slotSelected[15] ? false : true;
                updateSlotButton(slotButton15, slotSelected[15]);
                break;
            case R.id.teacher_custom_button_16_17:
                resetFullModes();
                slotSelected[16] = slotSelected[16] ? false : true;
                updateSlotButton(slotButton16, slotSelected[16]);
                break;
            case R.id.teacher_custom_button_17_18:
                resetFullModes();
                slotSelected[17] = slotSelected[17] ? false : true;
                updateSlotButton(slotButton17, slotSelected[17]);
                break;
            case R.id.teacher_custom_button_18_19:
                resetFullModes();
                slotSelected[18] = slotSelected[18] ? false : true;
                updateSlotButton(slotButton18, slotSelected[18]);
                break;
            case R.id.teacher_custom_button_19_20:
                resetFullModes();
                slotSelected[19] = slotSelected[19] ? false : true;
                updateSlotButton(slotButton19, slotSelected[19]);
                break;
            case R.id.teacher_custom_button_20_21:
                resetFullModes();
                slotSelected[20] = slotSelected[20] ? false : true;
                updateSlotButton(slotButton20, slotSelected[20]);
                break;
            case R.id.teacher_custom_button_21_22:
                resetFullModes();
                slotSelected[21] = slotSelected[21] ? false : true;
                updateSlotButton(slotButton21, slotSelected[21]);
                break;
            case R.id.teacher_custom_button_22_23:
                resetFullModes();
                slotSelected[22] = slotSelected[22] ? false : true;
                updateSlotButton(slotButton22, slotSelected[22]);
                break;
            case R.id.teacher_custom_button_23_00:
                resetFullModes();
                slotSelected[23] = slotSelected[23] ? false : true;
                updateSlotButton(slotButton23, slotSelected[23]);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new popup on every call and centres it in the window holding the back image.
     */
    final void showActionSheet() {
        actionSheetPopup = new SingleButtonPopup(this, actionSheetListener);
        actionSheetPopup.showAtLocation(backImage, Gravity.CENTER, 0, 0);
    }

    /**
     * 获取当前已保存服务时间信息
     */
    private void loadServiceTime() {
        // Sends only the user id; the reply goes to a callback built around this activity.
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("userIdStr", userId + ""));
        OkHttpClientUtils.post("http://203.0.113.10:8282/naicha/setup/getMyServiceTime.do", params,
                new TeacherServiceTimeStateCallback(this));
    }

    /**
     * 上传服务时间
     * @param serviceTimeValue 服务时间
     */
    private void uploadServiceTime(String serviceTimeValue) {
        // The waiting popup is shown before the post. The string is sent exactly as onClick built
        // it, together with the user id and token.
        loadingPopup.showAtLocation(saveButton, Gravity.CENTER, 0, 0);
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("userIdStr", userId + ""));
        params.add(new RequestParam("myServiceTime", serviceTimeValue));
        params.add(new RequestParam("token", token));
        OkHttpClientUtils.post("http://203.0.113.10:8282/naicha/setup/updateMyServiceTime.do", params,
                new TeacherOperationStateCallback(this));
    }


    /**
     * 应用服务时间数据
     * @param value 服务时间数据
     */
    final void applyServiceTime(String value) {
        // Expects the saved format: three parts split on '-', each 24 characters, with index 0 for
        // weekdays, 1 for Saturday and 2 for Sunday. The weekend strings are stored even when a
        // preset is chosen below.
        String[] serviceTimes = value.split("-");
        String workdayValue = serviceTimes[0];
        saturdayValue = serviceTimes[1];
        sundayValue = serviceTimes[2];

        LogUtils.log("workdayValue=" + workdayValue);
        LogUtils.log("saturdayValue=" + saturdayValue);
        LogUtils.log("sundayValue=" + sundayValue);

        // A preset is chosen only when all three parts are equal and match its pattern, and the
        // daytime pattern is tried first. If weekdays are daytime but Sunday is full-day, neither
        // test passes and the custom branch runs.
        if(workdayValue.equals(saturdayValue) && workdayValue.equals(sundayValue)
                && workdayValue.equals(daytimePattern)) {
            selectFull16();
        } else if(workdayValue.equals(saturdayValue) && workdayValue.equals(sundayValue)
                && workdayValue.equals(full24Pattern)) {
            selectFull24();
        } else {
            // Clears both flags and sets each slot from its character. For example,
            // 000000001100000000000000 selects slots 8 and 9 and styles every other button as off.
            full24Selected = false;
            full16Selected = false;
            // 解析工作日
            char[] values = workdayValue.toCharArray();
            for(int i = 0; i < values.length; i++) {
                slotSelected[i] = values[i] == '1';
                updateSlotButton(slotButtons[i], slotSelected[i]);
            }
            // 解析周六
            saturdayText.setText(weekendLabel(saturdayValue));
            // 解析周日
            sundayText.setText(weekendLabel(sundayValue));
        }

    }

    /**
     * Turns the daytime preset on. It flips both flags, gives the 16-hour button the
     * orange_corner_frame_button_bg look and the 24-hour button the white frame, clears all slots
     * and labels both weekend rows. saturdayValue and sundayValue are left as they were, since a
     * preset save does not read them.
     */
    private void selectFull16() {
        full24Selected = false;
        full16Selected = true;

        full16Button.setTextColor(AndroidUtils.getColor2(R.color.edit_text_hint_color));
        full24Button.setTextColor(AndroidUtils.getColor2(R.color.gray));
        full16Button.setBackgroundResource(R.drawable.orange_corner_frame_button_bg);
        full24Button.setBackgroundResource(R.drawable.corner_frame_button_white_bg);
        clearSlotSelections();
        saturdayText.setText("全天16小时");
        sundayText.setText("全天16小时");
    }

    /**
     * Same steps as selectFull16 for the full-day preset, with the two buttons' styles swapped.
     */
    private void selectFull24() {
        full24Selected = true;
        full16Selected = false;

        full24Button.setTextColor(AndroidUtils.getColor2(R.color.edit_text_hint_color));
        full16Button.setTextColor(AndroidUtils.getColor2(R.color.gray));
        full24Button.setBackgroundResource(R.drawable.orange_corner_frame_button_bg);
        full16Button.setBackgroundResource(R.drawable.corner_frame_button_white_bg);
        clearSlotSelections();
        saturdayText.setText("全天24小时");
        sundayText.setText("全天24小时");
    }

    /**
     * Restyles and clears only the slots that are currently on; slots already off are skipped, so
     * their buttons are not touched.
     */
    private void clearSlotSelections() {
        for(int index = 0; index < slotSelected.length; ++index) {
            if(slotSelected[index]) {
                slotButtons[index].setBackgroundResource(R.drawable.corner_frame_button_white_bg);
                slotButtons[index].setTextColor(AndroidUtils.getResources2().getColor(R.color.gray));
                slotSelected[index] = false;
            }
        }
    }

    /**
     * Called before every slot toggle. It turns both presets off and puts both preset buttons back
     * to the white frame with gray text.
     */
    private void resetFullModes() {
        full16Selected = false;
        full24Selected = false;

        full16Button.setTextColor(AndroidUtils.getColor2(R.color.gray));
        full24Button.setTextColor(AndroidUtils.getColor2(R.color.gray));
        full16Button.setBackgroundResource(R.drawable.corner_frame_button_white_bg);
        full24Button.setBackgroundResource(R.drawable.corner_frame_button_white_bg);
        // The labels follow saturdayValue and sundayValue, which keep their values.
        saturdayText.setText(weekendLabel(saturdayValue));
        sundayText.setText(weekendLabel(sundayValue));
    }

    /**
     * Maps a weekend value to its row label. An exact match with the full-day or daytime pattern
     * gives that pattern's name. Any other string gets the same-as-weekdays text, whether or not
     * it equals the weekday slots.
     */
    private String weekendLabel(String value) {
        if(value.equals(full24Pattern)) {
            return "全天24小时";
        } else if (value.equals(daytimePattern)) {
            return "全天16小时";
        }
        return "和周一到周五相同";
    }

    /**
     * The parameter named slotSelected hides the field of that name inside this method; it holds
     * the state of the one button passed in. Selected means orange_corner_frame_button_bg with
     * edit_text_hint_color text; unselected means the white frame with gray text.
     */
    private void updateSlotButton(Button slotButton, boolean slotSelected) {
        if(slotSelected) {
            slotButton.setBackgroundResource(R.drawable.orange_corner_frame_button_bg);
            slotButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.edit_text_hint_color));
        } else {
            slotButton.setBackgroundResource(R.drawable.corner_frame_button_white_bg);
            slotButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.gray));
        }
    }

    /**
     * The popup is built once and reused, and it is always anchored to the Saturday row, even when
     * Sunday was tapped.
     */
    private void showTimePicker() {
        if(timePopup == null) {
            timePopup = new ThreeButtonMenuPopup(this, timePopupListener);
        }
        timePopup.showAtLocation(saturdayLayout, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Writes one character per slot in index order, '1' if selected and '0' if not, so the result
     * is always 24 characters with hour 0 first.
     */
    final String buildSlotString() {
        StringBuffer buf = new StringBuffer();
        for (boolean flag : slotSelected) {
            if (flag) {
                buf.append("1");
            } else {
                buf.append("0");
            }
        }
        return buf.toString();
    }
}
