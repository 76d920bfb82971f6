/*
 * Hosts the login flow's fragments in one container. The first fragment depends on the intent's
 * type, and later steps, started by the fragments through the public to...Fm methods, replace it
 * on the back stack so that Back returns to the previous step.
 */
package com.belvaren.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvaren.ui.fragments.FindbackpwdFragment;
import com.belvaren.ui.fragments.LoginFragment;
import com.belvaren.ui.fragments.RegistFinishFragment;
import com.belvaren.ui.fragments.RegisterFragment;
import com.sznews.aishenzhen.R;

/**
 * The login screen: login, or the password form of the intent's type (1 find back, 2 change), and
 * the register and forum-binding steps.
 */
public class LoginActivity extends MBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		int type = getIntent().getIntExtra("type", 0);
		// After recreation the fragment manager restores the fragment that was shown, so adding
		// one again would stack a second fragment.
		if (savedInstanceState == null) {
			fm.beginTransaction().add(R.id.login_root, type == 0 ? new LoginFragment() : findbackpwd(type)).commit();
		}
	}

	private Fragment findbackpwd(int type) {
		// The form takes its mode from the type argument: 1 to find back a password, 2 to change
		// it.
		Bundle args = new Bundle();
		args.putInt("type", type);
		Fragment f = new FindbackpwdFragment();
		f.setArguments(args);
		return f;
	}

	private void show(Fragment f) {
		// addToBackStack makes Back undo this step instead of closing the screen.
		fm.beginTransaction().replace(R.id.login_root, f).addToBackStack(null).commit();
	}

	public void toFindbackpwdFm() {
		show(findbackpwd(1));
	}

	public void toRegisterFm() {
		show(new RegisterFragment());
	}

	public void toRegistFinishFm() {
		show(new RegistFinishFragment());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// UserBindActivity answers 100 once the forum account is bound.
		if (resultCode == 100) {
			finish();
		}
	}
}
