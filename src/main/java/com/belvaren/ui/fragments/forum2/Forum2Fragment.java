package com.belvaren.ui.fragments.forum2;

import com.belvaren.ui.fragments.BaseFragment;

/**
 * Forum tab fragment; its content comes with its own issue.
 */
public class Forum2Fragment extends BaseFragment {
}
