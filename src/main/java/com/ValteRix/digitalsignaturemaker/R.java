package com.ValteRix.digitalsignaturemaker;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int borderAlpha = 2130903158;
        public static int borderColor = 2130903159;
        public static int bringToFrontCurrentSticker = 2130903182;
        public static int cropAspectRatioX = 2130903413;
        public static int cropAspectRatioY = 2130903414;
        public static int cropAutoZoomEnabled = 2130903415;
        public static int cropBackgroundColor = 2130903416;
        public static int cropBorderCornerColor = 2130903417;
        public static int cropBorderCornerLength = 2130903418;
        public static int cropBorderCornerOffset = 2130903419;
        public static int cropBorderCornerThickness = 2130903420;
        public static int cropBorderLineColor = 2130903421;
        public static int cropBorderLineThickness = 2130903422;
        public static int cropFixAspectRatio = 2130903423;
        public static int cropFlipHorizontally = 2130903424;
        public static int cropFlipVertically = 2130903425;
        public static int cropGuidelines = 2130903426;
        public static int cropGuidelinesColor = 2130903427;
        public static int cropGuidelinesThickness = 2130903428;
        public static int cropInitialCropWindowPaddingRatio = 2130903429;
        public static int cropMaxCropResultHeightPX = 2130903430;
        public static int cropMaxCropResultWidthPX = 2130903431;
        public static int cropMaxZoom = 2130903432;
        public static int cropMinCropResultHeightPX = 2130903433;
        public static int cropMinCropResultWidthPX = 2130903434;
        public static int cropMinCropWindowHeight = 2130903435;
        public static int cropMinCropWindowWidth = 2130903436;
        public static int cropMultiTouchEnabled = 2130903437;
        public static int cropSaveBitmapToInstanceState = 2130903438;
        public static int cropScaleType = 2130903439;
        public static int cropShape = 2130903440;
        public static int cropShowCropOverlay = 2130903441;
        public static int cropShowProgressBar = 2130903442;
        public static int cropSnapRadius = 2130903443;
        public static int cropTouchRadius = 2130903444;
        public static int showBorder = 2130904112;
        public static int showIcons = 2130904115;
    }

    public static final class color {
        private color() {}

        public static int black = 2131034145;
        public static int centerColor = 2131034164;
        public static int colorPrimary = 2131034165;
        public static int grey = 2131034223;
        public static int purple_200 = 2131034860;
        public static int purple_500 = 2131034861;
        public static int purple_700 = 2131034862;
        public static int teal_200 = 2131034875;
        public static int teal_700 = 2131034876;
        public static int white = 2131034879;
    }

    public static final class drawable {
        private drawable() {}

        public static int a1 = 2131165225;
        public static int a2 = 2131165226;
        public static int a3 = 2131165227;
        public static int a4 = 2131165228;
        public static int aaaaaaaaa = 2131165229;
        public static int adsfree = 2131165312;
        public static int adsfree2 = 2131165313;
        public static int background_icon = 2131165316;
        public static int bts = 2131165325;
        public static int button_background = 2131165326;
        public static int buttonshape = 2131165327;
        public static int buttonshape2 = 2131165328;
        public static int camera_icon = 2131165329;
        public static int cancel_icon = 2131165330;
        public static int color_icon = 2131165331;
        public static int crop_image_menu_flip = 2131165356;
        public static int crop_image_menu_rotate_left = 2131165357;
        public static int crop_image_menu_rotate_right = 2131165358;
        public static int delete = 2131165359;
        public static int extend_icon = 2131165365;
        public static int font_icon = 2131165366;
        public static int font_size_icon = 2131165367;
        public static int gallery_icon = 2131165368;
        public static int ic_baseline_arrow_back_24 = 2131165373;
        public static int ic_baseline_assignment_24 = 2131165374;
        public static int ic_baseline_class_24 = 2131165375;
        public static int ic_baseline_close_24 = 2131165376;
        public static int ic_baseline_edit_24 = 2131165377;
        public static int ic_baseline_insert_drive_file_24 = 2131165378;
        public static int ic_baseline_keyboard_arrow_left_24 = 2131165379;
        public static int ic_baseline_keyboard_arrow_right_24 = 2131165380;
        public static int ic_baseline_menu_open_24 = 2131165381;
        public static int ic_baseline_more_vert_24 = 2131165382;
        public static int ic_baseline_redo_24 = 2131165383;
        public static int ic_baseline_save_alt_24 = 2131165384;
        public static int ic_baseline_star_24 = 2131165385;
        public static int ic_baseline_undo_24 = 2131165386;
        public static int ic_launcher_background = 2131165396;
        public static int ic_launcher_foreground = 2131165397;
        public static int ic_word = 2131165406;
        public static int info_icon = 2131165407;
        public static int metal = 2131165429;
        public static int mics = 2131165430;
        public static int offlines = 2131165483;
        public static int open = 2131165484;
        public static int ovalshape = 2131165485;
        public static int ovalshapedrawble = 2131165486;
        public static int ovaltoolbar = 2131165487;
        public static int pencil_icon = 2131165488;
        public static int progress = 2131165490;
        public static int progressstyle = 2131165491;
        public static int prompt = 2131165492;
        public static int rateus_ic = 2131165493;
        public static int report_icon = 2131165494;
        public static int s2 = 2131165495;
        public static int s4 = 2131165496;
        public static int save = 2131165497;
        public static int saved_background = 2131165498;
        public static int share = 2131165499;
        public static int sign = 2131165500;
        public static int signature_background = 2131165501;
        public static int sticker_ic_close_white_18dp = 2131165502;
        public static int sticker_ic_flip_white_18dp = 2131165503;
        public static int sticker_ic_scale_white_18dp = 2131165504;
        public static int sticker_transparent_background = 2131165505;
        public static int transparentback = 2131165509;
        public static int view_document = 2131165510;
        public static int zip = 2131165511;
    }

    public static final class id {
        private id() {}

        public static int CropOverlayView = 2131230724;
        public static int CropProgressBar = 2131230725;
        public static int ImageView_image = 2131230727;
        public static int adView = 2131230793;
        public static int ad_view_container = 2131230794;
        public static int addsignature = 2131230796;
        public static int ads_layout = 2131230799;
        public static int adsfree = 2131230800;
        public static int adslayout = 2131230801;
        public static int adstxt = 2131230802;
        public static int alldoclist = 2131230807;
        public static int amount1 = 2131230809;
        public static int amount2 = 2131230810;
        public static int amount3 = 2131230811;
        public static int app1 = 2131230816;
        public static int app2 = 2131230817;
        public static int app3 = 2131230818;
        public static int app4 = 2131230819;
        public static int app5 = 2131230820;
        public static int app6 = 2131230821;
        public static int app7 = 2131230822;
        public static int back = 2131230831;
        public static int backFormatingLayout = 2131230832;
        public static int backFram = 2131230833;
        public static int backarrow = 2131230834;
        public static int backgorundColorLayout = 2131230835;
        public static int backgroundImage = 2131230836;
        public static int backgroundLayout = 2131230837;
        public static int backgroundimage = 2131230838;
        public static int bootomlayout = 2131230845;
        public static int bootomlayoutparent = 2131230846;
        public static int bottomLayout = 2131230848;
        public static int camera = 2131230861;
        public static int cameraLayout = 2131230862;
        public static int camerlayout = 2131230863;
        public static int cancel = 2131230864;
        public static int center = 2131230867;
        public static int centerCrop = 2131230868;
        public static int centerInside = 2131230869;
        public static int clear = 2131230880;
        public static int clearImage = 2131230881;
        public static int clearLayout = 2131230882;
        public static int close = 2131230887;
        public static int color = 2131230890;
        public static int converted = 2131230899;
        public static int creation = 2131230912;
        public static int creationanim = 2131230913;
        public static int creationicon = 2131230914;
        public static int creationlayout = 2131230915;
        public static int creationtxt = 2131230916;
        public static int cropImageView = 2131230917;
        public static int crop_image_menu_crop = 2131230918;
        public static int crop_image_menu_flip = 2131230919;
        public static int crop_image_menu_flip_horizontally = 2131230920;
        public static int crop_image_menu_flip_vertically = 2131230921;
        public static int crop_image_menu_rotate_left = 2131230922;
        public static int crop_image_menu_rotate_right = 2131230923;
        public static int date = 2131230929;
        public static int decorationlayout = 2131230934;
        public static int delete = 2131230936;
        public static int detail1 = 2131230944;
        public static int detail2 = 2131230945;
        public static int detail3 = 2131230946;
        public static int dialogEditText = 2131230947;
        public static int digitalsignature = 2131230949;
        public static int digitalsignatureanim = 2131230950;
        public static int digitalsignatureicon = 2131230951;
        public static int digitalsignaturelayout = 2131230952;
        public static int digitalsignaturetxt = 2131230953;
        public static int dismiss = 2131230961;
        public static int docimage = 2131230962;
        public static int documentRecyclerView = 2131230963;
        public static int drawsignature = 2131230972;
        public static int drawsignatureanim = 2131230973;
        public static int drawsignatureanimtoolbar = 2131231496;
        public static int drawsignatureicon = 2131230974;
        public static int drawsignaturelayout = 2131230975;
        public static int drawsignaturetxt = 2131230976;
        public static int editText = 2131230983;
        public static int extendLayout = 2131230994;
        public static int feedback = 2131230996;
        public static int fitCenter = 2131231001;
        public static int fontColorLayout = 2131231009;
        public static int fontSizeLayout = 2131231010;
        public static int fontStyleLayout = 2131231011;
        public static int fontsLayout = 2131231012;
        public static int fontsTextView = 2131231013;
        public static int forwardarrow = 2131231015;
        public static int fourthLayout = 2131231016;
        public static int fragementsLayout = 2131231017;
        public static int gallery = 2131231021;
        public static int galleryLayout = 2131231022;
        public static int horizProgress = 2131231038;
        public static int horizontalRecyclerView = 2131231039;
        public static int icon = 2131231041;
        public static int icon1 = 2131231042;
        public static int icon2 = 2131231043;
        public static int icon3 = 2131231044;
        public static int iconCamera = 2131231045;
        public static int iconGallery = 2131231046;
        public static int icon_1 = 2131231047;
        public static int icon_11 = 2131231048;
        public static int icon_21 = 2131231049;
        public static int icon_31 = 2131231050;
        public static int icon_3166 = 2131231051;
        public static int icon_3188 = 2131231052;
        public static int icon_321 = 2131231053;
        public static int image = 2131231060;
        public static int imageLayout = 2131231061;
        public static int imageView = 2131231062;
        public static int imageslayout = 2131231063;
        public static int img1 = 2131231064;
        public static int img10 = 2131231065;
        public static int img11 = 2131231066;
        public static int img12 = 2131231067;
        public static int img13 = 2131231068;
        public static int img14 = 2131231069;
        public static int img15 = 2131231070;
        public static int img16 = 2131231071;
        public static int img17 = 2131231072;
        public static int img18 = 2131231073;
        public static int img19 = 2131231074;
        public static int img2 = 2131231075;
        public static int img20 = 2131231076;
        public static int img21 = 2131231077;
        public static int img22 = 2131231078;
        public static int img23 = 2131231079;
        public static int img24 = 2131231080;
        public static int img25 = 2131231081;
        public static int img26 = 2131231082;
        public static int img27 = 2131231083;
        public static int img28 = 2131231084;
        public static int img29 = 2131231085;
        public static int img3 = 2131231086;
        public static int img30 = 2131231087;
        public static int img4 = 2131231088;
        public static int img5 = 2131231089;
        public static int img6 = 2131231090;
        public static int img7 = 2131231091;
        public static int img8 = 2131231092;
        public static int img9 = 2131231093;
        public static int informationButton = 2131231098;
        public static int infotxt1 = 2131231099;
        public static int infotxt2 = 2131231100;
        public static int infotxt3 = 2131231101;
        public static int inputTextLayout = 2131231102;
        public static int item_compelte = 2131231106;
        public static int layout1 = 2131231113;
        public static int layout2 = 2131231114;
        public static int layoutForTabs = 2131231115;
        public static int menuLayout = 2131231152;
        public static int more = 2131231162;
        public static int moreapps = 2131231163;
        public static int notes = 2131231204;
        public static int nothnks = 2131231205;
        public static int off = 2131231209;
        public static int ok = 2131231213;
        public static int okText = 2131231214;
        public static int okayButton = 2131231215;
        public static int on = 2131231216;
        public static int onTouch = 2131231218;
        public static int open = 2131231219;
        public static int oval = 2131231222;
        public static int package1 = 2131231224;
        public static int package2 = 2131231225;
        public static int package3 = 2131231226;
        public static int padview = 2131231228;
        public static int pagenumber = 2131231229;
        public static int penColorLayout = 2131231239;
        public static int penLayout = 2131231240;
        public static int penSeekBar = 2131231241;
        public static int penSizeText = 2131231242;
        public static int penbar = 2131231243;
        public static int percent_text = 2131231245;
        public static int permission = 2131231246;
        public static int permissionlayout = 2131231247;
        public static int permissionlayouticon = 2131231248;
        public static int permissionlayouttxt = 2131231249;
        public static int rateus = 2131231258;
        public static int rectangle = 2131231260;
        public static int recyclerLayout = 2131231262;
        public static int recyclerView = 2131231263;
        public static int redo = 2131231265;
        public static int relativeLayout = 2131231267;
        public static int save = 2131231277;
        public static int saveButton = 2131231278;
        public static int saveLayout = 2131231279;
        public static int savedRecyclerView = 2131231282;
        public static int settinglayout = 2131231320;
        public static int share = 2131231323;
        public static int signaturePad = 2131231330;
        public static int signatureRecyclerView = 2131231331;
        public static int signatureTextView = 2131231332;
        public static int signature_pad = 2131231333;
        public static int signaturedocumentlayout = 2131231334;
        public static int signdocument = 2131231335;
        public static int signdocumentLayout = 2131231336;
        public static int signdocumentanim = 2131231337;
        public static int signdocumenticon = 2131231338;
        public static int signdocumenttxt = 2131231339;
        public static int signlayout = 2131231340;
        public static int size = 2131231342;
        public static int sizeTxt = 2131231343;
        public static int splashanim = 2131231356;
        public static int sticker = 2131231373;
        public static int stickerFram = 2131231374;
        public static int stickerlayout = 2131231375;
        public static int subscribeButton = 2131231380;
        public static int tabLayout = 2131231383;
        public static int text1 = 2131231399;
        public static int text11 = 2131231400;
        public static int text12 = 2131231401;
        public static int text2 = 2131231402;
        public static int text21 = 2131231403;
        public static int text22 = 2131231404;
        public static int text31 = 2131231405;
        public static int text3166 = 2131231406;
        public static int text3188 = 2131231407;
        public static int text32 = 2131231408;
        public static int text322 = 2131231409;
        public static int text3266 = 2131231410;
        public static int text3288 = 2131231411;
        public static int text333 = 2131231412;
        public static int textLayout = 2131231414;
        public static int title = 2131231429;
        public static int titleBar = 2131231430;
        public static int titleLayout = 2131231432;
        public static int titleTextView = 2131231433;
        public static int toolbar = 2131231436;
        public static int topLayout = 2131231438;
        public static int total = 2131231440;
        public static int txt = 2131231454;
        public static int txt1 = 2131231455;
        public static int txt2 = 2131231456;
        public static int txt3 = 2131231457;
        public static int txt4 = 2131231458;
        public static int undo = 2131231460;
        public static int use = 2131231464;
        public static int view = 2131231467;
        public static int view1 = 2131231468;
        public static int viewDocumentLayout = 2131231469;
        public static int viewpager = 2131231476;
        public static int waitlayout = 2131231479;
        public static int water = 2131231480;
        public static int waterIcon = 2131231481;
        public static int waterImageFram = 2131231482;
        public static int waterMarkLayout = 2131231483;
        public static int waterMarkRecyclerView = 2131231484;
        public static int waterMarkrecyclerView = 2131231485;
        public static int waterText = 2131231486;
        public static int watermark = 2131231487;
        public static int watermarkFram = 2131231488;
        public static int watermarkanim = 2131231489;
        public static int watermarkicon = 2131231490;
        public static int watermarklayout = 2131231491;
        public static int watermarktxt = 2131231492;
        public static int width = 2131231495;
    }

    public static final class layout {
        private layout() {}

        public static int addwatermarkdialog = 2131427356;
        public static int alldocadapter = 2131427358;
        public static int alldocument = 2131427359;
        public static int crop_image_activity = 2131427370;
        public static int crop_image_view = 2131427371;
        public static int dialogadsfree = 2131427388;
        public static int digitalsignature = 2131427389;
        public static int dlg_exit1 = 2131427390;
        public static int doceditsign = 2131427391;
        public static int drawsignature = 2131427392;
        public static int fontadpater = 2131427394;
        public static int infodialog1 = 2131427395;
        public static int infodialog2 = 2131427396;
        public static int infodialog3 = 2131427397;
        public static int infodialog4 = 2131427398;
        public static int layout_for_mycreations = 2131427399;
        public static int layout_for_view_signed = 2131427400;
        public static int main = 2131427406;
        public static int permission = 2131427460;
        public static int savedsignadapter = 2131427477;
        public static int screenalldoc = 2131427498;
        public static int screendigitalsignature = 2131427499;
        public static int screendoceditsign = 2131427500;
        public static int screendrawsignature = 2131427501;
        public static int screendrawsignaturefragment = 2131427478;
        public static int screengigitalsignaturecreatedfragment = 2131427479;
        public static int screenmain = 2131427502;
        public static int screenmywork = 2131427503;
        public static int screenpensizedialog = 2131427480;
        public static int screenpermission = 2131427504;
        public static int screenprogress = 2131427481;
        public static int screensignature = 2131427505;
        public static int screensignatureimage = 2131427506;
        public static int screensignatureimagefragment = 2131427482;
        public static int screensplash = 2131427483;
        public static int screenviewdocuments = 2131427507;
        public static int screenviewwatermarks = 2131427508;
        public static int screenwatermark = 2131427509;
        public static int screenwatermarkfragment = 2131427484;
        public static int signature = 2131427488;
        public static int signatureimage = 2131427489;
        public static int signeddocumentadapter = 2131427490;
        public static int subscribe = 2131427491;
        public static int viewdocuments = 2131427493;
        public static int viewwatermarks = 2131427494;
        public static int watermark = 2131427495;
        public static int watermarkentrytxtdialog = 2131427496;
        public static int works = 2131427497;
    }

    public static final class menu {
        private menu() {}

        public static int crop_image_menu = 2131558400;
        public static int menu3 = 2131558401;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131623936;
    }

    public static final class raw {
        private raw() {}

        public static int digitalsignature = 2131755010;
        public static int myart = 2131755011;
        public static int signature = 2131755012;
        public static int signdocument = 2131755013;
        public static int watermark = 2131755014;
    }

    public static final class string {
        private string() {}

        public static int adsopen = 2131820571;
        public static int app_name = 2131820573;
        public static int areYouSureDelete = 2131820575;
        public static int background = 2131820576;
        public static int banner = 2131820577;
        public static int camera = 2131820591;
        public static int clearSignature = 2131820595;
        public static int crop_image_activity_no_permissions = 2131820621;
        public static int crop_image_activity_title = 2131820622;
        public static int crop_image_menu_crop = 2131820623;
        public static int crop_image_menu_flip = 2131820624;
        public static int crop_image_menu_flip_horizontally = 2131820625;
        public static int crop_image_menu_flip_vertically = 2131820626;
        public static int crop_image_menu_rotate_left = 2131820627;
        public static int crop_image_menu_rotate_right = 2131820628;
        public static int digitalSignature = 2131820629;
        public static int drawSignature = 2131820630;
        public static int fontColor = 2131820640;
        public static int fontSize = 2131820641;
        public static int fonts = 2131820642;
        public static int gallery = 2131820643;
        public static int initiliaze = 2131820646;
        public static int intrestial = 2131820647;
        public static int myCreation = 2131820748;
        public static int ok = 2131820763;
        public static int pen = 2131820769;
        public static int penColor = 2131820770;
        public static int pick_image_intent_chooser_title = 2131820771;
        public static int save = 2131820779;
        public static int signatureMaker = 2131820786;
        public static int signatureOnImage = 2131820787;
        public static int signedDocument = 2131820788;
        public static int typeHere = 2131820791;
        public static int viewDocument = 2131820794;
        public static int waterMark = 2131820795;
        public static int watermarkIcon = 2131820796;
        public static int watermarkText = 2131820797;
        public static int watermrk = 2131820799;
    }

    public static final class style {
        private style() {}

        public static int MySeekBar = 2131886384;
        public static int Theme_DigitalSign = 2131886654;
    }

    public static final class styleable {
        private styleable() {}

        public static int CropImageView_cropAspectRatioX = 0;
        public static int CropImageView_cropAspectRatioY = 1;
        public static int CropImageView_cropAutoZoomEnabled = 2;
        public static int CropImageView_cropBackgroundColor = 3;
        public static int CropImageView_cropBorderCornerColor = 4;
        public static int CropImageView_cropBorderCornerLength = 5;
        public static int CropImageView_cropBorderCornerOffset = 6;
        public static int CropImageView_cropBorderCornerThickness = 7;
        public static int CropImageView_cropBorderLineColor = 8;
        public static int CropImageView_cropBorderLineThickness = 9;
        public static int CropImageView_cropFixAspectRatio = 10;
        public static int CropImageView_cropFlipHorizontally = 11;
        public static int CropImageView_cropFlipVertically = 12;
        public static int CropImageView_cropGuidelines = 13;
        public static int CropImageView_cropGuidelinesColor = 14;
        public static int CropImageView_cropGuidelinesThickness = 15;
        public static int CropImageView_cropInitialCropWindowPaddingRatio = 16;
        public static int CropImageView_cropMaxCropResultHeightPX = 17;
        public static int CropImageView_cropMaxCropResultWidthPX = 18;
        public static int CropImageView_cropMaxZoom = 19;
        public static int CropImageView_cropMinCropResultHeightPX = 20;
        public static int CropImageView_cropMinCropResultWidthPX = 21;
        public static int CropImageView_cropMinCropWindowHeight = 22;
        public static int CropImageView_cropMinCropWindowWidth = 23;
        public static int CropImageView_cropMultiTouchEnabled = 24;
        public static int CropImageView_cropSaveBitmapToInstanceState = 25;
        public static int CropImageView_cropScaleType = 26;
        public static int CropImageView_cropShape = 27;
        public static int CropImageView_cropShowCropOverlay = 28;
        public static int CropImageView_cropShowProgressBar = 29;
        public static int CropImageView_cropSnapRadius = 30;
        public static int CropImageView_cropTouchRadius = 31;
        public static int StickerView_borderAlpha = 0;
        public static int StickerView_borderColor = 1;
        public static int StickerView_bringToFrontCurrentSticker = 2;
        public static int StickerView_showBorder = 3;
        public static int StickerView_showIcons = 4;
        public static int[] CropImageView = {
            2130903413, 2130903414, 2130903415, 2130903416,
            2130903417, 2130903418, 2130903419, 2130903420,
            2130903421, 2130903422, 2130903423, 2130903424,
            2130903425, 2130903426, 2130903427, 2130903428,
            2130903429, 2130903430, 2130903431, 2130903432,
            2130903433, 2130903434, 2130903435, 2130903436,
            2130903437, 2130903438, 2130903439, 2130903440,
            2130903441, 2130903442, 2130903443, 2130903444
        };
        public static int[] StickerView = {
            2130903158, 2130903159, 2130903182, 2130904112,
            2130904115
        };
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017154;
        public static int network_security_config = 2132017157;
        public static int provider_path = 2132017158;
    }
}
