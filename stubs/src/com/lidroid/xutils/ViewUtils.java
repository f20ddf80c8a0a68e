// Replacement of xUtils' ViewUtils, written from the app's calls: sets the @ContentView layout, fills the
// @ViewInject fields and binds the @OnClick methods (public or private, with a View parameter or none).
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	public static void inject(Activity activity) {
		ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
		if (contentView != null) {
			activity.setContentView(contentView.value());
		}
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(final Object holder, View view) {
		try {
			// Only @ViewInject fields are filled, unlike xUtils, which also fills @ResInject and
			// @PreferenceInject fields.
			for (Field field : holder.getClass().getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject != null) {
					field.setAccessible(true);
					field.set(holder, view.findViewById(viewInject.value()));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		for (final Method method : holder.getClass().getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick == null) {
				continue;
			}
			method.setAccessible(true);
			for (int id : onClick.value()) {
				View target = view.findViewById(id);
				if (target != null) {
					target.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							invoke(holder, method, v);
						}
					});
				}
			}
		}
	}

	private static void invoke(Object holder, Method method, View v) {
		try {
			if (method.getParameterTypes().length == 0) {
				method.invoke(holder);
			} else {
				method.invoke(holder, v);
			}
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
