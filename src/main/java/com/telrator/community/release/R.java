package com.telrator.community.release;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int release_ic_create_service = 0x7f0802bc;
        public static final int release_ic_publish_dynamic = 0x7f0802bd;
        private drawable() {}
    }

    public static final class id {
        public static final int ll_create_service = 0x7f090257;
        public static final int ll_publish_dynamic = 0x7f090278;
        private id() {}
    }

    public static final class layout {
        public static final int fragment_release = 0x7f0c00fb;
        private layout() {}
    }
}
