package com.belvaren.ui.interfaces;

/**
 * A host that switches its content fragment by position.
 */
public interface I_ChangeFm {
	void changeFm(int position);
}
