/*
 * Binds a list of CommentBean rows to two row kinds and sends a praise request when a row's praise
 * area is clicked. getItemViewType picks plain rows (type 0, ONE holder) or reply rows (type 1).
 * getMyView inflates a new view or reuses one whose tag holds the matching holder, then fills it.
 * For type 1, the which field picks between the THREE and TWO holders once per adapter. The praise
 * area's tag carries the row position, which PrasieAction passes to prasieToComm, whose HTTP POST
 * callback updates the count on screen.
 */
package com.belvaren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaren.modle.CommentBean;
import com.belvaren.utils.DisplayOptionFactory;
import com.belvaren.utils.FjsonUtil;
import com.belvaren.utils.SPUtil;
import com.belvaren.utils.TUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sznews.aishenzhen.R;

import java.util.List;

public class CommentAdapter extends ListBaseAdapter<CommentBean> {
	/**
	 * Gives the current user to PrasieAction and prasieToComm; each constructor fetches it once.
	 */
	private SPUtil spu;
	/**
	 * Fixed per instance and set only by the second constructor, so the first constructor leaves
	 * it 0 and reply rows then use the THREE holder.
	 */
	private int which;
	/**
	 * Null until setChildCommentListener is called; the reply-content click checks for null before
	 * calling it.
	 */
	private OnlicckChildCommentListener commentListener;
	/**
	 * Shared by every praise request this adapter sends.
	 */
	private HttpUtils httpUtils;

	/**
	 * Uses the given list directly as the row data.
	 */
	public CommentAdapter(Activity c, List<CommentBean> list) {
		super(c);
		this.list = list;
		spu = SPUtil.getInstance();
		httpUtils =new HttpUtils();
		
		
	}

	/**
	 * @param c
	 * @param which  = 0 时回复条目使用 newscomm_list_item3 布局, 否则使用 newscomm_list_item2 布局
	 */
	public CommentAdapter(Activity c,int which) {
		// Does not assign list, unlike the other constructor.
		super(c);
		spu = SPUtil.getInstance();
		httpUtils =new HttpUtils();
		this.which=which;
	}

	/**
	 * The type values must stay 0 and 1, because getMyView switches on those numbers and
	 * getViewTypeCount counts the constants.
	 */
	public enum Itemtype {
		ONE(0), TWO(1);
		private int type;

		Itemtype(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Returns 2, one per Itemtype constant. The list view keeps recycled views per type, so a
		// reused view handed back for a type was built for that type.
		return Itemtype.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the exact string "2" with a replied-to comment gives type 1. Anything else falls
		// back to type 0.
		if ("2".equals(list.get(position).getCommenttype()) && list.get(position).getReplyto() != null) {
			return Itemtype.TWO.getType();
		} else {
			return Itemtype.ONE.getType();
		}

	}

	@Override
	public View getMyView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		LogUtils.i("comment type-->" + type);
		ONE one = null;
		TWO two = null;
		THREE three=null;
		final CommentBean cb = list.get(position);
		// May be null, but never for a type-1 row.
		final CommentBean replyto = cb.getReplyto();

		// A new view stores its holder as the tag, and a reused view has its holder read back.
		// Because which never changes after construction, a type-1 tag is the same holder class
		// that this branch built.
		if (convertView == null) {

			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.newscomm_list_item,
						parent, false);
				one = new ONE(convertView);
				convertView.setTag(one);
				break;
			case 1:
				if(which==0){
					convertView = inflater.inflate(R.layout.newscomm_list_item3,
							parent, false);
					three = new THREE(convertView);
					convertView.setTag(three);
				}else{
					convertView = inflater.inflate(R.layout.newscomm_list_item2,
							parent, false);
					two = new TWO(convertView);
					convertView.setTag(two);
				}
				
