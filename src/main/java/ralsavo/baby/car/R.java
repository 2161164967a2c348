package ralsavo.baby.car;

public final class R {
    public static final class attr {
        public static final int action=0x7f010000;
        public static final int adtype=0x7f010002;
        public static final int age=0x7f010004;
        public static final int allowcall=0x7f010008;
        public static final int appcode=0x7f010001;
        public static final int effect=0x7f010007;
        public static final int gender=0x7f010003;
        public static final int gps=0x7f010006;
        public static final int reloadInterval=0x7f010005;
    }
    public static final class drawable {
        public static final int airplane=0x7f020000;
        public static final int airplane_2=0x7f020001;
        public static final int ambulance=0x7f020002;
        public static final int ambulance_2=0x7f020003;
        public static final int arrow_left=0x7f020004;
        public static final int arrow_right=0x7f020005;
        public static final int baby=0x7f020006;
        public static final int baby_2=0x7f020007;
        public static final int background=0x7f020008;
        public static final int bike=0x7f020009;
        public static final int bike_2=0x7f02000a;
        public static final int bus=0x7f02000b;
        public static final int bus_2=0x7f02000c;
        public static final int car=0x7f02000d;
        public static final int car_2=0x7f02000e;
        public static final int cycle=0x7f02000f;
        public static final int cycle_2=0x7f020010;
        public static final int excavator=0x7f020011;
        public static final int excavator_2=0x7f020012;
        public static final int firecar=0x7f020013;
        public static final int firecar_2=0x7f020014;
        public static final int forklift=0x7f020015;
        public static final int forklift_2=0x7f020016;
        public static final int helicopter=0x7f020017;
        public static final int helicopter_2=0x7f020018;
        public static final int icon=0x7f020019;
        public static final int icon_=0x7f02001a;
        public static final int police=0x7f02001b;
        public static final int police_2=0x7f02001c;
        public static final int post=0x7f02001d;
        public static final int post_2=0x7f02001e;
        public static final int taxi=0x7f02001f;
        public static final int taxi_2=0x7f020020;
        public static final int tractor=0x7f020021;
        public static final int tractor_2=0x7f020022;
    }
    public static final class id {
        public static final int AdFrame=0x7f060007;
        public static final int btnLeft=0x7f060005;
        public static final int btnRight=0x7f060006;
        public static final int frameLayout1=0x7f060003;
        public static final int imageView1=0x7f060002;
        public static final int mainLayout=0x7f060000;
        public static final int relativeLayout1=0x7f060001;
        public static final int wndCar=0x7f060004;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int airplane=0x7f040000;
        public static final int ambulance=0x7f040001;
        public static final int baby=0x7f040002;
        public static final int bike=0x7f040003;
        public static final int bus=0x7f040004;
        public static final int car=0x7f040005;
        public static final int cycle=0x7f040006;
        public static final int excavator=0x7f040007;
        public static final int firecar=0x7f040008;
        public static final int forklift=0x7f040009;
        public static final int helicopter=0x7f04000a;
        public static final int policecar=0x7f04000b;
        public static final int post=0x7f04000c;
        public static final int spk_airplane=0x7f04000d;
        public static final int spk_ambulance=0x7f04000e;
        public static final int spk_baby=0x7f04000f;
        public static final int spk_bike=0x7f040010;
        public static final int spk_bus=0x7f040011;
        public static final int spk_car=0x7f040012;
        public static final int spk_cycle=0x7f040013;
        public static final int spk_excavator=0x7f040014;
        public static final int spk_firecar=0x7f040015;
        public static final int spk_forklift=0x7f040016;
        public static final int spk_helicopter=0x7f040017;
        public static final int spk_policecar=0x7f040018;
        public static final int spk_post=0x7f040019;
        public static final int spk_taxi=0x7f04001a;
        public static final int spk_tractor=0x7f04001b;
        public static final int taxi=0x7f04001c;
        public static final int tractor=0x7f04001d;
        public static final int truck=0x7f04001e;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class styleable {
        public static final int[] com_cauly_android_ad_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008
        };
        public static final int com_cauly_android_ad_AdView_action = 0;
        public static final int com_cauly_android_ad_AdView_adtype = 2;
        public static final int com_cauly_android_ad_AdView_age = 4;
        public static final int com_cauly_android_ad_AdView_allowcall = 8;
        public static final int com_cauly_android_ad_AdView_appcode = 1;
        public static final int com_cauly_android_ad_AdView_effect = 7;
        public static final int com_cauly_android_ad_AdView_gender = 3;
        public static final int com_cauly_android_ad_AdView_gps = 6;
        public static final int com_cauly_android_ad_AdView_reloadInterval = 5;
    };
}
