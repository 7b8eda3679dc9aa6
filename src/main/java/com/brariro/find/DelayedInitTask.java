/*
 * Runnable posted from initData that switches the fragment's loading helper from its loading state
 * to its content.
 */
package com.brariro.find;

class DelayedInitTask implements Runnable {
    final MineFragment fragment;

    DelayedInitTask(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public void run() {
        fragment.viewHelper.showContent();
    }
}
