/*
 * Abstract Handler subclass that adds no members of its own.
 */
package com.ixmefen.tv.http;

import android.os.Handler;

public abstract class BaseHttpHandler extends Handler {
}
