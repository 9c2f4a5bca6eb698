/*
 * A file browser rooted at the APHP folder on external storage: a ListView shows the entries of
 * the current directory, tapping a folder descends into it and adds a breadcrumb, and tapping a
 * .php file opens it in Mainphp. The static currDir is the shared state. Each way of navigating
 * sets it, calls getAllFiles to reload and sort the list, and then extends or trims the breadcrumb
 * row in file_gml. Copy and move depend on two text views used as storage: copy_file holds the
 * source path set by the copy action, and filename holds the name taken at the last long press.
 */
package com.fenralio.app;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralio.php.MyAdapter;
import com.fenralio.php.YunGe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener
{  
	 public static final String SDCard = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Static, so it keeps the last visited directory for the life of the process and is where
	 * onCreate starts listing; onBackPressed treats exactly SDCard + "/APHP" as the root.
	 */
	public static String currDir = SDCard + "/APHP";
	MyAdapter adapter;//自定义界面Adapter
    List<File> list = new ArrayList<File>();
	ListView mainlistview;
	TextView currentPathView;//当前目录
	TextView currentFileNameView;//当前文件
	ImageView setting,add,backups;
	LinearLayout file_gml;
	TextView file_lj;
	TextView copy_file;
	TextView filename;
	private void GetId(){
		YunGe.newgc(currDir,SDCard,this);
		file_gml=findViewById(R.id.ll_root);
		file_lj=findViewById(R.id.root);
		mainlistview=findViewById(R.id.mainListView);
		setting=findViewById(R.id.setting);
		add=findViewById(R.id.add);
		copy_file=findViewById(R.id.copy_file);
		filename=findViewById(R.id.filename);
		currentPathView=findViewById(R.id.xmlj);
		currentFileNameView=findViewById(R.id.dqwj);
		backups=findViewById(R.id.backups);
		Bitmap setting_bt=YunGe.readBitMap(this,R.drawable.setting);
		Bitmap add_bt=YunGe.readBitMap(this,R.drawable.add);
		Bitmap backups_bt=YunGe.readBitMap(this,R.drawable.backups);
		add.setImageBitmap(add_bt);
		backups.setImageBitmap(backups_bt);
		setting.setImageBitmap(setting_bt);
	}

 /**
  * The list stays empty when currDir is not a directory or listFiles returns null. The adapter
  * must already be assigned, as onCreate does before its first call, or notifyDataSetChanged
  * throws a NullPointerException.
  */
 public void getAllFiles() { 
		
		list.clear();
    	File file=new File(currDir);
		if (file.isDirectory()) {
            
			File[] files = file.listFiles();  
            if (files != null){  
			for(int i=0;i<files.length;i++){  
				
				 File f = files[i];  

		 
				 list.add(f);
			}
			}  
			
		}
		sort();
		adapter.notifyDataSetChanged();
	}
	
	private void sort(){
		Collections.sort(list,new FileComparator());
	}
	
	/**
	 * Puts directories before files; entries of the same kind are ordered by File.compareTo on
	 * their path strings. For example, a folder "b" and a file "a.php" compare as -1, so "b" is
	 * listed first.
	 */
	class FileComparator implements Comparator{

		@Override
		public int compare(Object lhs, Object rhs) {
			File file = (File) lhs;  
            File file2 = (File) rhs;  
  
            // && binds tighter than ||, so this reads as (both directories) or (both files).
            if (file.isDirectory() && file2.isDirectory() || file.isFile()  
                    && file2.isFile()) {  
                return file.compareTo(file2);  
            }  
            return file.isDirectory() ? -1 : 1;  
		}

		
	}

	
	

	@Override
	public void onItemClick(AdapterView<?> a, View v, int p, long id) {
		// The position indexes list directly, which works because the adapter is built over this
		// same list object.
		File 文件夹=list.get(p);
		if (文件夹.isDirectory()) {
			currDir=文件夹.getAbsolutePath();
			addDirText(文件夹);
			
			currentPathView.setText(文件夹.getPath());
			currentFileNameView.setText(文件夹.getName());
			getAllFiles();
		} else {
			String name=文件夹.getName();
			// Matches ".php" anywhere in the name, so "a.php.bak" also opens; other files do
			// nothing on tap.
			if (name.indexOf(".php")!=-1) {
			this.currentFileNameView.setText(name);
				Intent intent=new Intent(MainActivity.this,Mainphp.class);
				intent.putExtra("name",name);
				intent.putExtra("path",文件夹.getPath());
				MainActivity.this.startActivity(intent);

		}
	}
}

	/**
	 * Each crumb is tagged with its folder's absolute path, which PathCrumbClickListener reads to
	 * jump back there.
	 */
	private void addDirText(File 文件夹){  
		 String folderName =文件夹.getName();
		 TextView ljd =  new TextView(this);
		 ljd.setText(folderName+">");
		 file_gml.addView(ljd);
		 ljd.setTag(文件夹.getAbsolutePath());
		ljd.setOnClickListener(new PathCrumbClickListener());}
        class PathCrumbClickListener implements View.OnClickListener{
            @Override
            public void onClick(View v) {  
                currDir=v.getTag().toString();  
                currentPathView.setText(currDir);
                getAllFiles();  
                // Removes crumbs from the end until the one whose tag equals the new currDir. With
                // [first, a>, b>, c>], tapping a> removes c> and b>. The first child is never
                // inspected or removed.
                int count =file_gml.getChildCount();  
                while(count > 1){  
                    View lj =file_gml.getChildAt(count-1);  
                    if(lj.getTag().toString().equals(currDir))break;  
                    else file_gml.removeViewAt(count-1);  
                    count--;  
                }  
            }  
        }
         @Override
 public void onBackPressed() {  
  // At the APHP root the activity closes. Otherwise it moves to the parent and drops the last
  // crumb, which pairs with the crumb onItemClick added on the way down.
  if(currDir.equals(SDCard+"/APHP")){
                super.onBackPressed();  
                }else {  
                   currDir=new File(currDir).getParent();  
                   currentPathView.setText(currDir);  
                   getAllFiles();  
                   View tp=file_gml.getChildAt(file_gml.getChildCount()-1);  
                   file_gml.removeView(tp);  
               }  
        } 
 @Override
 public void onClick(View v){
	 // Tapping the root label resets to APHP and clears every crumb except the first child of
	 // file_gml.
	 currDir=SDCard+"/APHP";
	 currentPathView.setText(currDir);
	 getAllFiles();
	 for(int count=file_gml.getChildCount();count>1;count--){
	 file_gml.removeViewAt(count-1);
	 }
 }
 
 //新建项目
 private void NewProject(final String gclj){
	 // The item order fixes the switch cases in NewItemDialogListener: 0 new folder, 1 new file, 2
	 // paste, 3 move here. gclj is the target directory.
	 String[] menu_name={"新建文件夹","新建文件","粘贴文件","移动到这里"};
	 AlertDialog.Builder builder=new AlertDialog.Builder(this);
	 builder.setItems(menu_name, new NewItemDialogListener(gclj));
	 builder.show();
 }
 class NewItemDialogListener implements DialogInterface.OnClickListener{
	public final String gclj;
	public NewItemDialogListener(final String gclj){
		this.gclj = gclj;
	}
		@Override
		public void onClick(DialogInterface p1, int p2){
	switch(p2){
		case 0:
			     final EditText etb=new EditText(MainActivity.this);
		 		new AlertDialog.Builder(MainActivity.this)
		 	     .setTitle("新建文件夹")
		 	     .setIcon(R.drawable.wjj)
		 	     .setView(etb)
		 		 .setPositiveButton("确定",new CreateFolderListener(gclj,etb))
		 		 .setNegativeButton("取消",null)
		 		 .show();
		         
			break;
		case 1:
			
			final EditText etfile=new EditText(MainActivity.this);
		        new AlertDialog.Builder(MainActivity.this)
		        .setTitle("新建文件")
		        .setIcon(R.drawable.file)
		        .setView(etfile)
		        .setPositiveButton("确定",new CreateFileListener(gclj,etfile))
		        .setNegativeButton("取消",null)
		        .show();
			break;
	   case 2:
		   // The source is the path stored by the "copy" action of the long-press menu. The target
		   // name is the one stored by the last long press. A failure is shown, and the list
		   // is refreshed either way.
		   File fp = new File(copy_file.getText().toString());
		   File tp = new File(gclj+"/"+filename.getText().toString().trim());
               try{
             YunGe.copyFile(fp,tp);
		   YunGe.ts(MainActivity.this,"OK");
       }catch (Exception e){
		   YunGe.ts(MainActivity.this,e.toString());
       }
           
		       getAllFiles();
		   break;
		   case 3:
		   	
               // Takes the same inputs as paste, but calls YunGe.ydFile instead of copyFile.
               File fp2 = new File(copy_file.getText().toString());
		   File tp2 = new File(gclj+"/"+filename.getText().toString().trim());
                try{
    			YunGe.ydFile(fp2,tp2);
		    YunGe.ts(MainActivity.this,"OK");
		    }catch (Exception e){
			YunGe.ts(MainActivity.this,e.toString());
			}
		    getAllFiles();
		   break;
	}	
   }
  class CreateFolderListener implements DialogInterface.OnClickListener{
	public final String gclj;
	public final EditText etb;
	public CreateFolderListener(final String gclj, final EditText etb){
		this.gclj = gclj;
		this.etb = etb;
	}
	 @Override
	 public void onClick(DialogInterface dialog,int which ){
		 // The typed name is joined to gclj with "/" without trimming, unlike paste and rename.
		 YunGe.newFolder(MainActivity.this,gclj+"/"+etb.getText().toString(),"Ok");
         getAllFiles();	
     }
}
public class CreateFileListener implements DialogInterface.OnClickListener{
 	public final String gclj;
	public final EditText etfile;
	public CreateFileListener(final String gclj,final EditText etfile){
		this.gclj=gclj;
		this.etfile=etfile;	
	}
	@Override
	public void onClick(DialogInterface dialog,int which ){
		try{
		// An IOException is shown as a toast, and the list is refreshed either way.
		YunGe.newFile(MainActivity.this,gclj+"/"+etfile.getText().toString(),"OK");
		}catch(IOException e){
		YunGe.ts(MainActivity.this,e.toString());
		}
		 
		getAllFiles();
	} 			 

 }
 }
 //新建文件夹或文件

//长按文件夹
private void showAlertDialog(final String gclj,File fllj){
	 // The item order fixes the cases in FileActionDialogListener: 0 rename, 1 copy, 2 extract, 3
	 // delete. gclj is the path of the long-pressed entry.
	 String[] file_item={"重新命名","复制(剪辑)","解压文件","删除文件"};
	 AlertDialog.Builder dialog=new AlertDialog.Builder(this);
	dialog.setItems(file_item,new FileActionDialogListener(gclj,fllj));
	dialog.show();
 }
	class FileActionDialogListener implements DialogInterface.OnClickListener {
		public final String gclj;
		public final File fllj;
		public FileActionDialogListener(final String gclj, final File fllj) {
			this.gclj = gclj;
			this.fllj = fllj;
		}

		@Override
		public void onClick(DialogInterface dialog, int p2) {
			switch (p2) {
				case 0:
					final EditText et=new EditText(MainActivity.this);
                     // Prefills the last path segment, so "/…/APHP/a.php" yields "a.php".
                     String s=gclj.substring(gclj.lastIndexOf("/")+1,gclj.length());
					 et.setText(s);
		        new AlertDialog.Builder(MainActivity.this)
		        .setTitle("重命名")
		        .setIcon(R.drawable.file)
		        .setView(et)
		        .setPositiveButton("确定",new RenameFileListener(gclj,fllj,et))
		        .setNegativeButton("取消",null)
		        .show();
					break;

				case 1:
					// Copy only records the path. Nothing is written until paste or move is chosen
					// from the add menu.
					copy_file.setText(gclj);
					YunGe.ts(MainActivity.this,"OK");
					break;
					case 2:
					try {
						// Extraction always targets the APHP root, whatever directory is shown.
						YunGe.jiezip(gclj,SDCard+"/APHP",MainActivity.this);
					}catch(ZipException e){YunGe.ts(MainActivity.this,e.toString());}
					getAllFiles();
					break;
				case 3:
					File fp=new File(gclj);
					// Any entry named 工程备份, the folder BackupClickListener writes into, is refused
					// by name wherever it sits.
					if(fp.getName().equals("工程备份")){
						YunGe.ts(MainActivity.this,"就知道你会误删工程备份(=^¨^=)");
					}else{
				   YunGe.deleteFile(fp);
					YunGe.ts(MainActivity.this,"OK");
					}
					getAllFiles();
					break;
			}
		}
		class RenameFileListener implements DialogInterface.OnClickListener{
		public final String gclj;
		public final File fllj;
		public final EditText et;
		public RenameFileListener(final String gclj, final File fllj, final EditText et){
			this.gclj = gclj;
			this.fllj = fllj;
			this.et = et;
		}
			@Override
			public void onClick(DialogInterface p1, int p2){
				// The new path is built from fllj's parent, so a rename keeps the entry in its
				// directory.
				YunGe.rename(MainActivity.this,gclj,fllj.getParent()+"/"+et.getText().toString().trim(),"Ok");
		        getAllFiles();
			}
			
		}
			

	}
	class NewProjectClickListener implements View.OnClickListener{
		@Override
		public void onClick(View p1){
			// Uses the displayed path as the target directory; the navigation handlers keep it
			// equal to currDir.
			String dirPath = currentPathView.getText().toString();
			NewProject(dirPath);
		}
	}
	class FileLongClickListener implements AdapterView.OnItemLongClickListener{
		@Override
		public boolean onItemLongClick(AdapterView<?> a,View v,int position,long id){
			File file = list.get(position);
			// Stores the name that paste and move later use as the target file name. Returning
			// true consumes the long press, so onItemClick does not also fire.
			filename.setText(file.getName());
			showAlertDialog(file.getPath(),file);
			return true;
		}
	}
	class SettingsClickListener implements View.OnClickListener{
		@Override
		public void onClick(View p1){
			Intent intent=new Intent(MainActivity.this,SetTings.class);
		startActivity(intent);
	}
	}
	
    class BackupClickListener implements View.OnClickListener{
		@Override
		public void onClick(View p1){
            try {
			// Zips the shown directory into APHP/工程备份, naming the archive after
			// currentFileNameView's text, which onItemClick sets to the last opened folder or
			// file. A ZipException is discarded with no message.
			YunGe.zipFolder(currentPathView.getText().toString(),SDCard+"/APHP/工程备份/"+currentFileNameView.getText().toString()+".zip",MainActivity.this);
            }catch (ZipException e){
            }
		}
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	 ADRTLogCatReader.onContext(this, "com.aide.red");
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.main);
		// Views must be looked up here before any listener or setText call below uses them.
		GetId();
		currentPathView.setText(currDir);
		mainlistview.setOnItemClickListener(this);
		file_lj.setOnClickListener(this);
		adapter=new MyAdapter(this,list);
		mainlistview.setAdapter(adapter);
		getAllFiles();
        add.setOnClickListener(new NewProjectClickListener());
		backups.setOnClickListener(new BackupClickListener());
		setting.setOnClickListener(new SettingsClickListener());
		mainlistview.setOnItemLongClickListener(new FileLongClickListener());
		file_lj.setOnClickListener(this);
    adapter = new MyAdapter(this, list);//实例化自定义的myadapter    
	mainlistview.setAdapter(adapter);   
	getAllFiles();

	
    }
}
