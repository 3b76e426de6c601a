/*
 * Holds six public static string constants; every one except settingName has a value equal to its
 * field name.
 */
package com.evnotro.model;

public class Model {
	public static String settingName = "DueSetting";
	public static String isLiveSb = "isLiveSb";
	public static String isLiveQQLL = "isLiveQQLL";
	public static String isLiveJM = "isLiveJM";
	public static String isLiveGZBZ = "isLiveGZBZ";
	public static String isLiveNR = "isLiveNR";
}
