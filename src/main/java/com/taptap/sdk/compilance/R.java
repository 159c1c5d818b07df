package com.taptap.sdk.compilance;

public final class R {
    private R() {
    }
    
    public static final class anim {
        private anim() {
        }
        
        public static int anim0 = 2130771993;
        public static int anim_loading = 2130837530;
    }
    
    public static final class color {
        private color() {
        }
        
        public static int color0 = 2131034177;
        public static int color1 = 2131034178;
        public static int color2 = 2131034179;
        public static int color3 = 2131034180;
        public static int color4 = 2131034181;
    }
    
    public static final class drawable {
        private drawable() {
        }
        
        public static int drawable0 = 2131165479;
        public static int drawable1 = 2131165480;
        public static int drawable2 = 2131165481;
        public static int drawable3 = 2131165482;
        public static int drawable4 = 2131165483;
        public static int drawable5 = 2131165484;
        public static int drawable6 = 2131165485;
        public static int drawable7 = 2131165486;
        public static int drawable8 = 2131165487;
        public static int drawable9 = 2131165488;
        public static int drawable10 = 2131165503;
        public static int drawable11 = 2131165504;
        public static int drawable12 = 2131165505;
        public static int drawable13 = 2131165715;
        public static int ic_loading = 2131165716;
    }
    
    public static final class id {
        private id() {
        }
        
        public static int id0 = 2131230761;
        public static int id1 = 2131231095;
        public static int id2 = 2131231096;
        public static int id3 = 2131231110;
        public static int id4 = 2131231126;
        public static int id5 = 2131231145;
        public static int id6 = 2131231146;
        public static int id7 = 2131231149;
        public static int id8 = 2131231803;
        public static int id9 = 2131231805;
        public static int id10 = 2131232023;
        public static int id11 = 2131232024;
        public static int id12 = 2131232025;
        public static int id13 = 2131232026;
        public static int id14 = 2131232033;
        public static int id15 = 2131232034;
        public static int id16 = 2131232036;
        public static int id17 = 2131232039;
        public static int id18 = 2131232042;
        public static int id19 = 2131232045;
        public static int id20 = 2131232047;
        public static int id21 = 2131232048;
        public static int id22 = 2131232049;
        public static int id23 = 2131232071;
        public static int tv_toast_message = 2131232072;
        public static int fl_loading = 2131232073;
        public static int iv_loading = 2131232074;
        public static int tv_title = 2131232075;
        public static int iv_close = 2131232076;
        public static int web_content = 2131232077;
        public static int tv_confirm = 2131232078;
        public static int tv_cancel = 2131232079;
    }
    
    public static final class layout {
        private layout() {
        }
        
        public static int layout0 = 2131427455;
        public static int layout1 = 2131427456;
        public static int layout2 = 2131427457;
        public static int layout3 = 2131427458;
        public static int layout4 = 2131427459;
        public static int layout5 = 2131427460;
        public static int layout6 = 2131427461;
        public static int view_toast_message = 2131427462;
        public static int dialog_loading = 2131427463;
        public static int dialog_real_name = 2131427464;
    }
    
    public static final class string {
        private string() {
        }
        
        public static int string0 = 2131624095;
        public static int string1 = 2131624096;
        public static int string2 = 2131624097;
        public static int string3 = 2131624098;
        public static int string4 = 2131624099;
        public static int string5 = 2131624100;
    }
    
    public static final class style {
        private style() {
        }
        
        public static int style0 = 2131690011;
    }
}
