package com.belvaren.modle.event;

/**
 * Posted when night mode is switched.
 */
public class DayNightEvent {
	private boolean mFlagSelectNight;

	public DayNightEvent(boolean mFlagSelectNight) {
		this.mFlagSelectNight = mFlagSelectNight;
	}

	public boolean ismFlagSelectNight() {
		return mFlagSelectNight;
	}
}
