/*
 * Groups the forum's bean types as nested static classes: a board (Sec) owns a ThreadType, which
 * owns a list of Type entries, each an id and a name. Every level implements Serializable, so a
 * whole board, thread types included, can be serialized in one go, for example as an intent extra.
 * Counts are kept as strings, as the portal sends them, so they must be parsed before any
 * arithmetic.
 */
package com.belvaren.modle.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Forum beans: a board (Sec) with its counts, icon and thread types.
 */
public class Bean implements Serializable {

	public static class Sec implements Serializable {
		private String fid;
		private String name;
		/** Threads posted today. */
		private String todayposts;
		private String threads;
		private String posts;
		private String icon;
		/**
		 * Null until set, so a board whose answer carried no thread types returns null from the
		 * getter.
		 */
		private ThreadType threadtypes;

		public String getFid() {
			return fid;
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getTodayposts() {
			return todayposts;
		}

		public void setTodayposts(String todayposts) {
			this.todayposts = todayposts;
		}

		public String getThreads() {
			return threads;
		}

		public void setThreads(String threads) {
			this.threads = threads;
		}

		public String getPosts() {
			return posts;
		}

		public void setPosts(String posts) {
			this.posts = posts;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public ThreadType getThreadtypes() {
			return threadtypes;
		}

		public void setThreadtypes(ThreadType threadtypes) {
			this.threadtypes = threadtypes;
		}

		/** The thread types a new thread of the board may take. */
		public static class ThreadType implements Serializable {
			/**
			 * Null until set; code that walks the types must check for null before iterating.
			 */
			private ArrayList<Type> types;

			public ArrayList<Type> getTypes() {
				return types;
			}

			public void setTypes(ArrayList<Type> types) {
				this.types = types;
			}

			public static class Type implements Serializable {
				private String typeid;
				private String name;

				public String getTypeid() {
					return typeid;
				}

				public void setTypeid(String typeid) {
					this.typeid = typeid;
				}

				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}
			}
		}
	}
}
