/*
 * Immutable holder of one action id, which ButtonManager and ActionController fetch by index from
 * actionData.
 */
package com.alteto.xmlAction;

/**
 * xml 廣告的一個動作.
 */
public class ActionData {
	private final String actionid;

	public ActionData(String actionid) {
		this.actionid = actionid;
	}

	public String getActionid() {
		return actionid;
	}
}
