package com.bralaro.signalrefreshwr;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
	ViewManagerM _viewManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ViewManagerM sets the layout and wires every touch; the rest of the app calls it.
		_viewManager = new ViewManagerM(this);
	}
}
