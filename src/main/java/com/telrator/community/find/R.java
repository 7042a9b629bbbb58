package com.telrator.community.find;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int dynamic_ic_search = 2131231124;

        private drawable() {
        }
    }

    public static final class id {
        public static final int et_input = 2131296603;
        public static final int fl_fragment = 2131296657;
        public static final int ll_top = 2131296901;
        public static final int tv_tab1 = 2131297647;
        public static final int tv_tab2 = 2131297648;

        private id() {
        }
    }

    public static final class layout {
        public static final int fragment_find = 2131493108;

        private layout() {
        }
    }
}
