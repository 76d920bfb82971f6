/*
 * Launches one activity under Robolectric with native graphics and steps the main looper in 100 ms
 * slices, launching each explicit activity the app starts along the way onto a stack. When time
 * runs out, it lays out the top activity's window, saves it as a PNG and prints every visible
 * text. TestSupport supplies the portal, the looper stepping and the queue of started activities.
 */
package com.belvaren;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the program as Android would (the README's start command; the normal test run skips it):
 * the portal stand-in on loopback behind the proxy setting, then the launcher activity, or
 * -Dactivity=class with -Dextras=name=value;name=value string extras. It runs the main looper
 * for -Dseconds (default 8), starting each activity the app asks for, then writes the screen to
 * target/screen.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
	@Test
	public void run() throws Exception {
		// Started before launching, so the very first requests already reach the portal.
		TestSupport.portal();
		String name = System.getProperty("activity", "");
		Intent intent;
		if (name.isEmpty()) {
			intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		} else {
			intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
		}
		// Example: "a=1;b=x=y" gives a="1" and b="x=y"; pieces with no '=' or an empty name,
		// including the empty default, are skipped.
		for (String pair : System.getProperty("extras", "").split(";")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		Deque<Activity> stack = new ArrayDeque<Activity>();
		stack.push(launch(intent));
		// Fractional seconds work: 2.5 becomes 2500 ms, or 25 steps.
		long millis = (long) (Double.parseDouble(System.getProperty("seconds", "8")) * 1000);
		for (long t = 0; t < millis; t += 100) {
			TestSupport.run(100);
			Intent next;
			// Drains every intent started during the step; implicit ones are printed, not
			// launched.
			while ((next = TestSupport.nextStarted()) != null) {
				if (next.getComponent() != null) {
					System.out.println("start: " + next.getComponent().getClassName());
					stack.push(launch(next));
				} else {
					System.out.println("outside the app: " + next);
				}
			}
			// Finished activities leave the stack, but the bottom one stays, so there is always a
			// top to draw.
			while (stack.size() > 1 && stack.peek().isFinishing()) {
				stack.pop();
			}
		}
		Activity top = stack.peek();
		View root = top.getWindow().getDecorView();
		// Falls back to 480 by 800 when the window was never laid out.
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		// Measured and laid out explicitly, so drawing works even when the views were left
		// unsized.
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		// The target directory must already exist.
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + top.getClass().getName() + " -> " + png.getAbsolutePath());
		printTexts(root);
	}

	@SuppressWarnings("unchecked")
	private static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void printTexts(View view) {
		// A view that is not visible hides its whole subtree; the rest is printed depth first.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
