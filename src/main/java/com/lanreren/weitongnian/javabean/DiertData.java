/*
 * Holds one day's meals as five separate slots: breakfast, a mid-morning snack, lunch, a
 * mid-afternoon snack and supper. Each slot is a nested Diet value holding a picture address and a
 * food name. The getters and setters only read and write the fields, so a slot that was never set
 * stays null and callers must check each slot before using it.
 */
package com.lanreren.weitongnian.javabean;

/** 
* <p>Description:</p> 饮食
*/

public class DiertData {
	private Diet breakfast;
	private Diet midmorning;
	private Diet lunch;
	private Diet midafternoon;
	private Diet supper;

	public Diet getBreakfast() {
		return breakfast;
	}

	public Diet getLunch() {
		return lunch;
	}

	public Diet getMidafternoon() {
		return midafternoon;
	}

	public Diet getMidmorning() {
		return midmorning;
	}

	public Diet getSupper() {
		return supper;
	}

	public void setBreakfast(Diet breakfast) {
		this.breakfast = breakfast;
	}

	public void setLunch(Diet lunch) {
		this.lunch = lunch;
	}

	public void setMidafternoon(Diet midafternoon) {
		this.midafternoon = midafternoon;
	}

	public void setMidmorning(Diet midmorning) {
		this.midmorning = midmorning;
	}

	public void setSupper(Diet supper) {
		this.supper = supper;
	}

	/** 
	* <p>Description:</p> 餐类
	*/
	public static class Diet {
		private String pic_url;
		private String foods_name;

		public String getFoods_name() {
			return foods_name;
		}

		public String getPic_url() {
			return pic_url;
		}

		public void setFoods_name(String foods_name) {
			this.foods_name = foods_name;
		}

		public void setPic_url(String pic_url) {
			this.pic_url = pic_url;
		}

	}
}
