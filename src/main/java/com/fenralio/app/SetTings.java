/*
 * Lists the eight colour files named in YunGe.yanse with their current values and lets one be
 * changed. Tapping a row opens a dialog prefilled with that file. OK checks the text with
 * Color.parseColor, then writes the file and rebuilds the list; text that fails to parse only
 * brings a toast.
 */
package com.fenralio.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.fenralio.php.YunGe;

//编辑器颜色设置
public class SetTings extends Activity implements AdapterView.OnItemClickListener
{
	String ysml=MainActivity.SDCard+"/Android/data/com.fenralio.app/";
	ListView listview;

	private void showColors(){
		String[] items=new String[YunGe.yanse.length];
		for(int i=0;i<items.length;i++){
			// Rows read "name  value", and a missing file reads as empty, which leaves just the
			// name.
			items[i]=YunGe.yanse[i]+"  "+YunGe.readFiles(ysml+YunGe.yanse[i]+".txt");
		}
		listview.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,items));
	}

	@Override
	public void onItemClick(AdapterView<?> a,View v,int p,long id){
		String path=ysml+YunGe.yanse[p]+".txt";
		EditText et=new EditText(this);
		et.setText(YunGe.readFiles(path));
		new AlertDialog.Builder(this)
		.setTitle(YunGe.yanse[p])
		.setView(et)
		.setPositiveButton("确定",new SaveColorListener(path,et))
		.setNegativeButton("取消",null)
		.show();
	}

	class SaveColorListener implements DialogInterface.OnClickListener{
		public final String path;
		public final EditText et;
		public SaveColorListener(final String path,final EditText et){
			this.path=path;
			this.et=et;
		}
		@Override
		public void onClick(DialogInterface dialog,int which){
			// Trimmed first, so surrounding spaces are neither rejected nor stored; the parsed
			// colour itself is thrown away.
			String ys=et.getText().toString().trim();
			try{
				Color.parseColor(ys);
			}catch(Exception e){
				YunGe.ts(SetTings.this,"颜色格式错误,例如#FF0000");
				return;
			}
			YunGe.saveFile(ys,path);
			showColors();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		listview=new ListView(this);
		setContentView(listview);
		listview.setOnItemClickListener(this);
		showColors();
	}
}
