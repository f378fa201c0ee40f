/*
 * Stand-in for the sign-in and share service's Android API, which no package registry serves.
 * See SocialAuthAdapter.
 */
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {

	void onExecute(String provider, T t);

	void onError(SocialAuthError e);
}
