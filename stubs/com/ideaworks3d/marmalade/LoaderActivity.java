// Stand-in for the Marmalade engine's LoaderActivity, a host program that can't be had here: it
// only keeps the running activity in m_Activity, which the engine's extensions act on.
package com.ideaworks3d.marmalade;

import android.app.Activity;
import android.os.Bundle;

public class LoaderActivity extends Activity
{
	public static LoaderActivity m_Activity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		m_Activity = this;
	}
}
