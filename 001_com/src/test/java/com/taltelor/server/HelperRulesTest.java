/*
 * Checks the rules that S1-S4 depend on, with no server involved: dotted version comparison in
 * UpgradeProject.isupdata, KiuiService.isyunos by Build.MODEL, and AuthHandler's mapping of the
 * auth XML to info keys. AuthHandler is fed an in-memory document with the same SAX factory
 * settings InitAuth uses.
 */
package com.taltelor.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import com.ralteza.initauth.UpgradeProject;

/** S1-S4 所依赖的规则 */
@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

	@Test
	public void onlyANewerDottedVersionIsAnUpgrade() {
		// Against 1.0, "1.0.1" matches on 1 and 0, then 1 beats the padded 0.
		Context context = RuntimeEnvironment.getApplication(); // versionName 1.0
		assertTrue(UpgradeProject.isupdata(context, "1.0.1"));
		// Compared as numbers, 10 > 0; as text "10" against "0" would not prove that.
		assertTrue(UpgradeProject.isupdata(context, "1.10"));
		// "1.0.0" pads to equal 1.0 and is not an upgrade.
		assertFalse(UpgradeProject.isupdata(context, "1.0.0")); // KiuiService的缺省版本
		assertFalse(UpgradeProject.isupdata(context, "0.9.9"));
	}

	@Test
	public void onlyListedYunosModelsAreYunos() {
		// get() does not call onCreate, so only isyunos runs.
		KiuiService service = Robolectric.buildService(KiuiService.class).get();
		assertFalse(service.isyunos());
		ShadowBuild.setModel("KBE_K610I");
		assertTrue(service.isyunos());
		// A model without the trailing letter is not counted, so a prefix match is not enough.
		ShadowBuild.setModel("KBE_K610");
		assertFalse(service.isyunos());
	}

	@Test
	public void authHandlerReadsVersionUrlLoadpicAndAd() throws Exception {
		// The version element's pn attribute, tip attribute and text give packageName, appTip and
		// appVer. The url text gives appUrl. The loadpic push attribute gives imgVer, the value
		// InitAuth compares, and its text gives the picture URL.
		String xml = "<auth><version pn=\"com.taltelor.server\" tip=\"新版|说明\">1.2</version>"
				+ "<url>http://auth.sample.example/a.apk</url><loadpic push=\"3\">http://auth.sample.example/p.png</loadpic>"
				+ "<ad pic=\"http://auth.sample.example/ad.png\" link=\"http://auth.sample.example/ad\">广告</ad></auth>";
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		AuthHandler handler = new AuthHandler();
		factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), handler);
		HashMap<String, String> info = handler.getInfo();
		assertEquals("com.taltelor.server", info.get("packageName"));
		assertEquals("新版|说明", info.get("appTip"));
		assertEquals("1.2", info.get("appVer"));
		assertEquals("http://auth.sample.example/a.apk", info.get("appUrl"));
		assertEquals("3", info.get("imgVer"));
		assertEquals("http://auth.sample.example/p.png", info.get("loadpic"));
		assertEquals("http://auth.sample.example/ad.png", info.get("adPic"));
		assertEquals("http://auth.sample.example/ad", info.get("adLink"));
		assertEquals("广告", info.get("ad"));
	}
}
