/*
 * Orders sign-in records by their order value, ascending; when both records have order 4, they are
 * ordered by the first character of their class name instead.
 */
package com.lanreren.weitongnian;

import com.lanreren.weitongnian.javabean.SignData;

import java.util.Comparator;

class SignDataComparator implements Comparator<SignData> {
	final SignInfoCallback callback;

	SignDataComparator(SignInfoCallback callback) {
		this.callback = callback;
	}

	public int compareSignData(SignData origin, SignData target) {
		if (origin.getOrder() == 4
				&& target.getOrder() == 4) {
			// substring(0, 1) needs a non-empty class name; two names that share a first character
			// compare as equal.
			return origin.getClassName().substring(0, 1)
					.compareTo(target.getClassName().substring(0, 1));
		} else {
			// For example, orders 2 and 4 give 2 - 4 = -2, so order 2 sorts first.
			return origin.getOrder() - target.getOrder();
		}
	}

	@Override
	public int compare(SignData lhs, SignData rhs) {
		return compareSignData(lhs, rhs);
	}

}
