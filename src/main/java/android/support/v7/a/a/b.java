/*
 * Resolves color state lists and drawables for a resource id. On API 23 and later, color lookup
 * goes straight to the Context. Below that, a per-Context cache keyed by resource id is checked
 * first. On a miss, a non-color resource is inflated from XML against the Context theme and stored
 * with the configuration current at that moment. A plain color or a failed inflation falls back to
 * ContextCompat and is not cached. The cache map is shared static state, and it is read and
 * written only inside CACHE_LOCK.
 */
package android.support.v7.a.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class b
{
	/**
	 * Each thread gets its own TypedValue, so concurrent lookups never fill the same object and
	 * repeated calls allocate nothing new.
	 */
	private static final ThreadLocal<TypedValue> TYPED_VALUE = new ThreadLocal<>();
	/**
	 * Weak keys let a Context be collected. All access is guarded by CACHE_LOCK.
	 */
	private static final WeakHashMap<Context, SparseArray<CacheEntry>> COLOR_STATE_CACHES = new WeakHashMap<>(0);
	private static final Object CACHE_LOCK = new Object();

	/**
	 * A cache hit returns without touching resources. Only a successful XML inflation is added to
	 * the cache, so plain colors go through ContextCompat on every call.
	 */
	public static ColorStateList a(Context context, int resId)
	{
		if (Build.VERSION.SDK_INT >= 23) {
			return context.getColorStateList(resId);
		}
		ColorStateList colorStateList = getCachedColorStateList(context, resId);
		if (colorStateList == null)
		{
			colorStateList = inflateColorStateList(context, resId);
			if (colorStateList != null) {
				addToCache(context, resId, colorStateList);
			}
			else {
				// Reached when the id is a plain color or when inflation threw.
				colorStateList = ContextCompat.getColorStateList(context, resId);
			}
		}
		return colorStateList;
	}

	/**
	 * Lazily creates this thread's TypedValue on first use and returns the same instance
	 * afterwards.
	 */
	private static TypedValue getTypedValue()
	{
		TypedValue typedValue = TYPED_VALUE.get();
		if (typedValue == null)
		{
			typedValue = new TypedValue();
			TYPED_VALUE.set(typedValue);
		}
		return typedValue;
	}

	private static void addToCache(Context context, int resId, ColorStateList colorStateList)
	{
		synchronized (CACHE_LOCK)
		{
			SparseArray<CacheEntry> entries = COLOR_STATE_CACHES.get(context);
			if (entries == null)
			{
				entries = new SparseArray<>();
				COLOR_STATE_CACHES.put(context, entries);
			}
			// The configuration is stored with the list so that getCachedColorStateList can drop
			// it after a configuration change.
			entries.append(resId, new CacheEntry(colorStateList, context.getResources().getConfiguration()));
		}
	}

	/**
	 * Drawable lookup is handed entirely to AppCompatDrawableManager, with no caching here.
	 */
	public static Drawable b(Context context, int resId)
	{
		return AppCompatDrawableManager.get().getDrawable(context, resId);
	}

	// True when the resource is a plain color value rather than an XML file
	private static boolean isColorInt(Context context, int resId)
	{
		Resources resources = context.getResources();
		TypedValue typedValue = getTypedValue();
		// Passing true resolves reference chains, so an alias to a color is judged by its final
		// value.
		resources.getValue(resId, typedValue, true);
		// A literal such as #FF0000 has a type within FIRST..LAST_COLOR_INT and yields true. A
		// selector file resolves to a string path and yields false.
		return (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT) && (typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT);
	}

	/**
	 * Returns null both for plain colors and when parsing throws. The caller treats both cases as
	 * a fallback.
	 */
	private static ColorStateList inflateColorStateList(Context context, int resId)
	{
		if (!isColorInt(context, resId))
		{
			Resources resources = context.getResources();
			XmlResourceParser parser = resources.getXml(resId);
			try
			{
				return AppCompatColorStateListInflater.createFromXml(resources, parser, context.getTheme());
			}
			catch (Exception exception)
			{
				Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", exception);
			}
			finally
			{
				// Runs on success and on failure, so the parser is released on every path.
				parser.close();
			}
		}
		return null;
	}

	// Returns the cached list only while the configuration it was inflated under still applies
	private static ColorStateList getCachedColorStateList(Context context, int resId)
	{
		synchronized (CACHE_LOCK)
		{
			SparseArray<CacheEntry> entries = COLOR_STATE_CACHES.get(context);
			// The size check skips the lookup for a map whose entries have all been removed.
			if ((entries != null) && (entries.size() > 0))
			{
				CacheEntry entry = entries.get(resId);
				if (entry != null) {
					if (entry.configuration.equals(context.getResources().getConfiguration()))
					{
						return entry.value;
					}
					// A stale entry is removed, so the caller re-inflates and addToCache stores a
					// fresh entry under the new configuration.
					entries.remove(resId);
				}
			}
		}
		return null;
	}

	/**
	 * Pairs a list with the configuration it was inflated under. Equality of that configuration
	 * decides whether the list is still usable.
	 */
	private static class CacheEntry
	{
		final ColorStateList value;
		final Configuration configuration;

		CacheEntry(ColorStateList colorStateList, Configuration configuration)
		{
			value = colorStateList;
			this.configuration = configuration;
		}
	}
}
