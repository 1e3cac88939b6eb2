package com.velteno.libterms;

public final class R {
    public static final class drawable {
        public static final int def_theme_background=0x7f02001f;
        public static final int def_theme_button_bg_accept=0x7f020020;
        public static final int def_theme_button_bg_decline=0x7f020021;
        public static final int def_theme_button_bg_links=0x7f020022;
        public static final int def_theme_input_box=0x7f020023;
    }
    public static final class id {
        public static final int velteno_acceptButton=0x7f06003c;
        public static final int velteno_ageEditText=0x7f060039;
        public static final int velteno_ageLabelTextView=0x7f060038;
        public static final int velteno_declineButton=0x7f06003b;
        public static final int velteno_eulaButton=0x7f06003f;
        public static final int velteno_iAcceptLabel=0x7f06003a;
        public static final int velteno_introTextView=0x7f060037;
        public static final int velteno_introTitleView=0x7f060036;
        public static final int velteno_mainLayout=0x7f060035;
        public static final int velteno_privacyButton=0x7f06003d;
        public static final int velteno_scrollView=0x7f060034;
        public static final int velteno_termsButton=0x7f06003e;
    }
    public static final class layout {
        public static final int terms=0x7f030010;
    }
    public static final class string {
        public static final int velteno_acceptButton=0x7f040008;
        public static final int velteno_acceptButtonNoTerms=0x7f04000a;
        public static final int velteno_ageLabel=0x7f040003;
        public static final int velteno_criteriaNotMetDescription=0x7f040010;
        public static final int velteno_criteriaNotMetTitle=0x7f04000f;
        public static final int velteno_declineButton=0x7f040009;
        public static final int velteno_declineButtonNoTerms=0x7f04000b;
        public static final int velteno_declineErrorButton=0x7f040014;
        public static final int velteno_declineErrorDescription=0x7f040012;
        public static final int velteno_declineErrorDescriptionNoTerms=0x7f040013;
        public static final int velteno_declineErrorTitle=0x7f040011;
        public static final int velteno_defaultEulaUrl=0x7f04000e;
        public static final int velteno_defaultPrivacyPolicyUrl=0x7f04000d;
        public static final int velteno_defaultTermsOfServiceUrl=0x7f04000c;
        public static final int velteno_eulaButton=0x7f040007;
        public static final int velteno_iAcceptLabel=0x7f040004;
        public static final int velteno_introText=0x7f040002;
        public static final int velteno_introTitle=0x7f040001;
        public static final int velteno_language=0x7f040000;
        public static final int velteno_privacyPolicyButton=0x7f040005;
        public static final int velteno_termsButton=0x7f040006;
    }
    public static final class style {
        public static final int termstheme=0x7f050000;
    }
}
