/*
 * String constants naming database columns; Database builds its adsdata table from Id, Packageid,
 * Packagename, Appname, Appicon, Download, Review and Share. Id and ID both hold the same column
 * name.
 */
package com.Fensabex.Browser.musicplayer.FiveStar;

public class DataBaseField {
	public static final String Appicon = "appicon";
	public static final String Id = "id";
    public static final String Packageid = "packageid";
    public static final String Appname = "appname";
    public static final String Packagename = "packagename";
    public static final String ID = "id";
    public static final String desc = "desc";
    public static final String icon = "icon";
    public static final String Download = "download";
    public static final String Review = "review";
    public static final String Share = "share";
}
