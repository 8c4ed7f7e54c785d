/*
 * Empty marker interface implemented by both request classes.
 */
package com.ixmefen.tv.net;

public interface NetRequester {
}
