/*
 * Stand-in for the sign-in and share service's Android API, which no package registry serves.
 * See SocialAuthAdapter.
 */
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {

	/** Sign-in finished; values holds "provider", the provider's name in lower case. */
	void onComplete(Bundle values);

	void onError(SocialAuthError error);

	void onCancel();

	void onBack();
}
