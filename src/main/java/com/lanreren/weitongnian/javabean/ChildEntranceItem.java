/*
 * One child's attendance row holding raw absent, arrive and leave flags, a name, first letter,
 * remark and selection flag; getComeState and getGoState fold those flags into a three-way code.
 */
package com.lanreren.weitongnian.javabean;

public class ChildEntranceItem {
	private int abbsentState;
	private int arriveState;
	private String childId;
	private String firstLetter;
	private boolean isSelect;
	private int leaveState;
	private String name;
	private String remark;

	public int getAbbsentState() {
		return abbsentState;
	}

	public int getArriveState() {
		return arriveState;
	}

	public String getChildId() {
		return childId;
	}

	/**
	 * Absent flag 1 always wins and gives 3; otherwise arriveState 1 gives 1, and any other value,
	 * including the default 0, gives 2. Example: absent 0 and arrive 0 return 2.
	 */
	public int getComeState() {
		int state = 1;
		if (abbsentState == 1) {
			state = 3;
		} else if (arriveState != 1) {
			state = 2;
		}
		return state;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	/**
	 * Same rule using leaveState: absent 1 gives 3 even when leaveState is 1, leaveState 1 gives
	 * 1, anything else gives 2.
	 */
	public int getGoState() {
		int state = 1;
		if (abbsentState == 1) {
			state = 3;
		} else if (leaveState != 1) {
			state = 2;
		}
		return state;
	}

	public int getLeaveState() {
		return leaveState;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setAbbsentState(int abbsentState) {
		this.abbsentState = abbsentState;
	}

	public void setArriveState(int arriveState) {
		this.arriveState = arriveState;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public void setLeaveState(int leaveState) {
		this.leaveState = leaveState;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
