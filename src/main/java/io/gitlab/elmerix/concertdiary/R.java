package io.gitlab.elmerix.concertdiary;

public final class R {
    private R() {
    }

    public static final class array {

        public static final int act_ratings = 0x7f030000;
        public static final int event_ratings = 0x7f030001;

        private array() {
        }
    }

    public static final class attr {

        public static final int artistBackground = 0x7f04003b;

        public static final int calendarSelectedDay = 0x7f04009b;

        public static final int calendarToday = 0x7f04009c;

        public static final int cardSurface = 0x7f0400a3;

        public static final int concertBackground = 0x7f040135;

        public static final int eventTextPrimary = 0x7f0401bc;

        public static final int eventTextSecondary = 0x7f0401bd;

        public static final int festivalBackground = 0x7f0401df;

        public static final int foreground = 0x7f040211;

        public static final int headerBackgroundPrimary = 0x7f04021a;

        public static final int headerBackgroundSecondary = 0x7f04021b;

        public static final int headerTextPrimary = 0x7f04021d;

        public static final int headerTextSecondary = 0x7f04021e;

        public static final int iconTintPrimary = 0x7f04023a;

        public static final int iconTintSecondary = 0x7f04023b;

        public static final int listBackground = 0x7f0402ca;

        public static final int listCard = 0x7f0402cb;

        public static final int listCardBackground = 0x7f0402cc;

        public static final int listDivider = 0x7f0402d0;

        public static final int listTextPrimary = 0x7f0402dd;

        public static final int listTextSecondary = 0x7f0402de;

        public static final int listTextThird = 0x7f0402df;

        public static final int navButtonActive = 0x7f040360;

        public static final int navButtonInactive = 0x7f040361;

        public static final int popupBackground = 0x7f040395;

        public static final int popupText = 0x7f040398;

        public static final int scoreBoxBackground = 0x7f0403be;

        public static final int ticketBackground = 0x7f0404a2;

        private attr() {
        }
    }

    public static final class color {

        public static final int artist_background = 0x7f06001d;

        public static final int black = 0x7f060022;

        public static final int circle_selected_day = 0x7f060031;

        public static final int circle_today = 0x7f060032;

        public static final int concert_background = 0x7f060033;

        public static final int dark_grey = 0x7f060034;

        public static final int festival_background = 0x7f060061;

        public static final int grey = 0x7f060064;

        public static final int header_primary_background = 0x7f060065;

        public static final int header_primary_text = 0x7f060066;

        public static final int header_secondary_background = 0x7f060067;

        public static final int header_secondary_text = 0x7f060068;

        public static final int list_background = 0x7f06006b;

        public static final int list_card_background = 0x7f06006c;

        public static final int list_card_text_primary = 0x7f06006d;

        public static final int list_card_text_secodary = 0x7f06006e;

        public static final int list_card_text_third = 0x7f06006f;

        public static final int nav_button_active = 0x7f0602fe;

        public static final int nav_button_inactive = 0x7f0602ff;

        public static final int orange_500 = 0x7f060302;

        public static final int orange_700 = 0x7f060303;

        public static final int popup_background = 0x7f060304;

        public static final int popup_text = 0x7f060305;

        public static final int purple_200 = 0x7f06030e;

        public static final int purple_500 = 0x7f06030f;

        public static final int purple_700 = 0x7f060310;

        public static final int purple_900 = 0x7f060311;

        public static final int red_200 = 0x7f060312;

        public static final int red_500 = 0x7f060313;

        public static final int red_700 = 0x7f060314;

        public static final int red_900 = 0x7f060315;

        public static final int scorebox_background = 0x7f060318;

        public static final int teal_200 = 0x7f060323;

        public static final int teal_700 = 0x7f060324;

        public static final int themed_foreground = 0x7f060325;

        public static final int ticket_background = 0x7f060326;

        public static final int white = 0x7f060329;

        public static final int yellow_500 = 0x7f06032a;

        private color() {
        }
    }

    public static final class drawable {

        public static final int baseline_delete_24 = 0x7f080079;

        public static final int baseline_person_24 = 0x7f08007a;

        public static final int baseline_search_24 = 0x7f08007b;

        public static final int baseline_star_24 = 0x7f08007c;

        public static final int baseline_star_border_24 = 0x7f08007d;

        public static final int border_artist = 0x7f08007e;

        public static final int border_concert = 0x7f08007f;

