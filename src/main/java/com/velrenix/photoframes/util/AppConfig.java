/*
 * Keeps the app's settings in one private SharedPreferences file, reached through a single
 * instance that is created lazily. Each setting has a fixed key shared by its getter and setter,
 * and getters return a built-in default when that key was never written. Setters write through
 * apply, so the next getter sees the new value at once while the disk write finishes in the
 * background.
 */
package com.velrenix.photoframes.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrenix.photoframes.MyApp;

public class AppConfig {

	private SharedPreferences prefs;

	private static AppConfig instance;

	private AppConfig() {
		// MODE_PRIVATE limits the file to this app; changing the file name would lose every stored
		// setting.
		prefs = MyApp.getInstance().getSharedPreferences("photoframeprefsgjhjd",
				Context.MODE_PRIVATE);
	}

	public static AppConfig getInstance() {
		// Created on first use from the MyApp instance, so MyApp.getInstance must already return
		// the application before any settings call.
		if (instance == null)
			instance = new AppConfig();
		return instance;
	}

	public void setShowInAppOnMenu(boolean value) {
		prefs.edit().putBoolean("inappshowonmenu", value).apply();
	}

	public void setShowInAppOnShare(boolean value) {
		prefs.edit().putBoolean("inappshowonshare", value).apply();

	}

	public void setBgRemotePath(String path) {
		prefs.edit().putString("bgremotepath", path).apply();
	}

	public void setFontRootUrl(String url) {
		prefs.edit().putString("fontrooturlhghdjs", url).apply();
	}

	public boolean isShowInAppOnMenu() {
		// Both in-app flags default to true until a setter stores false.
		return prefs.getBoolean("inappshowonmenu", true);
	}

	public boolean isShowInAppOnShare() {
		return prefs.getBoolean("inappshowonshare", true);
	}


	/**
	 * Exposes the raw preferences; values read through it get no default from this class, so
	 * callers must supply their own.
	 */
	public SharedPreferences getPrefs() {
		return prefs;
	}

	public int getRestrVerCode() {
		return prefs.getInt("restrvercode", 0);
	}

	public String getStickersFilePath() {
		return prefs.getString("stickersfilepath", "stickers/stickers.txt");
	}

	public String getStickersRemotePath() {
		return prefs.getString("stickersremotepath", "defa");
	}

	public String getSuitFilePath() {
		// The same key is written by setSuitFilePath below; getBggFilePath falls back to this same
		// default path.
		return prefs.getString("suitFilePath", "suits/suitlist.txt");
	}

	public String getSuitRemotePath() {
		return prefs.getString("suitRemotePath", "sdsdsds");
	}

	public String getSymboleFilePath() {
		// Key case matters: this getter and setSymboleFilePath both use the capitalised key, and a
		// lowercase spelling would read a different entry.
		return prefs.getString("Symbolefilepath", "sulist.txt");
	}

	public String getSymboleRemotePath() {
		return prefs.getString("symboleremotepath", "sdsdsds");
	}

	public String getTemplateFilePath() {
		// Shares its default with the symbol file path, so both return the same file name until
		// one of them is set.
		return prefs.getString("templatefilepath", "sulist.txt");
	}

	public String getTemplateRemotePath() {
		return prefs.getString("templateremotepath", "sdsdsds");
	}

	public String getTextureRootUrl() {
		return prefs.getString("texturerooturlhghdjs", "ddd");
	}

	public void setRestrVerCode(int value) {
		prefs.edit().putInt("restrvercode", value).apply();
	}

	public void setBggFilePath(String value) {
		prefs.edit().putString("bggFilePath", value).apply();
	}

	public String getBgRemotePath() {
		return prefs.getString("bgremotepath", "");
	}

	public String getFontRootUrl() {
		// Same key as setFontRootUrl; an unset font root and an unset texture root return the same
		// default.
		return prefs.getString("fontrooturlhghdjs", "ddd");
	}

	public void setStickersFilePath(String value) {
		prefs.edit().putString("stickersfilepath", value).apply();
	}

	public void setStickersRemotePath(String value) {
		prefs.edit().putString("stickersremotepath", value).apply();
	}

	public void setSuitRemotePath(String value) {
		prefs.edit().putString("suitRemotePath", value).apply();
	}

	public void setSymboleFilePath(String value) {
		prefs.edit().putString("Symbolefilepath", value).apply();
	}

	public void setSymboleRemotePath(String value) {
		prefs.edit().putString("symboleremotepath", value).apply();
	}

	public void setTemplateFilePath(String value) {
		prefs.edit().putString("templatefilepath", value).apply();
	}

	public void setTemplateRemotePath(String value) {
		prefs.edit().putString("templateremotepath", value).apply();
	}

	public void setTextureRootUrl(String value) {
		prefs.edit().putString("texturerooturlhghdjs", value).apply();
	}

	public void setLegacyValue(String value) {
		prefs.edit().putString("prurjhhddkff", value).apply();
	}

	public String getBggFilePath() {
		return prefs.getString("bggFilePath", "suits/suitlist.txt");
	}

	public String getLegacyValue() {
		// Stored under its own key, separate from every other setting here; the default is
		// returned until setLegacyValue is called.
		return prefs.getString("prurjhhddkff", "d");
	}

	public void setSuitFilePath(String value) {
		prefs.edit().putString("suitFilePath", value).apply();
	}

}
