/*
 * Calls the billing entry points on j after a launch and checks both the return codes and the
 * lines printed for the engine, switching products to paid through the pay SDK's test hook. The
 * @After sets every product in j.products back to unpaid, since that SDK instance is a singleton
 * and keeps its state between tests. The @Before drains the launch's output, so each engine() call
 * sees only what its test caused.
 */
package com.lansaria.ttf2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.drateno.sdk.game.Drateno4GameSmsPay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class BillingTest extends GameTestBase {

	@Before
	public void launchTheGame() {
		launch();
		engine();
	}

	@After
	public void nothingPaid() {
		for (String product : j.products) {
			// The singleton survives between tests in one run, so every product is reset, not only
			// the ones a test paid for.
			Drateno4GameSmsPay.getInstance().setPaidForTest(product, false);
		}
	}

	@Test
	public void unpaidRegistrationAndPurchasesFail() {
		// With nothing paid, the registration calls return 0 and the engine hears of the failure;
		// the id given to startPay comes back in failedOnPay, here 2.
		assertEquals(0, j.checkRegist());
		assertEquals(0, j.startRegistGame());
		assertEquals("ttf2: failedOnRegistGame()\n", engine());
		assertEquals(0, j.startPay(j.PID_CLOCK_20));
		assertEquals("ttf2: failedOnPay(2)\n", engine());
		// The last log line under the tag "tap" names the product looked up for that id.
		assertEquals("products[pId]=product_itemclock20", last(ShadowLog.getLogsForTag("tap")).msg);
	}

	private static <T> T last(java.util.List<T> list) {
		// Throws on an empty list; it is used only where a log line is expected.
		return list.get(list.size() - 1);
	}

	@Test
	public void paidProductsSucceed() {
		// Paying for the unlock product turns checkRegist to 1 and startRegistGame to 2.
		Drateno4GameSmsPay.getInstance().setPaidForTest("product_unlock", true);
		assertEquals(1, j.checkRegist());
		assertEquals(2, j.startRegistGame());
		assertEquals("ttf2: successOnRegistGame(0)\n", engine());
		Drateno4GameSmsPay.getInstance().setPaidForTest("product_itemkey", true);
		assertEquals(1, j.startPay(j.PID_KEYS));
		assertEquals("ttf2: successOnPay(3)\n", engine());
	}

	@Test
	public void pricesAreTheEnginesBytes() {
		// The expected bytes come from getBytes with the default charset.
		assertArrayEquals("￥2.00".getBytes(), j.BillingHelper_getPrices(1));
	}

	@Test
	public void onCmccTheSdkAsksBeforeExitAndSoundIsOn() {
		// Sound reads as off on this build's channel and as on once currentChannel is CMCC.
		assertEquals(0, j.bSoundEnable());
		j.currentChannel = j.CMCC;
		assertEquals(1, j.bSoundEnable());

		j.exitGame();
		// The negative button leaves exitFlag at Non; the positive one sets ExitSignal.
		answerExitDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(TapTheFrog2Activity.ExitFlag.Non, TapTheFrog2Activity.exitFlag);
		j.exitGame();
		answerExitDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(TapTheFrog2Activity.ExitFlag.ExitSignal, TapTheFrog2Activity.exitFlag);
	}

	private static void answerExitDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A click posts its work to the main looper; idling runs it before the flag is read.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