        public static final int border_festival = 0x7f080080;

        public static final int border_ticket = 0x7f080081;

        public static final int circle_nav_button = 0x7f08008a;

        public static final int circle_selected_day = 0x7f08008b;

        public static final int circle_today = 0x7f08008c;

        public static final int circle_transparent = 0x7f08008d;

        public static final int concert_diary = 0x7f08008e;

        public static final int concert_stage = 0x7f08008f;

        public static final int ic_launcher_background = 0x7f08009f;

        public static final int ic_launcher_foreground = 0x7f0800a0;

        public static final int ic_menu_edit = 0x7f0800a4;

        public static final int ic_menu_month = 0x7f0800a5;

        public static final int ic_settings = 0x7f0800ab;

        public static final int musician = 0x7f0800e7;

        public static final int outline_arrow_drop_down_24 = 0x7f0800f6;

        public static final int outline_arrow_drop_up_24 = 0x7f0800f7;

        public static final int outline_arrow_right_24 = 0x7f0800f8;

        public static final int outline_cancel_24 = 0x7f0800f9;

        public static final int outline_dark_mode_24 = 0x7f0800fa;

        public static final int outline_list_24 = 0x7f0800fb;

        public static final int outline_notifications_24 = 0x7f0800fc;

        public static final int outline_picture_as_pdf_24 = 0x7f0800fd;

        public static final int outline_play_circle_24 = 0x7f0800fe;

        public static final int red_border = 0x7f0800ff;

        public static final int round_green_button = 0x7f080100;

        public static final int round_red_button = 0x7f080101;

        public static final int score_box = 0x7f080102;

        public static final int ticket_24 = 0x7f080104;

        public static final int ticket_64 = 0x7f080105;

        private drawable() {
        }
    }

    public static final class id {

        public static final int action_calendar = 0x7f09003a;

        public static final int action_delete = 0x7f09003d;

        public static final int action_list = 0x7f090040;

        public static final int action_search = 0x7f090046;

        public static final int action_settings = 0x7f090047;

        public static final int actsContainer = 0x7f09004b;

        public static final int addEvent = 0x7f09004d;

        public static final int addEventContainer = 0x7f09004e;

        public static final int addTicket = 0x7f09004f;

        public static final int artistsFragmentRoot = 0x7f09005a;

        public static final int bottomNavBar = 0x7f090068;

        public static final int bottomRow = 0x7f090069;

        public static final int btnAddAct = 0x7f09006e;

        public static final int btnAddEvent = 0x7f09006f;

        public static final int btnAddGallery = 0x7f090070;

        public static final int btnAddPdf = 0x7f090071;

        public static final int btnAddSupportAct = 0x7f090072;

        public static final int btnAddTrack = 0x7f090073;

        public static final int btnArtists = 0x7f090074;

        public static final int btnClearStartingTime = 0x7f090075;

        public static final int btnExportDb = 0x7f090076;

        public static final int btnHome = 0x7f090077;

        public static final int btnImportDb = 0x7f090078;

        public static final int btnRemoveTrack = 0x7f090079;

        public static final int btnSaveTicket = 0x7f09007a;

        public static final int btnTicket = 0x7f09007b;

        public static final int calendarFragmentRoot = 0x7f09007e;

        public static final int calendarGrid = 0x7f09007f;

        public static final int centerGuideline = 0x7f090085;

        public static final int concertRatingsContainer = 0x7f090097;

        public static final int dateText = 0x7f0900a7;

        public static final int dayBackground = 0x7f0900a9;

        public static final int dayText = 0x7f0900aa;

        public static final int dot = 0x7f0900be;

        public static final int etBandName = 0x7f0900d6;

        public static final int etDate = 0x7f0900d7;

        public static final int etDays = 0x7f0900d8;

        public static final int etFestivalName = 0x7f0900d9;

        public static final int etHeaderImageUrl = 0x7f0900da;

        public static final int etNote = 0x7f0900db;

        public static final int etTrackName = 0x7f0900dc;

        public static final int eventList = 0x7f0900dd;

        public static final int expandIcon = 0x7f0900df;

        public static final int festivalRatingsContainer = 0x7f0900e3;

        public static final int fragmentContainer = 0x7f0900f1;

        public static final int galleryContainer = 0x7f0900f5;

        public static final int galleryRecycler = 0x7f0900f6;

