package com.raltator.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test helper: runs the stand-in payment server and drives the screens as Android would, starting
 * each screen an activity starts, handing results back to the screen that asked for them, and
 * recording every screen and dialog on the way.
 */
public class Flow {

	/** Every screen started, dialog shown and result returned, in order. */
	public final List<String> log = new ArrayList<>();
	/**
	 * Index 0 is the caller's first screen. stack, requestCodes and intents share indices, so they
	 * are always added and removed together.
	 */
	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();
	private final List<Intent> intents = new ArrayList<>();
	private Dialog lastDialog;
	/** Network tasks (AsyncTasks) still running. */
	private final AtomicInteger pending = new AtomicInteger();
	/**
	 * The pool is static, so every Flow across tests shares it, and it creates threads as tasks
	 * need them.
	 */
	private static final ExecutorService POOL = Executors.newCachedThreadPool();
	/** The result that reached the caller of the first screen, once it finished. */
	public Integer resultCode;
	/** the last screen started in another app */
	public Intent external;
	public Intent resultData;

	/** Starts stubs/PayServer.java on a free port and points the cashier at it. */
	public static Process startServer(String... args) throws Exception {
		int port;
		// Port 0 lets the OS pick a free port; the socket is closed so the server can bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// stubs/PayServer.java is a path relative to the working directory, so tests must run from
		// the project root.
		List<String> cmd = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/PayServer.java", String.valueOf(port)));
		cmd.addAll(List.of(args));
		// The log file is replaced on every start, and smsCode reads it.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File("target/payserver.log")).start();
		// Up to 300 tries at 50 ms, about 15 s, before giving up.
		for (int i = 0; i < 300; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				// pay.server is set only once the port answers, so requests never go to a server
				// that is not listening.
				System.setProperty("pay.server", "http://127.0.0.1:" + port);
				return p;
			} catch (Exception e) {
				Thread.sleep(50);
			}
		}
		p.destroy();
		throw new IllegalStateException("PayServer did not start");
	}

	public Flow() {
		// AsyncTask work is counted in pending so run keeps going until network tasks end. Each
		// new Flow installs its own executor.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			pending.incrementAndGet();
			POOL.execute(() -> {
				try {
					task.run();
				} finally {
					// The count drops in finally, so a failing task cannot keep run waiting for
					// the full 20 s.
					pending.decrementAndGet();
				}
			});
		});
	}

	/** The stand-in server for a test class, as a @ClassRule: started before its tests, stopped after. */
	public static ExternalResource server(String... args) {
		return new ExternalResource() {
			private Process process;

			@Override
			protected void before() throws Exception {
				process = startServer(args);
			}

			@Override
			protected void after() {
				process.destroy();
			}
		};
	}

	/** Starts a screen as a caller app would, and runs until the program is quiet. */
	public <T extends Activity> T start(Class<T> screen, Intent intent) {
		// Request code -1 marks the caller's screen, whose result is recorded rather than
		// delivered.
		push(intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen), -1);
		run();
		return screen.cast(stack.isEmpty() ? null : stack.get(0).get());
	}

	private void push(Intent intent, int requestCode) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			log.add("screen " + cls.getSimpleName());
			stack.add(Robolectric.buildActivity(cls, intent));
			requestCodes.add(requestCode);
			intents.add(intent);
			// setup takes the screen through create, start and resume.
			stack.get(stack.size() - 1).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The top screen. */
	public Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	/** Runs the main looper and the network until no request is running and nothing happens (at most 20 s). */
	public void run() {
		// run stops after 200 ms with no change and no pending task, or after 20 s in all.
		long end = System.currentTimeMillis() + 20000, quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 200) {
			shadowOf(Looper.getMainLooper()).idle();
			if (step() || pending.get() > 0) {
				quietSince = System.currentTimeMillis();
			} else {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	private boolean step() {
		boolean changed = false;
		Dialog d = ShadowDialog.getLatestDialog();
		// Each newly showing dialog is logged once, and the same dialog is not logged again.
		if (d != null && d != lastDialog && d.isShowing()) {
			lastDialog = d;
			log.add("dialog " + dialogText(d));
			changed = true;
		}
		if (!stack.isEmpty()) {
			ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
			if (next != null) {
				// Pops the matching plain start as well, so that queue stays in step.
				shadowOf(top()).getNextStartedActivity();
				// Screens of this app are pushed; anything else is only recorded as external.
				if (next.intent.getComponent() != null
						&& next.intent.getComponent().getPackageName().equals(top().getPackageName())) {
					push(next.intent, next.requestCode);
				} else {
					log.add("external " + next.intent);
					external = next.intent;
				}
				// One start per step, so the next step sees the new top.
				return true;
			}
		}
		// Walking from the top down means removing index i shifts no entry still to be visited.
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).get();
			if (a.isFinishing()) {
				ShadowActivity sa = shadowOf(a);
				if (i == 0) {
					resultCode = sa.getResultCode();
					resultData = sa.getResultIntent();
					log.add("result " + resultCode + " " + (resultData == null ? null : resultData.getExtras()));
				} else if (requestCodes.get(i) >= 0) {
					shadowOf(stack.get(i - 1).get()).receiveResult(intents.get(i), sa.getResultCode(), sa.getResultIntent());
				}
				stack.remove(i).pause().stop().destroy();
				requestCodes.remove(i);
				intents.remove(i);
				changed = true;
			}
		}
		return changed;
	}

	/** The latest dialog's text: an AlertDialog's title and message, else its text views. */
	public static String dialogText(Dialog d) {
		if (d instanceof AlertDialog) {
			ShadowAlertDialog s = shadowOf((AlertDialog) d);
			return s.getTitle() + ": " + s.getMessage();
		}
		TextView t = d.findViewById(R.id.content);
		return t == null ? String.valueOf(d) : String.valueOf(t.getText());
	}

	/** Presses a button of the latest alert dialog and runs on. */
	public void press(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		run();
	}

	/** The last dialog shown, as text. */
	public String lastDialog() {
		for (int i = log.size() - 1; i >= 0; i--) {
			if (log.get(i).startsWith("dialog ")) {
				// 7 is the length of "dialog ".
				return log.get(i).substring(7);
			}
		}
		return null;
	}
	// == helpers: Paying an order ==
	/** Types the pay password on the pay screen (the top screen), presses submit and runs on. */
	public void pay(String password) {
		((com.raltator.whlib.myview.InputText) top().findViewById(R.id.password)).setText(password);
		click(R.id.submitBtn);
	}

	/** Clicks a view of the top screen and runs on. */
	public void click(int id) {
		top().findViewById(id).performClick();
		run();
	}

	/** Lets the main looper's clock go on by some seconds (countdowns), then runs on. */
	public void clock(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
		run();
	}

	/** The last code the stand-in server's SMS gateway sent to this phone (from target/payserver.log). */
	public static String smsCode(String mobile) throws java.io.IOException {
		String code = null;
		for (String line : java.nio.file.Files.readAllLines(new File("target/payserver.log").toPath())) {
			// The last matching line wins: "SMS 1001 code 4321" gives "4321".
			if (line.startsWith("SMS " + mobile + " code ")) {
				code = line.substring(line.lastIndexOf(' ') + 1);
			}
		}
		return code;
	}


	// == helpers: Credit ==
	/** Signs uid in on the device's Weibo app: binding its SSO service gives the stand-in com.sina.sso.RemoteSSO. */
	public static void weiboSignedIn(String uid, String token) {
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new android.content.ComponentName("com.sina.weibo", "com.sina.sso.RemoteSSO"), new com.sina.sso.RemoteSSO(uid, token));
	}

	// == helpers: Transfer ==
	/** Stands in for the phone's contacts app: one contact (id 7) with one number, as stored in the phone. */
	public static class ContactsStandIn extends android.content.ContentProvider {
		/**
		 * This is static because the provider is created by Robolectric; it must be set before any
		 * query.
		 */
		static String number;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String sort) {
			android.database.MatrixCursor c;
			// A phones query returns the set number; any other query returns one contact with the
			// URI's id and a phone flag of 1.
			if (uri.getPath().startsWith("/data/phones")) {
				c = new android.database.MatrixCursor(new String[] {android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER});
				c.addRow(new Object[] {number});
			} else {
				c = new android.database.MatrixCursor(new String[] {android.provider.ContactsContract.Contacts._ID,
						android.provider.ContactsContract.Contacts.HAS_PHONE_NUMBER});
				c.addRow(new Object[] {uri.getLastPathSegment(), 1});
			}
			return c;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The contacts app answers the top screen's pick (ACTION_PICK on Contacts) with a contact having this number. */
	public void pickContact(String number) {
		ContactsStandIn.number = number;
		// The provider is registered under the contacts authority, so the screen's queries reach
		// it.
		Robolectric.buildContentProvider(ContactsStandIn.class).create(android.provider.ContactsContract.AUTHORITY);
		android.net.Uri contacts = android.provider.ContactsContract.Contacts.CONTENT_URI;
		shadowOf(top()).receiveResult(new Intent(Intent.ACTION_PICK, contacts), Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.withAppendedPath(contacts, "7")));
		run();
	}

	// == helpers: Behind the screens ==
	/** Runs the program until done holds, for work on threads of its own (pictures, patches, log upload, CheckOrder's waits); at most 20 s. */
	public boolean runUntil(java.util.function.BooleanSupplier done) {
		// run goes between checks, so done is tested after each quiet period, and once more after
		// the deadline.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; run()) {
			if (done.getAsBoolean()) {
				return true;
			}
		}
		return done.getAsBoolean();
	}

}
