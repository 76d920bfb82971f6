package com.belvaren.ui.fragments.tsbl;

import com.belvaren.ui.fragments.BaseFragment;

/**
 * The tips tab; MainActivity hands it the picked image paths while it shows.
 */
public class ZY_TsblFragment extends BaseFragment {
}
