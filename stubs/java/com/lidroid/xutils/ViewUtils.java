// Stand-in for xUtils' ViewUtils (library not served by any registry): fills @ViewInject / @ResInject
// fields and binds @OnClick / @OnItemClick methods, walking the handler's class hierarchy down to
// (not including) framework classes.
package com.lidroid.xutils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	private ViewUtils() {
	}

	public static void inject(Activity activity) {
		inject(activity, activity, null);
	}

	/** Views are looked up under root; used by fragments, dialogs and view holders. */
	public static void inject(Object handler, View root) {
		inject(handler, null, root);
	}

	private static void inject(Object handler, Activity activity, View root) {
		Resources res = activity != null ? activity.getResources() : root.getContext().getResources();
		for (Class<?> c = handler.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				if (vi != null) {
					View v = find(activity, root, vi.value());
					if (v != null) {
						set(f, handler, v);
					}
				}
				ResInject ri = f.getAnnotation(ResInject.class);
				if (ri != null) {
					// Only string resources are filled here, because ResType has only String in
					// this stub; xUtils' ResType also covers other kinds of resource, such as
					// colors, dimensions and drawables.
					switch (ri.type()) {
					case String:
						set(f, handler, res.getString(ri.id()));
						break;
					}
				}
			}
			for (Method m : c.getDeclaredMethods()) {
				OnClick oc = m.getAnnotation(OnClick.class);
				if (oc != null) {
					m.setAccessible(true);
					View.OnClickListener l = clickListener(handler, m);
					for (int id : oc.value()) {
						View v = find(activity, root, id);
						if (v != null) {
							v.setOnClickListener(l);
						}
					}
				}
				OnItemClick oic = m.getAnnotation(OnItemClick.class);
				if (oic != null) {
					m.setAccessible(true);
					AdapterView.OnItemClickListener l = itemClickListener(handler, m);
					for (int id : oic.value()) {
						View v = find(activity, root, id);
						if (v != null) {
							setItemClickListener(v, l);
						}
					}
				}
			}
		}
	}

	private static boolean isFramework(Class<?> c) {
		String n = c.getName();
		return n.startsWith("android.") || n.startsWith("androidx.") || n.startsWith("java.")
				|| n.startsWith("javax.") || n.startsWith("com.android.") || n.startsWith("dalvik.");
	}

	private static View find(Activity activity, View root, int id) {
		return activity != null ? activity.findViewById(id) : root.findViewById(id);
	}

	private static void set(Field f, Object handler, Object value) {
		try {
			f.setAccessible(true);
			f.set(handler, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("cannot inject " + f, e);
		}
	}

	private static View.OnClickListener clickListener(final Object handler, final Method m) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				invoke(handler, m, m.getParameterTypes().length == 0 ? new Object[0] : new Object[] { v });
			}
		};
	}

	private static AdapterView.OnItemClickListener itemClickListener(final Object handler, final Method m) {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				invoke(handler, m, new Object[] { parent, view, position, id });
			}
		};
	}

	/** AdapterViews directly; wrappers (e.g. pull-to-refresh lists) through their own setOnItemClickListener. */
	private static void setItemClickListener(View v, AdapterView.OnItemClickListener l) {
		if (v instanceof AdapterView) {
			((AdapterView<?>) v).setOnItemClickListener(l);
			return;
		}
		try {
			v.getClass().getMethod("setOnItemClickListener", AdapterView.OnItemClickListener.class).invoke(v, l);
		} catch (NoSuchMethodException e) {
			Log.w("ViewUtils", "@OnItemClick: " + v.getClass().getName() + " takes no OnItemClickListener");
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			throw rethrow(e);
		}
	}

	private static void invoke(Object handler, Method m, Object[] args) {
		try {
			m.invoke(handler, args);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			throw rethrow(e);
		}
	}

	private static RuntimeException rethrow(InvocationTargetException e) {
		Throwable cause = e.getCause();
		if (cause instanceof RuntimeException) {
			throw (RuntimeException) cause;
		}
		if (cause instanceof Error) {
			throw (Error) cause;
		}
		throw new RuntimeException(cause);
	}
}
