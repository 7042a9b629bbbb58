package com.telrator.community.guide;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int guide_ic_background = 2131231170;
        public static final int guide_ic_background_bg = 2131231171;
        public static final int shape_solid_26000000_corners_16 = 2131231461;

        private drawable() {
        }
    }

    public static final class id {
        public static final int tv_cancel = 2131297454;
        public static final int tv_content = 2131297477;
        public static final int tv_skip = 2131297637;
        public static final int tv_submit = 2131297644;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_guide = 2131492918;
        public static final int dialog_first_read = 2131493080;

        private layout() {
        }
    }
}
