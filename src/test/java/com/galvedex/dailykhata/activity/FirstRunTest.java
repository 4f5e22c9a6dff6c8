package com.galvedex.dailykhata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.galvedex.dailykhata.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J1: the first run asks for the app password. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

	@Test
	public void emptyPasswordIsRefusedThenAPasswordIsStoredAndSettingsOpen() {
		UserRegisterActivity activity = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();

		activity.findViewById(R.id.ok).performClick();
		assertEquals("Please Enter The Password", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(R.id.password1)).setText("secret");
		activity.findViewById(R.id.ok).performClick();
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("secret", RuntimeEnvironment.getApplication()
				.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("userPassword", null));
	}
}
