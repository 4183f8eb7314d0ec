/*
 * Mutable bean for one book entry: a book id and child id, text content, a teacher id and tag
 * marks, where bigMarks holds a single TagData and smallMarks a list of them. Nothing is
 * initialized, so object fields read as null and ints as 0 until set.
 */
package com.lanreren.weitongnian.javabean;

import java.util.List;

public class BookInfoBook {
	private TagData bigMarks;
	private int bookId;
	private int childId;
	private String content;
	/**
	 * setSmallMarks stores the caller's list reference itself, so later changes made to that list
	 * show through getSmallMarks.
	 */
	private List<TagData> smallMarks;
	private String teacherId;

	public TagData getBigMarks() {
		return bigMarks;
	}

	public int getBookId() {
		return bookId;
	}

	public int getChildId() {
		return childId;
	}

	public String getContent() {
		return content;
	}

	public List<TagData> getSmallMarks() {
		return smallMarks;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setBigMarks(TagData bigMarks) {
		this.bigMarks = bigMarks;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public void setChildId(int childId) {
		this.childId = childId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSmallMarks(List<TagData> smallMarks) {
		this.smallMarks = smallMarks;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}
}
