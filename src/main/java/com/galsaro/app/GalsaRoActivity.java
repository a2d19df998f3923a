/*
 * Builds the home screen: onCreate wires six buttons, starts GCM registration on a worker thread,
 * sends an analytics event and fetches a news line from the backend into a text view. The menu
 * button flips toTop and slides four buttons out or back by 200 px. Two listener classes then
 * re-lay each button out by the same offset when its slide ends. Each of those four buttons first
 * replays the menu click and then opens its own screen. RegisterBackground registers with GCM,
 * saves the ID in shared preferences and posts it to backendUrl("registerToken.php").
 */
package com.galsaro.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GalsaRoActivity extends Activity {

	private boolean visible;
	/**
	 * True while the four buttons are slid out; the menu handler reads it to pick the slide
	 * direction and flips it after starting the animations.
	 */
	private boolean toTop;
	private Button menuBtn, bonnBtn, tableBtn, duaBtn, compassBtn, infoBtn;
	/**
	 * Set to the latest created instance in onCreate; getAppContext returns it, and
	 * RegisterBackground uses it when gcm is still null.
	 */
	private static Context context;
	private GoogleAnalytics analytics;
	private Tracker tracker;

	// Add Token
	public Context thisContext;
	GoogleCloudMessaging gcm;
	/**
	 * Filled by RegisterBackground once gcm.register succeeds, and null until then.
	 */
	String regid;

	static final String TAG = "GCMDemo";
	public static final String EXTRA_MESSAGE = "message";
	public static final String PROPERTY_REG_ID = "registration_id";

	// Project number from Google Developers Console
	String SENDER_ID = "YOUR_SENDER_ID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		context = this;
		thisContext = this;

		menuBtn = (Button) this.findViewById(R.id.menuBtn);
		bonnBtn = (Button) this.findViewById(R.id.bonnBtn);
		tableBtn = (Button) this.findViewById(R.id.tableBtn);
		duaBtn = (Button) this.findViewById(R.id.duaBtn);
		compassBtn = (Button) this.findViewById(R.id.compassBtn);
		infoBtn = (Button) this.findViewById(R.id.infoBtn);

		visible = false;

		toTop = false;
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			// permitAll lifts the UI thread's policy. StrictMode exists only from API 9, hence the
			// version check.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder() .permitAll().build();
	        StrictMode.setThreadPolicy(policy);
		}
		
		// Assigned before the registration task starts, so doInBackground normally finds gcm
		// already set.
		gcm = GoogleCloudMessaging.getInstance(this);
		
		// gcm.register blocks on network I/O, so registration runs in an AsyncTask rather than
		// inside onCreate.
		new RegisterBackground().execute();
			
		// Google Analytics
		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.newTracker("UA-XXXXXXXX-X");
		tracker.enableExceptionReporting(true);

		// Enable Advertising Features.
		tracker.enableAdvertisingIdCollection(true);

		// Send an event.
		tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
		
		// nyheter
		TextView nyheter = (TextView) findViewById(R.id.status_text);
		
		// Fetch the news text
		String URLget = backendUrl("nyhet.php");

		// A new client is made for this one fetch and is shut down in doInBackground right after
		// the request.
		HttpClient httpClient = new DefaultHttpClient();

		HttpGet httpGet = new HttpGet(URLget);

		ResponseHandler<String> responseHandler = new ResponseHandler<String>() {

			public String handleResponse(HttpResponse response)
					throws org.apache.http.client.HttpResponseException,
					IOException {
				StatusLine statusLine = response.getStatusLine();
				// Any status of 300 or more, redirects included, becomes an HttpResponseException,
				// a ClientProtocolException subtype, so the catch below handles it and the news
				// line stays "".
				if (statusLine.getStatusCode() >= 300) {
					throw new HttpResponseException(statusLine.getStatusCode(),
							statusLine.getReasonPhrase());
				}

				HttpEntity entity = response.getEntity();
				// The body is decoded as Latin-1 whatever charset the server declares; a response
				// with no entity yields null.
				return entity == null ? null : EntityUtils.toString(entity,
						"latin-1");
			}

		};
		// The request runs on a worker thread, so a slow server does not hold up onCreate; the news
		// line is set on the UI thread when it ends.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String result = "";
				try {
					// On failure the caught exception leaves result as "", so the news line
					// shows empty.
					result = httpClient.execute(httpGet, responseHandler);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Reached after success and after either caught exception, so the connection
				// manager is released in both cases.
				httpClient.getConnectionManager().shutdown();
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				// onPostExecute runs on the UI thread, which is the thread allowed to change the
				// TextView.
				nyheter.setText(result);
			}
		}.execute();

		// set menu listener
		menuBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Example: a closed menu gives 200, so bonnBtn moves up 200 px, duaBtn down,
				// tableBtn right and compassBtn left; an open menu gives -200 and every move is
				// reversed.
				int modifierY = toTop ? -200 : 200;

				// Rotate Menu btn
				if (!toTop) {
					v.startAnimation(AnimationUtils.loadAnimation(
							GalsaRoActivity.this, R.anim.rotate));
				} else {
					v.startAnimation(AnimationUtils.loadAnimation(
							GalsaRoActivity.this, R.anim.rotate_back));
				}

				Animation slideUp = new TranslateAnimation(0, 0, 0, -modifierY);
				slideUp.setDuration(600);
				slideUp.setFillEnabled(true);

				// The listener gets the same offset as the animation (-modifierY), so the layout
				// shift at the end matches where the slide stopped.
				GalsaRoActivity.MyAnimationListener listener = new GalsaRoActivity.MyAnimationListener(
						bonnBtn, -modifierY, GalsaRoActivity.this);

				slideUp.setAnimationListener(listener);

				bonnBtn.startAnimation(slideUp);

				Animation slideDown = new TranslateAnimation(0, 0, 0, modifierY);
				slideDown.setDuration(600);
				slideDown.setFillEnabled(true);

				GalsaRoActivity.MyAnimationListener listener2 = new GalsaRoActivity.MyAnimationListener(
						duaBtn, modifierY, GalsaRoActivity.this);

				slideDown.setAnimationListener(listener2);

				duaBtn.startAnimation(slideDown);

				Animation slideRight = new TranslateAnimation(0, modifierY, 0, 0);
				slideRight.setDuration(600);
				slideRight.setFillEnabled(true);

				GalsaRoActivity.MyAnimationListenerX listener4 = new GalsaRoActivity.MyAnimationListenerX(
						tableBtn, modifierY, GalsaRoActivity.this);

				slideRight.setAnimationListener(listener4);

				tableBtn.startAnimation(slideRight);

				Animation slideLeft = new TranslateAnimation(0, -modifierY, 0,
						0);
				slideLeft.setDuration(600);
				slideLeft.setFillEnabled(true);

				GalsaRoActivity.MyAnimationListenerX listener5 = new GalsaRoActivity.MyAnimationListenerX(
						compassBtn, -modifierY, GalsaRoActivity.this);

				slideLeft.setAnimationListener(listener5);

				compassBtn.startAnimation(slideLeft);

				// change state
				toTop = !toTop;
			}
		});

		infoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				CustomizeDialog2 cd = new CustomizeDialog2(GalsaRoActivity.this, 0);
				cd.show();
				
			}
		});		
		
		// set click listener
		bonnBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Replays the menu click, which slides the buttons back and flips toTop when the
				// menu is open, before this screen is left.
				menuBtn.performClick();

				Intent newActivityIntent = new Intent(GalsaRoActivity.this, Bonnetider.class);

				// launch a new activity
				GalsaRoActivity.this.startActivity(newActivityIntent);
				
				// Must come after startActivity to apply to this transition; the same animation is
				// given for enter and exit.
				overridePendingTransition(R.anim.slide_top_to_bottom,R.anim.slide_top_to_bottom);
			}
		});

		// set click listener
		tableBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				menuBtn.performClick();

				Intent newActivityIntent = new Intent(GalsaRoActivity.this, Tabell.class);

				// launch a new activity
				GalsaRoActivity.this.startActivity(newActivityIntent);
				
				overridePendingTransition(R.anim.slide_in_left,R.anim.fadeout);
			}
		});

		// set click listener
		duaBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				menuBtn.performClick();

				Intent newActivityIntent = new Intent(GalsaRoActivity.this, Dua.class);

				// launch a new activity
				GalsaRoActivity.this.startActivity(newActivityIntent);
				
				overridePendingTransition(R.anim.slide_bottom_to_top,R.anim.fadeout);
			}
		});

		// set click listener
		compassBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				menuBtn.performClick();

				Intent newActivityIntent = new Intent(GalsaRoActivity.this, Kompass.class);

				// launch a new activity
				GalsaRoActivity.this.startActivity(newActivityIntent);				
				
				overridePendingTransition(R.anim.slide_in_right,R.anim.fadeout);
			}
		});

	}

		/**
		 * Keeps a vertically slid view where its TranslateAnimation ended by moving its layout
		 * bounds; mModifier is in pixels and negative means upward.
		 */
		public class MyAnimationListener implements Animation.AnimationListener {
			View mView;
			int mModifier;

			Context mContext;

			public MyAnimationListener(View v, int modifier, Context c) {

				mView = v;
				mModifier = modifier;

				mContext = c;
			}

			public void onAnimationEnd(Animation animation) {
				// layout the view at a new location to prevent a blink
				// after the animation ends
				mView.layout(mView.getLeft(), mView.getTop() + mModifier, mView.getRight(),
						mView.getBottom() + mModifier);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		}

		/**
		 * Horizontal counterpart of MyAnimationListener, used for tableBtn and compassBtn; a
		 * positive mModifier moves the view right.
		 */
		public class MyAnimationListenerX implements Animation.AnimationListener {
			View mView;
			int mModifier;

			Context mContext;

			public MyAnimationListenerX(View v, int modifier, Context c) {

				mView = v;
				mModifier = modifier;

				mContext = c;
			}

			public void onAnimationEnd(Animation animation) {
				// layout the view at a new location to prevent a blink
				// after the animation ends
				mView.layout(mView.getLeft() + mModifier, mView.getTop(), mView.getRight() + mModifier,
						mView.getBottom());
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		}

	/**
	 * Returns the activity stored by the most recent onCreate, or null if none has run yet.
	 */
	public static Context getAppContext() {
		return context;
	}

	/**
	 * Address of a backend script; the system property galsaro.backend points the app at another
	 * backend.
	 */
	static String backendUrl(String script) {
		// Example: with the property unset, backendUrl("nyhet.php") is the default base followed
		// by nyhet.php; the base ends in a slash, so script names are passed without one.
		return System.getProperty("galsaro.backend", "http://www.backend.example/Tawfiiq/") + script;
	}

	// Notifications
	AlarmManager alarmManager;
	PendingIntent pendingIntent;

	/**
	 * Registers the device with GCM, stores the registration ID and
	 * sends it to the server.
	 */
	class RegisterBackground extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String msg = "";
			try {

				if (gcm == null) {
					gcm = GoogleCloudMessaging.getInstance(context);
				}
				// Blocking network call; an IOException here skips both saving and sending, and
				// msg carries the error text instead.
				regid = gcm.register(SENDER_ID);
				msg = "Dvice registered, registration ID=" + regid;

				// commit writes synchronously, which this worker thread can afford.
				SharedPreferences settings = thisContext.getSharedPreferences(
						"MyFastePrefs5", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();

				// The ID is saved under the key "Tokenen" in the private "MyFastePrefs5" file, so
				// any reader must use both names.
				editor.putString("Tokenen", regid);
				editor.commit();

				Log.d("111", "Dvice registered");
				
				// Called only after the ID is stored, so the saved token exists even if this post
				// fails.
				sendRegistrationIdToBackend(regid);
			} catch (IOException ex) {
				msg = "Error :" + ex.getMessage();
			}
			return msg;
		}

		@Override
		protected void onPostExecute(String msg) {
		}
		
		/**
		 * Sends the registration ID to the server over HTTP.
		 */
		private void sendRegistrationIdToBackend(String regid) {
			// AsyncHttpClient sends the post asynchronously, and the handler below receives the
			// outcome.
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			// The form carries the token and a fixed platform value of "2".
			params.put("token", regid);
			params.put("platform", "2");
			client.post(backendUrl("registerToken.php"), params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {

					// called when response HTTP status is "200 OK"

					String response = new String(responseBody);

					// The body is decoded with the platform default charset and printed to
					// standard output.
					System.out.println(response);

				}

				// Prints the error to standard output; the post is not retried.
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {

					// called when response HTTP status is "4XX" (eg.
					// 401, 403, 404)

					error.printStackTrace(System.out);

				}
			});
		}
	}
}
