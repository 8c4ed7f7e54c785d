/*
 * Lists two display modes for film details; only the constant names tell them apart.
 */
package com.ixmefen.tv.view;

public enum FilmDetailsMode {
	FILM_DETAILS_POSTER,

	FILM_DETAILS,
}
