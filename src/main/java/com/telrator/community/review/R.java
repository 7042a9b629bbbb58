package com.telrator.community.review;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int comment_ic_like = 0x7f08013a;
        public static final int comment_ic_merchant = 0x7f08013b;
        public static final int comment_ic_publisher = 0x7f08013c;
        public static final int comment_ic_recover = 0x7f08013d;
        public static final int comment_ic_un_like = 0x7f08013e;
        private drawable() {}
    }

    public static final class id {
        public static final int iv_icon = 0x7f090212;
        public static final int ll_action = 0x7f090245;
        public static final int rv_comment = 0x7f0903a9;
        public static final int top = 0x7f09047b;
        public static final int tv_child = 0x7f0904b6;
        public static final int tv_comment_count = 0x7f0904bd;
        public static final int tv_content = 0x7f0904c5;
        public static final int tv_like_count = 0x7f09050b;
        public static final int tv_name = 0x7f090514;
        public static final int tv_time = 0x7f090574;
        private id() {}
    }

    public static final class layout {
        public static final int adapter_comment = 0x7f0c0057;
        public static final int dialog_fragment_child_comment_list = 0x7f0c00da;
        public static final int fragment_comment_list = 0x7f0c00ed;
        private layout() {}
    }
}
