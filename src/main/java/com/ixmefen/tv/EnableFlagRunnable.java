/*
 * A delayed task, posted by DialogKeyListener, that sets the filter listener's skipNextClick back
 * to true.
 */
package com.ixmefen.tv;

class EnableFlagRunnable implements Runnable {
    final DialogKeyListener host;

    EnableFlagRunnable(DialogKeyListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.host.skipNextClick = true;
    }
}
