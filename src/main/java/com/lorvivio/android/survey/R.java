package com.lorvivio.android.survey;

public final class R {
	private R() { }

	public static final class array {
		public static final int letter_tile_colors = 2130903044;
		public static final int survey_answer_risk_entries = 2130903048;

		private array() { }
	}

	public static final class dimen {
		public static final int signature_margin_horizontal = 2131165645;
		public static final int signature_margin_vertical = 2131165646;

		private dimen() { }
	}

	public static final class drawable {
		public static final int circle_activated_deep_orange = 2131230835;
		public static final int circle_badge = 2131230840;
		public static final int circle_border_user = 2131230842;
		public static final int circle_white = 2131230850;
		public static final int fab_label_background = 2131230865;
		public static final int ic_account_circle_white_24dp = 2131230867;
		public static final int ic_action_alert = 2131230869;
		public static final int ic_assignment_black_18dp = 2131230906;
		public static final int ic_assignment_black_24dp = 2131230907;
		public static final int ic_attach_file_black_18dp = 2131230914;
		public static final int ic_baseline_assignment_turned_in_24 = 2131230916;
		public static final int ic_baseline_person_add_white_24 = 2131230921;
		public static final int ic_border_color_black_24dp = 2131230925;
		public static final int ic_cancel_black_24dp = 2131230935;
		public static final int ic_check_circle_black_18dp = 2131230936;
		public static final int ic_check_circle_black_24dp = 2131230937;
		public static final int ic_close_black_18dp = 2131230940;
		public static final int ic_close_black_24dp = 2131230941;
		public static final int ic_comment_black_24dp = 2131230944;
		public static final int ic_contacts_white_24dp = 2131230945;
		public static final int ic_delete_black_24dp = 2131230946;
		public static final int ic_domain_black_24dp = 2131230952;
		public static final int ic_done_black_18dp = 2131230954;
		public static final int ic_done_black_24dp = 2131230955;
		public static final int ic_edit_black_24dp = 2131230957;
		public static final int ic_email_black_24dp = 2131230958;
		public static final int ic_error_outline_black_24dp = 2131230974;
		public static final int ic_event_available_black_24dp = 2131230975;
		public static final int ic_event_black_24dp = 2131230976;
		public static final int ic_feedback_black_24dp = 2131230982;
		public static final int ic_file_download_black_24dp = 2131230983;
		public static final int ic_file_upload_black_18dp = 2131230984;
		public static final int ic_group_black_24dp = 2131230985;
		public static final int ic_image_black_18dp = 2131230994;
		public static final int ic_image_black_24dp = 2131230995;
		public static final int ic_info_black_24dp = 2131230996;
		public static final int ic_info_outline_black_18dp = 2131230997;
		public static final int ic_info_outline_black_24dp = 2131230998;
		public static final int ic_insert_drive_file_black_100dp = 2131231000;
		public static final int ic_insert_drive_file_black_18dp = 2131231001;
		public static final int ic_insert_drive_file_black_24dp = 2131231002;
		public static final int ic_location_on_black_24dp = 2131231015;
		public static final int ic_message_black_24dp = 2131231019;
		public static final int ic_more_vert_black_24dp = 2131231020;
		public static final int ic_offline_pin_black_24dp = 2131231026;
		public static final int ic_person_black_24dp = 2131231028;
		public static final int ic_phone_black_24dp = 2131231030;
		public static final int ic_photo_black_24dp = 2131231031;
		public static final int ic_play_arrow_black_24dp = 2131231033;
		public static final int ic_question_answer_black_18dp = 2131231034;
		public static final int ic_question_answer_black_24dp = 2131231035;
		public static final int ic_stop_black_24dp = 2131231048;
		public static final int ic_thumb_down_black_18dp = 2131231061;
		public static final int ic_thumb_down_black_24dp = 2131231062;
		public static final int ic_thumb_up_black_18dp = 2131231063;
		public static final int ic_thumb_up_black_24dp = 2131231064;
		public static final int ic_thumbs_up_down_black_18dp = 2131231065;
		public static final int ic_thumbs_up_down_black_24dp = 2131231066;
		public static final int ic_title_black_24dp = 2131231067;
		public static final int ic_warning_black_24dp = 2131231074;
		public static final int triangle_upload = 2131231156;

		private drawable() { }
	}

