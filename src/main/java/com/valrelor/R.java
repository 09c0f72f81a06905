package com.valrelor;

public final class R {

  private R() {}

  public static final class color {
    private color() {}

    public static int notification_title = 2131100540;
    public static int splash_screen = 2131100586;
  }

  public static final class drawable {
    private drawable() {}

    public static int edit_text = 2131230897;
    public static int ic_stat_notify = 2131231008;
    public static int node_modules_reactnativegoogleplacesautocomplete_images_powered_by_google_on_white = 2131231078;
    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_src_assets_backicon = 2131231079;
    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_src_assets_backiconmask = 2131231080;
    public static int node_modules_reactnavigation_elements_src_assets_backicon = 2131231081;
    public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 2131231082;
    public static int node_modules_reactnavigation_stack_node_modules_reactnavigation_elements_src_assets_backicon = 2131231083;
    public static int node_modules_reactnavigation_stack_node_modules_reactnavigation_elements_src_assets_backiconmask = 2131231084;
    public static int node_modules_rnvui_ratings_lib_module_images_airbnbstar = 2131231085;
    public static int node_modules_rnvui_ratings_lib_module_images_airbnbstarselected = 2131231086;
    public static int node_modules_rnvui_ratings_lib_module_images_bell = 2131231087;
    public static int node_modules_rnvui_ratings_lib_module_images_heart = 2131231088;
    public static int node_modules_rnvui_ratings_lib_module_images_rocket = 2131231089;
    public static int node_modules_rnvui_ratings_lib_module_images_star = 2131231090;
    public static int splash_screen = 2131231117;
    public static int src_components_dialogs_messagesscreen_chatcontent_log_message_mediacontent_assets_retry_icon = 2131231118;
    public static int src_resources_assets_new_base_arrowleft = 2131231119;
    public static int src_resources_assets_new_base_arrowright = 2131231120;
    public static int src_resources_assets_new_base_back_icon = 2131231121;
    public static int src_resources_assets_new_base_camera = 2131231122;
    public static int src_resources_assets_new_base_chat = 2131231123;
    public static int src_resources_assets_new_base_check = 2131231124;
    public static int src_resources_assets_new_base_chevronright = 2131231125;
    public static int src_resources_assets_new_base_close = 2131231126;
    public static int src_resources_assets_new_base_coins = 2131231127;
    public static int src_resources_assets_new_base_community = 2131231128;
    public static int src_resources_assets_new_base_crownnewpremium = 2131231129;
    public static int src_resources_assets_new_base_crownoutline = 2131231130;
    public static int src_resources_assets_new_base_crownpremium = 2131231131;
    public static int src_resources_assets_new_base_crownstatus = 2131231132;
    public static int src_resources_assets_new_base_dash = 2131231133;
    public static int src_resources_assets_new_base_delete = 2131231134;
    public static int src_resources_assets_new_base_editprofile = 2131231135;
    public static int src_resources_assets_new_base_email = 2131231136;
    public static int src_resources_assets_new_base_emailnotifications = 2131231137;
    public static int src_resources_assets_new_base_eye = 2131231138;
    public static int src_resources_assets_new_base_eyehide = 2131231139;
    public static int src_resources_assets_new_base_feedback = 2131231140;
    public static int src_resources_assets_new_base_filter = 2131231141;
    public static int src_resources_assets_new_base_gift = 2131231142;
    public static int src_resources_assets_new_base_giftopened = 2131231143;
    public static int src_resources_assets_new_base_globe = 2131231144;
    public static int src_resources_assets_new_base_histograms_wave = 2131231145;
    public static int src_resources_assets_new_base_keyboard = 2131231146;
    public static int src_resources_assets_new_base_live = 2131231147;
    public static int src_resources_assets_new_base_lock = 2131231148;
    public static int src_resources_assets_new_base_logout = 2131231149;
    public static int src_resources_assets_new_base_membersgeo = 2131231150;
    public static int src_resources_assets_new_base_microphone = 2131231151;
    public static int src_resources_assets_new_base_more = 2131231152;
    public static int src_resources_assets_new_base_phone = 2131231153;
    public static int src_resources_assets_new_base_photo = 2131231154;
    public static int src_resources_assets_new_base_photoskeleton = 2131231155;
    public static int src_resources_assets_new_base_plus = 2131231156;
    public static int src_resources_assets_new_base_plusbold = 2131231157;
    public static int src_resources_assets_new_base_privacy = 2131231158;
    public static int src_resources_assets_new_base_profile = 2131231159;
    public static int src_resources_assets_new_base_profileoutline = 2131231160;
    public static int src_resources_assets_new_base_restore = 2131231161;
    public static int src_resources_assets_new_base_search = 2131231162;
    public static int src_resources_assets_new_base_settings = 2131231163;
    public static int src_resources_assets_new_base_star = 2131231164;
    public static int src_resources_assets_new_base_support = 2131231165;
    public static int src_resources_assets_new_base_terms = 2131231166;
    public static int src_resources_assets_new_colored_archetype_archetypeangel = 2131231167;
    public static int src_resources_assets_new_colored_archetype_archetypeevil = 2131231168;
    public static int src_resources_assets_new_colored_archetype_archetypepromobackgroundassets = 2131231169;
    public static int src_resources_assets_new_colored_archetype_profile = 2131231170;
    public static int src_resources_assets_new_colored_archetype_types_activist = 2131231171;
    public static int src_resources_assets_new_colored_archetype_types_artist = 2131231172;
    public static int src_resources_assets_new_colored_archetype_types_astronaut = 2131231173;
    public static int src_resources_assets_new_colored_archetype_types_detective = 2131231174;
    public static int src_resources_assets_new_colored_archetype_types_divinity = 2131231175;
    public static int src_resources_assets_new_colored_archetype_types_explorer = 2131231176;
    public static int src_resources_assets_new_colored_archetype_types_filmstar = 2131231177;
    public static int src_resources_assets_new_colored_archetype_types_firefighter = 2131231178;
    public static int src_resources_assets_new_colored_archetype_types_guardian = 2131231179;
    public static int src_resources_assets_new_colored_archetype_types_knight = 2131231180;
    public static int src_resources_assets_new_colored_archetype_types_magician = 2131231181;
    public static int src_resources_assets_new_colored_archetype_types_pilot = 2131231182;
    public static int src_resources_assets_new_colored_archetype_types_professor = 2131231183;
    public static int src_resources_assets_new_colored_archetype_types_rockstar = 2131231184;
    public static int src_resources_assets_new_colored_archetype_types_superhero = 2131231185;
    public static int src_resources_assets_new_colored_archetype_types_unicorn = 2131231186;
    public static int src_resources_assets_new_colored_benefitsroulettecrown = 2131231187;
    public static int src_resources_assets_new_colored_benefitsroulettegem = 2131231188;
    public static int src_resources_assets_new_colored_benefitsroulettepercent = 2131231189;
    public static int src_resources_assets_new_colored_benefitsroulettephoto = 2131231190;
    public static int src_resources_assets_new_colored_boost_activateboostfembanner = 2131231191;
    public static int src_resources_assets_new_colored_boost_activateboostmalbanner = 2131231192;
    public static int src_resources_assets_new_colored_boost_boostbackground = 2131231193;
    public static int src_resources_assets_new_colored_boost_boostbackgroundborder = 2131231194;
    public static int src_resources_assets_new_colored_boost_boosticon = 2131231195;
    public static int src_resources_assets_new_colored_boost_boosticonborder = 2131231196;
    public static int src_resources_assets_new_colored_boost_boostlightningpink = 2131231197;
    public static int src_resources_assets_new_colored_chat = 2131231198;
    public static int src_resources_assets_new_colored_chatspushnotification = 2131231199;
    public static int src_resources_assets_new_colored_clock = 2131231200;
    public static int src_resources_assets_new_colored_confirmemail = 2131231201;
    public static int src_resources_assets_new_colored_crying_smile = 2131231202;
    public static int src_resources_assets_new_colored_deletemessage = 2131231203;
    public static int src_resources_assets_new_colored_emailconfirmbonus = 2131231204;
    public static int src_resources_assets_new_colored_envelop = 2131231205;
    public static int src_resources_assets_new_colored_error = 2131231206;
    public static int src_resources_assets_new_colored_errorrounded = 2131231207;
    public static int src_resources_assets_new_colored_eye = 2131231208;
    public static int src_resources_assets_new_colored_faces = 2131231209;
    public static int src_resources_assets_new_colored_female = 2131231210;
    public static int src_resources_assets_new_colored_figuredarrow = 2131231211;
    public static int src_resources_assets_new_colored_fire = 2131231212;
    public static int src_resources_assets_new_colored_flashsale = 2131231213;
    public static int src_resources_assets_new_colored_freegems = 2131231214;
    public static int src_resources_assets_new_colored_freegemssquare = 2131231215;
    public static int src_resources_assets_new_colored_gem = 2131231216;
    public static int src_resources_assets_new_colored_gems = 2131231217;
    public static int src_resources_assets_new_colored_gemsmall = 2131231218;
    public static int src_resources_assets_new_colored_gemsupdated = 2131231219;
    public static int src_resources_assets_new_colored_gift = 2131231220;
    public static int src_resources_assets_new_colored_giftbox = 2131231221;
    public static int src_resources_assets_new_colored_giftwithlightnings = 2131231222;
    public static int src_resources_assets_new_colored_greeting_icon = 2131231223;
    public static int src_resources_assets_new_colored_heartgreen = 2131231224;
    public static int src_resources_assets_new_colored_heartwhitebig = 2131231225;
    public static int src_resources_assets_new_colored_like = 2131231226;
    public static int src_resources_assets_new_colored_likes = 2131231227;
    public static int src_resources_assets_new_colored_male = 2131231228;
    public static int src_resources_assets_new_colored_match = 2131231229;
    public static int src_resources_assets_new_colored_match_matchbg = 2131231230;
    public static int src_resources_assets_new_colored_match_matchbgassets = 2131231231;
    public static int src_resources_assets_new_colored_match_matchbig = 2131231232;
    public static int src_resources_assets_new_colored_match_matchblue = 2131231233;
    public static int src_resources_assets_new_colored_match_matchbluede = 2131231234;
    public static int src_resources_assets_new_colored_match_matchbluees = 2131231235;
    public static int src_resources_assets_new_colored_match_matchbluefr = 2131231236;
    public static int src_resources_assets_new_colored_match_matchblueit = 2131231237;
    public static int src_resources_assets_new_colored_match_matchbluept = 2131231238;
    public static int src_resources_assets_new_colored_match_matchred = 2131231239;
    public static int src_resources_assets_new_colored_match_matchredde = 2131231240;
    public static int src_resources_assets_new_colored_match_matchredes = 2131231241;
    public static int src_resources_assets_new_colored_match_matchredfr = 2131231242;
    public static int src_resources_assets_new_colored_match_matchredit = 2131231243;
    public static int src_resources_assets_new_colored_match_matchredpt = 2131231244;
    public static int src_resources_assets_new_colored_match_onboardingdescriptionarrow = 2131231245;
    public static int src_resources_assets_new_colored_match_perfectmatchbg = 2131231246;
    public static int src_resources_assets_new_colored_matchblue = 2131231247;
    public static int src_resources_assets_new_colored_matchred = 2131231248;
    public static int src_resources_assets_new_colored_meaningfulchain = 2131231249;
    public static int src_resources_assets_new_colored_members_globalmember = 2131231250;
    public static int src_resources_assets_new_colored_members_popularmember = 2131231251;
    public static int src_resources_assets_new_colored_members_streamermember = 2131231252;
    public static int src_resources_assets_new_colored_messagesblue = 2131231253;
    public static int src_resources_assets_new_colored_mockphoto = 2131231254;
    public static int src_resources_assets_new_colored_newgiftbox = 2131231255;
    public static int src_resources_assets_new_colored_notificationbells = 2131231256;
    public static int src_resources_assets_new_colored_notificationstar = 2131231257;
    public static int src_resources_assets_new_colored_pause = 2131231258;
    public static int src_resources_assets_new_colored_paymentcards_americanexpress = 2131231259;
    public static int src_resources_assets_new_colored_paymentcards_applepay = 2131231260;
    public static int src_resources_assets_new_colored_paymentcards_discover = 2131231261;
    public static int src_resources_assets_new_colored_paymentcards_mastercard = 2131231262;
    public static int src_resources_assets_new_colored_paymentcards_visa = 2131231263;
    public static int src_resources_assets_new_colored_photos = 2131231264;
    public static int src_resources_assets_new_colored_play = 2131231265;
    public static int src_resources_assets_new_colored_playdisabled = 2131231266;
    public static int src_resources_assets_new_colored_preferences_fem1 = 2131231267;
    public static int src_resources_assets_new_colored_preferences_fem2 = 2131231268;
    public static int src_resources_assets_new_colored_preferences_mal1 = 2131231269;
    public static int src_resources_assets_new_colored_preferences_mal2 = 2131231270;
    public static int src_resources_assets_new_colored_premium = 2131231271;
    public static int src_resources_assets_new_colored_premiumlock = 2131231272;
    public static int src_resources_assets_new_colored_purpur_eroticgift = 2131231273;
    public static int src_resources_assets_new_colored_purpur_generalgift = 2131231274;
    public static int src_resources_assets_new_colored_purpur_purpurcards = 2131231275;
    public static int src_resources_assets_new_colored_purpur_purpurerotic = 2131231276;
    public static int src_resources_assets_new_colored_purpur_purpurfreebackground = 2131231277;
    public static int src_resources_assets_new_colored_purpur_purpurfreebackgroundde = 2131231278;
    public static int src_resources_assets_new_colored_purpur_purpurfreebackgroundes = 2131231279;
    public static int src_resources_assets_new_colored_purpur_purpurfreebackgroundfr = 2131231280;
    public static int src_resources_assets_new_colored_purpur_purpurfreebackgroundpt = 2131231281;
    public static int src_resources_assets_new_colored_purpur_purpurgeneral = 2131231282;
    public static int src_resources_assets_new_colored_purpur_purpurgeneralicon = 2131231283;
    public static int src_resources_assets_new_colored_purpur_purpurgeneraliconupd = 2131231284;
    public static int src_resources_assets_new_colored_purpur_purpurlogo = 2131231285;
    public static int src_resources_assets_new_colored_rating_rateappbad = 2131231286;
    public static int src_resources_assets_new_colored_rating_rateappcongrat = 2131231287;
    public static int src_resources_assets_new_colored_rating_rateappcongratfeed = 2131231288;
    public static int src_resources_assets_new_colored_rating_rateappfembad = 2131231289;
    public static int src_resources_assets_new_colored_rating_rateappfemgood = 2131231290;
    public static int src_resources_assets_new_colored_rating_rateappgood = 2131231291;
    public static int src_resources_assets_new_colored_rating_rateappmalbad = 2131231292;
    public static int src_resources_assets_new_colored_rating_rateappmalgood = 2131231293;
    public static int src_resources_assets_new_colored_rating_rateapponce = 2131231294;
    public static int src_resources_assets_new_colored_runningflare = 2131231295;
    public static int src_resources_assets_new_colored_saintvalentines = 2131231296;
    public static int src_resources_assets_new_colored_saintvalentinesold = 2131231297;
    public static int src_resources_assets_new_colored_salearrow = 2131231298;
    public static int src_resources_assets_new_colored_salelabel = 2131231299;
    public static int src_resources_assets_new_colored_salelabelold = 2131231300;
    public static int src_resources_assets_new_colored_send = 2131231301;
    public static int src_resources_assets_new_colored_spark = 2131231302;
    public static int src_resources_assets_new_colored_sparklarge = 2131231303;
    public static int src_resources_assets_new_colored_sparksquare = 2131231304;
    public static int src_resources_assets_new_colored_spinandwin = 2131231305;
    public static int src_resources_assets_new_colored_spinroulettestars = 2131231306;
    public static int src_resources_assets_new_colored_star_empty_icon = 2131231307;
    public static int src_resources_assets_new_colored_star_filled_icon = 2131231308;
    public static int src_resources_assets_new_colored_stop = 2131231309;
    public static int src_resources_assets_new_colored_success = 2131231310;
    public static int src_resources_assets_new_colored_userthumbnailfallback = 2131231311;
    public static int src_resources_assets_new_colored_userthumbnailfallbackbackground = 2131231312;
    public static int src_resources_assets_new_colored_vipframe = 2131231313;
    public static int src_resources_assets_new_colored_wormpink = 2131231314;
    public static int src_resources_assets_new_social_apple = 2131231315;
    public static int src_resources_assets_new_social_facebook_icon = 2131231316;
    public static int src_resources_assets_new_social_google = 2131231317;
    public static int src_resources_assets_new_social_onceold = 2131231318;
    public static int transparent_image = 2131231322;
  }