				break;
			default:
				break;

			}
		} else {
			switch (type) {
			case 0:
				one = (ONE) convertView.getTag();
				break;
			case 1:
				if(which==0){
					 three = (THREE) convertView.getTag();
				}else{
					 two = (TWO) convertView.getTag();
				}
				
				break;
			default:
				break;
			}
		}
		// Binding runs on every call, for new and reused views, so each field is overwritten with
		// this row's data.
		switch (type) {
		case 0:

			mImageLoader.displayImage(cb.getAvatar_path(), one.avatar,
					DisplayOptionFactory.getOption(DisplayOptionFactory.OptionTp.Round));
			one.nickname.setText(cb.getNickname());
			one.time.setText(cb.getDateline());
			one.content.setText(cb.getContent());
			one.prasie_count.setText(cb.getPraise());
			one.reply_count.setText(cb.getCount());

			// 点赞,不是回复的那条
			one.news_comment_prasie.setTag(position);
			// The tag set just above holds this row's position, so a recycled view acts on the row
			// it now shows. A new listener is attached on each bind.
			one.news_comment_prasie.setOnClickListener(new PrasieAction());
			break;
		case 1:

			// getItemViewType returns type 1 only when getReplyto() was non-null, so this guard
			// holds for type-1 rows.
			if (replyto != null) {
				// The THREE layout shows only the replied-to comment's nickname, time and content,
				// and makes that content clickable.
				if(which==0){
					mImageLoader.displayImage(cb.getAvatar_path(), three.avatar,
							DisplayOptionFactory.getOption(DisplayOptionFactory.OptionTp.Round));
					three.nickname.setText(cb.getNickname());
					three.time.setText(cb.getDateline());
					three.content.setText(cb.getContent());
					three.prasie_count.setText(cb.getPraise());
					three.reply_count.setText(cb.getCount());

					three.replyto_nickname.setText(replyto.getNickname());
					three.reply_time.setText(replyto.getDateline());
					three.reply_content.setText(replyto.getContent());

					// 点赞,不是回复的那条
					three.news_comment_prasie.setTag(position);
					three.news_comment_prasie.setOnClickListener(new PrasieAction());
					
					
					// Hands the replied-to comment, not the row's own comment, to the listener set
					// by setChildCommentListener.
					three.reply_content.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(commentListener!=null){
								commentListener.clickComment(replyto);
							}
						}
					});
					
				}else{
					
					// The TWO layout also shows the replied-to comment's avatar, praise count and
					// reply count. Its avatar uses the retRound display option instead of Round.
					mImageLoader.displayImage(cb.getAvatar_path(), two.avatar,
							DisplayOptionFactory.getOption(DisplayOptionFactory.OptionTp.Round));
					two.nickname.setText(cb.getNickname());
					two.time.setText(cb.getDateline());
					two.content.setText(cb.getContent());
					two.prasie_count.setText(cb.getPraise());
					two.reply_count.setText(cb.getCount());

					mImageLoader.displayImage(replyto.getAvatar_path(),
							two.reply_avatar,
							DisplayOptionFactory.getOption(DisplayOptionFactory.OptionTp.retRound));
					two.replyto_nickname.setText(replyto.getNickname());
					two.reply_time.setText(replyto.getDateline());
					two.reply_content.setText(replyto.getContent());
					two.reply_prasie.setText(replyto.getPraise());
					two.reply_comm.setText(replyto.getCount());

					// 点赞,不是回复的那条
					two.news_comment_prasie.setTag(position);
					two.news_comment_prasie.setOnClickListener(new PrasieAction());
					
				}

			}

			break;
		}

		

		return convertView;
	}
	
	/**
	 * 设置点击被回复评论内容时的监听
	 */
	public void setChildCommentListener(OnlicckChildCommentListener listener){
		this.commentListener=listener;
	}
	
	/**
	 * Receives the replied-to CommentBean when its content is clicked in a THREE row.
	 */
	public interface OnlicckChildCommentListener{
		public void clickComment(CommentBean reply);
	}
	
	
	/**
	 * 回复点赞
	 * @param view
	 */
	private void prasieToComm(final View view) {
		// The clicked view is the praise layout whose tag getMyView set to the row position. The
		// bean is read from list at that position at click time.
		final int pos=(Integer) view.getTag();
		RequestParams params = new RequestParams();
		final CommentBean cBean =list.get(pos);
		// PrasieAction checks that spu.getUser() is non-null before this method runs.
		params.addBodyParameter("uid", spu.getUser().getUid());
		params.addBodyParameter("siteid", "1");
		params.addBodyParameter("cid", cBean.getCid());
		// The POST carries uid, a fixed siteid of 1 and the comment's cid. The result arrives in
		// the callback below.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://app2.news-portal.example/jhxt/api.php?s=/Praise/praiseOnComment",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i("is this item prasie?");
						// If parsing returns null, there is no toast and no update.
						JSONObject obj = FjsonUtil.parseObject(responseInfo.result);
						if(obj!=null){
							int code = obj.getIntValue("code");
							if(200==code){
								// The lookup searches only inside the clicked praise layout, so
								// prasie_count must sit within it.
								TextView textView =(TextView) view.findViewById(R.id.prasie_count); 
								// Shows the bean's stored praise plus one; for example, "5" is
								// displayed as 6.
								int count=Integer.parseInt(cBean.getPraise())+1;
								textView.setText(count+"");
								TUtils.toast("点赞成功");
							}else{
								// Any code other than 200 shows the server's msg field.
								TUtils.toast(obj.getString("msg"));
							}
							
						}
					}


					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure only shows a toast; nothing on screen changes.
						TUtils.toast("网络连接失败");
					}
				});
	}
	
	
	/**
	 * One instance is created each time a praise area is bound.
	 */
	class PrasieAction implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// With no logged-in user, the click does nothing.
			if (spu.getUser() != null ) {
				prasieToComm(v);
			}
		}

	}

	/**
	 * Holder for a plain comment row. ViewUtils.inject fills each field from the view whose id is
	 * on its annotation.
	 */
	private static class ONE {
		@ViewInject(R.id.newscomment_avatar1)
		private ImageView avatar;
		@ViewInject(R.id.newscomment_title)
		private TextView nickname;
		@ViewInject(R.id.newscomment_time)
		private TextView time;
		@ViewInject(R.id.newscomment_content)
		private TextView content;
		@ViewInject(R.id.reply_count)
		private TextView reply_count;
		@ViewInject(R.id.prasie_count)
		private TextView prasie_count;
		@ViewInject(R.id.news_comment_prasie)
		private LinearLayout news_comment_prasie;

		public ONE(View v) {
			ViewUtils.inject(this, v);

		}

	}

	/**
	 * Holder for a reply row when which is not 0. Unlike THREE, it also binds the replied-to
	 * avatar, praise count and reply count.
	 */
	private static class TWO {
		@ViewInject(R.id.newscomment_avatar2)
		private ImageView avatar;
		@ViewInject(R.id.newscomment_title)
		private TextView nickname;
		@ViewInject(R.id.newscomment_time)
		private TextView time;
		@ViewInject(R.id.newscomment_content)
		private TextView content;
		@ViewInject(R.id.reply_count)
		private TextView reply_count;
		@ViewInject(R.id.prasie_count)
		private TextView prasie_count;
		@ViewInject(R.id.comment_replyto_ll)
		private LinearLayout comment_replyto_ll;
		@ViewInject(R.id.news_comment_prasie)
		private LinearLayout news_comment_prasie;

		@ViewInject(R.id.replyto_rl)
		private RelativeLayout replyto_rl;
		
		@ViewInject(R.id.reply_avatar)
		private ImageView reply_avatar;
		@ViewInject(R.id.replyto_nickname)
		private TextView replyto_nickname;
		@ViewInject(R.id.reply_time)
		private TextView reply_time;
		@ViewInject(R.id.reply_content)
		private TextView reply_content;
		@ViewInject(R.id.reply_prasie)
		private TextView reply_prasie;
		@ViewInject(R.id.reply_comm)
		private TextView reply_comm;

		public TWO(View v) {
			ViewUtils.inject(this, v);
		}

	}
	
	/**
	 * Holder for a reply row when which is 0. It shares most ids with TWO but uses
	 * newscomment_avatar3 and has no replied-to avatar or counts.
	 */
	private static class THREE {
		@ViewInject(R.id.newscomment_avatar3)
		private ImageView avatar;
		@ViewInject(R.id.newscomment_title)
		private TextView nickname;
		@ViewInject(R.id.newscomment_time)
		private TextView time;
		@ViewInject(R.id.newscomment_content)
		private TextView content;
		@ViewInject(R.id.reply_count)
		private TextView reply_count;
		@ViewInject(R.id.prasie_count)
		private TextView prasie_count;
		@ViewInject(R.id.comment_replyto_ll)
		private LinearLayout comment_replyto_ll;
		@ViewInject(R.id.news_comment_prasie)
		private LinearLayout news_comment_prasie;

		@ViewInject(R.id.replyto_rl)
		private RelativeLayout replyto_rl;
		
		@ViewInject(R.id.replyto_nickname)
		private TextView replyto_nickname;
		@ViewInject(R.id.reply_time)
		private TextView reply_time;
		@ViewInject(R.id.reply_content)
		private TextView reply_content;

		public THREE(View v) {
			ViewUtils.inject(this, v);
		}

	}


}
