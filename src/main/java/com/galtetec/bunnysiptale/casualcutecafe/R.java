package com.galtetec.bunnysiptale.casualcutecafe;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int splashBg = 0x7f0602e1;
  }

  public static final class drawable {
    private drawable() {}

    public static int fox_logo = 0x7f0801de;

    public static int load_bg = 0x7f080210;
  }

  public static final class id {
    private id() {}

    public static int imageView2 = 0x7f0a021c;
  }

  public static final class layout {
    private layout() {}

    public static int gif = 0x7f0d00e7;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int icon = 0x7f0f000e;
  }

  public static final class string {
    private string() {}

    public static int app_name1 = 0x7f120058;

    public static int base_key = 0x7f120068;

    public static int default_web_client_id = 0x7f1200da;

    public static int gcm_defaultSenderId = 0x7f120172;

    public static int google_api_key = 0x7f120174;

    public static int google_app_id = 0x7f120175;

    public static int google_crash_reporting_api_key = 0x7f120176;

    public static int google_storage_bucket = 0x7f120177;

    public static int lg_fyber_app_id = 0x7f12019a;

    public static int lg_fyber_debug = 0x7f12019b;

    public static int lg_fyber_interstitial_id_1 = 0x7f12019c;

    public static int lg_fyber_interstitial_id_2 = 0x7f12019d;

    public static int lg_fyber_rewarded_id_1 = 0x7f12019e;

    public static int lg_fyber_rewarded_id_2 = 0x7f12019f;

    public static int project_id = 0x7f12023e;

    public static int sg_action_name = 0x7f12024e;

    public static int sg_actogin_ui = 0x7f12024f;

    public static int sg_admob_id = 0x7f120250;

    public static int sg_appsflyer = 0x7f120251;

    public static int sg_facebook_id = 0x7f120252;

    public static int sg_facebook_token = 0x7f120253;

    public static int sg_google = 0x7f120254;

    public static int sg_http = 0x7f120255;

    public static int sg_login = 0x7f120256;

    public static int sg_login_ui = 0x7f120257;

    public static int sg_logo = 0x7f120258;

    public static int sg_play_type = 0x7f12025a;
  }

  public static final class style {
    private style() {}

    public static int SplashStyle = 0x7f1301b6;
  }
}
