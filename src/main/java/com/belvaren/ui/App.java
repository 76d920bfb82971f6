package com.belvaren.ui;

import android.app.Application;

import com.belvaren.modle.MenuBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The application: holds the bottom-tab menu entries, the cache folders and the image loader.
 */
public class App extends Application {
	private static App instance;
	/** Set once MainActivity has started. */
	public static boolean isStartApp = false;
	/** Tab entries by position; their names tag the tab fragments in MainActivity. */
	public static final Map<Integer, MenuBean> menuList = new HashMap<Integer, MenuBean>();

	static {
		menuList.put(10000, new MenuBean("xinwen"));
		menuList.put(10003, new MenuBean("shipin"));
		menuList.put(10011, new MenuBean("luntan"));
		menuList.put(10023, new MenuBean("wo"));
	}

	private boolean firstStartApp;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static App getInstance() {
		return instance;
	}

	/** Folder for downloaded json files. */
	public String getJsonFileCacheRootDir() {
		File dir = new File(getFilesDir(), "json");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** Folder for web page caches. */
	public String getAllDiskCacheDir() {
		File dir = new File(getCacheDir(), "web");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public void setFirstStartApp(boolean firstStartApp) {
		this.firstStartApp = firstStartApp;
	}

	/** The file at path, its parent folders made. */
	public static File getFile(String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		return file;
	}

	/** The file's text (UTF-8), or null when it cannot be read. */
	public static String getFileContext(File file) {
		if (file == null || !file.isFile()) {
			return null;
		}
		try (InputStream in = new FileInputStream(file)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