        public static final int homeFragmentRoot = 0x7f090105;

        public static final int imgArtist = 0x7f09010e;

        public static final int imgFestival = 0x7f09010f;

        public static final int imgHeader = 0x7f090110;

        public static final int imgHeaderPreview = 0x7f090111;

        public static final int imgPdf = 0x7f090112;

        public static final int imgReminder = 0x7f090113;

        public static final int imgReminderBell = 0x7f090114;

        public static final int imgTicket = 0x7f090115;

        public static final int inputCity = 0x7f09011a;

        public static final int inputCountry = 0x7f09011b;

        public static final int inputDate = 0x7f09011c;

        public static final int inputEventName = 0x7f09011d;

        public static final int inputNotes = 0x7f09011e;

        public static final int inputStartingTime = 0x7f09011f;

        public static final int inputTour = 0x7f090120;

        public static final int inputVenue = 0x7f090121;

        public static final int ivArtist = 0x7f090126;

        public static final int leftRow = 0x7f09012c;

        public static final int main = 0x7f090135;

        public static final int mainActContainer = 0x7f090136;

        public static final int mainRoot = 0x7f090137;

        public static final int mainToolbar = 0x7f090138;

        public static final int monthLabel = 0x7f090155;

        public static final int monthNav = 0x7f090156;

        public static final int nextMonth = 0x7f090180;

        public static final int noteLayout = 0x7f090186;

        public static final int overallRating = 0x7f09019d;

        public static final int overallStars = 0x7f09019e;

        public static final int pdfContainer = 0x7f0901a9;

        public static final int prevMonth = 0x7f0901b0;

        public static final int ratingBox = 0x7f0901b4;

        public static final int ratingContainer = 0x7f0901b5;

        public static final int ratingTitle = 0x7f0901b6;

        public static final int recyclerEntries = 0x7f0901b9;

        public static final int recyclerTracks = 0x7f0901ba;

        public static final int reminderIndicatorLayout = 0x7f0901bb;

        public static final int row = 0x7f0901c3;

        public static final int scrollView = 0x7f0901cd;

        public static final int searchInput = 0x7f0901cf;

        public static final int supportActsContainer = 0x7f090202;

        public static final int supportContainer = 0x7f090203;

        public static final int switchAutoImageDownload = 0x7f090205;

        public static final int switchDarkMode = 0x7f090206;

        public static final int switchReminder = 0x7f090207;

        public static final int tabLayout = 0x7f090208;

        public static final int textActsCount = 0x7f090219;

        public static final int textContainer = 0x7f09021a;

        public static final int textTotalArtists = 0x7f090220;

        public static final int textTotalEvents = 0x7f090221;

        public static final int ticketsFragmentRoot = 0x7f09022b;

        public static final int toolbar = 0x7f090231;

        public static final int trackRow = 0x7f090235;

        public static final int tvArtist = 0x7f090241;

        public static final int tvArtistName = 0x7f090242;

        public static final int tvCityVenue = 0x7f090243;

        public static final int tvDate = 0x7f090244;

        public static final int tvDays = 0x7f090245;

        public static final int tvEntryTitle = 0x7f090246;

        public static final int tvFestival = 0x7f090247;

        public static final int tvFestivalName = 0x7f090248;

        public static final int tvLetterHeader = 0x7f090249;

        public static final int tvLocation = 0x7f09024a;

        public static final int tvMainArtist = 0x7f09024b;

        public static final int tvMonthHeader = 0x7f09024c;

        public static final int tvNote = 0x7f09024d;

        public static final int tvReminderLabel = 0x7f09024e;

        public static final int tvScore = 0x7f09024f;

        public static final int tvStartingTime = 0x7f090250;

        public static final int tvTicketName = 0x7f090251;

        public static final int tvTitle = 0x7f090252;

        public static final int tvTourName = 0x7f090253;

        public static final int tvTrackNumber = 0x7f090254;

        public static final int tvYearHeader = 0x7f090255;

        public static final int txtLanguageValue = 0x7f090256;

        public static final int weekdayHeader = 0x7f090265;

        public static final int wrapper = 0x7f09026d;

        private id() {
        }
    }

    public static final class layout {

        public static final int activity_add_event = 0x7f0c001c;

        public static final int activity_add_ticket = 0x7f0c001d;

        public static final int activity_detail_artist = 0x7f0c001e;

        public static final int activity_detail_concert = 0x7f0c001f;

