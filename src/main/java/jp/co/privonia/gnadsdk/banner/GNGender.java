/*
 * Integer gender codes with two text forms. toRepr wraps the name in angle brackets and shows any
 * other code as its number, so 7 gives "<7>". toString throws InvalidParameterException for any
 * code outside 0 to 3.
 */
package jp.co.privonia.gnadsdk.banner;

import java.security.InvalidParameterException;

public final class GNGender {
	public static final int UNKNOWN           = 0;
	public static final int MALE              = 1;
	public static final int FEMALE            = 2;
	public static final int ALL               = 3;

	private GNGender() {}

	public static String toRepr(int gender) {
		String s = null;
		switch (gender) {
		case UNKNOWN:
			s = "<UNKNWON>";
			break;
		case MALE:
			s = "<MALE>";
			break;
		case FEMALE:
			s = "<FEMALE>";
			break;
		case ALL:
			s = "<ALL>";
			break;
		default:
			s = "<"+gender+">";
			break;
		}
		return s;
	}
	
	public static String toString(int gender) {
		String s = null;
		switch (gender) {
		case UNKNOWN:
			s = "UNKNWON";
			break;
		case MALE:
			s = "MALE";
			break;
		case FEMALE:
			s = "FEMALE";
			break;
		case ALL:
			s = "ALL";
			break;
		default:
			throw new InvalidParameterException("Unknwon: "+gender);
		}
		return s;
	}
}
