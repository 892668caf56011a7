/*
 * Background thread that runs each element's script for a module. For every non-null element,
 * AssetScript.toScript loads the script from the element's file path. The element is registered in
 * the activity's duktapeEngine as "elements", and the script is then executed. Nothing runs when
 * the engine is null. Elements with an empty script are skipped.
 */
package com.jd.b2b.activity;

import android.text.TextUtils;

import com.jd.b2b.cms.activity.AssetScript;
import com.jd.b2b.cms.modul.Elements;
import com.jd.b2b.cms.modul.HomeObj;

class NewHomeActivity$12 extends Thread {

	final NewHomeActivity activity;
	final HomeObj.Modules modules;

	NewHomeActivity$12(NewHomeActivity activity1, HomeObj.Modules modules1) {
		activity = activity1;
		modules = modules1;
	}

	public void run() {
		if (activity.duktapeEngine != null) {
			for (Elements element : modules.getElements()) {
				if (element != null) {
					String str = AssetScript.toScript(activity.getBaseContext(), element.getFilePath());
					if (!TextUtils.isEmpty(str)) {
						// Registration comes before execution so each script sees its own element.
						// Elements run one after another on the same engine.
						activity.duktapeEngine.register("elements", element);
						activity.duktapeEngine.execute(str);
					}
				}
			}

		}
	}
}
