package io.solrevio.paging3;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int paging_ic_empty = 2131231405;

        private drawable() {}
    }

    public static final class id {
        public static final int pb_load = 2131297096;
        public static final int tv_tip = 2131297653;

        private id() {}
    }

    public static final class layout {
        public static final int paging_adapter_empty = 2131493260;
        public static final int paging_adapter_load_more = 2131493261;

        private layout() {}
    }
}
