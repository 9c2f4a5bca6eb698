/*
 * An editor screen for one file, whose name and path arrive in the Intent. It applies PHP syntax
 * rules and eight highlight colors to LuaEditor, then loads the file text. Each color is read from
 * a text file under the app's Android/data folder. A row of symbol buttons pastes a symbol at the
 * cursor and immediately writes the whole text back to path. Format, undo and redo buttons act on
 * the editor, and onStop saves again when the text is not empty.
 */
package com.fenralio.app;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralio.androlua.LuaEditor;
import com.fenralio.php.PhpYuFaKu;
import com.fenralio.php.YunGe;

public class Mainphp extends Activity  
{
	LuaEditor editor;
	TextView dq_file,dq_path;
	ImageView alignButton, undo, redo;
	public static final String SDCard = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Each file must contain a color string that Color.parseColor accepts, such as "#RRGGBB" or
	 * "#AARRGGBB"; any other content makes parseColor throw IllegalArgumentException, and onCreate
	 * fails.
	 */
	String shuziPath,bracketPath,jumpPath,systemFunctionPath,permissionPath,commentPath,stringsPath,blockPath;
	private String name,path;
	/**
	 * The button shows translucent black (alpha 0x30) while pressed and is transparent otherwise.
	 * Padding follows the text size in pixels: 19sp at density 2 gives 38px horizontal and 19px
	 * vertical.
	 */
	private TextView newButton(final String text){
			StateListDrawable bg = new StateListDrawable();    
            bg.addState(new int[] {android.R.attr.state_pressed }, new ColorDrawable(0x30000000));    
            // State lists are matched in the order added, so the pressed entry must come first and
            // this one acts as the fallback.
            bg.addState(new int[] { 0 }, new ColorDrawable(0x00FFFFFF)); 
			TextView btn = new TextView(Mainphp.this);
			btn.setText(text);
			btn.setTextColor(Color.WHITE);
			btn.setTextSize(TypedValue.COMPLEX_UNIT_SP , 19);
			int padding = (int) btn.getTextSize();
			btn.setPadding(padding, padding / 2, padding, padding / 2);
			btn.setBackgroundDrawable(bg);
			btn.setOnClickListener(new InsertSymbolListener(text));
			return btn;
		}
		class InsertSymbolListener implements View.OnClickListener{
			public final String text;
			public InsertSymbolListener(final String text){

				this.text = text;
			}
			@Override
			public void onClick(View p1){
				// Every symbol tap saves the full editor text to path, not just at onStop.
				editor.paste(text);
				YunGe.saveFile(editor.getText().toString(), path);
			}	

		}
		class FormatClickListener implements View.OnClickListener{
			
			@Override
			public void onClick(View p1){
				editor.format();  
			}
		}
		class UndoClickListener implements View.OnClickListener{
			
			@Override
			public void onClick(View p1){
				editor.undo();   
			}
		}
		class RedoClickListener implements View.OnClickListener{
			
			@Override
			public void onClick(View p1){
				editor.redo();   
			}
		}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.red");
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry and resizes the layout to fit above it when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|	WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.mainphp);
		
		Intent 接收=getIntent();
		// name is used only for the title view; path is both the file loaded here and the save
		// target.
		name=接收.getStringExtra("name");
		path=接收.getStringExtra("path");	
		editor=findViewById(R.id.mainLuaEditor1);    
        //编辑器(代码编辑器类)
        //php语法着色
		PhpYuFaKu.PhpYuFa(editor);	
	    shuziPath=SDCard+"/Android/data/com.fenralio.app/shuzi.txt";
		bracketPath=SDCard+"/Android/data/com.fenralio.app/kuohao.txt";
		jumpPath=SDCard+"/Android/data/com.fenralio.app/jbjg.txt";
		systemFunctionPath=SDCard+"/Android/data/com.fenralio.app/sysgjc.txt";
		permissionPath=SDCard+"/Android/data/com.fenralio.app/quanxian.txt";
		commentPath=SDCard+"/Android/data/com.fenralio.app/zhushi.txt";
		stringsPath=SDCard+"/Android/data/com.fenralio.app/strings.txt";
        blockPath=SDCard+"/Android/data/com.fenralio.app/blsm.txt";
		String shuzi_yanse=YunGe.readFiles(shuziPath);
		String kuohao_yanse=YunGe.readFiles(bracketPath);
		String jbjg_yanse=YunGe.readFiles(jumpPath);
		String sysgjc_yanse=YunGe.readFiles(systemFunctionPath);
		String quanxian_yanse=YunGe.readFiles(permissionPath);
		String zhushi_yanse=YunGe.readFiles(commentPath);
		String strings_yanse=YunGe.readFiles(stringsPath);
		String blsm_yanse=YunGe.readFiles(blockPath);
		// The eight colors are passed in a fixed order that must match setColor's parameters.
		PhpYuFaKu.setColor(editor,Color.parseColor(shuzi_yanse),
		Color.parseColor(kuohao_yanse),
		Color.parseColor(jbjg_yanse),
		Color.parseColor(sysgjc_yanse),
		Color.parseColor(quanxian_yanse),
		Color.parseColor(zhushi_yanse),
		Color.parseColor(strings_yanse),
		Color.parseColor(blsm_yanse));
		// The text is set only after the syntax rules and colors have been applied.
		editor.setText(YunGe.readFiles(path));
		dq_file=findViewById(R.id.dq_file);
		dq_path=findViewById(R.id.dq_path);	
		alignButton=findViewById(R.id.gsh);
		undo=findViewById(R.id.undo);
		redo=findViewById(R.id.redo);
		Bitmap duiqi=YunGe.readBitMap(this,R.drawable.duiqi);
		Bitmap undo_bt=YunGe.readBitMap(this,R.drawable.undo);
		Bitmap redo_bt=YunGe.readBitMap(this,R.drawable.redo);
		alignButton.setImageBitmap(duiqi);
		undo.setImageBitmap(undo_bt);
		redo.setImageBitmap(redo_bt);
		dq_file.setText(name);
		dq_path.setText(path);
   		alignButton.setOnClickListener(new FormatClickListener());
   		undo.setOnClickListener(new UndoClickListener());
   		redo.setOnClickListener(new RedoClickListener());
		LinearLayout dlfh=findViewById(R.id.dlfh);	
    	// Symbols are separated by "|", which split treats as regex alternation, hence the escaped
    	// "\\|". This yields 25 buttons, and "|" itself cannot be one of them. The Java literal
    	// "\\" yields a single backslash button.
    	final String text = "(|)|[|]|{|}|\"|=|.|,|+|-|/|\\|%|#|$|?|&|*|<|>|~|;|'";
			String[] array = text.split("\\|");
			for (int i =0; i < array.length; i++) {
				dlfh.addView(newButton(array[i]));
			}
			
      
    }

		@Override
		protected void onStop() {
			// An empty editor is never saved, so clearing a file entirely does not overwrite it on
			// disk.
			if (!TextUtils.isEmpty(editor.getText().toString())) {
				YunGe.saveFile(editor.getText().toString(), path);
				YunGe.ts(this, "文件已保存");
			}
			super.onStop();
		}
}
