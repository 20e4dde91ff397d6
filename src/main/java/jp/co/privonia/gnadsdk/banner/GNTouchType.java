/*
 * Kinds of touch a banner takes; TAP_AND_FLICK is the only value.
 */
package jp.co.privonia.gnadsdk.banner;

/**
 * バナーが受けるタッチの種類.
 */
public enum GNTouchType {
	TAP_AND_FLICK
}
