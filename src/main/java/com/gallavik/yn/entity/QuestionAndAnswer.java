/*
 * Holds a problem title, a problem comment and a URL path as plain strings behind getters and
 * setters. Nothing is checked or derived, and any field may stay null until set.
 */
package com.gallavik.yn.entity;

public class QuestionAndAnswer  {

	private String problemtitle;
	private String problemcomment;
	private String urlpath;
	public String getUrlpath() {
		return urlpath;
	}
	public void setUrlpath(String urlpath) {
		this.urlpath = urlpath;
	}
	public String getProblemtitle() {
		return problemtitle;
	}
	public void setProblemtitle(String problemtitle) {
		this.problemtitle = problemtitle;
	}
	public String getProblemcomment() {
		return problemcomment;
	}
	public void setProblemcomment(String problemcomment) {
		this.problemcomment = problemcomment;
	}
	

}
