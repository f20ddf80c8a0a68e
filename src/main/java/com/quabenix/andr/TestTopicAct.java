/*
 * An activity binds sixteen buttons to a single click handler. Each button sends at most one
 * request through the HttpImpl singleton, using fixed ids, sample text and the paging constants in
 * Constant. Most request methods follow the same pattern: show a progress dialog, hand HttpImpl an
 * anonymous RequestCallBack, then dismiss the dialog, parse the body as JSON and toast by whether
 * "status" equals "0". getTopicList and postReport identify the caller with getUserId_2 when
 * isLogin is true and with getUuid otherwise. The fields and click binding exist only after
 * ViewUtils.inject runs in onCreate.
 */
package com.quabenix.andr;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.quabenix.andr.bean.ProductArticleBean;
import com.quabenix.andr.bean.ProductCommentBean;
import com.quabenix.andr.bean.ProductCommentObj;
import com.quabenix.andr.bean.ProductParas;
import com.quabenix.andr.comm.Constant;
import com.quabenix.andr.comm.HttpImpl;
import com.quabenix.andr.utils.Logs;
import com.quabenix.andr.utils.ScreenParamUtil;
import com.quabenix.andr.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题-圈子
 *
 */
@ContentView(R.layout.test_topic_layout)
public class TestTopicAct extends UIActivity {

