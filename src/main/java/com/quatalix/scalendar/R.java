package com.quatalix.scalendar;

public final class R {

    public static final class array {
        public static final int syncFrequency = 2131034112;
        public static final int syncFrequencyValues = 2131034113;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int orange = 2131099648;
    }

    public static final class drawable {
        public static final int appicon = 2130837504;
        public static final int arrow_left = 2130837505;
        public static final int arrow_right = 2130837506;
        public static final int calendar_cel_current1 = 2130837507;
        public static final int calendar_cel_current2 = 2130837508;
        public static final int calendar_cell = 2130837509;
        public static final int calendar_top = 2130837510;
        public static final int contactus1 = 2130837511;
        public static final int contactus2 = 2130837512;
        public static final int dot_aekadashi = 2130837513;
        public static final int dot_all = 2130837514;
        public static final int dot_amas = 2130837515;
        public static final int dot_nom = 2130837516;
        public static final int list_item_background = 2130837517;
        public static final int main_bg = 2130837518;
        public static final int setting = 2130837519;
        public static final int title = 2130837520;
    }

    public static final class id {
        public static final int abtUsBtn = 2131361803;
        public static final int date = 2131361804;
        public static final int date_aek = 2131361807;
        public static final int date_amas = 2131361808;
        public static final int date_icon = 2131361805;
        public static final int date_nom = 2131361806;
        public static final int gridview = 2131361797;
        public static final int header = 2131361793;
        public static final int imageView1 = 2131361809;
        public static final int next = 2131361796;
        public static final int previous = 2131361794;
        public static final int setAlarm = 2131361811;
        public static final int textView1 = 2131361810;
        public static final int title = 2131361795;
        public static final int tvAek = 2131361799;
        public static final int tvAmas = 2131361800;
        public static final int tvNom = 2131361798;
        public static final int tvOther = 2131361801;
        public static final int tvSelectedTithi = 2131361792;
        public static final int tvTithiDesc = 2131361802;
    }

    public static final class layout {
        public static final int alarm = 2130903040;
        public static final int calendar = 2130903041;
        public static final int calendar_item = 2130903042;
        public static final int contact_us = 2130903043;
    }

    public static final class menu {
        public static final int main_activity_actions = 2131296256;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int pref_aekadashi = 2131165187;
        public static final int pref_aekadashi_summary = 2131165188;
        public static final int pref_dayago = 2131165191;
        public static final int pref_nom = 2131165185;
        public static final int pref_nom_summary = 2131165186;
        public static final int pref_oneday_summary = 2131165192;
        public static final int pref_remind_me = 2131165189;
        public static final int pref_reminder = 2131165198;
        public static final int pref_reminder_summary = 2131165199;
        public static final int pref_same_summary = 2131165193;
        public static final int pref_sameday = 2131165190;
        public static final int pref_select_time = 2131165195;
        public static final int pref_start = 2131165197;
        public static final int pref_time = 2131165194;
        public static final int pref_time_summary = 2131165196;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int orangeText = 2131230722;
    }

    public static final class xml {
        public static final int main_settings = 2130968576;
        public static final int settings = 2130968577;
    }
}
