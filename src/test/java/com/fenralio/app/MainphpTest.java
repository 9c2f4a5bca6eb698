/*
 * Robolectric tests for the PHP editor, opened the way a user would, by tapping t.php in
 * MainActivity's list. They cover loading, colouring from the colour files, the symbol bar,
 * formatting, undo and redo, and saving on stop.
 */
package com.fenralio.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;

import com.fenralio.php.YunGe;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainphpTest
{
	static final String PHP=MainActivity.SDCard+"/APHP/t.php";
	static final String COLORS=MainActivity.SDCard+"/Android/data/com.fenralio.app/";
	ActivityController<Mainphp> c;
	Mainphp p;

	//从文件列表点开t.php
	@Before
	public void open() throws Exception{
		//两个活动的SDCard是同一个外部存储,在这里各测试的目录不同
		ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Paths.get(MainActivity.SDCard));
		MainActivity.currDir=MainActivity.SDCard+"/APHP";
		MainActivity a=Robolectric.buildActivity(MainActivity.class).setup().get();
		// The sample holds one token for each colour group, in the same order as the words checked
		// below.
		java.nio.file.Files.write(new File(PHP).toPath(),"<?php\nstatic $a=1;\nif($a){\n// c\necho \"x\";\n}".getBytes());
		a.getAllFiles();
		for(int i=0;i<a.list.size();i++)if(a.list.get(i).getName().equals("t.php"))shadowOf(a.mainlistview).performItemClick(i);
		// Starting Mainphp with the intent MainActivity sent gives it the real path extra.
		c=Robolectric.buildActivity(Mainphp.class,shadowOf(a).getNextStartedActivity()).setup();
		p=c.get();
	}

	int colorAt(String word){
		Editable e=p.editor.getText();
		int i=e.toString().indexOf(word);
		// Reads the colour of the span over the first character of the word's first occurrence.
		return e.getSpans(i,i+1,ForegroundColorSpan.class)[0].getForegroundColor();
	}

	@Test
	public void opensFileColouredWithColourFiles(){
		assertEquals(YunGe.readFiles(PHP),p.editor.getText().toString());
		assertEquals("t.php",p.dq_file.getText().toString());
		assertEquals(PHP,p.dq_path.getText().toString());
		String[] words={"1","{","if","echo","static","// c","\"x\"","$a"};
		for(int i=0;i<words.length;i++)
			assertEquals(words[i],Color.parseColor(YunGe.readFiles(COLORS+YunGe.yanse[i]+".txt")),colorAt(words[i]));
	}

	@Test
	public void symbolBarInsertsAtCursorAndSaves(){
		android.view.ViewGroup dlfh=p.findViewById(R.id.dlfh);
		assertEquals(25,dlfh.getChildCount());
		p.editor.setSelection(0);
		// With the cursor at 0, button 23 inserts ; before <?php, and the file on disk already
		// holds it.
		dlfh.getChildAt(23).performClick();
		assertEquals(";<?php",YunGe.readFiles(PHP).substring(0,6));
	}

	@Test
	public void formatIndentsByBraces(){
		p.alignButton.performClick();
		assertEquals("<?php\nstatic $a=1;\nif($a){\n\t// c\n\techo \"x\";\n}",p.editor.getText().toString());
	}

	@Test
	public void undoAndRedo(){
		String first=p.editor.getText().toString();
		p.editor.paste("a");
		p.editor.paste("b");
		// The test expects the third undo to stop at the opened text and the third redo to stop at
		// ab+first, since undo and redo do nothing past either end of the history.
		p.undo.performClick();
		assertEquals("a"+first,p.editor.getText().toString());
		p.undo.performClick();
		p.undo.performClick();
		assertEquals(first,p.editor.getText().toString());
		p.redo.performClick();
		p.redo.performClick();
		p.redo.performClick();
		assertEquals("ab"+first,p.editor.getText().toString());
	}

	@Test
	public void savesOnStopButNotWhenEmpty(){
		p.editor.setText("<?php echo 2;");
		// Stopping writes the editor text to the file and shows a toast; an empty editor leaves
		// the file as it was.
		c.pause().stop();
		assertEquals("<?php echo 2;",YunGe.readFiles(PHP));
		assertEquals("文件已保存",ShadowToast.getTextOfLatestToast());
		c.restart().resume();
		p.editor.setText("");
		c.pause().stop();
		assertEquals("<?php echo 2;",YunGe.readFiles(PHP));
	}
}
