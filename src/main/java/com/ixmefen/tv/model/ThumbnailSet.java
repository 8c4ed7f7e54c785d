/*
 * Holds five image URLs for one item: small, medium, large, banner and icon, each read and written
 * through its own accessor. The constructor sets them all to null, the value Java already gives
 * unassigned reference fields, so every getter returns null until its setter runs.
 */
package com.ixmefen.tv.model;

public class ThumbnailSet implements Model {
	private String smallImage;
	private String mediumImage;
	private String largeImage;
	private String bannerImage;
	private String iconImage;
	
	public ThumbnailSet()
	{
		this.smallImage = null;
		this.mediumImage = null;
		this.largeImage = null;
		this.bannerImage = null;
		this.iconImage = null;
	}

	public String getSmallImage() {
		return smallImage;
	}

	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}

	public String getMediumImage() {
		return mediumImage;
	}

	public void setMediumImage(String mediumImage) {
		this.mediumImage = mediumImage;
	}

	public String getLargeImage() {
		return largeImage;
	}

	public void setLargeImage(String largeImage) {
		this.largeImage = largeImage;
	}

	public String getBannerImage() {
		return bannerImage;
	}

	public void setBannerImage(String bannerImage) {
		this.bannerImage = bannerImage;
	}

	public String getIconImage() {
		return iconImage;
	}

	public void setIconImage(String iconImage) {
		this.iconImage = iconImage;
	}
}
