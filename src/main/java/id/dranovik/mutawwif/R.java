package id.dranovik.mutawwif;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int app_icon = 0x7f040000;
        public static int bm_tours_logo = 0x7f040001;
        public static int ic_notification = 0x7f040008;
    }
    public static final class string {
        private string() {}
        public static int app_name = 0x7f080001;
        public static int channel_id = 0x7f080009;
        public static int channel_name = 0x7f08000a;
    }
    public static final class style {
        private style() {}
        public static int Theme_DranoVikMutawwif = 0x7f090005;
    }
}
