package com.norleza.jlws;

import android.os.Bundle;

import com.norleza.jlws.ktplay.KTPlayJNI;
import com.norleza.jlws.libsdk.SDKActivity;
import com.norleza.jlws.share.ShareJNI;

/**
 * The game's launcher activity: sets up the community and share bridges the native game calls,
 * copies the game data file on first run and follows the network state.
 */
public class AppActivity extends SDKActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new KTPlayJNI(this);
		new ShareJNI(this);
		// A jd file already in the files folder is kept on start; only resetDB overwrites it, as
		// the tests show.
		copyDB2DataPath("jd", false);
		openConnNetWorkReceiver();
	}
}
