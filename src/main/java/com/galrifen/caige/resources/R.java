package com.galrifen.caige.resources;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int ic_launcher = 2131165471;

        private drawable() {
        }
    }

    public static final class raw {
        public static final int keep = 2131689472;

        private raw() {
        }
    }
}
