/*
 * Gson model for a JSON response: a status code string, a message string, and an "info" array
 * mapped to adsList. Each element of that array is an Info whose six fields are all read as
 * strings.
 */
package com.Fensabex.Browser.musicplayer.Object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdsData {
    @SerializedName("status_code")
    public String status_code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("info")
    public List<Info> adsList;

    public class Info {

        @SerializedName("app_id")
        public String app_id;

        @SerializedName("app_name")
        public String app_name;

        @SerializedName("app_package_name")
        public String app_package_name;

        @SerializedName("app_icon")
        public String app_icon;

        @SerializedName("app_send")
        public String app_send;

        @SerializedName("app_created")
        public String app_created;
    }
}