        public static final int activity_detail_festival = 0x7f0c0020;

        public static final int activity_detail_ticket = 0x7f0c0021;

        public static final int activity_image_full_screen = 0x7f0c0022;

        public static final int activity_main = 0x7f0c0023;

        public static final int bar_bottom_nav = 0x7f0c0024;

        public static final int dialog_settings = 0x7f0c0035;

        public static final int fragment_add_concert = 0x7f0c0036;

        public static final int fragment_add_festival = 0x7f0c0037;

        public static final int fragment_artist_list = 0x7f0c0038;

        public static final int fragment_calendar = 0x7f0c0039;

        public static final int fragment_event_list = 0x7f0c003a;

        public static final int fragment_ticket_list = 0x7f0c003b;

        public static final int item_cell_calender_day = 0x7f0c003e;

        public static final int item_event_add_act_row = 0x7f0c003f;

        public static final int item_event_add_track_row = 0x7f0c0040;

        public static final int item_event_expandable_note = 0x7f0c0041;

        public static final int item_event_rating_box = 0x7f0c0042;

        public static final int item_header_letter = 0x7f0c0043;

        public static final int item_header_month = 0x7f0c0044;

        public static final int item_header_year = 0x7f0c0045;

        public static final int item_list_entry_artist = 0x7f0c0046;

        public static final int item_list_entry_concert = 0x7f0c0047;

        public static final int item_list_entry_festival = 0x7f0c0048;

        public static final int item_list_entry_ticket = 0x7f0c0049;

        public static final int item_row_event_act = 0x7f0c004a;

        public static final int item_row_event_track = 0x7f0c004b;

        public static final int item_row_rating = 0x7f0c004c;

        private layout() {
        }
    }

    public static final class menu {

        public static final int menu_artist = 0x7f0e0000;

        public static final int menu_home_calendar = 0x7f0e0001;

        public static final int menu_ticket = 0x7f0e0002;

        private menu() {
        }
    }

    public static final class mipmap {

        public static final int ic_launcher = 0x7f0f0000;

        public static final int ic_launcher_round = 0x7f0f0001;

        private mipmap() {
        }
    }

    public static final class string {

        public static final int act_name = 0x7f11001b;

        public static final int act_rating = 0x7f11001c;

        public static final int acts = 0x7f11001d;

        public static final int acts_count = 0x7f11001e;

        public static final int add_event = 0x7f11001f;

        public static final int add_ticket = 0x7f110020;

        public static final int add_track = 0x7f110021;

        public static final int agree = 0x7f110022;

        public static final int app_name = 0x7f110024;

        public static final int artist_detailed_view = 0x7f110026;

        public static final int artist_image_setup_message = 0x7f110027;

        public static final int artist_image_setup_title = 0x7f110028;

        public static final int auto_image_download_message = 0x7f110029;

        public static final int auto_image_title = 0x7f11002a;

        public static final int automatic_image_download = 0x7f11002b;

        public static final int btn_continue = 0x7f110032;

        public static final int calendar_reminder_set = 0x7f110033;

        public static final int cancel = 0x7f11003b;

        public static final int city = 0x7f11003f;

        public static final int city_country_venue = 0x7f110040;

        public static final int close = 0x7f110042;

        public static final int concert = 0x7f110043;

        public static final int concert_detailed_view = 0x7f110044;

        public static final int concert_ratings = 0x7f110045;

        public static final int country = 0x7f110046;

        public static final int dark_mode = 0x7f110047;

        public static final int date = 0x7f110048;

        public static final int day_fri = 0x7f110049;

        public static final int day_mon = 0x7f11004a;

        public static final int day_sat = 0x7f11004b;

        public static final int day_sun = 0x7f11004c;

        public static final int day_thu = 0x7f11004d;

        public static final int day_tue = 0x7f11004e;

        public static final int day_wed = 0x7f11004f;

        public static final int days = 0x7f110050;

        public static final int delete = 0x7f110051;

        public static final int delete_all_ticket = 0x7f110052;

        public static final int delete_all_ticket_affirm = 0x7f110053;

        public static final int delete_concert_message = 0x7f110054;

        public static final int delete_concert_title = 0x7f110055;

        public static final int delete_festival_message = 0x7f110056;

        public static final int delete_festival_title = 0x7f110057;

        public static final int delete_ticket_message = 0x7f110058;

