/*
 * Stores and reads video channel rows in two tables behind one xUtils DbUtils handle: a channel
 * table of VideoChannelBeanDB rows and a choice table of VideoChannelChoiceDB rows. Queries
 * convert stored rows back into VideoChannelBean objects. Every DbException is printed and
 * swallowed, so callers receive an empty or partial list, null, false or a fixed true instead of
 * an error. findNOChoiceList compares the whole channel table with the whole choice table and
 * keeps channels whose tid has no choice row. saveList replaces one category in the channel table,
 * and saveChoiceList replaces every choice row.
 */
package com.belvaren.utils.db;

import android.content.Context;

import com.belvaren.modle.VideoChannelBean;
import com.belvaren.modle.db.VideoChannelBeanDB;
import com.belvaren.modle.db.VideoChannelChoiceDB;
import com.belvaren.utils.DBHelper;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoChannelListDbTask {

	/**
	 * Used by every method; both the video channel table and its choice table sit behind this
	 * single handle.
	 */
	private DbUtils channelListDb;

	public VideoChannelListDbTask(Context context) {
		super();
		// Obtains the video-channel DbUtils from the DBHelper singleton; the context only reaches
		// getInstance.
		channelListDb = DBHelper.getInstance(context).getVideoChannelDbUtils();
	}

	/**
	 * 根据类型category查询数据库中所存储的所有类型频道列表
	 * 
	 * @param category
	 * @return
	 */
	public List<VideoChannelBean> findList(String category) {
		// An empty list is returned after a DbException, while a null findAll result makes the
		// method return null; callers need to handle both.
		List<VideoChannelBean> channelList = new ArrayList<VideoChannelBean>();
		try {
			// 查询类型category下的所有频道
			Selector selector = Selector.from(VideoChannelBeanDB.class).where("category", "=", category);
			// 按排序查询(true:升序，false:降序)
			selector.orderBy("sort_order", true);
			// Ascending sort_order inside the category: stored orders 2, 3, 1 come back as 1, 2,
			// 3.
			List<VideoChannelBeanDB> list = channelListDb.findAll(selector);
			if (list == null) {
				channelList = null;
			} else {
				for (VideoChannelBeanDB videoChannelBeanDB : list) {
					VideoChannelBean ncb = videoChannelBeanDB.getVideoChannelBean();
					channelList.add(ncb);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return channelList;
	}

	/**
	 * 查询数据库中所存储的所有类型频道列表
	 * 
	 * @return
	 */
	public List<VideoChannelBean> findAll() {
		// No filter and no ordering are applied, unlike findList; null and exception handling
		// match.
		List<VideoChannelBean> channelList = new ArrayList<VideoChannelBean>();
		try {
			// 查询频道表中的所有类型频道
			List<VideoChannelBeanDB> list = channelListDb.findAll(VideoChannelBeanDB.class);
			if (list == null) {
				channelList = null;
			} else {
				for (VideoChannelBeanDB videoChannelBeanDB : list) {
					VideoChannelBean ncb = videoChannelBeanDB.getVideoChannelBean();
					channelList.add(ncb);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return channelList;
	}


	/**
	 * 根据频道对象查询数据库
	 * 
	 * @return
	 */
	public VideoChannelBean find(VideoChannelBean ncb) {
		VideoChannelBeanDB cbdb = null;
		// Only the tid is matched; a null ncb throws NullPointerException because the selector is
		// built outside the try.
		Selector selector = Selector.from(VideoChannelBeanDB.class).where("tid", "=", ncb.getTid());
		try {
			cbdb = channelListDb.findFirst(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Null means either no matching tid or a failed query.
		return cbdb == null ? null : cbdb.getVideoChannelBean();
	}

	/**
	 * 从频道表中查找所有被设为精选的频道
	 * 
	 * @return
	 */
	public List<VideoChannelBean> findChoice() {
		List<VideoChannelBean> channelList = new ArrayList<VideoChannelBean>();
		try {
			// 查询频道表中choice为1的频道
			Selector selector = Selector.from(VideoChannelBeanDB.class).where("choice", "=", 1);
			// Looks at the choice flag stored on channel rows, set by setChoice; the choice table
			// filled by addChoice is not read.
			List<VideoChannelBeanDB> list = channelListDb.findAll(selector);
			if (list == null) {
				channelList = null;
			} else {
				for (VideoChannelBeanDB videoChannelBeanDB : list) {
					VideoChannelBean ncb = videoChannelBeanDB.getVideoChannelBean();
					channelList.add(ncb);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return channelList;
	}

	/**
	 * 删除所有的频道列表
	 * 
	 * @return
	 */
	public boolean deleteList() {
		try {
			channelListDb.deleteAll(VideoChannelBeanDB.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// True is returned even if deleteAll failed.
		return true;
	}

	/**
	 * 将频道类型category下对应的频道列表存入数据库
	 * 
	 * @param list
	 * @param category
	 * @return
	 */
	public boolean saveList(List<VideoChannelBean> list, String category) {
		if (null == list) {
			return false;
		} else {
			// Deleting the category's old rows depends on findAll returning non-null; on an empty
			// table the loop is skipped, with nothing to remove.
			List<VideoChannelBean> deList = findAll();
			// 如果数据库中已有频道列表，则先删除category下的频道
			if (deList != null) {
				for (VideoChannelBean bean : deList) {
					try {
						channelListDb.delete(VideoChannelBeanDB.class, WhereBuilder.b("category", "=", category));
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}
			// 添加到数据库中
			for (VideoChannelBean ncb : list) {
				// The caller's bean is changed in place: saving [A] under "movie" leaves A with
				// category "movie".
				ncb.setCategory(category);
				VideoChannelBeanDB cbdb = new VideoChannelBeanDB(ncb);
				try {
					// Rows are saved one by one; a failed row is skipped, later rows still save
					// and true is returned.
					channelListDb.save(cbdb);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
			return true;
		}
	}

	/**
	 * 将list全部设为精选
	 * 
	 * @param list
	 */
	public boolean setChoice(List<VideoChannelBean> list) {
		if (null == list) {
			return false;
		} else {
			// 将list设为精选，添加到数据库
			for (VideoChannelBean ncb : list) {
				// Writes choice "1" onto the caller's bean and saves to the channel table only.
				ncb.setChoice("1");
				VideoChannelBeanDB cbdb = new VideoChannelBeanDB(ncb);
				try {
					channelListDb.save(cbdb);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
			return true;
		}
	}

	/**
	 * 添加到精选频道表中
	 * 
	 * @param ncb
	 */
	public void addChoice(VideoChannelBean ncb) {
		VideoChannelChoiceDB ccdb = new VideoChannelChoiceDB(ncb);
		try {
			// 先删除相同的频道再添加
			channelListDb.delete(VideoChannelChoiceDB.class, WhereBuilder.b("tid", "=", ncb.getTid()));
			// 添加频道到精选表中
			channelListDb.save(ccdb);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 从精选频道表中删除
	 * 
	 * @param ncb
	 */
	public void cancelChoice(VideoChannelBean ncb) {
		// Parsing happens outside the try, so a null or non-numeric tid throws
		// NumberFormatException to the caller.
		int tid = Integer.parseInt(ncb.getTid());
		// 从精选表中删除该频道
		try {
			channelListDb.delete(VideoChannelChoiceDB.class, WhereBuilder.b("tid", "=", tid));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断当前频道是否为精选
	 * 
	 * @param tid
	 */
	public boolean isChoice(String tid) {
		VideoChannelChoiceDB cbDb;
		// Non-numeric tid throws here; false is returned both for a missing row and for a failed
		// query.
		int id = Integer.parseInt(tid);
		try {
			cbDb = channelListDb.findFirst(Selector.from(VideoChannelChoiceDB.class).where("tid", "=", id));
			if (cbDb != null)
				return true;
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		return false;
	}

	/**
	 * 将当前添加的频道全部添加到精选表中
	 * 
	 * @param list
	 * @return
	 */
	public boolean saveChoiceList(List<VideoChannelBean> list) {
		if (null == list) {
			return false;
		} else {
			// Every choice row is cleared first, so an empty list empties the table; a failed
			// clear still lets the inserts run.
			try {
				// 先清空精选表
				channelListDb.deleteAll(VideoChannelChoiceDB.class);
			} catch (DbException e1) {
				e1.printStackTrace();
			}
			// 添加到数据库中
			for (VideoChannelBean ncb : list) {
				VideoChannelChoiceDB cbdb = new VideoChannelChoiceDB(ncb);
				try {
					channelListDb.save(cbdb);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
			return true;
		}
	}

	/**
	 * 查询精选表中的数据列表
	 * 
	 * @return
	 */
	public List<VideoChannelBean> findChoiceList() {
		List<VideoChannelBean> choiceList = new ArrayList<VideoChannelBean>();
		try {
			// Sorted by descending sort_order, e.g. 2, 7, 4 come back as 7, 4, 2.
			List<VideoChannelChoiceDB> list = channelListDb
					.findAll(Selector.from(VideoChannelChoiceDB.class).orderBy("sort_order", false));
			if (list == null) {
				choiceList = null;
			} else {
				for (VideoChannelChoiceDB channelChoiceDB : list) {
					VideoChannelBean ncb = channelChoiceDB.getVideoChannelBean();
					choiceList.add(ncb);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return choiceList;
	}

	/**
	 * 查询频道表和精选表的区别化数据，即获得非精选频道列表
	 * 
	 * @return
	 */
	public List<VideoChannelBean> findNOChoiceList() {
		// Unlike findList, no category is involved here; all channel rows are compared with all
		// choice rows, and the channel rows come back unordered.
		List<VideoChannelBean> alllist = new ArrayList<VideoChannelBean>();
		List<VideoChannelBean> choiceList = new ArrayList<VideoChannelBean>();
		List<VideoChannelBean> nochoiceList = new ArrayList<VideoChannelBean>();
		try {
			// 获取频道表中的所有频道
			List<VideoChannelBeanDB> listAll = channelListDb.findAll(VideoChannelBeanDB.class);
			// 查找精选表中按orderby降序排列的频道列表
			List<VideoChannelChoiceDB> listChoice = channelListDb
					.findAll(Selector.from(VideoChannelChoiceDB.class).orderBy("sort_order", false));
			// Null channel rows give a null result; null choice rows count as empty, so all
			// channels are returned.
			if (listAll == null) {
				nochoiceList = null;
			} else {
				if (listChoice != null) {
					for (VideoChannelChoiceDB channelChoiceDB : listChoice) {
						VideoChannelBean ncb = channelChoiceDB.getVideoChannelBean();
						choiceList.add(ncb);
					}
				}
				for (VideoChannelBeanDB allbean : listAll) {
					VideoChannelBean ncb = allbean.getVideoChannelBean();
					alllist.add(ncb);
				}

				String tid;
				String tid2;
				// flag goes back to true after each excluded channel; with channel tids [4, 5, 6]
				// and choice tids [4, 6] the result is [5].
				boolean flag = true;
				for (int i = 0; i < alllist.size(); i++) {
					tid = alllist.get(i).getTid();
					for (int j = 0; j < choiceList.size(); j++) {
						tid2 = choiceList.get(j).getTid();
						// Nested comparison costs channels × choices string checks; a null channel
						// tid throws NullPointerException.
						if (tid.equals(tid2)) {
							flag = false;
						}
					}
					if (flag)
						nochoiceList.add(alllist.get(i));
					else
						flag = true;
				}

				LogUtils.i("all-->" + alllist.size());
				LogUtils.i("listChoice-->" + choiceList.size());
				LogUtils.i("nochoiceList-->" + nochoiceList.size());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Returns the filtered list, null, or an empty or partial list when a query threw.
		return nochoiceList;
	}

}
