package com.jd.b2b.scan;

/**
 * Resources reference
 *
 */
public final class R {

    public static final class drawable {
        public static final int barcode_capture_btn_1 = 2131230861;
        public static final int barcode_input_btn_1 = 2131230862;
        public static final int barcode_input_btn_1_pressed = 2131230863;
        public static final int barcode_scan_rect_left_bottom = 2131230866;
        public static final int barcode_scan_rect_left_top = 2131230867;
        public static final int barcode_scan_rect_right_bottom = 2131230868;
        public static final int barcode_scan_rect_right_top = 2131230869;
        public static final int zxing_lights_off_icon = 2131232113;
        public static final int zxing_lights_on_icon = 2131232114;

        public static final int app_capture_arrow = 2131230829;
        public static final int app_capture_focus_bg = 2131230830;
        public static final int app_middle = 2131230832;
        public static final int app_middle_line = 2131230833;

    }

    public final static class id {
        public final static int auto_focus = 2131296423;
        public final static int decode = 2131296789;
        public final static int decode_failed = 2131296790;
        public final static int decode_succeeded = 2131296791;
        public final static int launch_product_query = 2131297658;
        public final static int quit = 2131298398;
        public final static int restart_preview = 2131298486;
        public final static int return_scan_result = 2131298487;
    }
    
    public final static class color {
        public final static int capture_text = 2131099717;

        public final static int viewfinder_mask = 2131100031;
        public final static int viewfinder_laser = 2131100030;
        public final static int result_view = 2131099984;
        public final static int possible_result_points = 2131099953;

    }

    public final static class string {
        public final static int button_share_by_email = 2131689577;
        public final static int button_share_by_sms = 2131689578;
        public final static int button_web_search = 2131689579;
        public final static int button_ok = 2131689576;
        public final static int button_custom_product_search = 2131689575;
        public final static int msg_default_mms_subject = 2131689813;
        public final static int msg_camera_framework_bug = 2131689812;
        public final static int msg_intent_failed = 2131689818;

        public final static int result_text = 2131690003;
        public final static int scan_text = 2131690011;
        public final static int barcode_open_light = 2131689562;

    }

    public final static class raw {
        public final static int beep = 2131623936;
    }
}
