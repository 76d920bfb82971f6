package com.belvaren.ui.activity;

/**
 * The login screen; its content comes with the account issue.
 */
public class LoginActivity extends MBaseActivity {
}
