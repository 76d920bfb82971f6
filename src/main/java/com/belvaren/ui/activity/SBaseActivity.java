package com.belvaren.ui.activity;

/**
 * BaseActivity under the name the secondary screens extend.
 */
public class SBaseActivity extends BaseActivity {
}
