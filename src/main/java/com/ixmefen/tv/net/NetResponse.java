/*
 * Empty marker interface; it is the return type of NetAccess requests.
 */
package com.ixmefen.tv.net;

public interface NetResponse {
}
