/*
 * Robolectric tests that drive MainActivity's file browser through its own views and dialogs:
 * listing order, breadcrumbs, back navigation, opening PHP files, new items, copy and move,
 * rename, unzip, delete, backup and the settings button. Each test starts from an empty workspace.
 * The helpers stand in for user steps: make builds files and refreshes the list, tap and longPress
 * pick entries by name, and addMenu and type answer dialogs.
 */
package com.fenralio.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralio.php.YunGe;

import java.io.File;
import java.nio.file.Files;

import net.lingala.zip4j.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	static final String APHP=MainActivity.SDCard+"/APHP";
	MainActivity a;

	@Before
	public void start(){
		// currDir is static, so it is reset before the activity is built, and the activity then
		// opens on the workspace root.
		MainActivity.currDir=APHP;
		// Deleting the workspace lets setup recreate it, with its backup folder, from scratch.
		YunGe.deleteFile(new File(APHP));
		a=Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * A path ending in / makes a folder; any other path makes a file whose content is its own
	 * path, with its parents created. getAllFiles then reloads the shown folder.
	 */
	File make(String path) throws Exception{
		File f=new File(APHP,path);
		if(path.endsWith("/"))f.mkdirs();
		else{f.getParentFile().mkdirs();Files.write(f.toPath(),path.getBytes());}
		a.getAllFiles();
		return f;
	}

	void tap(String name){
		for(int i=0;i<a.list.size();i++)if(a.list.get(i).getName().equals(name))shadowOf(a.mainlistview).performItemClick(i);
	}

	//长按后选菜单第item项
	void longPress(String name,int item){
		// The long-click listener is called directly with a null view. As the tests use the menu,
		// 0 renames, 1 marks for copy or move, 2 unzips and 3 deletes.
		for(int i=0;i<a.list.size();i++)if(a.list.get(i).getName().equals(name))a.mainlistview.getOnItemLongClickListener().onItemLongClick(a.mainlistview,null,i,i);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/**
	 * As used here, 0 makes a new folder, 1 a new file, 2 pastes a copy of the marked entry and 3
	 * moves it here.
	 */
	void addMenu(int item){
		a.add.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	void type(String text){
		AlertDialog d=ShadowAlertDialog.getLatestAlertDialog();
		((EditText)shadowOf(d).getView()).setText(text);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the main looper so that work posted by the button runs before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startMakesWorkspaceAndListsFoldersFirst() throws Exception{
		assertTrue(new File(APHP,"工程备份").isDirectory());
		for(String c:new String[]{"shuzi","kuohao","jbjg","sysgjc","quanxian","zhushi","strings","blsm"})
			assertTrue(new File(MainActivity.SDCard+"/Android/data/com.fenralio.app/"+c+".txt").exists());
		make("a.php");
		make("z/");
		// Folders are expected before files.
		assertEquals("[z, 工程备份, a.php]",a.list.stream().map(File::getName).collect(java.util.stream.Collectors.toList()).toString());
		assertEquals(APHP,a.currentPathView.getText().toString());
		assertRow(0,"z",R.drawable.wjj);
		assertRow(2,"a.php",R.drawable.file);
	}

	void assertRow(int p,String name,int icon){
		View row=a.mainlistview.getAdapter().getView(p,null,a.mainlistview);
		assertEquals(name,((TextView)row.findViewById(R.id.item_name)).getText().toString());
		assertEquals(icon,shadowOf(((ImageView)row.findViewById(R.id.item_icon)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void foldersBreadcrumbsRootAndBack() throws Exception{
		make("p/q/r.php");
		tap("p");
		assertEquals("p",a.currentFileNameView.getText().toString());
		tap("q");
		assertEquals("r.php",a.list.get(0).getName());
		// The breadcrumb bar holds the root plus one entry for each folder entered, each labelled
		// with a trailing >.
		assertEquals(3,a.file_gml.getChildCount());
		assertEquals("q>",((TextView)a.file_gml.getChildAt(2)).getText().toString());
		// Tapping a breadcrumb goes to that folder and drops the entries after it.
		a.file_gml.getChildAt(1).performClick();
		assertEquals(2,a.file_gml.getChildCount());
		assertEquals(APHP+"/p",a.currentPathView.getText().toString());
		assertEquals("q",a.list.get(0).getName());
		tap("q");
		a.file_lj.performClick();
		assertEquals(1,a.file_gml.getChildCount());
		assertEquals(APHP,a.currentPathView.getText().toString());
		tap("p");
		// Back goes up one folder and trims the bar; at the root, a second back finishes the
		// activity.
		a.onBackPressed();
		assertEquals(APHP,MainActivity.currDir);
		assertEquals(1,a.file_gml.getChildCount());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void phpFileOpensEditorOtherFilesNothing() throws Exception{
		make("o.php");
		make("o.txt");
		tap("o.txt");
		assertNull(shadowOf(a).getNextStartedActivity());
		tap("o.php");
		Intent i=shadowOf(a).getNextStartedActivity();
		assertEquals(Mainphp.class.getName(),i.getComponent().getClassName());
		assertEquals(APHP+"/o.php",i.getStringExtra("path"));
	}

	@Test
	public void newFolderAndFileAfterBreadcrumbLandInShownFolder() throws Exception{
		make("n/m/");
		tap("n");
		tap("m");
		// New items must land in n, the folder shown after the breadcrumb, not in m, which was
		// visited before it.
		a.file_gml.getChildAt(1).performClick();
		addMenu(0);
		type("d");
		addMenu(1);
		type("f.php");
		assertTrue(new File(APHP,"n/d").isDirectory());
		assertTrue(new File(APHP,"n/f.php").isFile());
		assertEquals("OK",ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void copyThenMoveFolder() throws Exception{
		make("c/s/t.txt");
		make("c/u/");
		tap("c");
		// s is marked and copied into u; then u, now holding s, is marked and moved to the root,
		// which leaves nothing at c/u.
		longPress("s",1);
		tap("u");
		addMenu(2);
		assertTrue(new File(APHP,"c/u/s/t.txt").isFile());
		a.onBackPressed();
		longPress("u",1);
		a.onBackPressed();
		addMenu(3);
		assertTrue(new File(APHP,"u/s/t.txt").isFile());
		assertFalse(new File(APHP,"c/u").exists());
	}

	@Test
	public void renameKeepsParent() throws Exception{
		make("r/old.php");
		tap("r");
		longPress("old.php",0);
		AlertDialog d=ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("old.php",((EditText)shadowOf(d).getView()).getText().toString());
		// The surrounding spaces are expected to be trimmed, and the file stays in r.
		type(" new.php ");
		assertTrue(new File(APHP,"r/new.php").isFile());
		assertFalse(new File(APHP,"r/old.php").exists());
	}

	@Test
	public void unzipIntoWorkspace() throws Exception{
		File in=make("zz/in.txt");
		new ZipFile(new File(APHP,"zz/x.zip")).addFile(in);
		tap("zz");
		// The archive holds in.txt at its top level, and the file is expected in the workspace
		// root, not beside the zip.
		longPress("x.zip",2);
		assertTrue(new File(APHP,"in.txt").isFile());
	}

	@Test
	public void deleteFolderButNotBackups() throws Exception{
		make("del/x/y.txt");
		longPress("del",3);
		assertFalse(new File(APHP,"del").exists());
		longPress("工程备份",3);
		assertTrue(new File(APHP,"工程备份").exists());
		assertEquals("就知道你会误删工程备份(=^¨^=)",ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backupOfShownFolderLandsInWorkspaceBackups() throws Exception{
		make("bk/b.php");
		tap("bk");
		a.backups.performClick();
		assertTrue(new File(APHP,"工程备份/bk.zip").isFile());
	}

	@Test
	public void settingButtonOpensSetTings(){
		a.setting.performClick();
		assertEquals(SetTings.class.getName(),shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
