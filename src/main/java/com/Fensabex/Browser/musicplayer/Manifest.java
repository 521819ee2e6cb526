/*
 * Exposes the app's custom C2DM message permission name as a constant string for use in code.
 */
package com.Fensabex.Browser.musicplayer;

public final class Manifest {
public static final class permission {
        /**
         * Permission to receive remote C2DM messages.
         */
        public static final java.lang.String C2D_MESSAGE = "com.Fensabex.Browser.musicplayer.permission.C2D_MESSAGE";
    }
}
