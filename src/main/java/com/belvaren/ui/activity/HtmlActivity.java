package com.belvaren.ui.activity;

/**
 * Opened with a NewsBean under "newbean"; its content comes with its own issue.
 */
public class HtmlActivity extends MBaseActivity {
}
