/*
 * Checks that SetTings writes and shows a valid colour for blsm, the eighth row, and leaves the
 * file alone when the text is not a colour.
 */
package com.fenralio.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.fenralio.php.YunGe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SetTingsTest
{
	static final String BLSM=MainActivity.SDCard+"/Android/data/com.fenralio.app/blsm.txt";

	SetTings setColour(String colour){
		MainActivity.currDir=MainActivity.SDCard+"/APHP";
		// Starting MainActivity first creates the colour files, so every row has a file to edit.
		Robolectric.buildActivity(MainActivity.class).setup();
		SetTings s=Robolectric.buildActivity(SetTings.class).setup().get();
		shadowOf(s.listview).performItemClick(7);
		AlertDialog d=ShadowAlertDialog.getLatestAlertDialog();
		((EditText)shadowOf(d).getView()).setText(colour);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the dialog's queued work finish before the file is read.
		shadowOf(Looper.getMainLooper()).idle();
		return s;
	}

	@Test
	public void changedColourIsWrittenAndShown(){
		SetTings s=setColour("#123456");
		assertEquals("#123456",YunGe.readFiles(BLSM));
		assertEquals("blsm  #123456",s.listview.getAdapter().getItem(7));
	}

	@Test
	public void unreadableColourIsNotWritten(){
		String before=YunGe.readFiles(BLSM);
		// blue-ish fails Color.parseColor, so only a toast follows.
		setColour("blue-ish");
		assertEquals(before,YunGe.readFiles(BLSM));
	}
}
