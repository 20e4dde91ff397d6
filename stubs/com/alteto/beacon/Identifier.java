/*
 * Stand-in for the beacon-scanning library the app imports (com.alteto.beacon), which no registry
 * serves: a small working replacement with only the members the app calls, written from its callers.
 * One id of a beacon: a UUID, or a number for the major and minor.
 */
package com.alteto.beacon;

public class Identifier {
	private final String value;

	public Identifier(String value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Identifier && ((Identifier) other).value.equalsIgnoreCase(value);
	}

	@Override
	public int hashCode() {
		return value.toLowerCase().hashCode();
	}

	@Override
	public String toString() {
		return value;
	}
}