	public static final class id {
		public static final int action_counter = 2131361857;
		public static final int action_delete = 2131361858;
		public static final int action_delete_question = 2131361859;
		public static final int action_detail = 2131361860;
		public static final int action_edit = 2131361864;
		public static final int action_mark_all = 2131361866;
		public static final int action_no = 2131361872;
		public static final int action_not_relevant = 2131361873;
		public static final int action_report = 2131361874;
		public static final int action_send = 2131361879;
		public static final int action_yes = 2131361881;
		public static final int answer_survey_not_relevant = 2131361892;
		public static final int answer_survey_yes = 2131361893;
		public static final int answer_text_not_relevant = 2131361894;
		public static final int answer_text_yes = 2131361895;
		public static final int appbar = 2131361900;
		public static final int back = 2131361908;
		public static final int bottom_separator = 2131361927;
		public static final int button_create_survey = 2131361940;
		public static final int button_create_user = 2131361941;
		public static final int button_import_contact = 2131361944;
		public static final int button_import_from_active = 2131361945;
		public static final int button_second = 2131361950;
		public static final int carouselView = 2131361955;
		public static final int child_container = 2131361965;
		public static final int collapsing_toolbar = 2131361981;
		public static final int comment = 2131361982;
		public static final int container = 2131361987;
		public static final int description_text = 2131362020;
		public static final int done = 2131362039;
		public static final int editText1 = 2131362061;
		public static final int editText2 = 2131362062;
		public static final int editText3 = 2131362063;
		public static final int editText4 = 2131362064;
		public static final int errorText = 2131362075;
		public static final int fab = 2131362080;
		public static final int frame_signature = 2131362097;
		public static final int gridView = 2131362106;
		public static final int header_container = 2131362112;
		public static final int icon = 2131362122;
		public static final int icon_check_circle = 2131362123;
		public static final int icon_check_circle_no = 2131362124;
		public static final int icon_check_circle_not_relevant = 2131362125;
		public static final int icon_check_circle_yes = 2131362126;
		public static final int icon_checked = 2131362127;
		public static final int icon_container = 2131362128;
		public static final int icon_info = 2131362130;
		public static final int icon_no = 2131362131;
		public static final int icon_not_relevant = 2131362132;
		public static final int icon_relevant = 2131362133;
		public static final int icon_risk_g = 2131362134;
		public static final int icon_risk_h = 2131362135;
		public static final int icon_risk_m = 2131362136;
		public static final int icon_upload = 2131362137;
		public static final int icon_yes = 2131362138;
		public static final int image_icon = 2131362143;
		public static final int index = 2131362146;
		public static final int input_edit_text = 2131362150;
		public static final int input_feedback = 2131362151;
		public static final int input_layout = 2131362152;
		public static final int input_layout1 = 2131362153;
		public static final int input_layout2 = 2131362154;
		public static final int input_layout3 = 2131362155;
		public static final int input_layout4 = 2131362156;
		public static final int item_checkBox = 2131362160;
		public static final int item_count = 2131362161;
		public static final int item_header = 2131362164;
		public static final int item_icon = 2131362165;
		public static final int item_summary = 2131362169;
		public static final int item_text = 2131362173;
		public static final int item_title = 2131362174;
		public static final int label_upload = 2131362181;
		public static final int layout1 = 2131362184;
		public static final int listContainer = 2131362194;
		public static final int list_indicator = 2131362197;
		public static final int multiple_actions = 2131362276;
		public static final int next = 2131362293;
		public static final int not_relevant = 2131362299;
		public static final int picture = 2131362323;
		public static final int progressContainer = 2131362334;
		public static final int progress_indicator = 2131362338;
		public static final int question = 2131362340;
		public static final int questionBox = 2131362341;
		public static final int radio = 2131362342;
		public static final int recycler_view = 2131362345;
		public static final int recycler_view_horizontal = 2131362346;
		public static final int result = 2131362347;
		public static final int reveal_answers = 2131362349;
		public static final int signature = 2131362391;
		public static final int signature_clear = 2131362392;
		public static final int signature_description = 2131362393;
		public static final int signature_divider = 2131362394;
		public static final int skip = 2131362397;
		public static final int staffNumber_number = 2131362419;
		public static final int status = 2131362427;
		public static final int status_frame = 2131362429;
		public static final int status_icon = 2131362430;
		public static final int stepProgress = 2131362431;
		public static final int surface = 2131362437;
		public static final int tab_container = 2131362444;
		public static final int tabs = 2131362445;
		public static final int text1 = 2131362465;
		public static final int text2 = 2131362466;
		public static final int text3 = 2131362467;
		public static final int text4 = 2131362468;
		public static final int text5 = 2131362469;
		public static final int text_header = 2131362475;
		public static final int text_icon = 2131362476;
		public static final int toolbar = 2131362493;
		public static final int type = 2131362515;
		public static final int viewpager = 2131362530;

