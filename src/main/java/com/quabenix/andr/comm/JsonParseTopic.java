/*
 * Turns JSON text from the topic screens into bean objects with Gson, one static method per bean
 * type. Each method builds a fresh Gson and maps the whole string onto one class in a single
 * fromJson call. Nothing is cached or shared between calls. Gson returns null for null or empty
 * input and throws a JsonSyntaxException for malformed text, and these methods pass both outcomes
 * straight to the caller.
 */
package com.quabenix.andr.comm;

import com.google.gson.Gson;
import com.quabenix.andr.bean.GroupMsgBean;
import com.quabenix.andr.bean.TopicDeleteBean;
import com.quabenix.andr.bean.TopicDetailBean;
import com.quabenix.andr.bean.TopicDetailReplyBean;
import com.quabenix.andr.bean.TopicListBean;
import com.quabenix.andr.bean.TopicMyBean;

/**
 * 和话题功能模块有关的JSON解析工具类
 */
public class JsonParseTopic {
	/**
	 * 解析话题列表页面的json
	 * @param result
	 * @return
	 */
	public static TopicListBean parseTopicListJson(String result) {
		Gson gson = new Gson();
		// Field names in the JSON must match the bean's fields for Gson to fill them; unmatched
		// keys are ignored and missing ones stay at their defaults.
		TopicListBean tlBean = gson.fromJson(result, TopicListBean.class);
		return tlBean;
	}
	
	/**
	 * 解析我(登录用户)的发话题和回复
	 * @param result
	 * @return
	 */
	public static TopicMyBean parseMyTopicOrReplyJson(String result){
		Gson gson = new Gson();
		TopicMyBean tmBean = gson.fromJson(result, TopicMyBean.class);
		return tmBean;
	}
	
	/**
	 * 解析话题详情
	 * @param result
	 * @return
	 */
	public static TopicDetailBean parseTopicDetailJson(String result) {
		Gson gson = new Gson();
		TopicDetailBean tdBean = gson.fromJson(result, TopicDetailBean.class);
		return tdBean;
	}
	
	/**
	 * 解析话题详情页面(post或reply方式返回的)
	 * @param result
	 * @return
	 */
	public static TopicDetailReplyBean parseTopicDetailReplyJson(String result) {
		Gson gson = new Gson();
		TopicDetailReplyBean tdrBean = gson.fromJson(result, TopicDetailReplyBean.class);
		return tdrBean;
	}
	
	/**
	 * 删除话题或回复
	 * @param result
	 * @return
	 */
	public static TopicDeleteBean parseDeleteTopicJson(String result) {
		// Takes the response to a delete of either a topic or a reply, since both are read into
		// the same TopicDeleteBean.
		Gson gson = new Gson();
		TopicDeleteBean tdBean = gson.fromJson(result, TopicDeleteBean.class);
		return tdBean;
	}
	
	/**
	 * 解析小组推荐消息
	 * @param result
	 * @return
	 */
	public static GroupMsgBean parseGroupMsgJson(String result) {
		Gson gson = new Gson();
		GroupMsgBean gmBean = gson.fromJson(result, GroupMsgBean.class);
		return gmBean;
	}
}
