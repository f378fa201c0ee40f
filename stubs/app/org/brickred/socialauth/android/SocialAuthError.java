/*
 * Stand-in for the sign-in and share service's Android API, which no package registry serves.
 * See SocialAuthAdapter.
 */
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {

	private static final long serialVersionUID = 1L;

	public SocialAuthError(String message) {
		super(message);
	}
}
