package com.lorvivio.android.filepicker;

/**
 * R.
 */
public final class R {

    private R() {
    }

    /**
     * Drawables.
     */
    public static final class drawable {

        public static final int ic_doc_file_white;

        public static final int ic_doc_image_white;

        public static final int ic_action_delete_white_24dp = 2131230877;

        private drawable() {
        }

        static {
            ic_doc_file_white = 2131230950;

            ic_doc_image_white = 2131230951;
        }

    }

    /**
     * Layouts.
     */
    public static final class layout {

        public static final int controller_image_picker;

        public static final int controller_photo_view;

        public static final int controller_photo_view_pager;

        public static final int list_item_document_picker;

        private layout() {
        }

        static {
            controller_image_picker = 2131558463;

            controller_photo_view = 2131558474;

            controller_photo_view_pager = 2131558475;

            list_item_document_picker = 2131558568;
        }

    }

    /**
     * Strings.
     */
    public static final class string {

        public static final int select_doc_text = 2131886531;

        public static final int select_photo_text = 2131886532;

        public static final int all_files = 2131886169;

        public static final int all_images = 2131886170;

        public static final int all_photos = 2131886171;

        public static final int all_videos = 2131886172;

        public static final int no_files_found = 2131886475;

        public static final int attachments_num = 2131886192;

        public static final int attachments_title_text = 2131886193;

        public static final int action_discard = 2131886129;

        public static final int done = 2131886280;

        public static final int document_picker_empty;

        public static final int document_picker_empty_descr;

        public static final int document_picker_file_not_existing;

        public static final int document_picker_file_open_failed;

        public static final int document_picker_modified;

        public static final int document_picker_title;

        public static final int image_picker_choose_image;

        public static final int image_picker_list_empty;

        public static final int image_picker_list_empty_descr;

        public static final int image_picker_title;

        private string() {
        }

        static {
            document_picker_empty = 2131886274;

            document_picker_empty_descr = 2131886275;

            document_picker_file_not_existing = 2131886276;

            document_picker_file_open_failed = 2131886277;

            document_picker_modified = 2131886278;

            document_picker_title = 2131886279;

            image_picker_choose_image = 2131886315;

            image_picker_list_empty = 2131886318;

            image_picker_list_empty_descr = 2131886319;

            image_picker_title = 2131886320;
        }

    }

    /**
     * Ids.
     */
    public static final class id {

        public static final int fab = 2131362080;

        public static final int appbar = 2131361900;

        public static final int toolbar = 2131362493;

        public static final int container = 2131361987;

        public static final int action_discard;

        public static final int button_second;

        public static final int gridView;

        public static final int image;

        public static final int text1;

        public static final int text2;

        public static final int type;

        public static final int viewpager;

        private id() {
        }

        static {
            action_discard = 2131361861;

            button_second = 2131361950;

            gridView = 2131362106;

            image = 2131362142;

            text1 = 2131362465;

            text2 = 2131362466;

            type = 2131362515;

            viewpager = 2131362530;
        }

    }

    /**
     * Menus.
     */
    public static final class menu {

        public static final int menu_delete_context;

        private menu() {
        }

        static {
            menu_delete_context = 2131623942;
        }

    }

    /**
     * Xml.
     */
    public static final class xml {

        public static final int provider_paths = 2132082688;

        private xml() {
        }

    }

}
