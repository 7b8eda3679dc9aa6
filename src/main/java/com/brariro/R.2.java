package com.brariro;

/**
 * Auto-generated File.  Contains symbolic constants that map
 * to unique identifiers for resources used by this application.  
 */

public final class R {

    public static final class anim {
        public static final int activity_bottom_in=0x7f040000;
        public static final int activity_bottom_out=0x7f040001;
        public static final int activity_fade_in=0x7f040002;
        public static final int activity_fade_out=0x7f040003;
        public static final int activity_left_in=0x7f040004;
        public static final int activity_left_out=0x7f040005;
        public static final int activity_right_in=0x7f040006;
        public static final int activity_right_out=0x7f040007;
        public static final int alpha_center_in=0x7f040008;
        public static final int alpha_center_out=0x7f040009;
        public static final int fade_out=0x7f04000a;
        public static final int push_bottom_in=0x7f04000b;
        public static final int push_bottom_out=0x7f04000c;
        public static final int push_top_in=0x7f04000d;
        public static final int push_top_out=0x7f04000e;
        public static final int scale_bottom_in=0x7f04000f;
        public static final int scale_top_out=0x7f040010;
        public static final int slide_in_from_left=0x7f040011;
        public static final int slide_out_to_right=0x7f040012;
        public static final int slide_right_in=0x7f040013;
        public static final int voice_from_icon=0x7f040014;
        public static final int voice_to_icon=0x7f040015;
    }
    public static final class array {
        public static final int name=0x7f060000;
        public static final int topic_titles=0x7f060001;
    }
    public static final class attr {
        public static final int animAlphaStart=0x7f010033;
        public static final int animDuration=0x7f010032;
        public static final int border_color=0x7f010001;
        public static final int border_width=0x7f010000;
        public static final int borderColor=0x7f010014;
        public static final int borderRadius=0x7f010015;
        public static final int borderWidth=0x7f010013;
        public static final int collapseDrawable=0x7f010035;
        public static final int currentTextColor=0x7f010021;
        public static final int emojiChatIconColumns=0x7f01000d;
        public static final int emojiChatIconRows=0x7f01000c;
        public static final int expandDrawable=0x7f010034;
        public static final int header=0x7f01001a;
        public static final int headerHeight=0x7f01001b;
        public static final int headerVisibleHeight=0x7f01001c;
        public static final int itemNumber=0x7f010009;
        public static final int itemNumbers=0x7f010024;
        public static final int lineColor=0x7f01000a;
        public static final int lineWidth=0x7f01000b;
        public static final int maxCollapsedLines=0x7f010031;
        public static final int msgListMyBubbleBackground=0x7f01000f;
        public static final int msgListOtherBubbleBackground=0x7f010010;
        public static final int msgListShowUserHeadPicture=0x7f010011;
        public static final int msgListShowUserNick=0x7f010012;
        public static final int normalTextColor=0x7f010005;
        public static final int normalTextSize=0x7f010006;
        public static final int numColumns=0x7f01000e;
        public static final int otherTextColor=0x7f010020;
        public static final int passwordColor=0x7f010018;

