/*
 * An immutable width and height pair; W320H50 is one shared instance of it.
 */
package jp.co.privonia.gnadsdk.banner;

/**
 * 広告サイズ. -1は幅いっぱい(FILL_PARENT),-2は内容に合わせる(WRAP_CONTENT).
 */
public class GNAdSize {
	public static final GNAdSize W320H50 = new GNAdSize(320, 50);

	public final int w;
	public final int h;

	public GNAdSize(int w, int h) {
		this.w = w;
		this.h = h;
	}
}
