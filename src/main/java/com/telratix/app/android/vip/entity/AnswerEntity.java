/*
 * Holds one answer as a mutable bean, with a getter and a setter for each field and no logic of
 * its own. The counts are primitive ints, so an unset count reads as 0. The ids, status, flag and
 * time are strings, so an unset one reads as null. The answering user is a nested UserEntity
 * reference, and the setter keeps whatever object it is given.
 */
package com.telratix.app.android.vip.entity;

public class AnswerEntity {

	private String answer_id;//回答ID
	private String status;//状态
	private String content;//内容
	private int praise_count;//赞
	private int despise_count;//踩
	private int flower_Count;//送花
	private int comment_count;//回答的评论数量
	/**
	 * Kept as a string rather than a boolean, so callers must compare it against the exact text
	 * value the data uses.
	 */
	private String is_recommend;//是否推荐
	private String answer_time;//回答时间
	private UserEntity answer_member;//回答的用户
	private String picture;//图片地址
	private String question_id;
	
	
	public String getAnswer_id() {
		return answer_id;
	}
	public void setAnswer_id(String answer_id) {
		this.answer_id = answer_id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getPraise_count() {
		return praise_count;
	}
	public void setPraise_count(int praise_count) {
		this.praise_count = praise_count;
	}
	public int getDespise_count() {
		return despise_count;
	}
	public void setDespise_count(int despise_count) {
		this.despise_count = despise_count;
	}
	/**
	 * The capital C in flower_Count carries into the accessor names, unlike the other count
	 * accessors, so bean-style property lookups see flower_Count here.
	 */
	public int getFlower_Count() {
		return flower_Count;
	}
	public void setFlower_Count(int flower_Count) {
		this.flower_Count = flower_Count;
	}
	public int getComment_count() {
		return comment_count;
	}
	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}
	public String getIs_recommend() {
		return is_recommend;
	}
	public void setIs_recommend(String is_recommend) {
		this.is_recommend = is_recommend;
	}
	public String getAnswer_time() {
		return answer_time;
	}
	public void setAnswer_time(String answer_time) {
		this.answer_time = answer_time;
	}
	
	
	public UserEntity getAnswer_member() {
		return answer_member;
	}
	public void setAnswer_member(UserEntity answer_member) {
		this.answer_member = answer_member;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getQuestion_id() {
		return question_id;
	}
	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	
	
	
	
}
