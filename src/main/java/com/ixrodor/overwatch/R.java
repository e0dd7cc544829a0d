package com.ixrodor.overwatch;

public final class R {
    public static final class attr {
        public static final int hive_animDuration = 0x7f04008b;
        public static final int hive_color = 0x7f04008c;
        public static final int hive_cornerRadius = 0x7f04008d;
        public static final int hive_maxAlpha = 0x7f04008e;
        public static final int hive_rainbow = 0x7f04008f;
        public static final int hive_shrink = 0x7f040090;
    }

    public static final class string {
        public static final int app_name = 0x7f0e001f;
    }

    public static final class styleable {
        public static final int[] HiveProgressView = {attr.hive_animDuration, attr.hive_color, attr.hive_cornerRadius, attr.hive_maxAlpha, attr.hive_rainbow, attr.hive_shrink};
        public static final int HiveProgressView_hive_animDuration = 0;
        public static final int HiveProgressView_hive_color = 1;
        public static final int HiveProgressView_hive_cornerRadius = 2;
        public static final int HiveProgressView_hive_maxAlpha = 3;
        public static final int HiveProgressView_hive_rainbow = 4;
        public static final int HiveProgressView_hive_shrink = 5;
    }
}
