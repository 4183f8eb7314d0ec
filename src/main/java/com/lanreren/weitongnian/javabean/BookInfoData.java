/*
 * Bean for one message entry: its author id and role, the sender's avatar and nickname, send time,
 * read status, type and a visibleDate flag, plus an optional nested BookInfoBook. bookId, childId
 * and content exist both here and inside book; they are separate fields, each set through its own
 * setter.
 */
package com.lanreren.weitongnian.javabean;

public class BookInfoData {
	private String authorId;
	private int authorRole;
	/**
	 * book stays null until setBook is called, so code that reads through getBook() has to handle
	 * the null case.
	 */
	private BookInfoBook book;
	private int bookId;
	private int childId;
	private String content;
	private String dialogueId;
	private String headUri;
	private String nickName;
	/**
	 * readStatus, type and authorRole are plain ints that default to 0; no values are checked or
	 * limited here.
	 */
	private int readStatus;
	private String sendTime;
	private int type;
	/**
	 * visibleDate starts false, and its getter uses the boolean is-prefix, so bean-style tools see
	 * the property as visibleDate.
	 */
	private boolean visibleDate;

	public String getAuthorId() {
		return authorId;
	}

	public int getAuthorRole() {
		return authorRole;
	}

	public BookInfoBook getBook() {
		return book;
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

	public String getDialogueId() {
		return dialogueId;
	}

	public String getHeadUri() {
		return headUri;
	}

	public String getNickName() {
		return nickName;
	}

	public int getReadStatus() {
		return readStatus;
	}

	public String getSendTime() {
		return sendTime;
	}

	public int getType() {
		return type;
	}

	public boolean isVisibleDate() {
		return visibleDate;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public void setAuthorRole(int authorRole) {
		this.authorRole = authorRole;
	}

	public void setBook(BookInfoBook book) {
		this.book = book;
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

	public void setDialogueId(String dialogueId) {
		this.dialogueId = dialogueId;
	}

	public void setHeadUri(String headUri) {
		this.headUri = headUri;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVisibleDate(boolean visibleDate) {
		this.visibleDate = visibleDate;
	}
}
