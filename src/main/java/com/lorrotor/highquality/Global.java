/*
 * Application subclass that acts as a store shared between activities, which reach it by casting
 * getApplicationContext(). Each picture stage (selected, edited, finished, gallery) has a bitmap
 * and a path field with plain getters and setters. onCreate starts the service from
 * AviaryIntent.createCdsInitIntent and, on a background thread, fetches the advertising id used as
 * the Supersonic user id. Nothing is synchronized, and the values last only as long as the
 * process.
 */
package com.lorrotor.highquality;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.aviary.android.feather.common.AviaryIntent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;

public class Global extends Application {

	private Bitmap selected_picture;
	/**
	 * Path fields start as "", except edited_picture_path, which starts as null.
	 */
	private String selected_picture_path = "";
	private Bitmap finished_picture;
	private String finished_picture_path = "";
	private Bitmap gallery_picture;
	private String gallery_picture_path = "";
	private Bitmap edited_picture;
	private String edited_picture_path;
	private int splashCount = 0;
	private Boolean isFrameselectButton = false;

	private Boolean isSelectedPictureEdited = false;

	private File file;
	Context m_context;
	/**
	 * MainActivity's interstitial init callbacks write this, so a later MainActivity instance only
	 * loads an ad instead of initializing again.
	 */
	boolean sonic_initialized =false;
	public boolean isSonic_initialized() {
		return sonic_initialized;
	}

	public void setSonic_initialized(boolean sonic_initialized) {
		this.sonic_initialized = sonic_initialized;
	}

	/**
	 * Written from the background thread in onCreate; a read before that thread finishes, or after
	 * it fails, returns null.
	 */
	String supersonic_mUserId;
	public void setSupersonic_mUserId(String supersonic_mUserId) {
		this.supersonic_mUserId = supersonic_mUserId;
	}

	public String getSupersonic_mUserId() {
		return supersonic_mUserId;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Intent cdsIntent = AviaryIntent.createCdsInitIntent(getBaseContext(), "YOUR_AVIARY_API_KEY", null);
		startService(cdsIntent);
		m_context = getApplicationContext();
		// getAdvertisingIdInfo blocks and throws when called on the main thread, so the lookup
		// runs on its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any failure is only printed, and the id stays null.
					supersonic_mUserId = AdvertisingIdClient.getAdvertisingIdInfo(m_context).getId();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public Boolean getIsSelectedPictureEdited() {
		return isSelectedPictureEdited;
	}

	public void setIsSelectedPictureEdited(Boolean isSelectedPictureEdited) {
		this.isSelectedPictureEdited = isSelectedPictureEdited;
	}

	public String getEditedPicturePath(){
		return this.edited_picture_path;
	}

	public void setEditedPicturePath(String edited_picture_path){
		this.edited_picture_path = edited_picture_path;
	}

	public Bitmap getEditedPicture(){
		return this.edited_picture;
	}

	public void setEditedPicture(Bitmap edited_picture){
		this.edited_picture = edited_picture;
	}

	public String getFinishedPicturePath(){
		return this.finished_picture_path;
	}

	public void setFinishedPicturePath(String finished_picture_path){
		this.finished_picture_path = finished_picture_path;
	}

	public Bitmap getFinishedPicture(){
		return this.finished_picture;
	}

	public void setFinishedPicture(Bitmap finished_picture){
		this.finished_picture = finished_picture;
	}

	public Boolean getIsFrameselectButton() {
		return isFrameselectButton;
	}

	public void setIsFrameselectButton(Boolean isFrameselectButton) {
		this.isFrameselectButton = isFrameselectButton;
	}

	public Bitmap getGalleryPicture(){
		return gallery_picture;
	}

	public void setGalleryPicture(Bitmap gallery_picture){
		this.gallery_picture = gallery_picture;
	}

	public String getGalleryPicturePath(){
		return gallery_picture_path;
	}

	public void setGalleryPicturePath(String gallery_picture_path){
		this.gallery_picture_path = gallery_picture_path;
	}

	public Bitmap getSelectedPicture(){
		return selected_picture;
	}

	public void setSelectedPicture(Bitmap selected_picture){
		this.selected_picture = selected_picture;
	}

	public String getSelectedPicturePath(){
		return this.selected_picture_path;
	}

	public void setSelectedPicturePath(String path){
		this.selected_picture_path = path;
	}

	public File getFile(){
		return this.file;
	}

	public void setFile(File file){
		this.file = file;
	}

	public int getSplashCount(){
		return splashCount;
	}
	public void setSplashCount(int splashCount){
		this.splashCount = splashCount;
	}
}
