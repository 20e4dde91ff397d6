/*
 * Turns a selector XML resource into a ColorStateList. createFromXml skips to the root element,
 * createFromXmlInner requires it to be a selector, and inflate walks the selector's direct item
 * children. Each item gives a color, taken from android:color with its alpha scaled by
 * android:alpha or the app alpha. Each item also gives a state spec built from its other
 * attributes. Colors and specs collect in two parallel arrays grown by GrowingArrayUtils, then are
 * copied to exact length for the ColorStateList constructor. Attributes are read through the theme
 * when one is given.
 */
package android.support.v7.a.a;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Inflates a selector XML into a ColorStateList, keeping the item order, so an earlier item wins
 * when several state sets match.
 */
final class AppCompatColorStateListInflater
{
	/**
	 * The color's own alpha is scaled by the factor and rounded, e.g. alpha 200 with factor 0.5
	 * gives 100.
	 */
	private static int modulateColorAlpha(int color, float alphaMod)
	{
		return ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alphaMod));
	}

	/**
	 * Public entry point; whitespace, comments and other non-element events before the root are
	 * skipped, and a document with no element at all throws XmlPullParserException.
	 */
	public static ColorStateList createFromXml(Resources resources, XmlPullParser parser, Resources.Theme theme) throws XmlPullParserException, IOException
	{
		// The attribute set is a view over the parser, so it always shows the attributes of the
		// tag the parser is on; inflate relies on this to read each item after advancing.
		AttributeSet attrs = Xml.asAttributeSet(parser);
		int type;
		// Skip ahead to the first start tag or the end of the document
		do
		{
			type = parser.next();
		}
		while ((type != XmlPullParser.START_TAG) && (type != XmlPullParser.END_DOCUMENT));
		// The document ended without any element.
		if (type != XmlPullParser.START_TAG)
		{
			throw new XmlPullParserException("No start tag found");
		}
		return createFromXmlInner(resources, parser, attrs, theme);
	}

	private static ColorStateList createFromXmlInner(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException
	{
		String name = parser.getName();
		// Only a selector root is accepted, so any other root fails instead of giving an empty
		// list.
		if (!name.equals("selector")) {
			throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
		}
		return inflate(resources, parser, attrs, theme);
	}

	/**
	 * Both branches return a TypedArray that the caller must recycle, as inflate does after
	 * reading it.
	 */
	private static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attrs, int[] styleable)
	{
		// Without a theme, theme attribute references in an item cannot be resolved.
		if (theme == null) {
			return resources.obtainAttributes(attrs, styleable);
		}
		return theme.obtainStyledAttributes(attrs, styleable, 0, 0);
	}

	private static ColorStateList inflate(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException
	{
		// Only direct children of the selector count as items, and deeper elements are skipped.
		int innerDepth = parser.getDepth() + 1;
		// Both arrays are written at index listSize; when a 21st item arrives, append grows them
		// from 20 to 40 slots.
		int[][] stateSpecList = new int[20][];
		int[] colorList = new int[stateSpecList.length];
		int listSize = 0;
		for (;;)
		{
			int type = parser.next();
			if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}
			int depth = parser.getDepth();
			// The selector's own end tag ends the loop.
			if ((depth < innerDepth) && (type == XmlPullParser.END_TAG)) {
				break;
			}
			// Skips text, end tags, elements nested inside items and direct children not named
			// item; with the selector at depth 1, an item at depth 2 is read and an element inside
			// it at depth 3 is ignored.
			if ((type != XmlPullParser.START_TAG) || (depth > innerDepth) || (!parser.getName().equals("item")))
			{
				continue;
			}
			TypedArray array = obtainAttributes(resources, theme, attrs, R.styleable.ColorStateListItem);
			// An item without android:color gets Color.MAGENTA.
			int baseColor = array.getColor(R.styleable.ColorStateListItem_android_color, Color.MAGENTA);
			float alphaMod = 1.0F;
			// android:alpha takes precedence over the app alpha. With neither, the color keeps its
			// own alpha.
			if (array.hasValue(R.styleable.ColorStateListItem_android_alpha))
			{
				alphaMod = array.getFloat(R.styleable.ColorStateListItem_android_alpha, 1.0F);
			}
			else if (array.hasValue(R.styleable.ColorStateListItem_alpha))
			{
				alphaMod = array.getFloat(R.styleable.ColorStateListItem_alpha, 1.0F);
			}
			// All values are read before recycling, since the TypedArray must not be used
			// afterwards.
			array.recycle();
			int stateCount = 0;
			int attributeCount = attrs.getAttributeCount();
			// Sized for the worst case, where every attribute is a state, and trimmed to
			// stateCount below.
			int[] stateSpec = new int[attributeCount];
			int index = 0;
			// Every attribute except color and alpha is a state; unchecked states are stored negated
			while (index < attributeCount)
			{
				// Color and both alpha attributes are excluded by resource id, so they are never
				// taken as states.
				int stateResId = attrs.getAttributeNameResource(index);
				if ((stateResId != android.R.attr.color) && (stateResId != android.R.attr.alpha) && (stateResId != R.attr.alpha))
				{
					// Defaults to false when no boolean is present, which makes the state negated.
					boolean checked = attrs.getAttributeBooleanValue(index, false);
					if (!checked) {
						// For example, state_pressed="false" stores the negated id, which means
						// the state must be absent.
						stateResId = -stateResId;
					}
					stateSpec[stateCount] = stateResId;
					stateCount++;
				}
				index++;
			}
			// An item with no states gives an empty spec, which matches any state.
			int[] trimmedSpec = StateSet.trimStateSet(stateSpec, stateCount);
			// Example: baseColor 0x80FF0000 (alpha 128) with alphaMod 0.5 gives alpha 64, that is
			// 0x40FF0000.
			int color = modulateColorAlpha(baseColor, alphaMod);
			// Color and spec go in at the same index, so the two arrays stay parallel.
			colorList = GrowingArrayUtils.append(colorList, listSize, color);
			stateSpecList = GrowingArrayUtils.append(stateSpecList, listSize, trimmedSpec);
			listSize++;
		}
		// The working arrays start at 20 slots and may be longer than listSize, so they are copied
		// to exact length.
		int[] colors = new int[listSize];
		int[][] stateSpecs = new int[listSize][];
		System.arraycopy(colorList, 0, colors, 0, listSize);
		System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
		// Example: items {state_pressed: red} then {} give red while pressed and the second color
		// in every other state, because the empty spec matches anything and comes later.
		return new ColorStateList(stateSpecs, colors);
	}
}
