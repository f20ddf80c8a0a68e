package com.quabenix.andr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

public class TrialsTest extends AppTest {

	@Test
	public void explore() throws Exception {
		login();
		MainTabUpdate home = start(MainTabUpdate.class);
		home.findViewById(R.id.imgMfsy).performClick();
		Intent i = next(home);
		System.out.println("INTENT " + i);
		Try_MainActivity list = start(Try_MainActivity.class, i);
		ListView lv = list.findViewById(R.id.listview_free);
		waitUntil(() -> lv.getCount() >= 3);
		System.out.println("COUNT " + lv.getCount());
		System.out.println(texts(list));
		System.out.println(texts(lv.getAdapter().getView(2,null,lv)));
		lv.getChildAt(1).performClick();
		Intent d = next(list);
		System.out.println("INTENT " + d + " " + d.getExtras());
		TryDateil det = start(TryDateil.class, d);
		waitUntil(() -> false);
		det.findViewById(R.id.share).performClick();
		System.out.println(org.robolectric.shadows.ShadowLog.getLogsForTag("UMSocialService"));
		det.findViewById(R.id.gonext).performClick();
		Intent r = next(det);
		System.out.println("INTENT " + r + " " + r.getExtras());
		TrialRegistration reg = start(TrialRegistration.class, r);
		System.out.println(texts(reg));
		reg.findViewById(R.id.agree_service).performClick();
		reg.findViewById(R.id.nextbottom).performClick();
		Intent s = next(reg);
		System.out.println("INTENT " + s + " " + s.getExtras());
		SuccessfulRegistration ok = start(SuccessfulRegistration.class, s);
		System.out.println(texts(ok));
		System.out.println(texts(det));
		System.out.println(ApiServer_requests());
	}

	static String ApiServer_requests() {
		return String.join("\n", stubserver.ApiServer.requests());
	}
}