		private id() { }
	}

	public static final class layout {
		public static final int card_item_survey_default = 2131558455;
		public static final int card_item_survey_task = 2131558456;
		public static final int controller_comment = 2131558460;
		public static final int controller_pager_survey = 2131558471;
		public static final int controller_participant_history = 2131558472;
		public static final int controller_participant_history_create = 2131558473;
		public static final int controller_project_name_create = 2131558476;
		public static final int controller_survey_catalog = 2131558484;
		public static final int controller_survey_detail = 2131558485;
		public static final int controller_survey_detail_simple = 2131558486;
		public static final int controller_survey_feedback = 2131558487;
		public static final int controller_survey_inprogress = 2131558488;
		public static final int controller_survey_questions = 2131558489;
		public static final int controller_tab_comment = 2131558490;
		public static final int controller_tab_participant = 2131558491;
		public static final int controller_tab_participant_2 = 2131558492;
		public static final int controller_tab_participant_single = 2131558493;
		public static final int controller_tab_picture = 2131558494;
		public static final int controller_tab_recyclerview = 2131558495;
		public static final int controller_tab_recyclerview_fab = 2131558496;
		public static final int controller_tab_recyclerview_simple = 2131558497;
		public static final int controller_tab_recyclerview_simple_fab = 2131558498;
		public static final int controller_tab_signature = 2131558501;
		public static final int controller_tab_survey_questions = 2131558502;
		public static final int controller_task_detail = 2131558503;
		public static final int list_item_choice_code_description = 2131558558;
		public static final int list_item_choice_code_description_header = 2131558559;
		public static final int list_item_choice_participant_history = 2131558562;
		public static final int list_item_choice_survey_catalog = 2131558565;
		public static final int list_item_choice_survey_section = 2131558566;
		public static final int list_item_header_survey_catalog = 2131558575;
		public static final int list_item_participant = 2131558577;
		public static final int list_item_participant_horizontal = 2131558578;
		public static final int list_item_project_name = 2131558579;
		public static final int list_item_project_name_header = 2131558580;
		public static final int list_item_signature_user = 2131558583;
		public static final int list_item_status_readonly = 2131558584;
		public static final int list_item_survey_answer_ok_defect_nr = 2131558585;
		public static final int list_item_survey_answer_ok_nok_nr = 2131558586;
		public static final int list_item_survey_answer_overview = 2131558587;
		public static final int list_item_survey_answer_risk = 2131558588;
		public static final int list_item_survey_answer_save_nsave_nr = 2131558589;
		public static final int list_item_survey_answer_yes_no_nr = 2131558590;
		public static final int list_item_survey_document = 2131558591;
		public static final int list_item_survey_question_header = 2131558592;
		public static final int list_item_survey_section_header = 2131558593;
		public static final int list_item_survey_section_overview = 2131558594;
		public static final int list_item_task = 2131558597;
		public static final int list_item_task_answer = 2131558598;
		public static final int list_item_task_header_readonly = 2131558599;
		public static final int list_item_task_readonly = 2131558600;
		public static final int list_item_user = 2131558604;
		public static final int survey_item_check_box = 2131558683;
		public static final int survey_item_list = 2131558684;
		public static final int survey_item_multi_select = 2131558685;
		public static final int survey_item_question = 2131558686;
		public static final int survey_item_question_simple = 2131558687;
		public static final int survey_item_read_only = 2131558688;
		public static final int survey_item_scan_number = 2131558689;
		public static final int survey_item_section = 2131558690;

		private layout() { }
	}

