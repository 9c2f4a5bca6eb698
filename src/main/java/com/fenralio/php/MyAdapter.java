/*
 * Feeds a ListView from a list of File objects. Each row, inflated from R.layout.item, shows a
 * folder or file icon chosen by isDirectory(), plus the file's name. The list is kept by
 * reference, so the rows follow the caller's list.
 */
package com.fenralio.php;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralio.app.R;

import java.io.File;
import java.util.List;

//文件列表:图标和名字
public class MyAdapter extends BaseAdapter
{
	Context context;
	List<File> list;
	public MyAdapter(Context context,List<File> list){
		this.context=context;
		this.list=list;
	}

	@Override
	public int getCount(){
		return list.size();
	}

	@Override
	public Object getItem(int p){
		return list.get(p);
	}

	@Override
	public long getItemId(int p){
		return p;
	}

	@Override
	public View getView(int p,View v,ViewGroup parent){
		// Reuses the recycled row when one is given; new rows are not attached, as the ListView
		// adds them itself.
		if(v==null)v=LayoutInflater.from(context).inflate(R.layout.item,parent,false);
		File file=list.get(p);
		((ImageView)v.findViewById(R.id.item_icon)).setImageResource(file.isDirectory()?R.drawable.wjj:R.drawable.file);
		((TextView)v.findViewById(R.id.item_name)).setText(file.getName());
		return v;
	}
}