  public static final class font {
    private font() {}

    public static int montserrat = 2131296256;
    public static int montserrat_bold = 2131296257;
    public static int montserrat_bolditalic = 2131296258;
    public static int montserrat_medium = 2131296259;
    public static int montserrat_regular = 2131296260;
    public static int montserrat_regularitalic = 2131296261;
    public static int montserrat_semibold = 2131296262;
    public static int poppins = 2131296263;
    public static int poppins_bold = 2131296264;
    public static int poppins_bolditalic = 2131296265;
    public static int poppins_italic = 2131296266;
    public static int poppins_regular = 2131296267;
    public static int rancho = 2131296268;
    public static int rancho_regular = 2131296269;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 2131427399;
  }

  public static final class layout {
    private layout() {}

    public static int launch_screen = 2131558471;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131689472;
    public static int ic_launcher_background = 2131689473;
    public static int ic_launcher_foreground = 2131689474;
  }

  public static final class raw {
    private raw() {}

    public static int call_incoming = 2131820544;
    public static int call_outgoing = 2131820545;
    public static int donation_received = 2131820548;
    public static int keep = 2131820551;
    public static int ringtone = 2131820552;
  }

  public static final class string {
    private string() {}

    public static int app_link_host = 2131886112;
    public static int app_link_host_appsflyer = 2131886113;
    public static int app_link_host_appsflyer_secondary = 2131886114;
    public static int app_link_host_appsflyer_third = 2131886115;
    public static int app_link_host_prelive = 2131886116;
    public static int app_link_host_secondary = 2131886117;
    public static int app_name = 2131886118;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886168;
    public static int deep_link_scheme = 2131886214;
    public static int default_web_client_id = 2131886217;
    public static int facebook_app_id = 2131886278;
    public static int facebook_client_token = 2131886279;
    public static int fb_login_protocol_scheme = 2131886280;
    public static int firebase_database_url = 2131886289;
    public static int gcm_defaultSenderId = 2131886290;
    public static int google_api_key = 2131886294;
    public static int google_app_id = 2131886295;
    public static int google_crash_reporting_api_key = 2131886296;
    public static int google_storage_bucket = 2131886297;
    public static int product_name = 2131886420;
    public static int project_id = 2131886422;
    public static int react_native_dev_server_ip = 2131886424;
    public static int splash_screen = 2131886434;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131951629;
    public static int AppTheme_Base = 2131951630;
    public static int SplashScreenTheme = 2131952085;
    public static int SplashScreenTheme_Base = 2131952086;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 2132082696;
  }
}
