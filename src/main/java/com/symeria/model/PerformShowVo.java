/*
 * Holds one show entry linking a show, by id, name and times, to its item and venue, with a
 * picture link for each. Getters and setters read and write the matching field, and nothing
 * converts or checks the values. The show name and the item name, and the two picture fields, are
 * separate values that nothing keeps in step.
 */
package com.symeria.model;

import java.io.Serializable;

public class PerformShowVo implements Serializable {
	
	/**
	 * This fixed UID lets Java serialization read older streams after a String field is added,
	 * with that field left null. Changing a field's type breaks that.
	 */
	private static final long serialVersionUID = 1L;
	
		private String showId;
		private String brhId;
		private String showName;
		/**
		 * The show time and show start time are separate strings. Sorting them as text gives time
		 * order only when every value uses the same fixed-width format.
		 */
		private String showTm;
		/**
		 * Kept as raw text, so any check on it must compare content with equals, not ==.
		 */
		private String showIsXz;
		private String showStartTm;
		private String itemName;
		private String itemId;
		private String venueId;
		private String venueName;
		private String picUrl;
		/**
		 * The item picture is separate from the show picture in picUrl. Neither is filled from the
		 * other when one is null.
		 */
		private String itemPicUrl;
		/**
		 * All twelve parameters are Strings bound by position, so swapping adjacent ids, such as
		 * itemId and venueId, compiles and misfiles them.
		 */
		public PerformShowVo(String showId, String brhId, String showName,
				String showTm, String showIsXz, String showStartTm,
				String itemName, String itemId, String venueId,
				String venueName, String picUrl, String itemPicUrl) {
			super();
			this.showId = showId;
			this.brhId = brhId;
			this.showName = showName;
			this.showTm = showTm;
			this.showIsXz = showIsXz;
			this.showStartTm = showStartTm;
			this.itemName = itemName;
			this.itemId = itemId;
			this.venueId = venueId;
			this.venueName = venueName;
			this.picUrl = picUrl;
			this.itemPicUrl = itemPicUrl;
		}
		public String getShowId() {
			return showId;
		}
		public void setShowId(String showId) {
			this.showId = showId;
		}
		public String getBrhId() {
			return brhId;
		}
		public void setBrhId(String brhId) {
			this.brhId = brhId;
		}
		public String getShowName() {
			return showName;
		}
		public void setShowName(String showName) {
			this.showName = showName;
		}
		public String getShowTm() {
			return showTm;
		}
		public void setShowTm(String showTm) {
			this.showTm = showTm;
		}
		public String getShowIsXz() {
			return showIsXz;
		}
		public void setShowIsXz(String showIsXz) {
			this.showIsXz = showIsXz;
		}
		public String getShowStartTm() {
			return showStartTm;
		}
		public void setShowStartTm(String showStartTm) {
			this.showStartTm = showStartTm;
		}
		public String getItemName() {
			return itemName;
		}
		public void setItemName(String itemName) {
			this.itemName = itemName;
		}
		public String getItemId() {
			return itemId;
		}
		public void setItemId(String itemId) {
			this.itemId = itemId;
		}
		public String getVenueId() {
			return venueId;
		}
		public void setVenueId(String venueId) {
			this.venueId = venueId;
		}
		public String getVenueName() {
			return venueName;
		}
		public void setVenueName(String venueName) {
			this.venueName = venueName;
		}
		public String getPicUrl() {
			return picUrl;
		}
		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}
		public String getItemPicUrl() {
			return itemPicUrl;
		}
		public void setItemPicUrl(String itemPicUrl) {
			this.itemPicUrl = itemPicUrl;
		}
		/**
		 * Every field stays null until a setter runs.
		 */
		public PerformShowVo() {
			super();
		}
	
}
