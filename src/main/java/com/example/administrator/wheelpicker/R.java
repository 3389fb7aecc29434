package com.example.administrator.wheelpicker;

public final class R {
    private R() {}

    public static final class color {
        public static final int blue = 0x7f060043;

        private color() {}
    }

    public static final class dimen {
        public static final int line = 0x7f0700a2;

        private dimen() {}
    }

    public static final class drawable {
        public static final int wheel_bg = 0x7f0801de;
        public static final int wheel_val = 0x7f0801df;

        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 0x7f10002a;

        private string() {}
    }
}
