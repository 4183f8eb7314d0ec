/*
 * Runs after the delay that HomeFragment.onClick posts: it starts the chosen screen, then lets the
 * buttons take taps again.
 */
package com.lanreren.weitongnian.fragment;

class ClickUnlockTask implements Runnable {
    final HomeFragment owner;

    ClickUnlockTask(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.startActivity(owner.clickIntent);
        owner.clickLocked = false;
    }
}
