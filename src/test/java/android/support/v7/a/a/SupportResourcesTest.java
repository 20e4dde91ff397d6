/*
 * Robolectric tests that check resource loading against the platform.
 * AppCompatColorStateListInflater must give the same colors as the platform resources for the same
 * XML, and GrowingArrayUtils.append must grow full arrays. The last test takes its expected values
 * from the platform's own lookups by id.
 */
package android.support.v7.a.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.v7.appcompat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SupportResourcesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void selectorInflatesWithEarlierItemWinningAndAlphaApplied() throws Exception {
		Resources resources = context.getResources();
		// Inflated with the app's theme, so theme attributes used by the selector can resolve.
		ColorStateList list = AppCompatColorStateListInflater.createFromXml(resources, resources.getXml(R.color.abc_primary_text_material_light), context.getTheme());
		int disabled = resources.getColor(R.color.primary_text_disabled_material_light, null);
		int enabled = resources.getColor(R.color.primary_text_default_material_light, null);
		// Both items match a disabled view: the first one wins.
		assertEquals(disabled, list.getColorForState(new int[0], 0));
		// The enabled state skips the disabled item and gets the default text color.
		assertEquals(enabled, list.getColorForState(new int[] {android.R.attr.state_enabled}, 0));
		// A null theme is accepted; the result is compared with the platform's own inflation of
		// the same resource.
		ColorStateList hint = AppCompatColorStateListInflater.createFromXml(resources, resources.getXml(R.color.abc_hint_foreground_material_light), null);
		ColorStateList platform = context.getColorStateList(R.color.abc_hint_foreground_material_light);
		for (int[] state : new int[][] {{}, {android.R.attr.state_enabled}, {android.R.attr.state_enabled, android.R.attr.state_pressed}}) {
			// The defaults 1 and 2 differ, so the assert fails unless each listed state matches an
			// item in both lists and the matched colors, alpha included, agree.
			assertEquals(platform.getColorForState(state, 1), hint.getColorForState(state, 2));
		}
	}

	@Test
	public void growsArraysWhenFull() {
		// A one-slot int array holding one element is full, so append must return a larger array
		// with 7 at index 1.
		int[] ints = GrowingArrayUtils.append(new int[1], 1, 7);
		assertEquals(7, ints[1]);
		String[] strings = GrowingArrayUtils.append(new String[] {"a"}, 1, "b");
		assertEquals("b", strings[1]);
		// The grown array keeps the String component type, so it can be used as a String[].
		assertEquals(String.class, strings.getClass().getComponentType());
	}

	@Test
	public void colorStateListsAndDrawablesById() {
		// The expected color is the platform's Context.getColorStateList default for the same id.
		assertEquals(context.getColorStateList(R.color.abc_search_url_text).getDefaultColor(), b.a(context, R.color.abc_search_url_text).getDefaultColor());
		assertNotNull(b.b(context, R.drawable.abc_ic_ab_back_material));
	}
}
