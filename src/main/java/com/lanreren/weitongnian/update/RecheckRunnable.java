/*
 * Runs a login through the version listener's checker, using the username and password saved in
 * SessionStore and the fixed role "3".
 */
package com.lanreren.weitongnian.update;

import com.lanreren.weitongnian.util.SessionStore;

class RecheckRunnable implements Runnable {

	final VersionResponseListener listener;

	RecheckRunnable(VersionResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.checker
				.login(SessionStore.getInstance(listener.checker.context).getUsername(),
						SessionStore.getInstance(listener.checker.context).getPassword(),
						"3");
	}

}
