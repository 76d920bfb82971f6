package com.belvaren.ui.activity;

/**
 * BaseActivity under the name the main-flow screens extend.
 */
public class MBaseActivity extends BaseActivity {
}
