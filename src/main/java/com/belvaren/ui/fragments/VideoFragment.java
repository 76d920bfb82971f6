package com.belvaren.ui.fragments;

/**
 * Tab fragment; its content comes with its own issue.
 */
public class VideoFragment extends BaseFragment {
}