	/**
	 * Filled by ViewUtils.inject from the layout view with the matching id; clicks on these
	 * buttons reach goClick by view id rather than through these references.
	 */
	@ViewInject(R.id.deleteTopic_Btn)private Button mDeleteTopic_Btn;
	@ViewInject(R.id.postTopic_Btn)private Button mPostTopic_Btn;
	@ViewInject(R.id.getTopicList_ALLBtn)private Button mGetTopicList_ALLBtn;
	@ViewInject(R.id.getTopicDetail_Btn)private Button mGetTopicDetail_Btn;
	@ViewInject(R.id.getTopicList_serachBtn)private Button mGetTopicList_serachBtn;
	@ViewInject(R.id.getTopicDetailReply_Btn)private Button mGetTopicDetailReply_Btn;
	@ViewInject(R.id.getTopicDetailReplyComment_Btn)private Button mGetTopicDetailReplyComment_Btn;
	@ViewInject(R.id.getMyReply_Btn)private Button mGetMyReply_Btn;
	@ViewInject(R.id.getMyThreadsReply_Btn)private Button mGetMyThreadsReply_Btn;
	@ViewInject(R.id.getMyThreadsReplyComment_Btn)private Button mGetMyThreadsReplyComment_Btn;
	@ViewInject(R.id.updateTopic_Btn)private Button mUpdateTopic_Btn;
	@ViewInject(R.id.getMyGroupMsgs_Btn)private Button mGetMyGroupMsgs_Btn;
	@ViewInject(R.id.getMyGroupMsgDetail_Btn)private Button mGetMyGroupMsgDetail_Btn;
	@ViewInject(R.id.deleteMyGroupMsgDetail_Btn)private Button mDeleteMyGroupMsgDetail_Btn;
	@ViewInject(R.id.getLordReply_Btn)private Button mGetLordReply_Btn;
	@ViewInject(R.id.postReport_Btn)private Button mPostReport_Btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ViewUtils.inject sets the layout named in @ContentView, fills the @ViewInject fields and
		// attaches goClick to the @OnClick ids; without this call the buttons do nothing and the
		// fields stay null.
		ViewUtils.inject(this);
		// Converts 90 pixels to scaled pixels for this screen and logs the result.
		int sp = ScreenParamUtil.px2sp(this, 90);
		Logs.v("sp="+sp);
		
	}
	
	/**
	 * One handler serves all sixteen ids listed here, and the switch on v.getId() picks which
	 * request to send.
	 */
	@OnClick({R.id.getTopicList_ALLBtn,R.id.getTopicList_serachBtn,R.id.getTopicDetail_Btn,R.id.getTopicDetailReply_Btn,
		R.id.getTopicDetailReplyComment_Btn,R.id.postTopic_Btn,R.id.deleteTopic_Btn,R.id.getMyReply_Btn,R.id.getLordReply_Btn,
		R.id.postReport_Btn,R.id.getMyThreadsReply_Btn,R.id.getMyThreadsReplyComment_Btn,R.id.updateTopic_Btn,
		R.id.getMyGroupMsgs_Btn,R.id.getMyGroupMsgDetail_Btn,R.id.deleteMyGroupMsgDetail_Btn
		})
	public void goClick(View v){
		switch(v.getId()){
		case R.id.getTopicList_ALLBtn:
			// Full list with no keyword; myThreadyOnly is 1 here, the same value the search case
			// uses.
			getTopicList(false, isLogin(this), null, 1);
			break;
		case R.id.getTopicList_serachBtn:
			// The search variant sends the keyword "test" with isSearch true.
			getTopicList(true, isLogin(this), "test", 1);
			break;
		case R.id.getTopicDetail_Btn:
			String threadId_733 = "733";
			// headOnly is 0 when logged in and 1 when not, so per the parameter doc an anonymous
			// user asks for the head only.
			getTopicDetail(threadId_733, isLogin(this)?0:1);
			break;
		case R.id.getTopicDetailReply_Btn:
			String threadId_7331 = "733";
			getTopicDetailReply(threadId_7331, Constant.PAGE, Constant.ROW);
			break;
		case R.id.getTopicDetailReplyComment_Btn:
			String threadId_7350 = "735";
			getTopicDetailReplyComment(threadId_7350, Constant.PAGE, Constant.ROW);
			break;
		case R.id.postTopic_Btn:
			String commentJson = constructCommentJson(null);
			postTopic(commentJson);
			break;
		case R.id.deleteTopic_Btn:
			String threadId_733delete = "733";
			deleteTopic(threadId_733delete);
			break;
		case R.id.getMyReply_Btn:
			// Without a login this click does nothing at all: no dialog, no request and no toast.
			if(isLogin(this))
				getMyReply(getUserId_2());
			break;
		case R.id.getLordReply_Btn:
			String threadId = "733";
			String publisherId = "1506";
			getLordReply(threadId, publisherId);
			break;
		case R.id.postReport_Btn:
			// The report target is Constant.initUrl with "api/threads/733" appended directly, with
			// no separator added between them.
			String url = Constant.initUrl + "api/threads/733";
			String subject = "广告:回到那些年";
			postReport(subject, url);
			break;
		case R.id.getMyThreadsReply_Btn:
			// Type 14 marks threads, matching the setType(14) used when posting, and 1401 in the
			// next case marks replies and comments on them; both fetch page Constant.PAGE.
			int typeInt = 14;//帖子
			if(isLogin(this)){
				getMyThreads(typeInt, Constant.PAGE);
			}
			break;
		case R.id.getMyThreadsReplyComment_Btn:
			int typeInt3 = 1401;//帖子的回复 和 评论
			if(isLogin(this)){
				getMyThreads(typeInt3, Constant.PAGE);
			}
			break;
		case R.id.updateTopic_Btn:
			String threadId_update = "737";
			// An update goes through the same postTopic call as a new topic; the only difference
			// is that the JSON carries articleId "737" instead of null.
			String commentJson2 = constructCommentJson(threadId_update);
			postTopic(commentJson2);
			break;
		case R.id.getMyGroupMsgs_Btn:
			if(isLogin(this)){
				getMyGroupMsgs();
			}
			break;
		case R.id.getMyGroupMsgDetail_Btn:
			if(isLogin(this)){
				String msgId_update = "735";
				getMyGroupMsgDetail(msgId_update);
			}
			break;
		case R.id.deleteMyGroupMsgDetail_Btn:
			if(isLogin(this)){
				String msgId_delete = "735";
				deleteMyGroupMsgDetail(msgId_delete);
			}
			break;
		}
	}
	
	/**
	 * 话题列表
	 * @param isSearch 是否搜索
	 * @param isLogin 是否登录
	 * @param queryStrs 搜索关键字
	 * @param myThreadyOnly 是否是我的帖子列表
	 */
	public void getTopicList(boolean isSearch,boolean isLogin,String queryStrs,int myThreadyOnly){
		// The caller's identity is chosen once, before the request, and is passed as uId among the
		// request arguments.
		String uId;
		if(isLogin){
			uId = getUserId_2();
		}else{
			uId = getUuid();
		}
		// The dialog stays up until onSuccess or onFailure dismisses it.
		Utils.showProgress("正在上传", this);
		HttpImpl.getInstance().getTopicList(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.e("getTopicList="+arg0.result);
				// The dialog is dismissed before parsing, so a body that is not JSON, or has no
				// "status", ends in the caught JSONException without leaving the dialog on screen;
				// no toast appears in that case.
				Utils.disProgress(TestTopicAct.this);
				try {
					JSONObject json = new JSONObject(arg0.result);
					// On Android, getString turns a numeric value into its text, so both 0 and "0"
					// count as success here.
					String status = json.getString("status");
					if(status.equals("0")){
						showCenterToast("getTopicList 成功");
					}else{
						showCenterToast("getTopicList 失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A network or HTTP failure only closes the dialog; no message is shown, unlike
				// postTopic.
				Utils.disProgress(TestTopicAct.this);
			}
		}, queryStrs, null,uId, Constant.PAGE, Constant.ROW, myThreadyOnly, isSearch, isLogin);
	}
	
	
	/**
	 * 话题详情
	 * @param topicId
	 * @param headOnly 0-headOnly为false,1-headOnly为true
	 */
	public void getTopicDetail(String topicId ,int headOnly){
		Utils.showProgress("正在上传", this);
		HttpImpl.getInstance().getTopicDetail(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.e("getTopicDetail="+arg0.result);
				Utils.disProgress(TestTopicAct.this);
				try {
					JSONObject json = new JSONObject(arg0.result);
					String status = json.getString("status");
					if(status.equals("0")){
						showCenterToast("getTopicDetail 成功");
					}else{
						showCenterToast("getTopicDetail 失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(TestTopicAct.this);
			}
		}, topicId, headOnly+"");
	}
	
	/**
	 * 话题回复
	 * @param topicId
	 * @param page
	 * @param pageSize
	 */
	public void getTopicDetailReply(String topicId,final int page,final int pageSize){
		Utils.showProgress("正在上传", this);
		// Besides the topic id and paging, this sends getUserId_2 without checking isLogin, plus
		// null and false in fixed positions whose meaning lies inside HttpImpl.
		HttpImpl.getInstance().getTopicDetailReply(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.e("getTopicDetailReply="+arg0.result);
				Utils.disProgress(TestTopicAct.this);
				try {
					JSONObject json = new JSONObject(arg0.result);
					String status = json.getString("status");
					if(status.equals("0")){
						showCenterToast("getTopicDetailReply 成功");
					}else{
						showCenterToast("getTopicDetailReply 失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(TestTopicAct.this);
			}
		}, topicId, page, pageSize, null, getUserId_2(), false);
	}
	
	/**
	 * 话题评论
	 * @param topicId
	 * @param page
	 * @param pageSize
	 */
	public void getTopicDetailReplyComment(String topicId,final int page,final int pageSize){
		Utils.showProgress("正在上传", this);
		// Only the topic id and paging are sent; no user identity goes with this request.
		HttpImpl.getInstance().getTopicDetailReplyComment(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.e("getTopicDetailReply="+arg0.result);
				Utils.disProgress(TestTopicAct.this);
				try {
					JSONObject json = new JSONObject(arg0.result);
					String status = json.getString("status");
					if(status.equals("0")){
						showCenterToast("getTopicDetailReply 成功");
					}else{
						showCenterToast("getTopicDetailReply 失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(TestTopicAct.this);
			}
		}, topicId, page, pageSize);
	}
	
	public void postTopic(String commentStr){
		Utils.showProgress("正在发表", this);
		// New topics and updates both go through postComment with the JSON text built by
		// constructCommentJson.
		HttpImpl.getInstance().postComment(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.v("postTopic="+arg0.result);
				try {
					JSONObject json = new JSONObject(arg0.result);
					String status = json.getString("status");
					// A non-zero status is silent here; only success produces a toast.
					if(status.equals("0")){
						showCenterToast("postTopic  成功");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The dismiss comes after the try block, so it still runs when parsing throws.
				Utils.disProgress(TestTopicAct.this);
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(TestTopicAct.this);
				// arg1 is the failure message from the HTTP library, shown as a plain toast.
				showToast(arg1);
			}
			// Only delegates to the superclass; upload progress is not shown on screen.
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
			
		}, commentStr);
	}
	
	/**
	 * Builds the body for posting or updating a topic: a ProductArticleBean wraps a
	 * ProductCommentObj filled with fixed sample text and type 14, and Gson serializes the result.
	 * A null id produces a new post, and a given id such as "737" targets that article.
	 */
	public String constructCommentJson(String atricleId){
		Gson gson = new Gson();
		String userId = getUserId_2();
		Logs.v("constructCommentJson  userId="+userId);
		ProductCommentBean pcBean = new ProductCommentBean();
		ProductArticleBean paBean = new ProductArticleBean();
		ProductCommentObj pcObj = new ProductCommentObj();
		ProductParas paras = new ProductParas();
		// An empty ProductParas is attached, so Gson writes paras as an empty JSON object instead
		// of leaving it out.
		paBean.setParas(paras);
		pcObj.setParas("");
		pcObj.setContent("想挖去挖法打给他发封啊，发我啊说法发生多次");
		pcObj.setArticleId(atricleId);
		pcObj.setSubject("发发帖子 表示存在");
		pcObj.setSubhead("今天是个好天气");
		pcObj.setType(14);
		// By default Gson skips null fields, so tags, groupId and a null articleId are left out of
		// the JSON rather than sent as null.
		pcObj.setTags(null);
		pcObj.setSummary("毛孔粗大困扰统统闪开，拥有紧致’Q’肌肤");
		pcObj.setGroupId(null);
		pcObj.setAttachments("西瓜太郎");
		paBean.setArticle(pcObj);
		pcBean.setArticle(paBean);
		// paBean is what gets serialized, so the top-level JSON is the ProductArticleBean, with
		// the post nested under the property set by setArticle.
		String commentStr = gson.toJson(paBean);
		Logs.v("commentStr="+commentStr);
		return commentStr;
	}
	
	/**
	 * 删除话题
	 */
	public void deleteTopic(String topicId){
		Utils.showProgress("正在上传", this);
		// Only the topic id is sent; this method passes no user identity.
		HttpImpl.getInstance().deleteTopic(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.e("deleteTopic="+arg0.result);
				Utils.disProgress(TestTopicAct.this);
				try {
					JSONObject json = new JSONObject(arg0.result);
					String status = json.getString("status");
					if(status.equals("0")){
						showCenterToast("deleteTopic 成功");
					}else{
						showCenterToast("deleteTopic 失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(TestTopicAct.this);
			}
		}	, topicId);
	}
	
	/**
	 * 我的回复
	 * @param userId
	 */
	public void getMyReply(String userId){
		Utils.showProgress("正在上传", this);
		// userId comes from the caller; goClick supplies getUserId_2 only after isLogin has
		// passed.
		HttpImpl.getInstance().getMyReply(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.e("getMyReply="+arg0.result);
				Utils.disProgress(TestTopicAct.this);
				try {
					JSONObject json = new JSONObject(arg0.result);
					String status = json.getString("status");
					if(status.equals("0")){
						showCenterToast("getMyReply 成功");
					}else{
						showCenterToast("getMyReply 失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(TestTopicAct.this);
			}
		}, userId);
	}
	
	/**
	 * 话题楼主回复
	 */
	public void getLordReply(String topicId,String publisherId){
		Utils.showProgress("正在上传", this);
		// Following the doc, this fetches the replies in topicId made by publisherId; goClick uses
		// thread "733" and publisher "1506".
		HttpImpl.getInstance().getLordReply(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.e("getLordReply="+arg0.result);
				Utils.disProgress(TestTopicAct.this);
				try {
					JSONObject json = new JSONObject(arg0.result);
					String status = json.getString("status");
					if(status.equals("0")){
						showCenterToast("getLordReply 成功");
					}else{
						showCenterToast("getLordReply 失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(TestTopicAct.this);
			}
		}, topicId, publisherId);
	}
	
	/**
	 * 举报
	 * @param subject
	 * @param url
	 */
	public void postReport(String subject,String url){
		// Same identity choice as getTopicList: the user id when logged in, getUuid otherwise.
		String uId;
		if(isLogin(this)){
			uId = getUserId_2();
		}else{
			uId = getUuid();
		}
		Utils.showProgress("正在上传", this);
		HttpImpl.getInstance().postReport(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.e("postReport="+arg0.result);
				Utils.disProgress(TestTopicAct.this);
				try {
					JSONObject json = new JSONObject(arg0.result);
					String status = json.getString("status");
					if(status.equals("0")){
						showCenterToast("postReport 成功");
					}else{
						showCenterToast("postReport 失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(TestTopicAct.this);
			}
		}, uId, subject, url);
	}
	
	/**
	 * 我的帖子 /的回复 /的评论
	 */
	public void getMyThreads(int type,int page){
		Utils.showProgress("正在获取", this);
		// type selects the kind of list, page the page number and Constant.ROW the page size; the
		// user id is always getUserId_2, so callers must check the login first, as goClick does.
		HttpImpl.getInstance().getMyThreads(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.e("getMyThreads="+arg0.result);
				Utils.disProgress(TestTopicAct.this);
				try {
					JSONObject json = new JSONObject(arg0.result);
					String status = json.getString("status");
					if(status.equals("0")){
						showCenterToast("getMyThreads 成功");
					}else{
						showCenterToast("getMyThreads 失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(TestTopicAct.this);
			}
		}, getUserId_2(),type,page,Constant.ROW);
	}
	
	/**
	 * 我的组局
	 */
	public void getMyGroupMsgs(){
		Utils.showProgress("正在上传", this);
		// Fetches the list for getUserId_2 with no paging arguments, so the page size is left to
		// HttpImpl or the server.
		HttpImpl.getInstance().getMyGroupMsgs(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.e("getMyGroupMsgs="+arg0.result);
				Utils.disProgress(TestTopicAct.this);
				try {
					JSONObject json = new JSONObject(arg0.result);
					String status = json.getString("status");
					if(status.equals("0")){
						showCenterToast("getMyGroupMsgs 成功");
					}else{
						showCenterToast("getMyGroupMsgs 失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(TestTopicAct.this);
			}
		}, getUserId_2());
	}
	
	/**
	 * 我的组局详情
	 */
	public void getMyGroupMsgDetail(String msgId){
		Utils.showProgress("正在上传", this);
		// Only the message id is sent; goClick passes "735" and calls this only after a login.
		HttpImpl.getInstance().getMyGroupMsgDetail(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.e("getMyGroupMsgDetail="+arg0.result);
				Utils.disProgress(TestTopicAct.this);
				try {
					JSONObject json = new JSONObject(arg0.result);
					String status = json.getString("status");
					if(status.equals("0")){
						showCenterToast("getMyGroupMsgDetail 成功");
					}else{
						showCenterToast("getMyGroupMsgDetail 失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(TestTopicAct.this);
			}
		}, msgId);
	}
	
	/**
	 * 删除我的组局详情
	 */
	public void deleteMyGroupMsgDetail(String msgId){
		Utils.showProgress("正在上传", this);
		// As with the detail request, the message id alone identifies what is removed, and this
		// method sends no user id.
		HttpImpl.getInstance().deleteMyGroupMsgDetail(new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Logs.e("deleteMyGroupMsgDetail="+arg0.result);
				Utils.disProgress(TestTopicAct.this);
				try {
					JSONObject json = new JSONObject(arg0.result);
					String status = json.getString("status");
					if(status.equals("0")){
						showCenterToast("deleteMyGroupMsgDetail 成功");
					}else{
						showCenterToast("deleteMyGroupMsgDetail 失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Utils.disProgress(TestTopicAct.this);
			}
		}, msgId);
	}
	
}
