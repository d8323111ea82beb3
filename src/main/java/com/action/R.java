package com.action;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int padding_large=0x7f050002;
        public static final int padding_medium=0x7f050001;
        public static final int padding_small=0x7f050000;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int basheng_bisha=0x7f040000;
        public static final int basheng_laugh=0x7f040001;
        public static final int death2=0x7f040002;
        public static final int death3=0x7f040003;
        public static final int effect_gunlei=0x7f040004;
        public static final int effect_zhaoyakuangbao=0x7f040005;
        public static final int effect_zhaoyasiwangbaozha=0x7f040006;
        public static final int effect_zhiliaofuwen=0x7f040007;
        public static final int heavymetalslice=0x7f040008;
        public static final int hero_jineng_bing=0x7f040009;
        public static final int hero_jineng_huo=0x7f04000a;
        public static final int hero_roll=0x7f04000b;
        public static final int hit_impact=0x7f04000c;
        public static final int honghun=0x7f04000d;
        public static final int impactflesh1=0x7f04000e;
        public static final int impactflesh2=0x7f04000f;
        public static final int impactflesh3=0x7f040010;
        public static final int impactwood1=0x7f040011;
        public static final int impactwood2=0x7f040012;
        public static final int jn_feirenpengzhuang=0x7f040013;
        public static final int jn_feirenpengzhuang1=0x7f040014;
        public static final int jn_huoyanjuqi=0x7f040015;
        public static final int jn_huoyantujin=0x7f040016;
        public static final int jn_huoyanzhongji=0x7f040017;
        public static final int jn_huoyanzhongji_fast=0x7f040018;
        public static final int music_fight=0x7f040019;
        public static final int music_fightboss=0x7f04001a;
        public static final int music_missionaccomplish=0x7f04001b;
        public static final int music_worldmap=0x7f04001c;
        public static final int slash_1=0x7f04001d;
        public static final int slash_2=0x7f04001e;
        public static final int swing1=0x7f04001f;
        public static final int swing2=0x7f040020;
        public static final int swing3=0x7f040021;
        public static final int ui_weaponlevelup=0x7f040022;
        public static final int ui_weaponlevelup_2=0x7f040023;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
        public static final int server_name=0x7f060002;
    }
}
