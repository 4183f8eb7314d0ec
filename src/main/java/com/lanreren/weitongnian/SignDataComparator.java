package com.lanreren.weitongnian;

import com.lanreren.weitongnian.javabean.SignData;

import java.util.Comparator;

class SignDataComparator implements Comparator<SignData> {
	final SignInfoCallback callback;

	SignDataComparator(SignInfoCallback callback) {
		this.callback = callback;
	}

	public int compareSignData(SignData origin, SignData target) {
		if (origin.getOder() == 4
				&& target.getOder() == 4) {
			return origin.getClassName().substring(0, 1)
					.compareTo(target.getClassName().substring(0, 1));
		} else {
			return origin.getOder() - target.getOder();
		}
	}

	@Override
	public int compare(SignData lhs, SignData rhs) {
		return compareSignData(lhs, rhs);
	}

}
