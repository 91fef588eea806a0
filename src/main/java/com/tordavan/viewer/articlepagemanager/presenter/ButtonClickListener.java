/*
 * Forwards button clicks to the mode the ModeContext holds at click time, so switching modes needs
 * no re-registration.
 */
package com.tordavan.viewer.articlepagemanager.presenter;

import android.view.View;

class ButtonClickListener implements View.OnClickListener
{
	final ModeContext	owner;
	ButtonClickListener(ModeContext owner)
	{
		this.owner = owner;
	}
	
	
	public void onClick(View view)
	{
		owner.mode.onButtonClick(view);
	}
}
