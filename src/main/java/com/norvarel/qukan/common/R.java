package com.norvarel.qukan.common;

public final class R {

  private R() {

  }

  public static final class color {

    public static final int color_image_loading = 2131099704;
    public static final int dialog_desc_color = 2131099720;
    public static final int gray = 2131099732;
    public static final int gray_63 = 2131099733;
    public static final int gray_999999 = 2131099735;
    public static final int gray_9b = 2131099736;
    public static final int gray_a1 = 2131099737;
    public static final int gray_a3a3a3 = 2131099738;
    public static final int gray_a9 = 2131099739;
    public static final int gray_b1 = 2131099740;
    public static final int gray_d2 = 2131099742;
    public static final int trans = 2131099871;
    public static final int green_main_35AF5D_30 = 2131099752;
    public static final int color_image_load_error = 2131099703;
    public static final int white = 2131099879;
    public static final int gray_fa = 2131099748;
    public static final int gray_f7 = 2131099747;
    public static final int gray_f2 = 2131099745;
    public static final int gray_d5 = 2131099743;
    public static final int green_main_35AF5D = 2131099751;
    public static final int gray_dadada = 2131099744;
    public static final int gray_stroke = 2131099749;
    public static final int textNormal = 2131099868;
    public static final int textGray = 2131099867;

    private color() {

    }
  }

  public static final class dimen {

    public static final int text_m_12dp = 2131165488;
    public static final int text_l_16dp = 2131165487;
    public static final int text_normal_18dp = 2131165489;
    public static final int text_15dp = 2131165483;
    public static final int text_big_24dp = 2131165485;
    public static final int text_big_20dp = 2131165484;
    public static final int text_big_30dp = 2131165486;

    private dimen() {

    }
  }

  public static final class drawable {

    public static final int dialog_confirm_result_bt_selected = 2131230893;
    public static final int bg_94faad4 = 2131230851;
    public static final int dialog_confirm_result_bt_normal = 2131230892;
    public static final int selector_confirm_result_left = 2131231245;
    public static final int corner_white_bg = 2131230885;
    public static final int dialog_confirm_result_btn_normal = 2131230896;
    public static final int dialog_confirm_result_btn_left_selected = 2131230895;
    public static final int dialog_confirm_result_btn_right_normal = 2131230897;
    public static final int dialog_confirm_result_btn_selected = 2131230899;
    public static final int selector_confirm_result = 2131231244;
    public static final int dialog_confirm_result_btn_left_normal = 2131230894;
    public static final int net_notice_bg = 2131230917;
    public static final int selector_confirm_result_one = 2131231246;
    public static final int selector_confirm_white = 2131231248;
    public static final int bg_6d63a0a = 2131230850;
    public static final int dialog_confirm_result_btn_right_selected = 2131230898;
    public static final int selector_confirm_result_right = 2131231247;

    private drawable() {

    }
  }

  public static final class id {

    public static final int du_btn_confirm = 2131296446;
    public static final int dcr_lin_content = 2131296422;
    public static final int fragment_base_tip = 2131296525;
    public static final int dcr_text_desc = 2131296423;
    public static final int du_btn_cancel = 2131296445;
    public static final int dcr_view_btn_top_diving = 2131296425;
    public static final int dcr_img_title = 2131296421;
    public static final int du_view_btn_diving = 2131296447;
    public static final int dcr_img_close = 2131296420;
    public static final int dialognn_text_content = 2131296436;
    public static final int dialognn_img_bg = 2131296435;
    public static final int dcr_text_title = 2131296424;

    private id() {

    }
  }

  public static final class layout {

    public static final int dialog_confirm_result = 2131492948;
    public static final int fragment_base = 2131492953;
    public static final int dialog_net_notice = 2131492950;

    private layout() {

    }
  }

  public static final class mipmap {

    public static final int img_loading_default = 2131558446;
    public static final int icon_success_green_big = 2131558440;
    public static final int img_loading = 2131558445;
    public static final int icon_close_notify_open = 2131558433;

    private mipmap() {

    }
  }

  public static final class string {

    public static final int app_name = 2131689525;

    private string() {

    }
  }

  public static final class style {

    public static final int AlphaDialog = 2131755012;
    public static final int Animation_Translucent_Style = 2131755017;
    public static final int Translucent = 2131755412;
    public static final int TransDialog = 2131755411;

    private style() {

    }
  }
}
