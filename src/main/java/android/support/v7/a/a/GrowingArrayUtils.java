/*
 * Appends to arrays whose used length the caller tracks separately, returning either the same
 * array or a larger copy, so callers must always keep the returned reference.
 */
package android.support.v7.a.a;

import java.lang.reflect.Array;

/**
 * Growable arrays: puts an element at the given size, doubling the array when it is full.
 */
final class GrowingArrayUtils
{
	public static int[] append(int[] array, int size, int element)
	{
		if (size + 1 > array.length)
		{
			// A full array with size 4 or less grows to 8 slots, otherwise to twice the size; size
			// 20 gives 40.
			int[] grown = new int[size <= 4 ? 8 : size * 2];
			System.arraycopy(array, 0, grown, 0, size);
			array = grown;
		}
		array[size] = element;
		return array;
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] append(T[] array, int size, T element)
	{
		if (size + 1 > array.length)
		{
			// Array.newInstance keeps the runtime component type, so an int[][] grows into another
			// int[][] instead of an Object[].
			T[] grown = (T[]) Array.newInstance(array.getClass().getComponentType(), size <= 4 ? 8 : size * 2);
			System.arraycopy(array, 0, grown, 0, size);
			array = grown;
		}
		array[size] = element;
		return array;
	}
}
