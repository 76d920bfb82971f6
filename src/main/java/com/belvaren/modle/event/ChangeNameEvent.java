package com.belvaren.modle.event;

/**
 * Posted when the nickname or signature dialog closes.
 */
public class ChangeNameEvent {
	private boolean nameChange;

	public boolean isNameChange() {
		return nameChange;
	}

	public void setNameChange(boolean nameChange) {
		this.nameChange = nameChange;
	}
}