	public static final class menu {
		public static final int menu_bottom_sheet_paticipant_history = 2131623937;
		public static final int menu_bottom_sheet_project_name = 2131623938;
		public static final int menu_bottom_sheet_survey_closed = 2131623939;
		public static final int menu_bottom_sheet_survey_interrupt = 2131623940;
		public static final int menu_bottom_sheet_survey_question = 2131623941;
		public static final int menu_send = 2131623949;
		public static final int menu_survey_answer_detail = 2131623951;
		public static final int menu_survey_questions = 2131623952;
		public static final int menu_survey_section = 2131623954;

		private menu() { }
	}

	public static final class plurals {
		public static final int survey_overview_open_questions = 2131755009;

		private plurals() { }
	}

	public static final class string {
		public static final int action_create_user = 2131886125;
		public static final int action_import_contact = 2131886133;
		public static final int action_import_from_active = 2131886134;
		public static final int action_report_error = 2131886138;
		public static final int add_survey_question_deleted = 2131886162;
		public static final int add_survey_question_hint = 2131886163;
		public static final int add_survey_question_section = 2131886164;
		public static final int add_survey_question_title = 2131886165;
		public static final int add_survey_section_description = 2131886166;
		public static final int add_survey_section_section = 2131886167;
		public static final int add_survey_section_title = 2131886168;
		public static final int button_create = 2131886205;
		public static final int comment_description = 2131886226;
		public static final int comment_empty = 2131886227;
		public static final int comment_hint = 2131886228;
		public static final int comment_title = 2131886229;
		public static final int create_participant_text_error3 = 2131886239;
		public static final int create_participant_text_title1 = 2131886240;
		public static final int create_participant_text_title2 = 2131886241;
		public static final int create_participant_text_title3 = 2131886242;
		public static final int create_participant_text_title4 = 2131886243;
		public static final int create_participant_title = 2131886244;
		public static final int create_participant_title_edit = 2131886245;
		public static final int create_project_name_descr = 2131886246;
		public static final int create_project_name_edit = 2131886247;
		public static final int create_project_name_hint = 2131886248;
		public static final int create_project_name_title = 2131886249;
		public static final int create_task_title = 2131886250;
		public static final int create_task_title_edit = 2131886251;
		public static final int date = 2131886254;
		public static final int document_download_failed = 2131886271;
		public static final int document_file_not_existing = 2131886272;
		public static final int document_file_open_failed = 2131886273;
		public static final int free_text_field_length = 2131886297;
		public static final int free_text_field_required = 2131886298;
		public static final int import_active_user_title = 2131886321;
		public static final int location_title = 2131886366;
		public static final int participant_deleted = 2131886484;
		public static final int participant_selected = 2131886485;
		public static final int participant_title = 2131886486;
		public static final int project_name_deleted = 2131886503;
		public static final int project_name_empty = 2131886504;
		public static final int project_name_section = 2131886505;
		public static final int project_name_title = 2131886506;
		public static final int responsibleUnit_title = 2131886524;
		public static final int responsible_title = 2131886525;
		public static final int responsible_user_title = 2131886526;
		public static final int signature_signed = 2131886568;
		public static final int signature_title = 2131886569;
		public static final int survey_activity_not_ok = 2131886588;
		public static final int survey_activity_not_relevant = 2131886589;
		public static final int survey_activity_not_save = 2131886590;
		public static final int survey_activity_ok = 2131886591;
		public static final int survey_activity_safe = 2131886592;
		public static final int survey_answer_defect = 2131886593;
		public static final int survey_answer_detail_section = 2131886594;
		public static final int survey_answer_detail_title1 = 2131886595;
		public static final int survey_answer_detail_title2 = 2131886596;
		public static final int survey_answer_detail_title3 = 2131886597;
		public static final int survey_answer_detail_title4 = 2131886598;
		public static final int survey_answer_detail_title5 = 2131886599;
		public static final int survey_answer_detail_title6 = 2131886600;
		public static final int survey_answer_detail_title7 = 2131886601;
		public static final int survey_answer_detail_title8 = 2131886602;
		public static final int survey_answer_detail_title_what = 2131886603;
		public static final int survey_answer_detail_title_why = 2131886604;
		public static final int survey_answer_no = 2131886605;
		public static final int survey_answer_not_checked = 2131886606;
		public static final int survey_answer_not_relevant = 2131886607;
		public static final int survey_answer_ok = 2131886608;
		public static final int survey_answer_yes = 2131886609;
		public static final int survey_bottom_sheet_title = 2131886610;
		public static final int survey_catalog_choice_title = 2131886611;
		public static final int survey_catalog_header_title = 2131886617;
		public static final int survey_counter = 2131886618;
		public static final int survey_create_not_possible = 2131886619;
		public static final int survey_created = 2131886620;
		public static final int survey_deleted = 2131886621;
		public static final int survey_detail_document_section = 2131886622;
		public static final int survey_detail_feedback_section = 2131886623;
		public static final int survey_detail_feedback_title1 = 2131886624;
		public static final int survey_detail_feedback_title2 = 2131886625;
		public static final int survey_detail_footer = 2131886626;
		public static final int survey_detail_overview_section = 2131886627;
		public static final int survey_detail_overview_title1 = 2131886628;
		public static final int survey_detail_overview_title10 = 2131886629;
		public static final int survey_detail_overview_title2 = 2131886630;
		public static final int survey_detail_overview_title3 = 2131886631;
		public static final int survey_detail_overview_title4 = 2131886632;
		public static final int survey_detail_overview_title5 = 2131886633;
		public static final int survey_detail_overview_title6 = 2131886634;
		public static final int survey_detail_overview_title7 = 2131886635;
		public static final int survey_detail_overview_title8 = 2131886636;
		public static final int survey_detail_overview_title9 = 2131886637;
		public static final int survey_detail_result_section = 2131886638;
		public static final int survey_detail_result_title1 = 2131886639;
		public static final int survey_detail_result_title2 = 2131886640;
		public static final int survey_detail_result_title3 = 2131886641;
		public static final int survey_detail_result_title4 = 2131886642;
		public static final int survey_detail_title = 2131886644;
		public static final int survey_edited = 2131886653;
		public static final int survey_feedback_title = 2131886654;
		public static final int survey_footer = 2131886655;
		public static final int survey_in_progress_discard_dialog_message = 2131886656;
		public static final int survey_in_progress_discard_dialog_title = 2131886657;
		public static final int survey_in_progress_interrupt_dialog_message = 2131886658;
		public static final int survey_in_progress_interrupt_dialog_title = 2131886659;
		public static final int survey_no_type = 2131886661;
		public static final int survey_overview_all_done = 2131886664;
		public static final int survey_overview_section_title = 2131886665;
		public static final int survey_overview_title = 2131886666;
		public static final int survey_overview_work_permit_number_required = 2131886667;
		public static final int survey_status_completed = 2131886668;
		public static final int survey_status_error = 2131886669;
		public static final int survey_status_feedback_needed = 2131886670;
		public static final int survey_status_feedback_open = 2131886671;
		public static final int survey_status_in_progress = 2131886672;
		public static final int survey_status_sync_pending = 2131886673;
		public static final int survey_status_task_open = 2131886674;
		public static final int survey_stored = 2131886675;
		public static final int survey_tabs_title1 = 2131886676;
		public static final int survey_tabs_title2 = 2131886677;
		public static final int survey_task_empty = 2131886678;
		public static final int survey_task_empty_descr = 2131886679;
		public static final int survey_task_title = 2131886680;
		public static final int survey_work_permit_number = 2131886682;
		public static final int task_detail_overview_title1 = 2131886694;
		public static final int task_detail_overview_title2 = 2131886695;
		public static final int task_detail_overview_title3 = 2131886696;
		public static final int task_detail_overview_title4 = 2131886697;
		public static final int task_detail_overview_title5 = 2131886698;
		public static final int task_detail_overview_title6 = 2131886699;
		public static final int task_detail_survey_section = 2131886700;
		public static final int task_detail_survey_title1 = 2131886701;
		public static final int task_detail_title = 2131886702;
		public static final int task_detail_user_section = 2131886703;
		public static final int task_done = 2131886704;
		public static final int task_pager_title = 2131886705;
		public static final int task_reject = 2131886706;
		public static final int task_reject_title = 2131886707;
		public static final int task_section2 = 2131886708;
		public static final int task_section3 = 2131886709;
		public static final int task_section4 = 2131886710;
		public static final int task_tab_title1 = 2131886711;
		public static final int task_tab_title2 = 2131886712;

		private string() { }
	}

	public static final class style {
		public static final int menu_labels_style = 2131952485;

		private style() { }
	}
}