        public static final int delete_ticket_title = 0x7f110059;

        public static final int edit = 0x7f11005a;

        public static final int error_act_name = 0x7f11005c;

        public static final int error_city = 0x7f11005d;

        public static final int error_country = 0x7f11005e;

        public static final int error_date = 0x7f11005f;

        public static final int error_days_invalid = 0x7f110060;

        public static final int error_days_zero = 0x7f110061;

        public static final int error_event_name = 0x7f110062;

        public static final int error_festival_name = 0x7f110063;

        public static final int error_fix_fields = 0x7f110064;

        public static final int error_main_act_name = 0x7f110066;

        public static final int error_no_acts = 0x7f110067;

        public static final int error_support_act_name = 0x7f110068;

        public static final int error_tour_name = 0x7f110069;

        public static final int error_venue = 0x7f11006a;

        public static final int event_date = 0x7f11006b;

        public static final int event_name = 0x7f11006c;

        public static final int export_database = 0x7f11006d;

        public static final int export_db_message = 0x7f11006e;

        public static final int export_db_title = 0x7f11006f;

        public static final int export_file_name = 0x7f110070;

        public static final int festival = 0x7f110074;

        public static final int festival_detailed_view = 0x7f110075;

        public static final int festival_info = 0x7f110076;

        public static final int festival_name = 0x7f110077;

        public static final int festival_ratings = 0x7f110078;

        public static final int gallery = 0x7f110079;

        public static final int go_to_settings = 0x7f11007a;

        public static final int header_image = 0x7f11007b;

        public static final int header_image_failed = 0x7f11007c;

        public static final int header_image_loaded = 0x7f11007d;

        public static final int header_image_url_opt = 0x7f11007e;

        public static final int image_url_hint = 0x7f110081;

        public static final int import_database = 0x7f110082;

        public static final int import_db_message = 0x7f110083;

        public static final int import_db_title = 0x7f110084;

        public static final int language = 0x7f110086;

        public static final int main_act = 0x7f110097;

        public static final int no_date = 0x7f1100ec;

        public static final int no_location = 0x7f1100ed;

        public static final int no_starting_time = 0x7f1100ee;

        public static final int notes = 0x7f1100ef;

        public static final int ok = 0x7f1100f0;

        public static final int overall_rating = 0x7f1100f1;

        public static final int rating = 0x7f1100f7;

        public static final int rating_camping = 0x7f1100f8;

        public static final int rating_crowd = 0x7f1100f9;

        public static final int rating_festival_venue = 0x7f1100fa;

        public static final int rating_food = 0x7f1100fb;

        public static final int rating_light = 0x7f1100fc;

        public static final int rating_organisation = 0x7f1100fd;

        public static final int rating_prices = 0x7f1100fe;

        public static final int rating_sound = 0x7f1100ff;

        public static final int rating_stage = 0x7f110100;

        public static final int rating_stages = 0x7f110101;

        public static final int rating_venue = 0x7f110102;

        public static final int remove_act = 0x7f110103;

        public static final int save_event = 0x7f110104;

        public static final int save_ticket = 0x7f110105;

        public static final int search_artists = 0x7f110106;

        public static final int select_starting_date = 0x7f11010b;

        public static final int set_artist_image_title = 0x7f11010c;

        public static final int set_calendar_reminder = 0x7f11010d;

        public static final int settings = 0x7f11010e;

        public static final int starting_time = 0x7f110111;

        public static final int starting_time_label = 0x7f110112;

        public static final int support_acts = 0x7f110114;

        public static final int ticket_detail_view = 0x7f110115;

        public static final int ticket_pdfs = 0x7f110116;

        public static final int total_artists = 0x7f110117;

        public static final int total_events = 0x7f110118;

        public static final int tour_name = 0x7f110119;

        public static final int track_name = 0x7f11011a;

        public static final int upload = 0x7f11011b;

        public static final int venue = 0x7f11011c;

        public static final int write_notes = 0x7f11011d;

        private string() {
        }
    }

    public static final class style {

        public static final int CustomPopupMenu = 0x7f120122;

        public static final int CustomToolbar = 0x7f120123;

        public static final int Theme_ConcertDiary = 0x7f120223;

        private style() {
        }
    }

    public static final class xml {

        public static final int backup_rules = 0x7f140000;

        public static final int data_extraction_rules = 0x7f140001;

        private xml() {
        }
    }
}
