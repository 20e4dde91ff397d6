package android.support.v7.a.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class b
{
	/**
	 * One scratch TypedValue per thread avoids an allocation on each lookup without sharing it
	 * between threads.
	 */
	private static final ThreadLocal<TypedValue> a_3 = new ThreadLocal<>();
	/**
	 * Weak keys let a Context be collected. All access is guarded by c.
	 */
	private static final WeakHashMap<Context, SparseArray<a>> b_3 = new WeakHashMap<>(0);
	private static final Object c = new Object();

	public static ColorStateList a(Context context, int resId)
	{
		// From API 23 the platform resolves these lists itself, so the cache is bypassed.
		if (Build.VERSION.SDK_INT >= 23) {
			return context.getColorStateList(resId);
		}
		// The lookup order is the cache, then own inflation (cached on success), then the support
		// fallback.
		ColorStateList colorStateList = d(context, resId);
		if (colorStateList == null)
		{
			colorStateList = c(context, resId);
			if (colorStateList != null) {
				a(context, resId, colorStateList);
			}
			else {
				colorStateList = android.support.v4.content.ContextCompat.getColorStateList(context, resId);
			}
		}
		return colorStateList;
	}

	private static TypedValue a()
	{
		TypedValue typedValue = a_3.get();
		if (typedValue == null)
		{
			typedValue = new TypedValue();
			a_3.set(typedValue);
		}
		return typedValue;
	}

	private static void a(Context context, int resId, ColorStateList colorStateList)
	{
		synchronized (c)
		{
			SparseArray<a> entries = b_3.get(context);
			if (entries == null)
			{
				entries = new SparseArray<>();
				b_3.put(context, entries);
			}
			// The configuration is stored with the list so that d can drop it after a
			// configuration change.
			entries.append(resId, new a(colorStateList, context.getResources().getConfiguration()));
			return;
		}
	}

	public static Drawable b(Context context, int resId)
	{
		return AppCompatDrawableManager.get().getDrawable(context, resId);
	}

	// True when the resource is a plain color value rather than an XML file
	private static boolean e(Context context, int resId)
	{
		Resources resources = context.getResources();
		TypedValue typedValue = a();
		resources.getValue(resId, typedValue, true);
		// Types 28 to 31 are the TypedValue color integer types.
		return (typedValue.type >= 28) && (typedValue.type <= 31);
	}

	private static ColorStateList c(Context context, int resId)
	{
		if (!e(context, resId))
		{
			Resources resources = context.getResources();
			XmlResourceParser parser = resources.getXml(resId);
			try
			{
				ColorStateList colorStateList = android.support.v7.a.a.a.a(resources, parser, context.getTheme());
				return colorStateList;
			}
			catch (Exception exception)
			{
				// Returning null on a parse failure lets the caller fall back.
				Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", exception);
			}
			finally
			{
				parser.close();
			}
		}
		return null;
	}

	// Returns the cached list only while the configuration it was inflated under still applies
	private static ColorStateList d(Context context, int resId)
	{
		synchronized (c)
		{
			SparseArray<a> entries = b_3.get(context);
			if ((entries != null) && (entries.size() > 0))
			{
				a entry = entries.get(resId);
				if (entry != null) {
					if (entry.b.equals(context.getResources().getConfiguration()))
					{
						ColorStateList colorStateList = entry.a;
						return colorStateList;
					}
					// A stale entry is removed so the list gets inflated and cached again.
					entries.remove(resId);
				}
			}
		}
		return null;
	}

	private static class a
	{
		final ColorStateList a;
		final Configuration b;

		a(ColorStateList colorStateList, Configuration configuration)
		{
			a = colorStateList;
			b = configuration;
		}
	}
}