        public static final int passwordLength=0x7f010016;
        public static final int passwordRadius=0x7f010019;
        public static final int passwordWidth=0x7f010017;
        public static final int redTipsVisibility=0x7f010002;
        public static final int riv_border_color=0x7f01002b;
        public static final int riv_border_width=0x7f01002a;
        public static final int riv_corner_radius=0x7f010025;
        public static final int riv_corner_radius_bottom_left=0x7f010028;
        public static final int riv_corner_radius_bottom_right=0x7f010029;
        public static final int riv_corner_radius_top_left=0x7f010026;
        public static final int riv_corner_radius_top_right=0x7f010027;
        public static final int riv_mutate_background=0x7f01002c;
        public static final int riv_oval=0x7f01002d;
        public static final int riv_tile_mode=0x7f01002e;
        public static final int riv_tile_mode_x=0x7f01002f;
        public static final int riv_tile_mode_y=0x7f010030;
        public static final int scrollContentView=0x7f01001e;
        public static final int scrollHeadView=0x7f01001d;
        public static final int scrollZoomView=0x7f01001f;
        public static final int selectedTextColor=0x7f010007;
        public static final int selectedTextSize=0x7f010008;
        public static final int src=0x7f010003;
        public static final int text=0x7f010004;
        public static final int textSize=0x7f010022;
        public static final int unitHightPadding=0x7f010023;
    }
    public static final class color {
        public static final int activity_theme_bg=0x7f070000;
        public static final int article_like=0x7f070029;
        public static final int bg=0x7f070014;
        public static final int black=0x7f070030;
        public static final int btn_bg=0x7f070008;
        public static final int btn_color_selector=0x7f070046;
        public static final int btn_disable=0x7f07000a;
        public static final int btn_disable_bg=0x7f070013;
        public static final int btn_enable=0x7f070009;
        public static final int btn_popup_window_color_selector=0x7f070047;
        public static final int card_five_item_bg=0x7f07002e;
        public static final int card_four_item_bg=0x7f07002d;
        public static final int card_one_item_bg=0x7f07002a;
        public static final int card_three_item_bg=0x7f07002b;
        public static final int card_two_item_bg=0x7f07002c;
        public static final int chat_bg=0x7f070001;
        public static final int coffee_bg=0x7f070002;
        public static final int community_color_normal=0x7f070043;
        public static final int crop_color=0x7f070040;
        public static final int custom_message_text=0x7f070004;
        public static final int custom_title_bg=0x7f070003;
        public static final int dark_black=0x7f070036;
        public static final int default_withdraw_password_border_color=0x7f070044;
        public static final int default_withdraw_password_password_color=0x7f070045;
        public static final int divider=0x7f07001b;
        public static final int edit_text_login_bg_color=0x7f070041;
        public static final int edit_text_register_bg_color=0x7f070042;
        public static final int gradient_color=0x7f07003e;
        public static final int gray=0x7f07001e;
        public static final int gray_white_color=0x7f07003f;
        public static final int green=0x7f070032;
        public static final int half_light_blue=0x7f070018;
        public static final int half_light_green=0x7f070019;
        public static final int half_middle_yellow=0x7f070006;
        public static final int home_item_content=0x7f070012;
        public static final int input_underline_divider=0x7f07001d;
        public static final int invitation_task=0x7f070015;
        public static final int layout_info_bg=0x7f07003c;
        public static final int light_black=0x7f070031;
        public static final int light_blue=0x7f070017;
        public static final int light_bule_bg=0x7f070007;
        public static final int light_dark_black=0x7f070038;
        public static final int light_green=0x7f070016;
        public static final int light_purple=0x7f07001f;
        public static final int login_forget_password_color=0x7f07003d;
        public static final int main_theme_bg=0x7f070034;
        public static final int menu_bg=0x7f070021;
        public static final int menu_divider=0x7f070020;
        public static final int menu_text_normal=0x7f070023;
        public static final int menu_text_select=0x7f070024;
        public static final int middle_coffe=0x7f070028;
        public static final int middle_yellow=0x7f070005;
        public static final int popup_window_bg=0x7f07000b;
        public static final int popup_window_text_color_normal=0x7f070011;
        public static final int pull_down_refresh_bg=0x7f070025;
        public static final int receive_task=0x7f07001a;
        public static final int red=0x7f070033;
        public static final int reward_tips=0x7f07003b;
        public static final int rice_white=0x7f07001c;
        public static final int telephone_call_systembar_bg=0x7f070035;
        public static final int text_color_normal=0x7f07000f;
        public static final int text_color_select=0x7f07000c;
        public static final int text_content_color=0x7f070010;
        public static final int title_normal=0x7f07000e;
        public static final int title_select=0x7f07000d;
        public static final int topic_title_selected=0x7f070026;
        public static final int transparent=0x7f07002f;
        public static final int tv_prompt_color=0x7f070037;
        public static final int white=0x7f070027;
        public static final int window_content_text=0x7f070039;
        public static final int window_tips_label=0x7f07003a;
        public static final int yellow=0x7f070022;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        public static final int default_withdraw_password_border_radius=0x7f080009;
        public static final int default_withdraw_password_border_width=0x7f080007;
        public static final int default_withdraw_password_password_radius=0x7f08000a;
        public static final int default_withdraw_password_password_width=0x7f080008;
        public static final int function_button_common_height=0x7f080002;
        public static final int function_button_common_width=0x7f080003;
        public static final int info_item_root_common_height=0x7f080004;
        public static final int layout_editText_root_height=0x7f08000c;
        public static final int layout_info_root_height=0x7f080006;
        public static final int layout_popup_window_item_height=0x7f08000b;
        public static final int me_item_root_common_height=0x7f080005;
    }
}
