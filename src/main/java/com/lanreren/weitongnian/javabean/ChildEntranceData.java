/*
 * Bean for one attendance summary: absent, arrive and leave counts, a total and the per-child rows
 * in list. The counts are stored exactly as given and are never recomputed from list, which stays
 * null until setList is called.
 */
package com.lanreren.weitongnian.javabean;

import java.util.List;

public class ChildEntranceData {
	private int absent;
	private int arrive;
	private int leave;
	private List<ChildEntranceItem> list;
	private int total;

	public int getAbsent() {
		return absent;
	}

	public int getArrive() {
		return arrive;
	}

	public int getLeave() {
		return leave;
	}

	public List<ChildEntranceItem> getList() {
		return list;
	}

	public int getTotal() {
		return total;
	}

	public void setAbsent(int absent) {
		this.absent = absent;
	}

	public void setArrive(int arrive) {
		this.arrive = arrive;
	}

	public void setLeave(int leave) {
		this.leave = leave;
	}

	public void setList(List<ChildEntranceItem> list) {
		this.list = list;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
