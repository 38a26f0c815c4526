/*
 * Exception that carries an integer error code, an optional message and an optional HTTP status
 * instead of passing the message to the superclass. The code and the HTTP status both start at -1
 * when a constructor leaves them unset. The constants name the error kinds, and fetch in the HTTP
 * service maps failures onto them.
 */
package com.gallafen.service;

public class ActionException extends Exception  {

	/**
	 * 参数错误
	 */
	final static public int PARAM_ERROR = 1;
	/**
	 * 数据库错误
	 */
	final static public int SQL_ERROR = 2;
	/**
	 * 操作错误
	 */
	final static public int OPERATE_ERROR = 3;
	/**
	 * 网络错误
	 */
	final static public int NETWORK_ERROR = 4;

	final static public int USER_NOT_EXSIT = 44;

	final static public int ORDER_ALREADY_CUT = 100;

	final static public int SESSION_ERROR = 40;

	/**
	 * The value stays -1 when the no-argument constructor is used and setExCode is never called.
	 */
	private int exCode = -1;
	/**
	 * This text is kept apart from getMessage, which stays null unless a cause supplies one.
	 */
	private String exMessage;
	private int httpCode=-1;

	public ActionException() {
		super();
	}

	public ActionException(int excode) {
		super();
		this.exCode = excode;
	}
	/**
	 * The only constructor that records an HTTP status; execute uses it for non-200 replies.
	 */
	public ActionException(int excode,int httpCode,String msg) {
		super();
		this.exCode = excode;
		this.httpCode=httpCode;
		this.exMessage = msg;
	}

	public ActionException(int excode, String msg) {
		super();
		this.exCode = excode;
		this.exMessage = msg;
	}


	/**
	 * The cause goes to the superclass, so getCause works; the message stays in exMessage only.
	 */
	public ActionException(int excode, String msg, Throwable cause) {
		super(cause);
		this.exCode = excode;
		this.exMessage = msg;
	}


	public ActionException(int excode, Throwable cause) {
		super(cause);
		this.exCode = excode;
	}

	public String getExMessage() {
		return exMessage;
	}

	public void setExMessage(String exMessage) {
		this.exMessage = exMessage;
	}

	public int getExCode() {
		return exCode;
	}

	public void setExCode(int exCode) {
		this.exCode = exCode;
	}

	public int getHttpCode() {
		return httpCode;
	}

	@Override
	public String toString() {
		return "ActionException{" +
				"exCode=" + exCode +
				", httpCode=" + httpCode +
				", exMessage='" + exMessage + '\'' +
				'}';
	}
}
