/*
 * Stand-in for the sign-in and share service's Android adapter, which no package registry
 * serves. It signs in to nothing and sends nothing: the button it enables offers the providers
 * that were added, picking one counts as a finished sign-in, and a post is only logged and
 * answered with status 200.
 */
package org.brickred.socialauth.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SocialAuthAdapter {

	public enum Provider {
		FACEBOOK, TWITTER
	}

	private final DialogListener listener;
	private final List<Provider> providers = new ArrayList<Provider>();
	private Provider current;

	public SocialAuthAdapter(DialogListener listener) {
		this.listener = listener;
	}

	public void addProvider(Provider provider, int logo) {
		providers.add(provider);
	}

	public void addCallBack(Provider provider, String callBack) {
	}

	/** The button offers the added providers; picking one completes the sign-in with it. */
	public void enable(View button) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] names = new String[providers.size()];
				for (int i = 0; i < names.length; i++) {
					names[i] = providers.get(i).name();
				}
				new AlertDialog.Builder(v.getContext())
						.setItems(names, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								current = providers.get(which);
								Bundle values = new Bundle();
								values.putString("provider", providerName());
								listener.onComplete(values);
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								listener.onCancel();
							}
						})
						.show();
			}
		});
	}

	public void updateStatus(String message, SocialAuthListener<Integer> listener, boolean shareOption) {
		Log.d("SocialAuthAdapter", providerName() + " status: " + message);
		listener.onExecute(providerName(), 200);
	}

	public void updateStory(String message, String name, String caption, String description, String link,
			String picture, SocialAuthListener<Integer> listener) {
		Log.d("SocialAuthAdapter", providerName() + " story: " + message + " " + link);
		listener.onExecute(providerName(), 200);
	}

	private String providerName() {
		return current.name().toLowerCase(Locale.ENGLISH);
	}
}
