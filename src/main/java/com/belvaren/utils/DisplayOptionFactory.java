/*
 * Builds image loader display options that always cache in memory and on disk, adding a displayer
 * chosen by the use.
 */
package com.belvaren.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Image loader display options by use.
 */
public class DisplayOptionFactory {
	public enum OptionTp {
		/** round avatars */
		Round,
		/** slightly rounded rectangles */
		retRound,
		/** list thumbnails */
		Small,
		/** large pictures */
		Big,
		/** circular logos */
		Circllogo
	}

	public static DisplayImageOptions getOption(OptionTp tp) {
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
		switch (tp) {
		case Round:
			// Corner radius in pixels: 90 here for avatars, 10 below for rectangles.
			b.displayer(new RoundedBitmapDisplayer(90));
			break;
		case retRound:
			b.displayer(new RoundedBitmapDisplayer(10));
			break;
		case Circllogo:
			b.displayer(new CircleBitmapDisplayer());
			break;
		// Small and Big get caching only and are drawn unchanged.
		default:
			break;
		}
		return b.build();
	}
}
